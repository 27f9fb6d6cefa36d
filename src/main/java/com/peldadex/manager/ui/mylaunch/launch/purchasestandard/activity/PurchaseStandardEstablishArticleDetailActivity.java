/*
 * Shows one purchase-standard article passed in as JSON and lets the user edit its notice text and
 * its image list. startPage serializes the article into the intent, and getIntentArticleInfo
 * parses it back. initViews copies the images into imageList and fills the notice field, and
 * setViewListener binds that same list to the image grid. The presenter is created in process()
 * and handles saving, picture selection and the edited check, and the view exposes the live image
 * list and the trimmed notice to it. Leaving through the toolbar or the back key asks for
 * confirmation when the presenter reports edits.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.ui.mylaunch.common.view.ImageGridView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter.PurchaseStandardEstablishArticleDetailImagesAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishArticleDetailView;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter.PurchaseStandardEstablishArticleDetailPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：新建条款详情页面<br>
 */
public class PurchaseStandardEstablishArticleDetailActivity extends BasePagerActivity implements IPurchaseStandardEstablishArticleDetailView {

    // 选择图片的请求码
    public static final int REQUEST_CODE_SELECT_IMG = 1;

    private ImageGridView igv_imgs;
    private TextView tv_edit;
    private EditText et_purchase_standard_notice;

    // 图片集合
    private List<String> imageList = new ArrayList<>();

    private PurchaseStandardEstablishArticleDetailImagesAdapter imagesAdapter; // 展示图片适配

    // mvp下的一些组件
    private PurchaseStandardEstablishArticleDetailPresenter mPresenter;

    /** 退出时候提示框 */
    private TipsDialog exitDialog;

    /**
     * Parsed once in initIntentData and then used for the initial notice and images.
     */
    private PurchaseStandardArticle intentArticle;// 传过来的实体

    /**
     * A null article starts nothing. The article travels as a fastjson string under "article", so
     * the page works on a freshly parsed object rather than the caller's instance.
     */
    public static void startPage(Activity activity, PurchaseStandardArticle article) {
        if (article != null) {
            Intent intent = new Intent(activity, PurchaseStandardEstablishArticleDetailActivity.class);
            intent.putExtra("article", JSONObject.toJSONString(article));
            AppUtils.startActivity(activity, intent);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_purchase_standard_establish_article_detail;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title comes from a second parse of the intent article, and the right-hand action
        // hands saving to the presenter.
        setDefaultToolBar(getIntentArticleInfo().getName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.clickSave();
            }
        });

