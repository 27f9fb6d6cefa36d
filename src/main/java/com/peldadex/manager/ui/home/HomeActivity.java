/*
 * Runs the home screen. A bottom radio group switches among four pages inside one container: a
 * store fragment, a four-tab pager of launched forms, a two-tab approval pager and a personal
 * fragment. Three type lists, filled once through setApplyTypeList, feed one shared popup list,
 * and the `category` field set just before the popup opens decides which list a tap indexes.
 * Chosen types go out as LanuchType or ApproveType events. Badge counts come from a push receiver
 * registered in process(), from LanuchNotice events and from the application's invite count.
 * process() uses the views bound in initViews(), so those must be found first.
 */
package com.peldadex.manager.ui.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseActivity;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.GerenalPushMessage;
import com.peldadex.manager.bean.eventbus.ApproveType;
import com.peldadex.manager.bean.eventbus.FinshPage;
import com.peldadex.manager.bean.eventbus.InviteNumEvent;
import com.peldadex.manager.bean.eventbus.LanuchNotice;
import com.peldadex.manager.bean.eventbus.LanuchType;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.external.upgrade.UpgradeFatory;
import com.peldadex.manager.receiver.GeneralMessageReceiver;
import com.peldadex.manager.ui.home.approve.approvedetail.ApproveDetailActivity;
import com.peldadex.manager.ui.home.approve.approvelist.ApproveFragment;
import com.peldadex.manager.ui.home.launch.fragment.FinishedApprovaListFragment;
import com.peldadex.manager.ui.home.launch.fragment.InvalidApproveListFragment;
import com.peldadex.manager.ui.home.launch.fragment.PendingApproveListFragment;
import com.peldadex.manager.ui.home.launch.fragment.RejectApproveListFragment;
import com.peldadex.manager.ui.home.notify.NotifyActivity;
import com.peldadex.manager.ui.home.personal.PersonalFragment;
import com.peldadex.manager.ui.home.store.activity.MyInvitorListActivity;
import com.peldadex.manager.ui.home.store.activity.StoreListActivity;
import com.peldadex.manager.ui.home.store.fragment.StoreIndexFragment;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.toolbar.ToolBarStyle;
import com.peldadex.manager.views.toolbar.ToolBarView;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.update.UpdateConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Serves as the listener for the bottom tab group and as the IHomeView target that the presenter
 * reports back to.
 */
public class HomeActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, IHomeView {


    /**
     * Extra key for the order serial; dispatchAction forwards it to ApproveDetailActivity as
     * "expense_sn" when the action is ACTION_APPROVE.
     */
    public static final String APPROVE_EXTRA_KEY_ORDER_SN = "orderSn";
    /**
     * Intent actions are matched case-insensitively in dispatchAction, and each one is cleared
     * after it has been handled.
     */
    public static final String ACTION_APPROVE = "actionApprvoe";
    public static final String ACTION_INVITE_RECEIVER_CHECK = "actionReceiverCheck";
    public static final String ACTION_INVITE_RECEIVER_INVITE = "actionReceiverInvite";
    public static final String ACTION_INVITE_RECEIVER_JOIN = "actionReceiverJoin";
    private HomePresenter presenter;
    protected ToolBarView toolbar;
    private GeneralMessageReceiver receiver;
    private RadioGroup rg_tabs;
    private RadioButton rb_approval;
    private ImageView iv_showcase;
    private TextView tv_notice_num, tv_invitee_num, tv_launch_notice_num,
            tv_reject_notice_num, tv_stop_notice_num, tv_type;
    private DrawerLayout mDrawerLayout;
    private FrameLayout fl_container;
    private TabLayout tabs_lanuch, tabs_finsih;
    private ViewPager viewpager_finish, viewpager_lanucher;
    /**
     * True once the guide overlay has been shown; it is loaded from the "showcase001" preference
     * and stays true for the life of the activity.
     */
    private boolean showCase;
    /**
     * Both click flags stay false until their tab is first selected, so the first visit does not
     * post a type event and only later visits refresh the lists.
     */
    private boolean lauchIsClick;
    private boolean approveisClick;
    private PersonalFragment personalFragment;
    private StoreIndexFragment stroeFragment;
    private IWXAPI api;
    private LinearLayout ll_lanuch, ll_type, ll_finish;
    /**
     * 选择审批类型列表
     */
    private List<ApplyType> applyList = new ArrayList<ApplyType>();
    /**
     * 发起单列表
     */
    private List<ApplyType> lanuchlList = new ArrayList<ApplyType>();
    /**
     * 审批单数据列表
     */
    private List<ApplyType> approvalList = new ArrayList<ApplyType>();
    /**
     * 1 means the popup lists launch forms (opened from the toolbar button), 2 the type filter of
     * the launch page and 3 the type filter of the approval page; onItemClick uses it to choose
     * which list the position indexes.
     */
    private int category = 0;
    private ListPopupWindow mListLaunchPopupWindow;
    private ListPopupWindowAdapter mListPopupWindowAdapter;
    //0.门店页面 1.发起页面 2.审批页面 3.个人页面
    private int pageType = 0;
    /**
     * Keyed by pageType, this map keeps the last chosen type so tv_type shows it again when the
     * user comes back to that tab.
     */
    private Map<Integer, ApplyType> map = new HashMap<Integer, ApplyType>();
    /**
     * 发起页面当前选中的单子类型
     */
    private int lauchTypeId = 0;
    /**
     * 审批页面当前选中的单子类型
     */
    private int approveTypeId = 0;

