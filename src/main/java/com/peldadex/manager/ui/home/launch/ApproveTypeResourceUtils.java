/*
 * Maps a numeric approval type id to its display resources: an icon resource id from
 * getTypeImageById and a resolved text color from getTypeNameColorById. Ids 1–3 and 21–23 share
 * the reimbursement icon and color, and any id without its own case falls back to those same
 * resources.
 */
package com.peldadex.manager.ui.home.launch;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

public class ApproveTypeResourceUtils {

	public static int getTypeImageById(int id) {
		int res = R.mipmap.icon_approve;

		switch (id) {
		case 1:
		case 2:
		case 3:
		case 21:
		case 22:
		case 23:
			// 报销申请
			res = R.mipmap.icon_approve;
			break;
		case 4:
			// 领用申请
			res = R.mipmap.icon_reception_use;
			break;
		case 5:
			// 采购申请
			res = R.mipmap.icon_purchase;
			break;
		case 6:
			// 回库申请
			res = R.mipmap.icon_return_storehouse;
			break;
		case 7:
			// 厨房采购
			res = R.mipmap.icon_kitchen_purchase;
			break;
		case 8:
        	// 出库申请
		    res = R.mipmap.icon_out_storehouse;
            break;
		case 9:
        	//入库申请
            res = R.mipmap.icon_enter_storehouse;
            break;
		default:
			break;
		}

		return res;
	}

	/**
	 * Unlike the icon lookup, ids 8 and 9 have no case here, so they get the default reimbursement
	 * color; the value returned is the color resolved by ResourceUtils, not the resource id.
	 */
	public static int getTypeNameColorById(int id) {
		int res = R.color.type_name_color_baoxiao;

		switch (id) {
		case 1:
		case 2:
		case 3:
        case 21:
        case 22:
        case 23:
			res = R.color.type_name_color_baoxiao;
			break;
		case 4:
			res = R.color.type_name_color_lingyong;
			break;
		case 5:
            res = R.color.type_name_color_caigou;
            break;
        case 6:
            res = R.color.type_name_color_huiku;
            break;
		case 7:
			res = R.color.type_name_color_cfmrcg;
			break;
		default:
			break;
		}

		return ResourceUtils.getColor(res);
	}
}
