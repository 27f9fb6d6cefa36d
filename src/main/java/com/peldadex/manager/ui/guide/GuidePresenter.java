/*
 * Builds the guide pages and indicator dots, and handles leaving the guide. addContentView
 * inflates one page for each entry in mDrawableIds and adds a dot for each, with only the first
 * selected, then passes the finished page list to the view. Because the dots are added in step
 * with the pages, the view's dot count equals its page count. Each go method starts its target
 * screen and finishes the guide; updateVersionCode writes the app's version code into settings
 * under a fixed key.
 */
package com.peldadex.manager.ui.guide;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.ui.account.login.LoginActivity;
import com.peldadex.manager.ui.account.register.RegisterActivity;
import com.peldadex.manager.ui.home.HomeActivity;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePresenter extends BasePresenter {
    private IGuideView iView;

    public GuidePresenter(FragmentActivity activity, IGuideView iView) {
        super(activity);
        this.iView = iView;
    }

    /**
     * 动态添加View
     */
    public void addContentView(ViewPager mViewPager) {
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        indicatorParams.gravity = Gravity.CENTER;
        // A 30dp gap converted to pixels for the current screen density; the same params object is
        // shared by every dot.
        indicatorParams.leftMargin = AppUtils.dip2px(activity, 30.0F);
        // mDrawableIds is set by its field initializer when the object is built, so it is filled
        // before this method can run, even though it is declared at the end of the class.
        int len = mDrawableIds.length;
        List<View> mViewList = new ArrayList<View>();
        for (int i = 0; i < len; i++) {
            //动态填充一个布局
            View guide_view = activity.getLayoutInflater().inflate(R.layout.view_item_guide_adapterr, mViewPager, false);
            ImageView imageView = (ImageView) guide_view.findViewById(R.id.iv_guide);
            // If loading the image fails, the error is logged and the page is still added, so the
            // page and dot counts stay equal.
            try {
                imageView.setImageResource(mDrawableIds[i]);
            } catch (Throwable e) {
                DebugLog.e(e.getMessage() + "");
            }
            mViewList.add(guide_view);
            //添加指示器
            addIndicatorView(i == 0, indicatorParams);
        }
        // The full list is handed over once, after every page has been built.
        iView.setAdapter(mViewList);


    }

    /**
     * 添加指示器
     */
    private void addIndicatorView(boolean isSelected, LinearLayout.LayoutParams indicatorParams) {
        ImageView indicatorView = new ImageView(activity);
        indicatorView.setLayoutParams(indicatorParams);
        indicatorView.setBackgroundResource(R.drawable.selector_indicator_guide);
        indicatorView.setScaleType(ImageView.ScaleType.CENTER);
        if (isSelected) {
            indicatorView.setSelected(true);
        } else {
            indicatorView.setSelected(false);
        }
        // The view adds the dot to its indicator container.
        iView.addIndicatorView(indicatorView);
    }
    /**
     * 进入首页
     */
    public void goHome() {
        startActivity(activity, HomeActivity.class);
        activity.finish();

    }

    /**
     * 进入登录界面
     */
    public void goLogin() {
        startActivity(activity, LoginActivity.class);
        activity.finish();

    }

    /**
     * 进入注册界面
     */
    public void goRegister() {
        startActivity(activity, RegisterActivity.class);
        activity.finish();
    }

    public void updateVersionCode() {
        // Written under the key "keyversioncode" each time a guide button is clicked.
        SettingUtils.setEditor(activity, "keyversioncode", AppUtils.getVersionCode());
    }

    /**
     * Three images, so the guide has three pages and three dots; adding an entry adds both.
     */
    private int[] mDrawableIds = new int[]{R.mipmap.guide_bg_1, R.mipmap.guide_bg_2, R.mipmap.guide_bg_3};


}