    @Override
    public int setContentView() {
        return R.layout.activity_home;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        ll_type = (LinearLayout) mFinder.find(R.id.ll_type);
        tv_type = (TextView) mFinder.find(R.id.tv_type);
        toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
        rg_tabs = (RadioGroup) mFinder.find(R.id.rg_tabs);
        rb_approval = (RadioButton) mFinder.find(R.id.rb_approval);
        iv_showcase = (ImageView) mFinder.find(R.id.iv_showcase);
        tv_notice_num = (TextView) mFinder.find(R.id.tv_notice_num);
        tv_invitee_num = (TextView) mFinder.find(R.id.tv_invitee_num);
        tv_launch_notice_num = (TextView) mFinder.find(R.id.tv_launch_notice_num);
        tv_reject_notice_num = (TextView) mFinder.find(R.id.tv_reject_notice_num);
        tv_stop_notice_num = (TextView) mFinder.find(R.id.tv_stop_notice_num);
        mDrawerLayout = (DrawerLayout) mFinder.find(R.id.drawer_layout);
        fl_container = (FrameLayout) mFinder.find(R.id.fl_container);
        ll_lanuch = (LinearLayout) mFinder.find(R.id.ll_lanuch);
        tabs_lanuch = (TabLayout) mFinder.find(R.id.tabs_lanuch);
        viewpager_lanucher = (ViewPager) mFinder.find(R.id.viewpager_lanuch);
        ll_finish = (LinearLayout) mFinder.find(R.id.ll_finish);
        tabs_finsih = (TabLayout) mFinder.find(R.id.tabs_finsih);
        viewpager_finish = (ViewPager) mFinder.find(R.id.viewpager_finish);
        // One modal popup is shared by the toolbar launch button and the type selector; each
        // opener sets its own width, anchor and list before showing it.
        mListLaunchPopupWindow = new ListPopupWindow(this);
        mListLaunchPopupWindow.setHeight(
                ListPopupWindow.WRAP_CONTENT);
        mListLaunchPopupWindow.setModal(
                true);
    }

