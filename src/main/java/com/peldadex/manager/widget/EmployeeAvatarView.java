/*
 * Displays an employee avatar in one of two ways. If the employee's role maps to a dedicated
 * image, that image is shown. Otherwise the fl_avatar group is shown, with a background image and
 * a display name both taken from ApproveUserResourceUtil. setEmployee picks the mode and switches
 * visibility between the two; the labels and images stay as in the layout until it is called with
 * a non-null employee.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.ui.mylaunch.common.ApproveUserResourceUtil;
import com.peldadex.manager.utils.StringUtils;

public class EmployeeAvatarView extends LinearLayout {

    private FrameLayout fl_avatar;
    private TextView tv_name;
    private ImageView iv_avatar;
    private ImageView iv_default_avatar;

    private Employee employee;

    public EmployeeAvatarView(Context context) {
        this(context,null);
    }

    public EmployeeAvatarView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EmployeeAvatarView(Context context,@Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init (Context context){
        inflate(context, R.layout.view_layout_employee_avatar, this);
        fl_avatar = (FrameLayout) findViewById(R.id.fl_avatar);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_default_avatar = (ImageView) findViewById(R.id.iv_default_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
    }

    /**
     * A null argument is ignored, leaving the previous employee and display in place.
     */
    public void setEmployee(Employee e){
        if(e != null){
            this.employee= e;
            Employee.Role role = employee.getEmployeeRole();
            int roleAvatarResId = StringUtils.getRoleAvatarResId(role);
            // A negative resource id means the role has no dedicated image. INVISIBLE rather than
            // GONE keeps the hidden view's space in the layout.
            if(roleAvatarResId<0){
                fl_avatar.setVisibility(View.VISIBLE);
                iv_default_avatar.setVisibility(View.INVISIBLE);
                tv_name.setText(ApproveUserResourceUtil.getUserHeadPortraitShowNameString(employee));
                iv_avatar.setImageResource(ApproveUserResourceUtil.getUserHeadPortraitDefaultBackgroudDrawable(employee));
            }else{
                fl_avatar.setVisibility(View.INVISIBLE);
                iv_default_avatar.setVisibility(View.VISIBLE);
                iv_default_avatar.setImageResource(roleAvatarResId);
            }
        }
    }

}
