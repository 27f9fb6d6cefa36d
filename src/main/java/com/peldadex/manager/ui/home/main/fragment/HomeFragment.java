/*
 * Home screen showing the favourite modules as a sectioned grid, where each section's header fills
 * a row of four columns and each module takes one cell. process creates a ShopIndexPresenter and
 * starts a delayed load. The presenter calls back renderFavModuleList, which rebuilds all
 * sections, and onLoadFinished or onLoadError then stops the refresh indicator. A pull from the
 * top and certain EventBus MemberEvents reload the list, and tapping a module opens the screen
 * ModuleUtils maps it to.
 */
package com.peldadex.manager.ui.home.main.fragment;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.module.FavModule;
import com.peldadex.manager.bean.module.FavModuleSection;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.MemberEvent;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.Section;
import com.peldadex.manager.ui.comm.adapter.SectionedRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.StatelessSection;
import com.peldadex.manager.ui.home.main.iview.IShopIndexView;
import com.peldadex.manager.ui.home.main.presenter.ShopIndexPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ModuleUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IShopIndexView, SwipyRefreshLayout.OnRefreshListener {

	private ToolBarView mToolBar;
	protected ToolBarView toolbar;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private ShopIndexPresenter mShopIndexPresenter;
	/**
	 * Column count shared by the grid layout and the header span, so a header always fills exactly
	 * one row.
	 */
	public final static int FAVMODULE_GRID_NUM_COLUMN = 4;
	private DisplayImageOptions mImageOptions;
	/**
	 * Becomes true after the first non-empty render, and until then updateModule does nothing.
	 */
	private boolean initModuled;
	private SectionedRecyclerViewAdapter mSectionAdapter;
	private RecyclerView rv;

	public HomeFragment() {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_store_index;
	}

	@Override
	protected void initView() {
		// Registration lets onEventMainThread receive MemberEvents, and onDestroy unregisters.
		EventBus.getDefault().register(this);
		mSectionAdapter = new SectionedRecyclerViewAdapter();
		mToolBar = (ToolBarView) mFinder.find(R.id.toolbar);
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		rv = (RecyclerView) mFinder.find(R.id.rv);

		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		GridLayoutManager glm = new GridLayoutManager(getContext(), FAVMODULE_GRID_NUM_COLUMN);
		glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// For example, a section of six modules takes a full header row, then a row of
				// four cells and a row of two.
				int sectionIndex = mSectionAdapter.getSectionItemViewType(position);
				int res;
				// headers (type 0) span the whole row
				switch (sectionIndex) {
				case 0:
					res = FAVMODULE_GRID_NUM_COLUMN;
					break;
				default:
					res = 1;
					break;
				}
				return res;
			}
		});
		rv.setHasFixedSize(true);
		rv.setLayoutManager(glm);
		rv.setAdapter(mSectionAdapter);

		setToolBar();
	}

	private void setToolBar() {
		mToolBar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
		mToolBar.setTitle(R.string.home);
	}

	@Override
	protected void process() {
		// Created here rather than in initView, and every RenderModuleSection uses these options
		// when it binds an icon.
		mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.icon_default_module,
				R.mipmap.icon_default_module, R.mipmap.icon_default_module);
		mShopIndexPresenter = new ShopIndexPresenter(this);
		loadData();
	}

	private void loadData() {
		// show the refresh indicator and reload the modules after a short delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The indicator is turned on in code because this load does not come from a swipe.
				// Initial and event-driven loads pass true, while a pull-down passes false.
				mSwipeRefreshLayout.setRefreshing(true);
				mShopIndexPresenter.getFavModules(true);
			}
		}, 200);
	}

	public void updateModule() {
		// Before the first render there are no module sections yet, so no update is requested.
		if (initModuled)
			mShopIndexPresenter.updateStoreModuleMsgNum();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void onFavModuleClick(FavModule module) {
		// A null class means the module has no mapped screen, so a toast is shown instead.
		Class<?> cls = ModuleUtils.getModuleActionClass(module.getModule());
		if (cls != null) {
			AppUtils.startActivity(mActivity, cls);
		} else {
			ToastUtils.showShort(mActivity, R.string.develop_model_tip);
		}
	}

	/**
	 * Adapts one FavModuleSection to the sectioned adapter. pos is the section's index in the
	 * rendered list, used only to hide the header's holder_view on the first section.
	 */
	public class RenderModuleSection extends StatelessSection {

		public FavModuleSection section;
		public List<FavModule> modules;
		private int pos;

		public RenderModuleSection(FavModuleSection section, int pos) {
			this(R.layout.view_header_fav_module, R.layout.view_item_storemodule_grid_adapter);
			this.section = section;
			modules = section.moduleList;
			this.pos = pos;
		}

		public RenderModuleSection(int itemResourceId) {
			super(itemResourceId);
		}

		public RenderModuleSection(int headerResourceId, int itemResourceId) {
			super(headerResourceId, itemResourceId);
		}

		public RenderModuleSection(int headerResourceId, int footerResourceId, int itemResourceId) {
			super(headerResourceId, footerResourceId, itemResourceId);
		}

		@Override
		public int getContentItemsTotal() {
			// A section with a null module list contributes only its header.
			return modules == null ? 0 : modules.size();
		}

		@Override
		public RecyclerView.ViewHolder getItemViewHolder(View view) {
			return new ItemViewHolder(view);
		}

		@Override
		public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
			ItemViewHolder viewHolder = (ItemViewHolder) holder;
			// position is relative to this section's items, not to the whole RecyclerView.
			final FavModule module = modules.get(position);
			viewHolder.tv_store_module_name.setText(module.getName());
			UILImageLoader.getInstance().displayImage(module.getImageUrl(), viewHolder.iv_store_module_icon,
					mImageOptions);
			// The listener is set again on every bind so that a recycled cell opens the module it
			// currently shows.
			viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onFavModuleClick(module);
				}
			});
		}

		@Override
		public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
			return new HeaderViewHolder(view);
		}

		@Override
		public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
			HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
			viewHolder.tv_section_title.setText(section.getTitle());
			// Only the top section hides holder_view, and every later header shows it.
			if (pos == 0) {
				viewHolder.holder_view.setVisibility(View.GONE);
			} else {
				viewHolder.holder_view.setVisibility(View.VISIBLE);
			}
		}

		class HeaderViewHolder extends RecyclerView.ViewHolder {

			public View root_view;
			public TextView tv_section_title;
			public View holder_view;

			public HeaderViewHolder(View itemView) {
				super(itemView);
				root_view = itemView;
				tv_section_title = (TextView) itemView.findViewById(R.id.tv_section_title);
				holder_view = itemView.findViewById(R.id.holder_view);
			}
		}

		class ItemViewHolder extends RecyclerView.ViewHolder {

			public View root_view;
			public TextView tv_store_module_name;
			public ImageView iv_store_module_icon;

			public ItemViewHolder(View itemView) {
				super(itemView);
				root_view = itemView;
				tv_store_module_name = (TextView) itemView.findViewById(R.id.tv_store_module_name);
				iv_store_module_icon = (ImageView) itemView.findViewById(R.id.iv_store_module_icon);
			}
		}
	}

	@Override
	public void renderFavModuleList(List<FavModuleSection> sections) {
		// A null or empty result leaves the current sections in place, and onLoadFinished is not
		// called from here.
		if (!CommonUtils.isEmpty(sections)) {
			// Clearing first means a reload replaces the sections rather than appending
			// duplicates.
			mSectionAdapter.clearSection();
			List<Section> renderModuleSections = new ArrayList<Section>();
			for (int i = 0; i < sections.size(); i++) {
				FavModuleSection favModuleSection = sections.get(i);
				renderModuleSections.add(new RenderModuleSection(favModuleSection, i));
			}
			mSectionAdapter.addSections(renderModuleSections);
			mSectionAdapter.notifyDataSetChanged();
			initModuled = true;
			onLoadFinished();
		}
	}

	@Override
	public boolean isActive() {
		// Tied to isAdded, so the fragment counts as active only while attached to its activity.
		return isAdded();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Pulls from the bottom are ignored, and only a top pull reloads.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mShopIndexPresenter.getFavModules(false);
		}
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// Errors only stop the indicator and show nothing to the user.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	public void onEventMainThread(MemberEvent event) {
		int type = event.getEventType();
		// reload modules for the member events that affect the module list
		if (type == 2 || type == 1
				|| type == 32
				|| (type & 4) > 0) {
			// Types 1, 2 and 32 must match exactly, and any other type matches on bit 4. For
			// example, 6 & 4 = 4 reloads, while 8 & 4 = 0 does not.
			DebugLog.d("update module list");
			loadData();
		}
	}

}
