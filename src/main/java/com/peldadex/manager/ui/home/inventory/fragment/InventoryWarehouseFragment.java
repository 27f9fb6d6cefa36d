/*
 * Shows the stocktake articles of one warehouse in a scrollable panel, with an empty-state overlay
 * when there are none. getInstance stores the warehouse id and type in the arguments, and
 * initPreProperty reads them back under the same keys. initView must run before renderArticleList,
 * because that method uses the panel and the empty layout. process builds an
 * InventoryWarehousePresenter from the stored id and type. Its getArticleList reads the shared
 * cache at once and calls renderArticleList back on this fragment.
 */
package com.peldadex.manager.ui.home.inventory.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementWarehouseInfo;
import com.peldadex.manager.ui.home.inventory.adapter.InventoryWarehousePanelAdapter;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryWarehouseView;
import com.peldadex.manager.ui.home.inventory.presenter.InventoryWarehousePresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.scrollpanel.ScrollablePanel;

import java.util.List;

public class InventoryWarehouseFragment extends BaseFragment implements IInventoryWarehouseView{

	private InventoryWarehousePresenter presenter;

	protected EmptyLayout mEmptyLayout;
	private ScrollablePanel scrollable_panel;
	private String warehouseId;
	private int warehouseType;
	/**
	 * Created on the first render and reused after that, so later renders only swap the data and
	 * refresh the panel.
	 */
	private InventoryWarehousePanelAdapter panelAdapter;
	
	/**
	 * Keeps only the warehouse id and type from warehouseInfo. The article rows are looked up
	 * later in the shared cache by that id.
	 */
	public static InventoryWarehouseFragment getInstance(InventoryStatementWarehouseInfo warehouseInfo){
		InventoryWarehouseFragment mFragment = new InventoryWarehouseFragment();
		Bundle bundle = new Bundle();
		bundle.putString("repository_id", warehouseInfo.getId());
		bundle.putInt("repository_type", warehouseInfo.getType());
		mFragment.setArguments(bundle);
		return mFragment;
	}
	
	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		warehouseId = getArguments().getString("repository_id");
		warehouseType = getArguments().getInt("repository_type");
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_inventory_warehouse;
	}

	@Override
	protected void initView() {
		scrollable_panel = (ScrollablePanel) mFinder.find(R.id.scrollable_panel);
		scrollable_panel.setDirection(null);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The empty layout is attached to the panel, so showing or hiding its states covers or
		// reveals the table.
		mEmptyLayout = new EmptyLayout(mActivity, scrollable_panel);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.current_repository_no_complete_inventory_order));
	}
	
	@Override
	protected void process() {
		// Uses warehouseId and warehouseType, so initPreProperty must already have read the
		// arguments.
		presenter = new InventoryWarehousePresenter(this, warehouseId, warehouseType);
		presenter.getArticleList();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void renderArticleList(List<InventoryStatementArticleInfo> itemList, List<BaseColumn> columns) {
		// The adapter takes the warehouse type as well as the data, since the column set built by
		// the presenter depends on that type.
		if(panelAdapter == null){
			panelAdapter = new InventoryWarehousePanelAdapter(mActivity, warehouseType);
			panelAdapter.setDatas(itemList, columns);
			scrollable_panel.setPanelAdapter(panelAdapter);
		}else{
			panelAdapter.setDatas(itemList, columns);
			scrollable_panel.notifyDataSetChanged();			
		}
		// A null or empty list, for example when the warehouse id is empty, shows the empty
		// message. Any rows hide both the empty and the error state.
		if(!CommonUtils.isEmpty(itemList)){
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}else{
			mEmptyLayout.hideError();
			mEmptyLayout.showEmpty();
		}
	}
}