    @Override
    protected void initToolBar() {
        setSupportActionBar(toolbar);
        toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_MESSAGE_STYLE);
    }

    @Override
    protected void setViewListener() {
        rg_tabs.setOnCheckedChangeListener(this);
        ll_type.setOnClickListener(this);
        iv_showcase.setOnClickListener(this);
    }

    @Override
    protected void process() {
        //展示引导
        showCase = SettingUtils.getSharedPreferences(this, "showcase001", false);
        // The WeChat API is created and registered here; the registration result is only logged.
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER", false);
        boolean result = api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
        DebugLog.d("registerApp" + result);
        isQuitAnimation = false;
        // The screen is split into four equal tab slots. With a width of 1080, sigleWidth is 270,
        // so the approval badge sits at 540+135+5=680, the launch badge at 410 and the invite
        // badge at 140, each just right of its tab's centre.
        int screenWidth = AppUtils.getScreenWidth();
        int sigleWidth = screenWidth / 4;
        tv_notice_num.setX(sigleWidth * 2 + (sigleWidth / 2) + 5);
        tv_notice_num.setY(10);
        tv_launch_notice_num.setX((sigleWidth / 2) + sigleWidth + 5);
        tv_launch_notice_num.setY(10);
        tv_invitee_num.setX((sigleWidth / 2) + 5);
        tv_invitee_num.setY(10);
        // With a width of 1080 these land at 540-67=473 and 1080-67=1013, near the right end of
        // the second and fourth slots, which follow the order of the rejected and invalid tabs
        // added in setupViewPagerLanuch.
        tv_reject_notice_num.setX(sigleWidth * 2 - (sigleWidth / 4));
        tv_reject_notice_num.setY(20);
        tv_stop_notice_num.setX(sigleWidth * 4 - (sigleWidth / 4));
        tv_stop_notice_num.setY(20);
        // The presenter is created only once, so a repeated process() keeps the existing one.
        if (presenter == null) presenter = new HomePresenter(this, this);
        presenter.requestApplyType();
        if (null != viewpager_lanucher) {
            setupViewPagerLanuch(viewpager_lanucher);
        }
        // setupWithViewPager is called even when the null check above skipped the adapter setup.
        tabs_lanuch.setupWithViewPager(viewpager_lanucher);
        if (null != viewpager_finish) {
            setupViewPagerFinish(viewpager_finish);
        }
        tabs_finsih.setupWithViewPager(viewpager_finish);
        // If the fragment manager already holds the store fragment, for example after the activity
        // is recreated, the tab is not forced. Otherwise the store tab is built by calling the
        // listener directly, which does not check the radio button itself.
        stroeFragment = (StoreIndexFragment) getSupportFragmentManager()
                .findFragmentByTag("stroeTag");
        if (stroeFragment == null) {
            onCheckedChanged(rg_tabs, R.id.rb_stroe);
        }
        mListPopupWindowAdapter = new ListPopupWindowAdapter(this);
        mListLaunchPopupWindow.setAdapter(mListPopupWindowAdapter);
        //设置邀请人数
        presenter.requestInviteNum();
        //注册信鸽通知
        XGPushManager.registerPush(this);
        //友盟更新
        UpdateConfig.setDebug(true);
        UpgradeFatory.getUmengUpgrade().silentUpdate(this);
        initializePinyinLib();
        // The meaning of a tapped position depends on `category`, so each opener must set it
        // before show().
        mListLaunchPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (category == 1) {
                    DebugLog.d("TTT", "applyList.get(position) :::; " + lanuchlList.get(position));
                    //发起单
                    presenter.goOtherPager(lanuchlList.get(position).getTypeId());
                } else if (category == 2) {
                    //选择类型
                    ApplyType applyType = applyList.get(position);
                    // pageType is 1 here, so the launch page's choice is remembered, and the list
                    // fragments are told through LanuchType.
                    map.put(pageType, applyType);
                    DebugLog.d("TTT", "lanuchlList.get(position) :::; " + applyList.get(position));
                    lauchTypeId = applyType.getTypeId();
                    EventBus.getDefault().post(new LanuchType(applyType.getTypeId()));
                    tv_type.setText(applyType.getTypeName());
                    tv_type.setSelected(false);
                } else if (category == 3) {
                    //审批单类别
                    ApplyType applyType = approvalList.get(position);
                    // pageType is 2 here, so the approval page's choice is remembered and
                    // broadcast as ApproveType.
                    map.put(pageType, applyType);
                    tv_type.setText(applyType.getTypeName());
                    tv_type.setSelected(false);
                    approveTypeId = applyType.getTypeId();
                    DebugLog.d("TTT", "approvalList.get(position) :::; " + applyType.toString());
                    EventBus.getDefault().post(new ApproveType(applyType.getTypeId()));
                }
                mListLaunchPopupWindow.dismiss();
            }
        });
        mListLaunchPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clears the selected state that the ll_type click set on tv_type, however the
                // popup is closed.
                tv_type.setSelected(false);
            }
        });
        //设置接收者
        receiver = new GeneralMessageReceiver() {
            @Override
            protected void onReceiveApproveMessage(GerenalPushMessage msg) {
                super.onReceiveApproveMessage(msg);
                // The badge text serves as the counter. For example, "5" gives 6, "" gives 1, and
                // "99+" gives 100, which setApproveNoticeNumber still shows as "99+".
                String current = getApproveNoticeNumber();
                int num;
                try {
                    num = Integer.parseInt(current) + 1;
                } catch (NumberFormatException e) {
                    // 空文本或 "99+" 无法解析
                    num = TextUtils.isEmpty(current) ? 1 : 100;
                }
                setApproveNoticeNumber(num);
                // The approval list is refreshed only while its tab is showing, using the type
                // currently chosen there.
                if (rb_approval.isChecked()) {
                    EventBus.getDefault().post(new ApproveType(approveTypeId));
                }
            }

            @Override
            protected void onReceiveProcessMessage(GerenalPushMessage msg) {
                super.onReceiveProcessMessage(msg);
            }

            @Override
            protected void onReceiveInviteMessage(GerenalPushMessage msg) {
                DebugLog.d("onReceiveInviteMessage" + msg.getData());
                super.onReceiveInviteMessage(msg);
                // -1 is the fallback for data that cannot be parsed, and also for a missing
                // "invite" key, because unboxing the null Integer throws inside the try block.
                int invite = -1;
                try {
                    invite = JSONObject.parseObject(msg.getData()).getInteger
                            ("invite");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (invite >= 0) {
                    // Only the values 1 and 2 add to the invite count; any other value is ignored.
                    if (invite == 1 || invite == 2) {
                        CpxApplication.getInstance().addInviteNumber(1);
                        setInviteNumber();
                        //通知
                        EventBus.getDefault().post(new InviteNumEvent());
                    }
                }
            }
        };
        // Registered here and unregistered in onDestroy; the two must stay paired.
        registerReceiver(receiver, GeneralMessageReceiver.intentFilter);
    }

    /**
     * 初始化拼音库
     */
    public void initializePinyinLib() {
        // Runs on the application's executor so that it stays off the main thread. The converted
        // first character of the app name is thrown away; the call only makes pinyin4j do its
        // first conversion early.
        CpxApplication.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
                    format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
                    String name = getString(R.string.app_name);
                    if (!TextUtils.isEmpty(name)) {
                        PinyinHelper.toHanyuPinyinStringArray(name.charAt(0), format);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                    badHanyuPinyinOutputFormatCombination.printStackTrace();
                }
            }
        });
    }

    /**
     * 发起单
     *
     * @param viewPager
     */
    private void setupViewPagerLanuch(ViewPager viewPager) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new PendingApproveListFragment(), getString(R.string.approval_ing));
        adapter.addFragment(new RejectApproveListFragment(), getString(R.string.rejected));
        adapter.addFragment(new FinishedApprovaListFragment(), getString(R.string.completed));
        adapter.addFragment(new InvalidApproveListFragment(), getString(R.string.invalided));
        // A limit of 3 with four pages keeps every launch tab fragment alive while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
    }

    /**
     * 审批单
     *
     * @param viewPager
     */
    private void setupViewPagerFinish(ViewPager viewPager) {
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(ApproveFragment.newInstance(1), getString(R.string.wait_approval));
        adapter.addFragment(ApproveFragment.newInstance(2), getString(R.string.approval_ok));
        viewPager.setAdapter(adapter);
        // A limit of 2 with two pages keeps both approval fragments alive.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticUtils.onPageStart(this);
        StatisticUtils.onResume(this);
        setInviteNumber();
        // An empty launch list means no type data has arrived yet, so the request is sent again on
        // each resume until it fills.
        if (lanuchlList.size() == 0) {
            presenter.requestApplyType();
        }
        presenter.requestApproveNotice();
        // The FinshPage event is posted 500 ms after resume, and the fragments wait for it before
        // they request data.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //通知其他fragment 充许请求数据了
                FinshPage finshPage = new FinshPage();
                finshPage.setFinish(true);
                EventBus.getDefault().post(finshPage);
            }
        }, 500);
        // Runs after onNewIntent has stored the new intent with setIntent, so a notification that
        // reopens the screen is handled here.
        dispatchAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticUtils.onPageEnd(this);
        StatisticUtils.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateToolBar(checkedId);
        // Fragments are looked up by tag first, so ones restored after recreation are reused
        // rather than added a second time.
        if (null == personalFragment) personalFragment = (PersonalFragment) getSupportFragmentManager()
                .findFragmentByTag("personalTag");
        if (null == stroeFragment) stroeFragment = (StoreIndexFragment) getSupportFragmentManager
                ().findFragmentByTag("stroeTag");
        // 开启Fragment事务
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        DebugLog.d("onCheckedChanged", iv_showcase.getVisibility() == View.VISIBLE ? "visible" : "gone");
        switch (checkedId) {
            case R.id.rb_stroe:
                StatisticUtils.onEvent(this, "A007_001");
                hide(ll_type);
                pageType = 0;
                if (stroeFragment != null && stroeFragment.isAdded()) {
                    transaction.show(stroeFragment);
                } else if (stroeFragment == null) {
                    stroeFragment = new StoreIndexFragment();
                    transaction.add(R.id.fl_container, stroeFragment, "stroeTag");
                }
                hide(ll_lanuch);
                hide(ll_finish);
                hide(tv_reject_notice_num);
                hide(tv_stop_notice_num);
                if (null != personalFragment) transaction.hide(personalFragment);
                break;
            case R.id.rb_launch:
                pageType = 1;
                tv_type.setSelected(false);
                StatisticUtils.onEvent(this, "A007_002");
                // Each visit to the launch page starts on its first tab.
                tabs_lanuch.getTabAt(0).select();
                // The type selector is shown only once a type list has loaded. Otherwise the
                // remembered choice from the map or the list's first entry is shown.
                if (applyList != null && applyList.size() > 0) {
                    visible(ll_type);
                    if (map.containsKey(pageType)) {
                        tv_type.setText(map.get(pageType).getTypeName());
                    } else {
                        tv_type.setText(applyList.get(0).getTypeName());
                    }

                } else {
                    hide(ll_type);
                }
                visible(ll_lanuch);
                hide(ll_finish);
                // eventTemp keeps the latest merged counts from onEventMainThread and is null
                // until the first LanuchNotice arrives.
                if ( null != eventTemp ) {
                    if (eventTemp.rejectNum >= 1){
                        visible(tv_reject_notice_num);
                    }else {
                        hide(tv_reject_notice_num);
                    }

                    if (eventTemp.invalidNum >= 1){
                        visible(tv_stop_notice_num);
                    }else {
                        hide(tv_stop_notice_num);
                    }
                }
                if (null != stroeFragment) transaction.hide(stroeFragment);
                if (null != personalFragment) transaction.hide(personalFragment);
                // Only a repeat visit posts LanuchType, because the first visit leaves
                // lauchIsClick false until after this check.
                if (lauchIsClick) {
                    EventBus.getDefault().post(new LanuchType(lauchTypeId));
                }
                lauchIsClick = true;
                // The first time the launch tab is selected, the guide overlay is shown and the
                // flag is saved.
                showCase();
                break;
            case R.id.rb_approval:
                StatisticUtils.onEvent(this, "A007_003");
                tabs_finsih.getTabAt(0).select();
                pageType = 2;
                tv_type.setSelected(false);
                if (approvalList != null && approvalList.size() > 0) {
                    visible(ll_type);
                    if (map.containsKey(pageType)) {
                        tv_type.setText(map.get(pageType).getTypeName());
                    } else {
                        tv_type.setText(approvalList.get(0).getTypeName());
                    }
                } else {
                    hide(ll_type);
                }
                hide(ll_lanuch);
                visible(ll_finish);
                hide(tv_reject_notice_num);
                hide(tv_stop_notice_num);
                if (null != stroeFragment) transaction.hide(stroeFragment);
                if (null != personalFragment) transaction.hide(personalFragment);
                // As on the launch page, a repeat visit posts ApproveType with the current type,
                // and the first visit does not.
                if (approveisClick) {
                    EventBus.getDefault().post(new ApproveType(approveTypeId));
                }
                approveisClick = true;
                break;
            case R.id.rb_personal:
                StatisticUtils.onEvent(this, "A007_004");
                pageType = 3;
                hide(ll_type);
                hide(ll_lanuch);
                hide(ll_finish);
                hide(tv_reject_notice_num);
                hide(tv_stop_notice_num);
                if (stroeFragment != null) transaction.hide(stroeFragment);
                if (personalFragment != null && personalFragment.isAdded()) {
                    transaction.show(personalFragment);
                } else if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    transaction.add(R.id.fl_container, personalFragment, "personalTag");
                }
                break;
        }
        // A single transaction covers all the show, hide and add calls for the chosen tab.
        transaction.commit();
    }

    /**
     * 根据title 更新toolbar
     *
     * @param checkedId
     */
    private void updateToolBar(int checkedId) {

        switch (checkedId) {
            case R.id.rb_stroe:
                hide(ll_type);
                toolbar.getTitleView().setText(getString(R.string.home_store));
                inVisible(toolbar.getRightContainertView());
                break;
            case R.id.rb_launch:
                // The bounds must be set by hand because setCompoundDrawables, unlike the
                // WithIntrinsicBounds variant, does not size the drawable itself.
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_launch);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                toolbar.getRightView().setCompoundDrawables(null, drawable, null, null);
                visible(toolbar.getRightContainertView());
                toolbar.getTitleView().setText(getString(R.string.home_launch));
                toolbar.getRightView().setText(getString(R.string.launch));
                // The click listener is set again each time the launch tab is selected; the other
                // tabs hide the container instead.
                toolbar.getRightContainertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticUtils.onEvent(HomeActivity.this, "A007_005");
                        category = 1;
                        // The launch form list uses a fixed width of 600 pixels, while the type
                        // selector in onClick switches the same popup back to WRAP_CONTENT.
                        mListLaunchPopupWindow.setWidth(600);
                        mListLaunchPopupWindow.setAnchorView(toolbar.getRightContainertView());
                        if (lanuchlList != null && lanuchlList.size() > 0) {
                            mListPopupWindowAdapter.setmArrayList(lanuchlList);
                            mListPopupWindowAdapter.setSelected(tv_type.getText().toString(), category);
                            mListLaunchPopupWindow.show();
                        }

                    }
                });
                break;
            case R.id.rb_approval:
                inVisible(toolbar.getRightContainertView());
                toolbar.getTitleView().setText(getString(R.string.home_approval));
                break;
            case R.id.rb_personal:
                inVisible(toolbar.getRightContainertView());
                toolbar.getTitleView().setText(getString(R.string.home_personal));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_type:
                // The width and anchor are reset because the toolbar launch button may have set
                // them last.
                mListLaunchPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                mListLaunchPopupWindow.setAnchorView(ll_type);
                // The popup opens only on the launch page (pageType 1) and the approval page
                // (pageType 2), and only when that page's list is not empty.
                if (pageType == 1) {
                    //发起单
                    category = 2;
                    if (applyList != null && applyList.size() > 0) {
                        mListPopupWindowAdapter.setmArrayList(applyList);
                        mListPopupWindowAdapter.setSelected(tv_type.getText().toString(), category);
                        mListLaunchPopupWindow.show();
                        tv_type.setSelected(true);
                    }
                } else if (pageType == 2) {
                    //审批单
                    StatisticUtils.onEvent(this, "B006_001");
                    category = 3;
                    if (approvalList != null && approvalList.size() > 0) {
                        mListPopupWindowAdapter.setmArrayList(approvalList);
                        mListPopupWindowAdapter.setSelected(tv_type.getText().toString(), category);
                        mListLaunchPopupWindow.show();
                        tv_type.setSelected(true);
                    }
                }
                break;
            case R.id.iv_showcase:
                ViewUtils.hideView(iv_showcase);
                break;
        }
    }

    @Override
    public void setApproveNoticeNumber(int number) {
        // Zero or a negative number also clears the text, so getApproveNoticeNumber then returns
        // "" and the push receiver counts up again from 1.
        if (number <= 0) {
            inVisible(tv_notice_num);
            tv_notice_num.setText("");
        } else {
            //更新主页面未审批数字
            visible(tv_notice_num);
            // Counts above 99 are shown as "99+"; for example, 150 displays "99+".
            if (number > 99) {
                tv_notice_num.setText("99+");
            } else {
                tv_notice_num.setText(String.valueOf(number));
            }
        }
    }

    @Override
    public void setInviteNumber() {
        // The store fragment's module is refreshed as well, because it shows data that depends on
        // the invite count.
        if (stroeFragment != null) {
            stroeFragment.updateModule();
        }
        if (null != tv_invitee_num) {
            int number = CpxApplication.getInstance().getInviteNumber();
            // The invite badge only toggles visibility and never shows a number.
            if (number <= 0) {
                inVisible(tv_invitee_num);
            } else {
                visible(tv_invitee_num);
            }
        }
    }

    @Override
    public String getApproveNoticeNumber() {
        // The trimmed badge text is what the push receiver parses to keep its running count.
        return tv_notice_num.getText().toString().trim();
    }

    /**
     * Holds the merged reject and invalid counts behind the launch badges; the first event is
     * stored as it is.
     */
    private LanuchNotice eventTemp;

    /**
     * 更新发起页面 主页面上的未处理 小红点
     *
     * @param event
     */
    public void onEventMainThread(LanuchNotice event) {
        if (null != eventTemp) {
            // pageType 0 only raises counts that are at least 1, while 1 and 2 overwrite the
            // reject or invalid count, even with zero. For example, with 3 stored rejects, a type
            // 1 event with 0 clears them, but a type 0 event with 0 leaves 3.
            switch (event.pageType) {
                case 0:
                    if (event.rejectNum >= 1) {
                        eventTemp.setRejectNum(event.getRejectNum());
                    }
                    if (event.invalidNum >= 1) {
                        eventTemp.setInvalidNum(event.getInvalidNum());
                    }
                    break;
                case 1:
                    eventTemp.setRejectNum(event.getRejectNum());
                    break;
                case 2:
                    eventTemp.setInvalidNum(event.getInvalidNum());
                    break;
            }
        } else {
            eventTemp = event;
        }
        // The launch tab badge shows when either count is at least 1.
        if (eventTemp.invalidNum < 1 && eventTemp.rejectNum < 1) {
            hide(tv_launch_notice_num);
        } else {
            visible(tv_launch_notice_num);
        }
        // The reject and invalid tab badges change only while the launch page is showing;
        // onCheckedChanged applies the stored counts when the user returns to it.
        if (null != eventTemp && pageType == 1) {
            if (eventTemp.rejectNum >= 1) {
                visible(tv_reject_notice_num);
            } else {
                hide(tv_reject_notice_num);
            }

            if (eventTemp.invalidNum >= 1) {
                visible(tv_stop_notice_num);
            } else {
                hide(tv_stop_notice_num);
            }
        }

    }

    @Override
    public void setMessageNoticeIsShow(boolean isShow) {
    }

    /**
     * On the first call the overlay is shown and the "showcase001" flag is saved; later calls only
     * keep it hidden.
     */
    public void showCase() {
        if (showCase) {
            iv_showcase.setVisibility(View.GONE);
        } else {
            ViewUtils.showView(iv_showcase);
            SettingUtils.setEditor(this, "showcase001", true);
            showCase = true;
        }
    }


    @Override
    public void setApplyTypeList(List<ApplyType> applyTypeList, List<ApplyType> launchList,
                                 List<ApplyType> approvalTypeList) {

        // Each list is filled only while it is still empty, so later calls cannot replace it. When
        // the server sends nothing, the presenter's default lists are used instead.
        if (applyTypeList != null && applyTypeList.size() > 0) {
            if (applyList.size() == 0) {
                applyList.addAll(applyTypeList);
                // The launch page's remembered choice (key 1) is set to the first type, so the tab
                // shows it before any pick.
                map.put(1, applyList.get(0));
                tv_type.setText(applyList.get(0).getTypeName());
            }
        } else {
            List<ApplyType> defaultApplyList = presenter.getDefaultApplyList();
            if (applyList.size() == 0) {
                applyList.addAll(defaultApplyList);
                map.put(1, applyList.get(0));
                tv_type.setText(applyList.get(0).getTypeName());
            }
        }
        //发起单
        if (null != launchList && launchList.size() > 0) {
            if (lanuchlList.size() == 0) {
                lanuchlList.addAll(launchList);
            }
        } else {
            List<ApplyType> defaultLaunchList = presenter.getDefaultLaunchList();
            if (lanuchlList.size() == 0) {
                lanuchlList.addAll(defaultLaunchList);
            }
        }


        //默认审批单
        if (null != approvalTypeList && approvalTypeList.size() > 0) {
            if (approvalList.size() == 0) {
                approvalList.addAll(approvalTypeList);
                // tv_type ends up showing the first approval type because that is set last;
                // onCheckedChanged puts the right text back for the selected tab.
                tv_type.setText(approvalList.get(0).getTypeName());
            }
        } else {
            List<ApplyType> defaultApprovalList = presenter.getDefaultApprovalList();
            if (approvalList.size() == 0) {
                approvalList.addAll(defaultApprovalList);
                tv_type.setText(approvalList.get(0).getTypeName());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so that dispatchAction, which reads getIntent() during the
        // onResume that follows, sees its action.
        setIntent(intent);
    }

    private void dispatchAction() {
        String action = getIntent().getAction();
        DebugLog.d("action=" + action);
        if (!TextUtils.isEmpty(action)) {
            if (action.equalsIgnoreCase("actionProcess")) {
                Intent intent = new Intent(this, NotifyActivity.class);
                intent.setAction(action);
                startActivity(intent);
                overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
                // The action is cleared after it is handled so that the next resume does not open
                // the same screen again.
                getIntent().setAction("");
            } else if (action.equalsIgnoreCase(ACTION_APPROVE)) {
                String orderSn = getIntent().getStringExtra(APPROVE_EXTRA_KEY_ORDER_SN);
                // When the extra is missing, the approval type defaults to 5.
                int approveType = getIntent().getIntExtra("approveType", 5);
                Intent intent = new Intent(this, ApproveDetailActivity.class);
                intent.putExtra("expense_sn", orderSn);
                intent.putExtra("expense_type", approveType);
                // Checking the approval tab goes through the group's listener, so the home screen
                // is already on the approval page when the user comes back from the detail screen.
                rb_approval.setChecked(true);
                startActivity(intent);
                overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
                getIntent().setAction("");
            } else if (action.equalsIgnoreCase(ACTION_INVITE_RECEIVER_INVITE) || action
                    .equalsIgnoreCase(ACTION_INVITE_RECEIVER_CHECK)) {
                startActivity(this, MyInvitorListActivity.class);
                getIntent().setAction("");
            } else if (action.equalsIgnoreCase(ACTION_INVITE_RECEIVER_JOIN)) {
                startActivity(this, StoreListActivity.class);
                getIntent().setAction("");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back moves the whole task to the background instead of finishing the activity, so the
        // home screen keeps its state.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
