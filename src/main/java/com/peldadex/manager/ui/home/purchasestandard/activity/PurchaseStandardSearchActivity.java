/*
 * Searches one shop's purchase-standard articles as the user types. Every text change trims the
 * text and hands it to the presenter's search, whose results arrive in searchComplete. The shop id
 * is read from the "shop_id" extra through getStoreId. Tapping a result opens the detail page with
 * the whole article object, in its local mode. The soft keyboard is shown 300 ms after each resume
 * and hidden on pause and whenever the list starts being dragged.
 */
package com.peldadex.manager.ui.home.purchasestandard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.purchasestandard.adapter.PurchaseStandardArticleAdapter;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardSearchView;
import com.peldadex.manager.ui.home.purchasestandard.presenter.PurchaseStandardSearchPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.ClearEditText;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class PurchaseStandardSearchActivity extends BasePagerActivity implements IPurchaseStandardSearchView, CpxOnRvItemClickListener {

    private ClearEditText cet_search_word;
    private RecyclerView rv_article_list;

    private PurchaseStandardArticleAdapter mAdapter;
    private EmptyLayout mEmptyLayout;
    private PurchaseStandardSearchPresenter mPresenter;


    /**
     * Only the shop id is passed; no initial query is sent, so the list stays empty until text is
     * typed.
     */
    public static void startPage(Activity activity, String shop_id) {
        Intent intent = new Intent(activity, PurchaseStandardSearchActivity.class);
        intent.putExtra("shop_id", shop_id);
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
        this.cet_search_word = mFinder.find(R.id.cet_search_word);
        this.rv_article_list = mFinder.find(R.id.rv_article_list);
        ViewUtils.setLayoutManager(this, 1, rv_article_list, false);
        mAdapter = new PurchaseStandardArticleAdapter(rv_article_list);
        // The adapter is created here but attached to the list in setViewListener, which uses this
        // instance.
        buildEmptyLayout();
    }

    @Override
    protected void setViewListener() {
        mAdapter.setOnRvItemClickListener(this);
        rv_article_list.setAdapter(mAdapter);
        rv_article_list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag clears focus and hides the keyboard, so results under it can be
                // scrolled into view.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    View currentFocus = getCpxActivity().getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                        AppUtils.hideSoftKeyboard(getCpxActivity());
                    }
                }
            }
        });
        cet_search_word.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming maps "  milk " to "milk". Every edit searches, including one that
                // empties the field, which searches with "".
                String key_word = s.toString().trim();
                mPresenter.search(key_word);
            }
        });
    }

    @Override
    protected void process() {
        // The presenter is created without a search request; results depend only on text changes.
        mPresenter = new PurchaseStandardSearchPresenter(this);
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, rv_article_list);
        mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.purchase_standard_establish_search_result_empty));
        // Places the empty message at the top, centered horizontally, instead of in the middle of
        // the list area.
        mEmptyLayout.setGravity(Gravity.CENTER | Gravity.TOP);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void searchComplete(List<PurchaseStandardArticle> infos) {
        // The adapter's data is replaced by each result, so an earlier query's rows never stay
        // behind.
        mAdapter.setDatas(infos);
        setEmpty();
    }

    @Override
    public String getStoreId() {
        return getIntent().getStringExtra("shop_id");
    }

    private void setEmpty() {
        // Zero items, from an empty or unmatched query, shows the empty message; otherwise both
        // empty and error views are hidden.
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

        // Posted on the main looper 300 ms after every resume, so coming back from the detail page
        // opens the keyboard again.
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
    public void onRvItemClick(ViewParent parent, View view, int position) {
        PurchaseStandardArticle item = mAdapter.getItem(position);
        // The full item is passed, so the detail page opens under ACTION_LOCAL with this bean; a
        // null item opens nothing.
        PurchaseStandardArticleDetailActivity.launchActivity(this, item);
    }
}
