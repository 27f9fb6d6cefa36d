/*
 * Prepares the list shown by a shop picker dialog. init stores the selected shop id and the source
 * list, and getShopList needs it to have run first. getShopList copies the source into a reusable
 * list and marks each Shop chosen only if its id equals the stored id. It then hands the list to
 * the view and signals that loading has finished.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopDialogChoseView;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopDialogChosePresenter extends BasePresenter{
	
	private IShopDialogChoseView mShopDialogChoseView;
	private List<Shop> mNormalShopList;
	private List<Shop> mSearchShopList;
	private String mChoseShopId;
	
	public ShopDialogChosePresenter(IShopDialogChoseView shopDialogChoseView) {
		super(shopDialogChoseView.getCpxActivity());
		mShopDialogChoseView = shopDialogChoseView;
	}
	
	public void init(String ChoseShopId, ArrayList<Shop> shopList){
		mChoseShopId = ChoseShopId;
		mNormalShopList = shopList;
	}
	
	public void getShopList(){
		
		if(mSearchShopList == null){
			mSearchShopList = new ArrayList<>();
		}
		// Cleared before refilling so repeated calls do not duplicate entries.
		mSearchShopList.clear();
		// addAll copies references, so setChose below also changes the Shop objects held in the
		// source list.
		mSearchShopList.addAll(mNormalShopList);
		if(!CommonUtils.isEmpty(mSearchShopList)){
			for (Shop shop : mSearchShopList) {
				// With an empty or null stored id, every shop ends up unchosen.
				if(!TextUtils.isEmpty(mChoseShopId) && mChoseShopId.equals(shop.getId())){
					shop.setChose(true);
				}else{
					shop.setChose(false);
				}
			}
		}
		mShopDialogChoseView.renderShopList(mSearchShopList);

		mShopDialogChoseView.onLoadFinished();
	}
	
	public void searchShop(String keyword){
		
	}
}
