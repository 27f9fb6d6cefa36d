/*
 * Shows one purchase-standard article's name, specification, notice and image. The article comes
 * either from the article passed in as JSON or from a shop id plus article id that points at
 * server data. Each launchActivity overload marks its source with the intent action (ACTION_LOCAL
 * or ACTION_SERVER) and the extras it sets. process() then hands the whole intent to the
 * presenter's init. Results come back through onLoadArticleInfo or onLoadError, which switch
 * between ll_content and the EmptyLayout built around it.
 */
package com.peldadex.manager.ui.home.purchasestandard.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseImmersionActivity;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardArticleDetailView;
import com.peldadex.manager.ui.home.purchasestandard.presenter.PurchaseStandardArticleDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PurchaseStandardArticleDetailActivity extends BaseImmersionActivity implements IPurchaseStandardArticleDetailView {

    private ImageView iv_back;
    private TextView tv_article_name;
    private TextView tv_article_specification;
    private TextView tv_remark;
    private ImageView iv_article_pic;
    private LinearLayout ll_content;

    private EmptyLayout mEmptyLayout;
    private PurchaseStandardArticleDetailPresenter mPresenter;
    public static final String ACTION_LOCAL = "action_local";
    public static final String ACTION_SERVER = "action_server";

    /**
     * Fraction of the screen height given to the article image; for example, a 1920 px screen
     * gives (int)(1920 * 0.55) = 1056 px.
     */
    private float factor = 0.55f;

    /**
     * A null article opens nothing. Otherwise the whole bean is serialized with fastjson into the
     * "article" extra under ACTION_LOCAL.
     */
    public static void launchActivity(Activity activity, PurchaseStandardArticle articleResource) {
        if (articleResource != null) {
            Intent intent = new Intent(activity, PurchaseStandardArticleDetailActivity.class);
            intent.setAction(ACTION_LOCAL);
            intent.putExtra("article", JSONObject.toJSONString(articleResource));
            AppUtils.startActivity(activity, intent);
        }
    }

    /**
     * The same "article" key holds a plain id here rather than JSON, so the intent action is what
     * tells the two forms apart.
     */
    public static void launchActivity(Activity activity, String shop_id, String article_id) {
        Intent intent = new Intent(activity, PurchaseStandardArticleDetailActivity.class);
        intent.setAction(ACTION_SERVER);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("article", article_id);
        AppUtils.startActivity(activity, intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_statistic_purchase_standard_article_detail;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar.statusBarView(R.id.top_view).navigationBarColor(R.color.colorPrimary).fullScreen(true).init();
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        this.iv_back = mFinder.find(R.id.iv_back);
        this.tv_article_name = mFinder.find(R.id.tv_article_name);
        this.tv_article_specification = mFinder.find(R.id.tv_article_specification);
        this.tv_remark = mFinder.find(R.id.tv_remark);
        this.iv_article_pic = mFinder.find(R.id.iv_article_pic);
        this.ll_content = mFinder.find(R.id.ll_content);
        int height = (int) (AppUtils.getScreenHeight() * factor);
        // The cast requires the image's parent to be a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) iv_article_pic.getLayoutParams();
        params.height = height;
        iv_article_pic.setLayoutParams(params);
        // Must run after ll_content is found, because the EmptyLayout is built around that view.
        buildEmptyLayout();
    }

    protected void buildEmptyLayout() {
        mEmptyLayout = new EmptyLayout(this, ll_content);
        mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry always takes the server path, whichever action launched the page, and
                // relies on mPresenter having been created in process().
                mPresenter.loadArticleInfoFromServer();
            }
        });
    }

    @Override
    protected void setViewListener() {
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void process() {
        mPresenter = new PurchaseStandardArticleDetailPresenter(this);
        // The presenter receives the full intent, so its action and extras decide how the first
        // load happens.
        mPresenter.init(getIntent());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Closes this page whenever an EventNoPermissionClosePage is delivered to it.
     */
    public void onEventMainThread(EventNoPermissionClosePage event) {
        finish();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }

    @Override
    public void onLoadArticleInfo(PurchaseStandardArticle articleResource) {
        // A null article leaves the fields unchanged, but the error is still hidden and the
        // content still shown below.
        if (articleResource != null) {
            tv_article_name.setText(articleResource.getName());
            // An empty or null specification hides its line completely instead of leaving a blank
            // row.
            if (TextUtils.isEmpty(articleResource.getSpecification())) {
                tv_article_specification.setVisibility(View.GONE);
            } else {
                tv_article_specification.setVisibility(View.VISIBLE);
                tv_article_specification.setText(articleResource.getSpecification());
            }
            tv_remark.setText(articleResource.getNotice());
            // big_pic_bg is passed for all three drawable arguments of the display options.
            DisplayImageOptions displayImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.big_pic_bg, R.mipmap.big_pic_bg, R.mipmap.big_pic_bg);
            UILImageLoader.getInstance().displayImage(articleResource.getFirstImageUrl(), iv_article_pic, displayImageOptions);
        }
        mEmptyLayout.hideError();
        ll_content.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError(NetWorkError msg) {
        mEmptyLayout.showError(msg);
        // INVISIBLE rather than GONE keeps the content's space in the layout while the error view
        // is shown.
        ll_content.setVisibility(View.INVISIBLE);
    }
}
