/*
 * Prepares the repository list for a choice dialog. init stores the shop id, the id of the
 * repository already chosen and the source list. getRepositoryList copies that source into a
 * separate list, marks only the repository whose id equals the chosen id, and passes the copy to
 * the view. If init has not supplied a source list, an empty list is rendered.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.ui.personal.shopmanage.iview.IRepositoryDialogChoseView;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class RepositoryDialogChosePresenter extends BasePresenter {

	private String mShopId;
	private String mChoseRepId;
	private List<Repository> mNormalRepList;
	private List<Repository> mSearchRepList;
	private IRepositoryDialogChoseView mRepositoryDialogChoseView;

	public RepositoryDialogChosePresenter(IRepositoryDialogChoseView repositoryDialogChoseView){
		super(repositoryDialogChoseView.getCpxActivity());
		this.mRepositoryDialogChoseView = repositoryDialogChoseView;

	}

	/**
	 * 初始化数据
	 * 
	 * @param storeId
	 *            门店id
	 * @param choseRepId
	 *            已选仓库id
	 * @param normalRepList
	 *            仓库数据源
	 */
	public void init(String storeId, String choseRepId, ArrayList<Repository> normalRepList){
		this.mShopId = storeId;
		this.mChoseRepId = choseRepId;
		this.mNormalRepList = normalRepList;
	}

	/**
	 * 获取仓库集合
	 */
	public void getRepositoryList(){
		// The working list is reused and cleared on each call, so the source list keeps its own
		// entries; the Repository objects are shared, though, so chose flags set here show in both
		// lists.
		if(mSearchRepList == null){
			mSearchRepList = new ArrayList<Repository>();
		}
		mSearchRepList.clear();
		if(mNormalRepList != null){
			mSearchRepList.addAll(mNormalRepList);

		}

		if(!CommonUtils.isEmpty(mSearchRepList)){
			for(Repository supplier : mSearchRepList){

				// With no chosen id every entry is unmarked; with a chosen id of "7", only the
				// repository whose id equals "7" is marked.
				if(!TextUtils.isEmpty(mChoseRepId)){
					supplier.setChose(mChoseRepId.equals(supplier.getId()));
				} else{
					supplier.setChose(false);
				}
			}
		}

		mRepositoryDialogChoseView.renderSupplierList(mSearchRepList);
		mRepositoryDialogChoseView.onLoadFinished();
	}
}
