/*
 * Binds each LaunchManageModule to a grid cell by putting its type name in the text view and its
 * image in the image view. The image comes from a bundled resource chosen by the module's type
 * when the icon string is empty, or is loaded from that string through the image loader. One set
 * of display options is built per adapter and reused for every cell.
 */
package com.peldadex.manager.ui.mylaunch.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class LaunchHomeFragmentGridAdapter extends CpxRecyclerViewAdapter<LaunchManageModule> {

	private final DisplayImageOptions mImageOptions;

	/**
	 * The display options are built once here, with the same loading mipmap passed for all three
	 * of their image arguments, so fillData does not rebuild them for each bound cell.
	 */
	public LaunchHomeFragmentGridAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
		mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(R.mipmap.approve_type_icon_loading,
				R.mipmap.approve_type_icon_loading, R.mipmap.approve_type_icon_loading);
	}

	public LaunchHomeFragmentGridAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_my_launch_grid_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, LaunchManageModule data) {
		viewHolderHelper.setText(R.id.tv_module_name, data.getTypeName());
		String icon = data.getIcon();
		// TextUtils.isEmpty is true for both null and "", so a module without an icon always falls
		// back to the local image that ApproveTypeResourceUtils picks from getType().
		if (TextUtils.isEmpty(icon)) {
			viewHolderHelper.setImageResource(R.id.iv_module_image,
					ApproveTypeResourceUtils.getMyLaunchPageTypeImageById(data.getType()));
		} else {
			// A non-empty icon is handed to the image loader with the shared options, which set
			// the loading icon for this image view.
			UILImageLoader.getInstance().displayImage(icon, viewHolderHelper.getImageView(R.id.iv_module_image),
					mImageOptions);
		}

	}
}
