/*
 * Grid adapter that binds each FavModule's name and icon into the store-module grid item layout,
 * loading the icon by URL through the shared image loader.
 */
package com.peldadex.manager.ui.home.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.FavModule;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FavModuleGridAdapter extends CpxAdapterViewAdapter<FavModule> {

	private DisplayImageOptions mImageOptions;

	/**
	 * Only this constructor builds the image options, passing the default module icon for all
	 * three placeholder arguments.
	 */
	public FavModuleGridAdapter(Context context) {
		this(context, R.layout.view_item_storemodule_grid_adapter);
		mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.icon_default_module,
				R.mipmap.icon_default_module, R.mipmap.icon_default_module);
	}

	public FavModuleGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, FavModule model) {
		viewHolderHelper.setText(R.id.tv_store_module_name, model.getName());
		ImageView iv = viewHolderHelper.getView(R.id.iv_store_module_icon);
		UILImageLoader.getInstance().displayImage(model.getImageUrl(), iv, mImageOptions);
	}
}