        // Mirrors the back-key handling in dispatchKeyEvent, so both exits share the same
        // confirmation rule.
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter.isEdited()) {
                    // 弹出提示框
                    backTips();
                } else {
                    // 直接退出页面
                    onBackPressed();
                }
            }
        });

    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        initIntentData();
        igv_imgs = (ImageGridView) mFinder.find(R.id.igv_imgs);
        tv_edit = (TextView) mFinder.find(R.id.tv_edit);
        et_purchase_standard_notice = (EditText) mFinder.find(R.id.et_purchase_standard_notice);
        // Created without data; setViewListener supplies imageList through setDatas.
        imagesAdapter = new PurchaseStandardEstablishArticleDetailImagesAdapter(null);
        initWithArticleInfo();
    }

    /**
     * 初始化意图中的数据
     */
    private void initIntentData() {
        // When the images are empty by CommonUtils.isEmpty, a new list is used; otherwise the
        // article's own list object is kept, so removals change that list directly.
        intentArticle = getIntentArticleInfo();
        if (CommonUtils.isEmpty(intentArticle.getImages())) {
            imageList = new ArrayList<>();
        } else {
            imageList = intentArticle.getImages();
        }

    }

    /**
     * 初始化界面传过来的条款信息
     */
    private void initWithArticleInfo() {
        String notice = intentArticle.getNotice();
        // Two cases: with no notice, the field is editable and focused at once; with a notice, it
        // is shown read-only and tv_edit unlocks it.
        if (TextUtils.isEmpty(notice)) {
            et_purchase_standard_notice.setEnabled(true);
            et_purchase_standard_notice.requestFocus(); // 获取焦点
            // The keyboard request is posted 300 ms later on the main looper, after this setup has
            // returned.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showSoftInput(et_purchase_standard_notice);
                }
            }, 300);
            tv_edit.setVisibility(View.GONE);
        } else {
            et_purchase_standard_notice.setText(notice + "");
            et_purchase_standard_notice.setEnabled(false);
            tv_edit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setViewListener() {
        super.setViewListener();
        imagesAdapter.setDatas(imageList);
        imagesAdapter.setOnItemRemoveListener(new PurchaseStandardEstablishArticleDetailImagesAdapter.OnItemRemoveListener() {
            @Override
            public void onItemRemove(int position) {
                // Removes by adapter position from the current imageList field (including a list
                // replaced after selection), then rebinds so the grid and the list stay in step.
                imageList.remove(position);
                imagesAdapter.setDatas(imageList);

            }
        });

        igv_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the list size is the cell just past the last image. For
                // example, with 3 images, positions 0–2 open the viewer and position 3 asks the
                // presenter to pick pictures.
                if (position == imageList.size()) {
                    mPresenter.selectPicture();
                } else {
                    startActivity(SSPictureUtil.displayPicture(imageList, position, getCpxActivity()));
                }
            }
        });
        igv_imgs.setAdapter(imagesAdapter);

        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlocks the read-only notice, puts the cursor at the end, opens the keyboard
                // after 300 ms and hides the button.
                et_purchase_standard_notice.setEnabled(true);
                et_purchase_standard_notice.requestFocus(); // 获取焦点
                et_purchase_standard_notice.setSelection(et_purchase_standard_notice.getText().length());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showSoftInput(et_purchase_standard_notice);
                    }
                }, 300);

                tv_edit.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses any keyboard opened by the delayed requests when the page leaves the
        // foreground.
        AppUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void process() {
        // When the article arrives with images, the presenter gets the same onPictureSelect call
        // that follows a picture-selection result.
        mPresenter = new PurchaseStandardEstablishArticleDetailPresenter(this);
        if (imageList.size() != 0){
            mPresenter.onPictureSelect();
        }

    }


    @Override
    public FragmentActivity getCpxActivity() {
        return this;
    }


    @Override
    public PurchaseStandardArticle getIntentArticleInfo() {
        // Returns null when the extra is missing or empty, or when parsing throws, since the
        // exception is swallowed. Each call parses anew, so each caller gets its own instance.
        PurchaseStandardArticle article = null;
        String articleJsonStr = getIntent().getStringExtra("article");
        if (!TextUtils.isEmpty(articleJsonStr)) {
            try {
                article = JSONObject.parseObject(articleJsonStr, PurchaseStandardArticle.class);
            } catch (Exception e) {
            }
        }

        return article;
    }

    @Override
    public List<String> getSelectImgs() {
        // Returns the field itself, not a copy, so it reflects removals and the replacement list
        // from a selection.
        return imageList;
    }

    @Override
    public String getPurchaseStandardNotice() {

        return et_purchase_standard_notice.getText().toString().trim();
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful REQUEST_CODE_SELECT_IMG result is handled. The "imgList" extra
        // replaces imageList entirely rather than being merged into it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_IMG:
                    imageList = (List<String>) data.getSerializableExtra("imgList");
                    if (imageList != null){
                        mPresenter.onPictureSelect();
                    }
                    imagesAdapter.setDatas(imageList);
                    break;
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the back key's ACTION_DOWN is consumed here. Every other key event goes to the
        // superclass.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (mPresenter.isEdited()) {
                // 弹出提示框
                backTips();
            } else {
                // 直接退出页面
                onBackPressed();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void backTips() {
        // The dialog is built once and reused. Confirming dismisses it before calling
        // onBackPressed, and cancelling only dismisses it.
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);
            exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    onBackPressed();
                }
            });
        }
        exitDialog.show();
    }
}
