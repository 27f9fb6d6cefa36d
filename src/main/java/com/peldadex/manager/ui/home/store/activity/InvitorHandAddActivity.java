/*
 * Lets the user type in invitees by hand, one row per person, and send them all at once for the
 * store given in the "store_id" extra. mDatas is shared by the adapter that renders and edits the
 * rows and by the presenter, which reads it through getInvitorList. The screen starts with one
 * blank row. Tapping the footer adds another only when the last row has both a name and a mobile
 * number, and deleting refuses to remove the only remaining row. The invite button hands the whole
 * list to InvitorAddPresenter.
 */
package com.peldadex.manager.ui.home.store.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.store.adapter.InvitorHandAddAdapter;
import com.peldadex.manager.ui.home.store.iview.IInvitorAddView;
import com.peldadex.manager.ui.home.store.presenter.InvitorAddPresenter;
import com.peldadex.manager.views.toolbar.ToolBarStyle;

import java.util.ArrayList;
import java.util.List;

/** 手动邀请 */
public class InvitorHandAddActivity extends BasePagerActivity implements IInvitorAddView,
        InvitorHandAddAdapter.OnOperaInvitorListener {
    private ListView mListView;
    /**
     * Passed to the adapter and returned by getInvitorList; onClick reads its size after the
     * adapter adds a row.
     */
    private List<Invitor> mDatas = new ArrayList<Invitor>();
    private InvitorHandAddAdapter mInvitorHandAddAdapter;
    private View footer_view;
    private TextView tv_add_invitor;
    private InvitorAddPresenter mInvitorAddPresenter;
    private Button btn_invite;
    private String mStoreId;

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
        return R.layout.activity_invitor_add;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mStoreId = bundle.getString("store_id");
            }
        }
    }

    @Override
    public boolean isHideImeTouchOutsideEditText() {
        return true;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolbar.setToolBarStyle(ToolBarStyle.LEFT_MIDDLE_STYLE);
        toolbar.getTitleView().setText(R.string.invitor_hand_add);
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void initViews() {
        btn_invite = (Button) mFinder.find(R.id.tv_invite);
        mListView = (ListView) mFinder.find(R.id.listview_invitors);
        // Inflated with no parent and added as a list footer, so it scrolls after the last row and
        // its clicks reach onClick by reference.
        footer_view = LayoutInflater.from(this).inflate(R.layout.layout_add_invitor_footer, null);
        tv_add_invitor = (TextView) footer_view.findViewById(R.id.tv_add_invitor);
        mListView.addFooterView(footer_view);
    }

    @Override
    protected void setViewListener() {
        btn_invite.setOnClickListener(this);
        footer_view.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mInvitorAddPresenter = new InvitorAddPresenter(this);
        // One blank Invitor gives the form its first row to fill before anything is added.
        mDatas.add(new Invitor());
        mInvitorHandAddAdapter = new InvitorHandAddAdapter(this, mDatas);
        mInvitorHandAddAdapter.setOnOperaInvitorListener(this);
        mListView.setAdapter(mInvitorHandAddAdapter);
    }

    @Override
    public List<Invitor> getInvitorList() {
        return mDatas;
    }

    @Override
    public String getStoreId() {
        return mStoreId;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The footer has no id that is checked, so it is matched by reference rather than in a
        // switch.
        if (v == footer_view) {
            if (validateLastInvitor()) {
                StatisticUtils.onEvent(this, "A015_001");
                mInvitorHandAddAdapter.addInvitor(new Invitor());
                // After the add, the last index is the new row, for example 1 when the list grew
                // from one to two, so the list scrolls to it.
                mListView.setSelection(mDatas.size() - 1);
            }
        }
        if (v == btn_invite) {
            StatisticUtils.onEvent(this, "A015_003");
            // Every row in the list is sent, including any the user left blank above the last one.
            mInvitorAddPresenter.addInvitorList();
        }
    }

    /** 验证是否输入了邀请人的信息 */
    public boolean validateLastInvitor() {
        // A null or empty list counts as valid so a first row can always be added.
        if (mDatas == null || mDatas.size() == 0) {
            return true;
        }
        // Only the last row is checked; earlier rows are not revisited here.
        Invitor invitor = mDatas.get(mDatas.size() - 1);
        if (TextUtils.isEmpty(invitor.getName())) {
            toast("用户名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(invitor.getMobile())) {
            toast("手机号不能为空");
            return false;
        }
        return true;
    }

    @Override
    public void onDeleteInvitor(Invitor invitor) {
        // A count of 1 means only one row is left, so deletion is refused to keep at least one row
        // on screen.
        if (mInvitorHandAddAdapter.getCount() == 1) {
            toast("已经是最后一条了");
        } else {
            StatisticUtils.onEvent(this, "A015_002");
            mInvitorHandAddAdapter.removeInvitor(invitor);
        }
    }
}
