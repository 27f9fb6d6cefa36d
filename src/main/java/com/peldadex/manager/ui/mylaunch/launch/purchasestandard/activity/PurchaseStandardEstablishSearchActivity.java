/*
 * Searches one shop's purchase-standard articles by keyword and opens a tapped result in the
 * article detail page. The shop id arrives as the "shop_id" extra and is exposed through
 * getStoreId. The presenter is created without running a search. Each text change in the search
 * field calls search(), and results come back through searchComplete, which fills the adapter and
 * toggles the empty layout. A delivered save-complete event reruns the search so the edited
 * article shows up to date.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.external.eventbus.mylaunch.EventPurchaseStandardSaveComplete;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter.PurchaseStandardEstablishSearchResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishSearchView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter.PurchaseStandardEstablishSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * Description：进货标准中新建条款下的搜索界面<br>
 */
public class PurchaseStandardEstablishSearchActivity extends BasePagerActivity implements IPurchaseStandardEstablishSearchView, CpxOnRvItemClickListener {

    private ClearEditText cet_search_word;      // 搜索输入框
    private RecyclerView rv_article_list;       // 搜索结果列表
    private PurchaseStandardEstablishSearchResultAdapter mAdapter;      // 适配器

    // ---- mvp模式中的一些部件
    private PurchaseStandardEstablishSearchPresenter mPresenter;

    // 增加默认界面
    private EmptyLayout mEmptyLayout;

    /**
     * Stores the shop id under "shop_id", the key getStoreId reads back. No null check is made.
     */
    public static void startPage(Activity activity, String shopId) {
        Intent intent = new Intent(activity, PurchaseStandardEstablishSearchActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivity(activity, intent);

    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_standard_establish_search;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.purchase_standard_establish_search_title, -1, null);
    }

    @Override
    protected void initViews() {
        cet_search_word = (ClearEditText) mFinder.find(R.id.cet_search_word);
        rv_article_list = (RecyclerView) mFinder.find(R.id.rv_article_list);
        ViewUtils.setLayoutManager(this, LinearLayoutManager.VERTICAL, rv_article_list, false);
        mAdapter = new PurchaseStandardEstablishSearchResultAdapter(rv_article_list);
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        // 设置列表条目的点击事件
        mAdapter.setOnRvItemClickListener(this);
        rv_article_list.setAdapter(mAdapter);
        // 设置rv的滚动监听，列表一旦开始滚， 键盘就下去
        rv_article_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag clears focus and hides the keyboard. If nothing has
                // focus, the keyboard is left alone.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    View currentFocus = getCpxActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }
        });

        // 给自定义的ClearEditText设置监听
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                // Every edit, including clearing the field, triggers a search. search() takes no
                // argument; getSearchWord supplies the field's trimmed text.
                mPresenter.search();
            }
        });

    }

    @Override
    protected void process() {
        // 只创建presenter，不在初始化的时候搜索
        mPresenter = new PurchaseStandardEstablishSearchPresenter(this);
    }


    /**
     * 初始化缺省页
     */
    protected void buildEmptyLayout() {
        // Wraps the result list with a top-centred empty message. The error button's listener does
        // nothing.
        mEmptyLayout = new EmptyLayout(this, rv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_standard_establish_search_result_empty));
        mEmptyLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    @Override
    public String getSearchWord() {

        return cet_search_word.getText().toString().trim();
    }

    @Override
    public void searchComplete(List<PurchaseStandardArticle> infos) {
        // Replaces the list contents first, so setEmpty sees the new item count.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("shop_id");
    }

    /**
     * 设置界面空的处理
     */
    private void setEmpty() {
        // The empty view shows when the adapter holds zero items. Otherwise both the empty and
        // error states are hidden.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
            mEmptyLayout.showEmpty();
        } else {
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
        // 给输入框获取焦点，延迟300毫秒打开键盘
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUtils.showSoftInput(cet_search_word);
            }
        }, 300);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hideSoftKeyboard(this);
    }

    // ---- adapter条目的点击事件
    @Override
    public void onRvItemClick(ViewParent parent, View itemView, int position) {
        // The tapped article goes to the detail page. startPage ignores a null item.
        PurchaseStandardArticle item = mAdapter.getItem(position);
        //开启条款详情界面
        PurchaseStandardEstablishArticleDetailActivity.startPage(this, item);
    }




    /**
     * 保存条款后, 在搜索结果界面应该更新该条目
     * @param event
     */
    public void onEventMainThread(EventPurchaseStandardSaveComplete event){
        // Refreshes only when the field holds text. With an empty field, no search is made and the
        // list is left as it is.
        if (!TextUtils.isEmpty(getSearchWord())){
            mPresenter.search();
        }
    }
}
