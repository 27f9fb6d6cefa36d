/*
 * Shows the user's common lists in a ListView and hands each user action to
 * CommonArticleListPresenter. The presenter fills the adapter and reports load results back
 * through the ICommonArticleListView methods here. initViews builds the adapter and the empty
 * layout, and setViewListener attaches them. process creates the presenter, which onResume uses to
 * fetch the lists again each time the page comes to the front. A tooltip points at the toolbar's
 * new-list button until the user first taps it, and the preference key "showcase005" keeps it
 * hidden afterwards. Receiving EventCloseSelectArticlePage finishes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleModelListAdapter;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview.ICommonArticleListView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.presenter.CommonArticleListPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.SettingUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.tooltips.ToolTip;
import com.peldadex.manager.widget.tooltips.ToolTipRelativeLayout;
import com.peldadex.manager.widget.tooltips.ToolTipView;

import java.util.List;

/**
 * 常用清单列表页面
 *
 */
public class CommonArticleListActivity extends BasePagerActivity implements ICommonArticleListView, CommonArticleModelListAdapter.OnOperationListener {
	/** 常用清单列表 */
	private ListView lv_common_article_model_list;
	/** 空数据页面*/
	private EmptyLayout mEmptyLayout;
	/** 常用清单列表adapter */
	private CommonArticleModelListAdapter adapter;
	/** presenter */
	private CommonArticleListPresenter mPresenter;
	/** 新建清单提示布局 */
	private ToolTipRelativeLayout mToolTipRelativeLayout;
	/** 标识是否于点击新建文件，用户显示Tooltip */
	private boolean showCase;
	/** ToolTip */
	private  ToolTipView mToolTipView;
	
	/**
	 * Built only when the tooltip is shown; mToolTipView is the view that displays it.
	 */
	private ToolTip toolTip;
	
	@Override
	public int setContentView() {
		return R.layout.activity_common_article_list;
	}
	
	@Override
	public boolean addBottomBar() {
		return false;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// mPresenter, created in process, must already exist here. The list is reloaded on every
		// resume, not only the first.
		mPresenter.loadDataFromServer();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Tapping the right toolbar button takes the same path as tapping the tooltip.
		setDefaultToolBar(R.string.common_article_model_title, R.string.common_article_model_title_ritght, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				handleNewArticleListClick();
			}

		});
	}
	/* 
	 *  点击新建按钮事件监听后的处理方法
	 */
	private void handleNewArticleListClick() {
		// While the flag is false, the first tap removes the tooltip and stores true under
		// "showcase005". The flag is also set in memory, so later taps go straight to creating a
		// list.
		if (!showCase) {
			clearCase();
			SettingUtils.setEditor(CommonArticleListActivity.this, "showcase005", true);
			showCase = true;
		}
		mPresenter.createNewCommonList();
	}
	@Override
	protected void initViews() {
		lv_common_article_model_list = (ListView) mFinder.find(R.id.lv_common_article_model_list);
		mToolTipRelativeLayout = (ToolTipRelativeLayout) mFinder.find(R.id.tooltip_layout);
		//adapter
		adapter = new CommonArticleModelListAdapter(this);
		//empty layout
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		lv_common_article_model_list.setAdapter(adapter);
		adapter.setOpeartionListener(this);
	}

	@Override
	protected void process() {
		// Reads the key that handleNewArticleListClick writes. A missing key gives false, so the
		// tooltip is shown.
		showCase = SettingUtils.getSharedPreferences(this, "showcase005", false);
		mPresenter = new CommonArticleListPresenter(this);
		showCase();
	}
	
	@Override
	public void setDatas(List<CommonArticleModel> list) {
		adapter.setDatas(list);
	}

	@Override
	public void addDatas(List<CommonArticleModel> list) {
	}
	
	public void showCase() {
		View viewUi = LayoutInflater.from(this).inflate(R.layout.view_tooltip, null);
		if (!showCase) {
			ViewUtils.showView(mToolTipRelativeLayout);
			toolTip = new ToolTip()
					.withAnimationType(ToolTip.AnimationType.NONE)
					.withText(getString(R.string.tooltip_create_article_lists))
					.withContentView(viewUi);
			// Anchored to the toolbar's right view, so the toolbar must already be set up when
			// process runs.
			mToolTipView = mToolTipRelativeLayout.showToolTipForView(toolTip, toolbar.getRightView());
			mToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
				@Override
				public void onToolTipViewClicked(ToolTipView toolTipView) {
					handleNewArticleListClick();
				}
			});
			mToolTipView.startContentAnimation();
		}
	}
	
	public void clearCase() {
		// The reference is cleared after removal, so a second call only hides the layout again.
		if (mToolTipView != null) {
			mToolTipView.endContentAnimation();
			mToolTipView.remove();
			mToolTipView = null;
		}
		if (mToolTipRelativeLayout != null) {
			ViewUtils.hideView(mToolTipRelativeLayout);
		}
	}

	@Override
	public void onLoadFinish() {
		setEmpty();
	}

	/**
	 * 创建空数据view
	 */
	protected void buildEmptyLayout() {
		// The empty layout is tied to the list view, and its error button reloads from the server.
		mEmptyLayout = new EmptyLayout(this, lv_common_article_model_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.common_article_list_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	private void refrushData() {
		mPresenter.loadDataFromServer();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		setError(msg);
	}
	
	@Override
	public int getApproveType() {
		// Falls back to 4 when the launching Intent carries no approveType.
		return getIntent().getIntExtra("approveType", 4);
	}
	

	@Override
	public CommonArticleModelListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public Shop getShop() {
		return (Shop) getIntent().getSerializableExtra("shop");
	}
	
	@Override
	public String getDepartmentId(){
		return getIntent().getStringExtra("department_id");
	}

	private void setEmpty() {
		// Shows the empty view only when the adapter has no rows; otherwise both the empty and the
		// error views are hidden.
		if (adapter != null && mEmptyLayout != null && adapter.getCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	
	private void setError(NetWorkError error) {
		// With no rows, the error view and its retry button take over. With rows present, the list
		// stays and only a toast reports the error.
		if (adapter != null && mEmptyLayout != null && adapter.getCount() <= 0) {
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * Named for greenrobot EventBus's main-thread delivery; the page closes when
	 * EventCloseSelectArticlePage arrives.
	 */
	public void onEventMainThread(EventCloseSelectArticlePage event){
		finish();
	}

	@Override
	public void onOpen(int pos) {
		switch (getApproveType()) {
		case 4:
			
			break;
		case 5:
			
			break;
		default:
			break;
		}
	}
	@Override
	public void onDeleteModel(int pos) {
		// The presenter handles the removal, using the row's position in the adapter.
		mPresenter.onDeleteModel(pos);
		switch (getApproveType()) {
		case 4:
			
			break;
		case 5:
			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onModelClick(CommonArticleModel item) {
		// A null item is ignored, and the presenter is not called.
		if(item != null){
			mPresenter.onClickModel(item);
			switch (getApproveType()) {
			case 4:
				
				break;
			case 5:
				
			default:
				break;
			}
		}
	}

	@Override
	public void onModifyModel(CommonArticleModel item) {
		mPresenter.clickModify(item);
	}
}
