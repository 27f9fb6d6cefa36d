/*
 * Runs the invite screen: loads the user's shop list, holds the chosen shop and its invite text,
 * and routes each invite button to phone invite, contacts import or a WeChat web-page share.
 * selectShop opens a dialog over mShopList, and its choice goes through setShop and then
 * onViewClick. getInviteBody fetches the invite text only while none is held, and it reads mShop's
 * id to do so. onViewClick and the share both read inviteBody, and onViewClick also reads mShop,
 * so a shop has to be set before a button is handled.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.os.Bundle;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.InviteBody;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.contacts.ContactsActivity;
import com.peldadex.manager.external.wx.WXAPIManager;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.InviteSmsBodyResponse;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.ui.personal.shopmanage.activity.InviteByPhoneActivity;
import com.peldadex.manager.ui.personal.shopmanage.fragment.ShopChoseDialogFragment;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class InviteIndexPresenter extends BasePresenter {
    private IShopListView mShopListView;
    private IWXAPI api;
    /**
     * Invite text and share link for mShop; setShop rebuilds it from the shop, and getInviteBody
     * fills it from the server while it is still null.
     */
    public InviteBody inviteBody;
    public Shop mShop;
    /**
     * Last loaded shop list passed to the selection dialog; null until getStoreList gets an OK
     * response.
     */
    public ArrayList<Shop> mShopList;

    public InviteIndexPresenter(IShopListView shopListView) {
        super(shopListView.getCpxActivity());
        // The false argument turns off signature checking in the WeChat SDK; this one handle is
        // used for every share.
        this.api = WXAPIFactory.createWXAPI(activity, "WX_APP_ID_PLACEHOLDER", false);
        mShopListView = shopListView;
    }

    public void setShop(Shop shop) {
        mShop = shop;
        // Picking a shop always replaces inviteBody with one built from that shop's invite message
        // and download URL, so getInviteBody then skips the network.
        inviteBody = new InviteBody(shop.getInviteMsg(), shop.getDownloadUrl());
    }

    // 查询商户列表
    public void getStoreList() {
        showLoading();
        // Method code 0; errors go to the view's onLoadError, while a non-OK status is dropped
        // without a toast.
        NetRequest<ShopListResponse> request = new NetRequest<ShopListResponse>(0, URLHelper.getShopListUrl(), Param.getCommonParams(), ShopListResponse.class, new NetWorkResponse.Listener<ShopListResponse>() {
            @Override
            public void onResponse(ShopListResponse response) {
                hideLoading();
                handleGetStoreList(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                mShopListView.onLoadError(error);
            }
        });
        request.execute();
    }

    // 查询邀请信息
    public void getInviteBody(final int viewId) {
        // A held body skips the request; otherwise the fetched body is stored before onViewClick,
        // and an OK response with no data leaves inviteBody null and stops there.
        if (inviteBody != null) {
            onViewClick(viewId);
        } else {
            showLoading();
            NetRequest<InviteSmsBodyResponse> request = new NetRequest<InviteSmsBodyResponse>(0, URLHelper.getInviteSmsBodyUrl(), Param.getInviteSmsBodyParams(mShop.getId()), InviteSmsBodyResponse.class, new NetWorkResponse.Listener<InviteSmsBodyResponse>() {
                @Override
                public void onResponse(InviteSmsBodyResponse response) {
                    hideLoading();
                    if (response.getStatus() == StatusCode.OK) {
                        if (response.getData() != null) {
                            inviteBody = response.getData();
                            onViewClick(viewId);
                        }
                    } else {
                        ToastUtils.showShort(activity, response.getMsg());
                    }
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, error.getMsg());
                }
            });
            request.execute();
        }
    }

    private void handleGetStoreList(ShopListResponse response) {
        if (response.getStatus() == StatusCode.OK) {
            // Kept as an ArrayList because ShopChoseDialogFragment.newInstance takes the list in
            // that form.
            mShopList = (ArrayList<Shop>) response.getData();
            mShopListView.renderStoreList(response.getData());
        }
    }

    private void onViewClick(int viewId) {
        // A negative id ends the call here, so getInviteBody(-1) only fetches and stores the body.
        if (viewId >= 0) {
            Bundle bundle = new Bundle();
            bundle.putString("shop_id", mShop.getId());
            bundle.putString("invite_smsbody", inviteBody.getContent());

            switch (viewId) {
                case R.id.layout_invitor_handadd:// 手机号邀请
                    startActivity(activity, InviteByPhoneActivity.class, bundle);
                    break;
                case R.id.layout_invitor_contacts:// 通讯录导入
                    // Only the contacts path adds type 1 to the shared bundle; the other targets
                    // get just the shop id and the invite text.
                    bundle.putInt("type", 1);// 多选类型
                    startActivity(activity, ContactsActivity.class, bundle);
                    break;
                case R.id.layout_invitor_storeid:// 微信分享
                    showShareBottomSheet();
                    break;
            }
        }

    }

    public void showShareBottomSheet() {
        onClickBottomSheetItemMenu(0);
    }

    /**
     * The share always targets a WeChat chat session; a null mShop gives an empty shop name in
     * title and description, and the title also carries the account's real name.
     */
    public void onClickBottomSheetItemMenu(int which) {
        // 获取商户名
        String shopName = (mShop == null ? "" : mShop.getName());
        String title = StringUtils.formatString(R.string.invite_wx_title, AccountSetting.getUserRealName(),
                shopName);
        String description = StringUtils.formatString(R.string.invite_wx_content, shopName);

        WXAPIManager.getInstance().shareWebPage(api, inviteBody.getRedirect(),
                title, description, WXAPIManager.ShareType.WXSceneSession);
    }

    // 商户选择
    public void selectShop(final int viewId) {
        // Passes an empty id when no shop has been chosen yet.
        String shopId = mShop == null ? "" : mShop.getId();
        ShopChoseDialogFragment fragment = ShopChoseDialogFragment.newInstance(shopId, mShopList);
        fragment.setChoseShopListener(new ShopChoseDialogFragment.OnChoseShopListener() {
            @Override
            public void onChoseShop(Shop shop) {
                // The chosen shop replaces inviteBody through setShop before the pending button is
                // handled, so the action uses the new shop's text.
                setShop(shop);
                onViewClick(viewId);
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "ShopChoseDialogFragment");
    }

}
