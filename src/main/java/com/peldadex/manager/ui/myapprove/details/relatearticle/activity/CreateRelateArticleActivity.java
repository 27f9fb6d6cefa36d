/*
 * Hosts the form for creating an article. The number, name and specification are typed in and read
 * as trimmed strings. Unit, auxiliary unit and the two category levels are chosen on separate
 * pages that the presenter opens. The activity only wires views and passes events on: the four
 * choice rows, save, the toolbar back arrow, the hardware back key and returned results all go to
 * CreateRelateArticlePresenter, which reads input back through the ICreateRelateArticleView
 * getters. mPresenter is assigned only in process, so every handler that calls it depends on
 * process having run first.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ICreateRelateArticleView;
import com.peldadex.manager.ui.myapprove.details.relatearticle.presenter.CreateRelateArticlePresenter;
import com.peldadex.manager.utils.AppUtils;

/**
 * 类描述：创建物料
 */
public class CreateRelateArticleActivity extends BasePagerActivity implements ICreateRelateArticleView {
    
    private EditText et_article_no;
    private EditText et_article_name;
    private LinearLayout ll_unit;
    private TextView tv_unit;
    private LinearLayout ll_vice_unit;
    private TextView tv_vice_unit;
    private LinearLayout ll_first_category;
    private TextView tv_first_category;
    private LinearLayout ll_second_category;
    private TextView tv_second_category;
    private EditText et_specification;
    private Button btn_save;
    
    private CreateRelateArticlePresenter mPresenter;
    
    /**
     * Stops a quick double tap from opening two selection pages. It is set once a choice page is
     * launched and cleared in onResume, when this page is back in front.
     */
    private boolean isStartPage = false;
    
    /**
     * Starts the form for a result. The shop id travels as the shop_id extra and is read back by
     * getShopId. selectCode is the request code the caller's onActivityResult will receive.
     */
    public static void startPage(Activity mActivity, String shopId, int selectCode) {
        Intent intent = new Intent(mActivity, CreateRelateArticleActivity.class);
        intent.putExtra("shop_id", shopId);
        AppUtils.startActivityForResult(mActivity, intent, selectCode);
    }
    
    @Override
    protected void initToolBar() {
        super.initToolBar();
        setDefaultToolBar(R.string.create_relate_article_title, -1, null);
        // The left toolbar container is rebound so the on-screen back arrow goes through the
        // presenter, the same path the hardware back key takes in dispatchKeyEvent.
        this.toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onClickBack();
            }
        });
    }
    
    @Override
    public int setContentView() {
        return R.layout.activity_create_relate_article;
    }
    
    @Override
    public boolean addBottomBar() {
        return false;
    }
    
    @Override
    protected void initViews() {
        et_article_no = (EditText)mFinder.find(R.id.et_article_no);
        et_article_name = (EditText)mFinder.find(R.id.et_article_name);
        ll_unit = (LinearLayout)mFinder.find(R.id.ll_unit);
        tv_unit = (TextView)mFinder.find(R.id.tv_unit);
        ll_vice_unit = (LinearLayout)mFinder.find(R.id.ll_vice_unit);
        tv_vice_unit = (TextView)mFinder.find(R.id.tv_vice_unit);
        ll_first_category = (LinearLayout)mFinder.find(R.id.ll_first_category);
        tv_first_category = (TextView)mFinder.find(R.id.tv_first_category);
        ll_second_category = (LinearLayout)mFinder.find(R.id.ll_second_category);
        tv_second_category = (TextView)mFinder.find(R.id.tv_second_category);
        et_specification = (EditText)mFinder.find(R.id.et_specification);
        btn_save = (Button)mFinder.find(R.id.btn_save);
    }
    
    @Override
    protected void setViewListener() {
        super.setViewListener();
        // The activity itself listens to these rows and the save button; onClick tells them apart
        // by view id.
        ll_unit.setOnClickListener(this);
        ll_vice_unit.setOnClickListener(this);
        ll_first_category.setOnClickListener(this);
        ll_second_category.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Resuming, for example after returning from a selection page, makes the choice rows
        // clickable again.
        isStartPage = false;
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_unit:// 单位
                // Each row opens at most one page until the next onResume. While the flag is set,
                // further taps made before the new page covers this one are ignored.
                if (!isStartPage) {
                    mPresenter.clickUnit();
                    isStartPage = true;
                }
                break;
            case R.id.ll_vice_unit:// 辅助单位
                if (!isStartPage) {
                    mPresenter.clickViceUnit();
                    isStartPage = true;
                }
                break;
            case R.id.ll_first_category:// 一级品类
                if (!isStartPage) {
                    mPresenter.clickFirstCategory();
                    isStartPage = true;
                }
                break;
            case R.id.ll_second_category:// 二级品类
                if (!isStartPage) {
                    // Unlike the other rows, the flag takes the presenter's return value. If
                    // clickSecondCategory returns false because no page was opened, the row stays
                    // clickable.
                    isStartPage = mPresenter.clickSecondCategory();
                }
                break;
            case R.id.btn_save:// 保存
                // Save is not guarded by the flag, so every tap reaches the presenter.
                mPresenter.clickSave();
                break;
        }
    }
    
    @Override
    protected void process() {
        mPresenter = new CreateRelateArticlePresenter(this);
    }
    
    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }
    
    @Override
    public String getArticleNo() {
        // Trimmed, so input made only of spaces comes back as an empty string.
        return et_article_no.getText().toString().trim();
    }
    
    @Override
    public String getArticleName() {
        return et_article_name.getText().toString().trim();
    }
    
    @Override
    public String getSpecification() {
        return et_specification.getText().toString().trim();
    }
    
    /**
     * The choice rows hand out the TextView itself rather than its text. The presenter can
     * therefore both read and set what each row shows.
     */
    @Override
    public TextView getUnitView() {
        return tv_unit;
    }
    
    @Override
    public TextView getViceUnitView() {
        return tv_vice_unit;
    }
    
    @Override
    public TextView getFirstCategoryView() {
        return tv_first_category;
    }
    
    @Override
    public TextView getSecondCategoryView() {
        return tv_second_category;
    }
    
    @Override
    public String getShopId() {
        // Null if the page was started without the shop_id extra, because getStringExtra has no
        // default here.
        return getIntent().getStringExtra("shop_id");
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event of the back key is consumed and sent to the presenter. Returning
        // true keeps it from the default handling, so closing the page is left to the presenter.
        // Key-up events and every other key pass to the superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            mPresenter.onClickBack();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, reaches the presenter after the base class has
        // seen it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
