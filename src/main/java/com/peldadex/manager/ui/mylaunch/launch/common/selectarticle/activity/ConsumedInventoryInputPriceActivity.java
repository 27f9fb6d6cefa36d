/*
 * Lets the user enter a unit price for each article in a list before completing a consumption
 * inventory step. startPage blanks every article's price and serializes the article list and the
 * ids needing input to JSON. It passes them as intent extras along with shop, position, date, page
 * type and order id, and initPreProperty parses them back. The view interface exposes these values
 * to the presenter created in process, shows rows through onLoadShowArticleList and answers
 * checkPrice by asking the adapter. Leaving after any price has been entered asks for confirmation
 * first.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter.ConsumedInventoryInputPriceArticleListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IConsumedInventoryInputPriceView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter.ConsumedInventoryInputPricePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ConsumedInventoryInputPriceActivity extends BasePagerActivity implements IConsumedInventoryInputPriceView {

    private ListView lv_article_list;
    private ConsumedInventoryInputPricePresenter mPresenter;
    private ConsumedInventoryInputPriceArticleListAdapter mAdapter;
    private List<LaunchArticleInfo> cartArticleList;
    private List<String> needInputIds;
    private TipsDialog exitDialog;


    /**
     * Sets each article's price to an empty string on the caller's own objects before serializing,
     * so every row opens with a blank price; when CommonUtils.isEmpty reports the list as empty,
     * the loop is skipped and the list is still serialized.
     */
    public static void startPage(Activity mActivity, String storeId, BasePosition position, String date, int type, String inventoryOrderId, int approveType, List<LaunchArticleInfo> cartArticleList, List<String> needInputIds) {
        if (!CommonUtils.isEmpty(cartArticleList)) {
            for (LaunchArticleInfo vo : cartArticleList) {
                vo.setPrice("");
            }
        }
        Intent intent = new Intent(mActivity, ConsumedInventoryInputPriceActivity.class);
        // Both lists travel as JSON strings, and initPreProperty reads them back from the same
        // "article" and "article_id" keys.
        intent.putExtra("article", JSONObject.toJSONString(cartArticleList));
        intent.putExtra("article_id", JSONObject.toJSONString(needInputIds));
        intent.putExtra("shop_id", storeId);
        intent.putExtra("approve_type", approveType);
        // The position is stored as an extra object and cast back from getSerializableExtra in
        // getPosition.
        intent.putExtra("position", position);
        intent.putExtra("date", date);
        intent.putExtra("type", type);
        // The inventory order id is stored under "tag" and is only read back when the page type is
        // 2.
        intent.putExtra("tag", inventoryOrderId);
        AppUtils.startActivity(mActivity, intent);
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The done button hands off to the presenter, which can use checkPrice to ask the adapter
        // about the entered prices.
        setDefaultToolBar("设置单价", "完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickComplete();
            }
        });
        toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirmation is shown only when the adapter reports an entered price; otherwise
                // back closes the screen at once.
                if (mAdapter.inputedPrice()) {
                    back();
                } else {
                    onBackPressed();
                }

            }
        });
    }


    @Override
    public int setContentView() {
        return R.layout.activity_consumed_inventory_input_price;
    }

    @Override
    public boolean addBottomBar() {
        return false;
    }

    @Override
    protected void initViews() {
        lv_article_list = (ListView) mFinder.find(R.id.lv_article_list);
        //设置Adapter
        mAdapter = new ConsumedInventoryInputPriceArticleListAdapter(getCpxActivity());
        lv_article_list.setAdapter(mAdapter);
    }

    @Override
    protected void initPreProperty() {
        super.initPreProperty();
        // A missing or empty extra, or JSON that throws while parsing, falls back to an empty list
        // instead of failing the screen.
        String articleStr = getIntent().getStringExtra("article");
        if (TextUtils.isEmpty(articleStr)) {
            cartArticleList = new ArrayList<>();
        } else {
            try {
                cartArticleList = JSONObject.parseArray(articleStr, LaunchArticleInfo.class);
            } catch (Exception e) {
                cartArticleList = new ArrayList<>();
            }
        }
        // The same local variable is reused for the ids extra, which is parsed the same way as a
        // list of strings.
        articleStr = getIntent().getStringExtra("article_id");
        if (TextUtils.isEmpty(articleStr)) {
            needInputIds = new ArrayList<>();
        } else {
            try {
                needInputIds = JSONObject.parseArray(articleStr, String.class);
            } catch (Exception e) {
                needInputIds = new ArrayList<>();
            }
        }
    }

    @Override
    protected void process() {
        mPresenter = new ConsumedInventoryInputPricePresenter(this);

        mPresenter.loadArticleInfo();
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return ConsumedInventoryInputPriceActivity.this;
    }

    @Override
    public List<LaunchArticleInfo> getArticleList() {
        return cartArticleList;
    }

    @Override
    public List<String> getNeedInputArtileIds() {
        return needInputIds;
    }

    @Override
    public void onLoadShowArticleList(List<LaunchArticleInfo> articleInfoList) {
        mAdapter.setDatas(articleInfoList);
    }

    @Override
    public String getDate() {
        return getIntent().getStringExtra("date");
    }

    @Override
    public int getPageType() {
        return getIntent().getIntExtra("type", 0);
    }

    @Override
    public String getInventoryOrderSn() {
        // Returns the "tag" extra only for page type 2; any other type, including the default 0,
        // gives an empty string.
        return getPageType() == 2 ? getIntent().getStringExtra("tag") : "";
    }

    @Override
    public BasePosition getPosition() {
        return (BasePosition) getIntent().getSerializableExtra("position");
    }

    @Override
    public String getShopId() {
        return getIntent().getStringExtra("shop_id");
    }

    @Override
    public int getApproveType() {
        // Falls back to a fixed default approve type when "approve_type" is missing; this key
        // differs from the "approveType" key that the article screens read.
        return getIntent().getIntExtra("approve_type", 87);
    }

    @Override
    public boolean checkPrice() {
        return mAdapter.checkPrice();
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Follows the same rule as the toolbar arrow: only the key-down of back is handled and
        // consumed, and every other key event goes to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mAdapter.inputedPrice()) {
                back();
            } else {
                onBackPressed();
            }
            ret = true;
        } else {
            ret = super.dispatchKeyEvent(event);
        }
        return ret;
    }

    /**
     * The dialog is built once and reused; confirming closes it and goes back, which leaves the
     * screen along with the prices entered on it.
     */
    private void back() {
        if (exitDialog == null) {
            exitDialog = new TipsDialog(this);
            exitDialog.setMessage("确定放弃本次操作?");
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
