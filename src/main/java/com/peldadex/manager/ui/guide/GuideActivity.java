/*
 * Onboarding pager. The presenter builds one page and one indicator dot for each guide image and
 * hands them back through setAdapter and addIndicatorView. When the page changes, the matching dot
 * is selected. On the last page the screen shows the enter button if the stored user token is
 * valid, and the login and register buttons if it is not. Each tap goes through onClick, which
 * logs an event for login or register, navigates through the presenter, and then stores the
 * current version code in settings.
 */
package com.peldadex.manager.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.configure.Configuration;
import com.peldadex.manager.external.statistic.StatisticUtils;

import java.util.List;

public class GuideActivity extends BasePagerActivity implements IGuideView {
    private ViewPager mViewPager;
    private LinearLayout ll_indicator_guide;
    private LinearLayout ll_guide_login;
    private Button bt_login;
    private Button bt_register;

    private Button bt_enter;
    private GuidePresenter presenter;

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }


    @Override
    protected void initViews() {
        mViewPager = (ViewPager) mFinder.find(R.id.viewPager_guide);
        ll_indicator_guide = (LinearLayout) mFinder.find(R.id.ll_indicator_guide);
        ll_guide_login = (LinearLayout) mFinder.find(R.id.ll_guide_login);
        bt_login = (Button) mFinder.find(R.id.bt_login);
        bt_register = (Button) mFinder.find(R.id.bt_register);
        bt_enter = (Button) mFinder.find(R.id.bt_enter);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The guide is shown full screen with the toolbar hidden.
        hide(toolbar);
    }

    @Override
    protected void setViewListener() {
        bt_login.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        bt_enter.setOnClickListener(this);
    }

    @Override
    protected void process() {
        if (presenter == null)
            presenter = new GuidePresenter(GuideActivity.this, this);
        // Must run before paging starts, because the last-page check below counts the indicator
        // dots this call adds, one for each page.
        presenter.addContentView(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                int count = ll_indicator_guide.getChildCount();
                // The dot count stands for the page count: with three guide images the count is 3,
                // so only position 2 is treated as the last page.
                if (position == count - 1) {
                    // The choice between entering and logging in is made each time the last page
                    // is selected, using the token state at that moment.
                    if (Configuration.isUserTokenValid()) {
                        //已登录状态
                        hide(ll_guide_login);
                        visible(bt_enter);
                    } else {
                        //未登录状态
                        visible(ll_guide_login);
                        hide(bt_enter);
                    }

                } else {
                    // Every page but the last hides both the login group and the enter button.
                    hide(ll_guide_login);
                    hide(bt_enter);
                }
                // Only the dot at the selected position is marked selected. The first dot's
                // initial selection comes from the presenter, not from this callback.
                for (int i = 0; i < count; i++) {
                    ImageView indicatorView = (ImageView) ll_indicator_guide.getChildAt(i);
                    if (i == position) {
                        indicatorView.setSelected(true);
                    } else {
                        indicatorView.setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_login:
                StatisticUtils.onEvent(this, "A001_002");
                presenter.goLogin();
                break;
            case R.id.bt_register:
                StatisticUtils.onEvent(this, "A001_001");
                presenter.goRegister();
                break;
            case R.id.bt_enter:
                // Unlike login and register, entering logs no statistic event.
                presenter.goHome();
                break;
        }
        // Runs after the switch for every click, including ids with no case. The presenter's go
        // methods only call finish, which doesn't stop this line from running, so the version code
        // is still saved after navigation starts.
        presenter.updateVersionCode();
    }

    @Override
    public void setAdapter(List<View> mListView) {
        // The page views are wrapped in a GuideAdapter in the order the presenter built them.
        mViewPager.setAdapter(new GuideAdapter(this, mListView));
    }


    @Override
    public void addIndicatorView(ImageView imageView) {
        // Dots are appended in call order, so child index i matches page i.
        ll_indicator_guide.addView(imageView);
    }
}
