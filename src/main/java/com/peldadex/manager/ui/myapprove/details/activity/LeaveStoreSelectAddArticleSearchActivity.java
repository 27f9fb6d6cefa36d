/*
 * Lets the user search one shop's articles and pick one, which is returned to the calling screen
 * as a JSON string. A caller opens it with startPage, which stores the shop id as an intent extra
 * that getShopId reads back. Tapping the search button sends the trimmed keyword to the presenter.
 * The presenter reports its matches through searchComplete, which refills the adapter and switches
 * the empty message on or off. Tapping a row serializes that item under "article_list", sets
 * RESULT_OK and closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.ui.myapprove.details.adapter.LeaveStoreSelectAddArticleSearchResultAdapter;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStoreSelectAddArticleSearchView;
import com.peldadex.manager.ui.myapprove.details.presenter.LeaveStoreSelectAddArticleSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * 出库单选择添加商品界面
 */
public class LeaveStoreSelectAddArticleSearchActivity extends BasePagerActivity implements ILeaveStoreSelectAddArticleSearchView,
        AdapterView.OnItemClickListener {

    /** 输入框 */
    private ClearEditText cet_search_word;
    /** 搜索 */
    private TextView tv_search;
    /** 商品列表 */
    private ListView lv_article_list;
    /** 空布局 */
    private EmptyLayout mEmptyLayout;

    /**
     * Starts with a null data list and is only refilled by searchComplete; setEmpty decides what
     * to show from its count.
     */
    private LeaveStoreSelectAddArticleSearchResultAdapter mAdapter;

    /**
     * Assigned only in process(); the search click depends on it already being set.
     */
    private LeaveStoreSelectAddArticleSearchPresenter mPresenter;

    /**
     * The requestCode is passed through so the caller's onActivityResult can match the result that
     * onItemClick sets.
     */
    public static void startPage(Activity context, String shopId, int requestCode) {
        Intent intent = new Intent(context, LeaveStoreSelectAddArticleSearchActivity.class);
        // The key "shop_id" must match the one getShopId reads.
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivityForResult(context, intent, requestCode);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_leave_store_select_add_article_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.select_add_article_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        tv_search = (TextView) mFinder.find(R.id.tv_search);
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        // The adapter is built here but attached to the list only in setViewListener.
        mAdapter = new LeaveStoreSelectAddArticleSearchResultAdapter(null);
        // buildEmptyLayout wraps lv_article_list, so it has to run after the list view is looked
        // up above.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnItemClickListener(this);
        tv_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // The keyword is trimmed, so "  milk " is sent as "milk", and an all-space entry
                // is sent as an empty string; the keyboard is hidden after the request is made.
                mPresenter.search(cet_search_word.getText().toString().trim());
                AppUtils.hideSoftKeyboard(this);
                break;

            default:
                break;
        }
    }

    @Override
    protected void process() {
        mPresenter = new LeaveStoreSelectAddArticleSearchPresenter(this);
    }

    /**
     * 创建空布局
     */
    protected void buildEmptyLayout() {
        // The empty message is tied to the result list and anchored to the top centre.
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.search_article_result_null));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER);
    }

    @Override
    public void searchComplete(List<LeaveStoreAddArticleInfo> infos) {
        // setEmpty runs right after the data changes, so a search with zero matches shows the "no
        // result" message and a later search with matches hides it again.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * A count of zero or less shows the empty message; any row hides both the empty and error
     * views.
     */
    private void setEmpty() {
        if (mAdapter != null && mEmptyLayout != null) {
            if (mAdapter.getCount() <= 0) {
                mEmptyLayout.showEmpty();
            }
            else {
                mEmptyLayout.hideEmpty();
                mEmptyLayout.hideError();
            }
        }
        else {
            mEmptyLayout.hideEmpty();
            mEmptyLayout.hideError();
        }
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Showing the keyboard is posted on the main looper 300 ms later instead of being called
        // directly, so it runs after onResume has returned.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the page leaves the foreground, including after a row is
        // picked.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is serialized with fastjson under "article_list"; RESULT_OK is set before
        // onBackPressed so the result reaches the caller when the page closes.
        LeaveStoreAddArticleInfo info = mAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("article_list", JSONObject.toJSONString(info));
        setResult(RESULT_OK, intent);
        onBackPressed();
    }
}
