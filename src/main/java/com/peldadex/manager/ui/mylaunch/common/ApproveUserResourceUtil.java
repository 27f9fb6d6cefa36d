/*
 * Picks avatar display details for an Employee: a default circle background chosen by the last
 * character of the user id, and a short label cut from the nickname.
 */
package com.peldadex.manager.ui.mylaunch.common;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;

public class ApproveUserResourceUtil {

	//0-9个背景资源
	private static final int[] BACKGROUD_RESOURCE = {
		R.drawable.shape_userid_0_default_circle, 
		R.drawable.shape_userid_1_default_circle,
		R.drawable.shape_userid_2_default_circle,
		R.drawable.shape_userid_3_default_circle,
		R.drawable.shape_userid_4_default_circle,
		R.drawable.shape_userid_5_default_circle,
		R.drawable.shape_userid_6_default_circle,
		R.drawable.shape_userid_7_default_circle,
		R.drawable.shape_userid_8_default_circle,
		R.drawable.shape_userid_9_default_circle, };

	/**
	 * Returns one of the ten drawables indexed 0 to 9; a null employee or an empty user id falls
	 * back to index 0.
	 */
	public static int getUserHeadPortraitDefaultBackgroudDrawable(Employee employee){
		String uuid = "";
		int resource = 0;
		if(employee != null){
			uuid = employee.getUserId();
		}
		if (TextUtils.isEmpty(uuid)) {
			int index = 0;
			resource = BACKGROUD_RESOURCE[index];
		}else{
			// The last character is parsed as the array index, e.g. user id "40817" gives "7" and
			// so shape_userid_7_default_circle.
			String strIndex = uuid.substring(uuid.length()-1);
			int index = Integer.valueOf(strIndex);
			resource = BACKGROUD_RESOURCE[index];
		}
		
		return resource;
	}

	public static String getUserHeadPortraitShowNameString(Employee employee) {
		String nickName = employee.getNickname();
		String showName = "";
		if(TextUtils.isEmpty(nickName)){
			return showName;
		}
		// Nicknames of up to two characters are returned unchanged; longer ones keep only their
		// last two, e.g. "Jonathan" becomes "an".
		if(nickName.length() > 2){
			nickName = nickName.substring(nickName.length() - 2);
		}
		return nickName;
	}
}
