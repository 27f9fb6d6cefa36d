/*
 * Drives the store management home screen: an auto-scrolling image banner on top and a grid of
 * store modules below. StoreIndexPresenter fills both through renderBannerList and
 * renderStoreModuleList. Tapping a module opens its target activity or shows a not-yet-available
 * toast. updateModule refreshes the message badges, but only after the module list has been
 * rendered once. Banner scrolling follows the fragment's resume and pause.
 */
package com.peldadex.manager.ui.home.store.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.BannerItem;
import com.peldadex.manager.bean.StoreModule;
import com.peldadex.manager.ui.home.store.adapter.StoreModuleGridAdapter;
import com.peldadex.manager.ui.home.store.iview.IStoreIndexView;
import com.peldadex.manager.ui.home.store.presenter.StoreIndexPresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.SimpleImageBanner;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.widget.Banner.base.BaseBanner;

import java.util.List;

/**
 * @Description: (门店管理首页)
 */
public class StoreIndexFragment extends BaseFragment implements IStoreIndexView, BaseBanner.OnItemClickL, AdapterView.OnItemClickListener {
    private SimpleImageBanner sib_banner;
    private GridView gridview_store_models;

    private StoreIndexPresenter mStoreIndexPresenter;
    private StoreModuleGridAdapter mStoreModuleGridAdapter;
    private List<BannerItem> mBannerItems;
    private List<StoreModule> mStoreModules;
    /**
     * Set once the module list has arrived, so updateModule does nothing before the grid has data.
     */
    private boolean initModuled;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_index;
    }

    @Override
    protected void initView() {
        sib_banner = (SimpleImageBanner) mFinder.find(R.id.sib_banner);
        gridview_store_models = (GridView) mFinder.find(R.id.gridview_store_models);
        sib_banner.setSelectAnimClass(ZoomInEnter.class);
        sib_banner.setOnItemClickL(this);

        mStoreModuleGridAdapter = new StoreModuleGridAdapter(mActivity);
        gridview_store_models.setAdapter(mStoreModuleGridAdapter);
        gridview_store_models.setOnItemClickListener(this);
    }

    @Override
    protected void process() {
        // updateModule needs the presenter created here; the two requests answer through the
        // render methods.
        mStoreIndexPresenter = new StoreIndexPresenter(this);
        mStoreIndexPresenter.getBannerList();
        mStoreIndexPresenter.getStoreModuleList();
    }
    
    public void updateModule(){
        if(initModuled ){
            mStoreIndexPresenter.updateStoreModuleMsgNum();
            // Redraws every cell so the badges reflect the modules' current message counts.
            mStoreModuleGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StoreModule module = mStoreModuleGridAdapter.getItem(position);
        // A module with an action class opens that screen. A module without one shows a toast
        // unless it is a placeholder, so empty filler cells stay silent.
        if(module.getActionClass() != null){
            AppUtils.startActivity(mActivity, module.getActionClass());
        }else if(!module.isPlaceHolder()){//排除进行功能占位的GridItem点击进行提示
            ToastUtils.showShort(mActivity, R.string.develop_model_tip);
        }
    }

    @Override
    public void renderBannerList(List<BannerItem> bannerItems) {
        mBannerItems = bannerItems;
        // Scrolling starts as soon as the new items are set.
        sib_banner.setSource(mBannerItems).startScroll();
    }

    @Override
    public void renderStoreModuleList(List<StoreModule> storeModules) {
        mStoreModules = storeModules;
        mStoreModuleGridAdapter.setDatas(mStoreModules);
        initModuled = true;
    }

    @Override
    public FragmentActivity getCpxActivity() {
        return mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has found the banner.
        if (sib_banner != null) {
            sib_banner.goOnScroll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sib_banner != null) {
            sib_banner.pauseScroll();
        }
    }
}
