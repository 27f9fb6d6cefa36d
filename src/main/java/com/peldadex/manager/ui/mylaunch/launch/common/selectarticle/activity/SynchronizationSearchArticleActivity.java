/*
 * Search screen used while choosing articles. Typing sends the trimmed word to the presenter, and
 * results come back through searchComplete as LaunchArticleInfo rows. Tapping a row's comment
 * control opens InputArticleCommentDialog, whose confirm goes to the presenter's
 * clickCommentConfirm. The toolbar's OK button shows the number of articles in the ArticleCart
 * singleton; the count is set in process() and refreshed on each EventConfirmSelectArticle. The
 * "approve_type" extra picks the title and is passed to the adapter and the dialog, and
 * "positionName" fills the empty-result message.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventConfirmSelectArticle;
import com.peldadex.manager.ui.mylaunch.common.view.InputArticleCommentDialog;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SynchronizationBaseArticleAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.SynchronizationSearchArticleResultAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSearchArticleView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.SynchronizationSearchArticlePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

/**
 * @Description: 选择商品时搜索商品
 */
public class SynchronizationSearchArticleActivity extends BasePagerActivity implements
        ISynchronizationSearchArticleView, SynchronizationBaseArticleAdapter.OnClickCommentListener {

    private SynchronizationSearchArticlePresenter mPresenter;

    private ClearEditText cet_search_word;
    private ListView lv_article_list;

    private SynchronizationSearchArticleResultAdapter mAdapter;
    private EmptyLayout mEmptyLayout;


    /**
     * Starts the page with a plain startActivity, so no result comes back. Note the extra key here
     * is "approve_type", which getApproveType below reads.
     */
    public static void startPage(Activity activity, int type, String shopId, String positionName) {
        Intent intent = new Intent(activity, SynchronizationSearchArticleActivity.class);
        intent.putExtra("approve_type", type);
        intent.putExtra("shop_id", shopId);
        intent.putExtra("positionName", positionName);
        activity.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_synchronization_search_article;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // Resolves the title from the approve type. The OK listener uses mPresenter only when
        // clicked, after process() has created it.
        setDefaultToolBar(getTitleStringRes(), R.string.ok, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard before confirming, so it does not stay open over the next
                // screen.
                SynchronizationSearchArticleActivity.this.hideSoftInput(cet_search_word);
                mPresenter.clickConfirm();
            }
        });
    }

    @Override
    protected void initViews() {
        cet_search_word = mFinder.find(R.id.cet_search_word);
        lv_article_list = mFinder.find(R.id.lv_article_list);

        // Built with this activity, which is also registered as its comment listener in
        // setViewListener.
        mAdapter = new SynchronizationSearchArticleResultAdapter(this);
        mAdapter.setApproveType(getApproveType());

        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        lv_article_list.setAdapter(mAdapter);
        lv_article_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only when a finger drag begins: it clears focus and hides the keyboard.
                // Other scroll states are ignored.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    View currentFocus = getCpxActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        cet_search_word.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit triggers a search with the trimmed text, including an empty word
                // after clearing.
                String word = s.toString().trim();
                mPresenter.search(word);
            }
        });
        // 已获取焦点时点击清空输入
        cet_search_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the field while it already has focus clears it. The trimmed text is
                // never null here, so every focused click clears. Clearing fires afterTextChanged
                // and a search with "".
                if (cet_search_word.hasFocus()) {
                    String text = cet_search_word.getText().toString().trim();
                    if (text != null) {
                        cet_search_word.setText("");
                    }
                }
            }
        });
        mAdapter.setOnClickCommentListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new SynchronizationSearchArticlePresenter(this);
        // Sets the button count once at start, so it is right before any EventConfirmSelectArticle
        // arrives.
        setSelectCount();
    }

    @Override
    public int getApproveType() {
        // Falls back to 10 when "approve_type" is absent.
        return getIntent().getIntExtra("approve_type", 10);
    }

    // 设置数据空布局
    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, lv_article_list);
        // Swaps in a custom empty view and hides its button. The message template is filled with
        // the position name and written into textViewMessage.
        mEmptyLayout.setEmptyViewRes(R.layout.synchronization_search_article_view_empty);
        mEmptyLayout.getEmptyView().findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        String emptyMsg = String.format(ResourceUtils.getString(R.string.synchronization_search_article_empty_tips), getPositionName());
        mEmptyLayout.setEmptyMessage(emptyMsg, R.id.textViewMessage);
        mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void searchComplete(List<LaunchArticleInfo> infos) {
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public String getPositionName() {
        return getIntent().getStringExtra("positionName");
    }

    private void setEmpty() {
        String key = cet_search_word.getText().toString().trim();
        // Shows the empty message only when there are no rows and the search key is not blank. The
        // blank starting screen therefore shows nothing instead of a "not found" message.
        if (mAdapter != null && mEmptyLayout != null && mAdapter.getCount() == 0 && !TextUtils.isEmpty(key)) {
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

    @Override
    public void onClickComment(LaunchArticleInfo info) {
        // Configures the dialog with the approve type and the row's info, then shows it.
        new InputArticleCommentDialog(this).setApproveType(getApproveType()).setInfo(info)
                .setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {

                    @Override
                    public void onConfirm(Dialog dialog, LaunchArticleInfo info) {
                        // Redraws the list only when the presenter reports that the confirmed
                        // comment changed something shown.
                        boolean isRefresh = mPresenter.clickCommentConfirm(info);
                        if (isRefresh) {
                            mAdapter.notifyDataSetChanged();
                        }
                        // Hides the keyboard through the dialog's focused view before dismissing
                        // it, in both confirm and cancel.
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        hideSoftInput(dialog.getCurrentFocus());
                        dialog.dismiss();
                    }
                }).show();
    }


    /**
     * 隐藏软键盘
     *
     * @param view
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token to close the keyboard of the window holding that
        // view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /***
     * 已选商品变化时刷新数量
     */
    public void onEventMainThread(EventConfirmSelectArticle event) {
        setSelectCount();
    }

    /**
     * 设置已选商品数量
     */
    private void setSelectCount() {
        // With 3 articles in the cart the button reads the OK string followed by "(3)". With 0 it
        // shows the plain OK string.
        int selectCount = ArticleCart.getInstance().getSize();
        String okText = ResourceUtils.getString(R.string.ok);
        if (selectCount != 0) {
            okText = ResourceUtils.getString(R.string.ok) + "(" + selectCount + ")";
        }
        toolbar.getRightView().setText(okText);
    }

    /***
     * 设置标题
     */
    private int getTitleStringRes() {
        // Approve types 11, 19 and 87 map to the pandian search title; 33 and 44 to the diaobo
        // title; 10 and 20 to the sunhao title. Any other value keeps the default title.
        int title = R.string.synchronization_select_article_title_default;
        int approveType = getApproveType();
        switch (approveType) {
            case 11:
            case 19:
            case 87:
                title = R.string.synchronization_select_article_search_title_pandian;
                break;
            case 33:
            case 44:
                title = R.string.synchronization_select_article_title_diaobo;
                break;
            case 10:
            case 20:
                title = R.string.synchronization_select_article_title_sunhao;
                break;
        }

        return title;
    }

}
