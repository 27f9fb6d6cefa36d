/*
 * Shows a swipeable list of pictures. initPreProperty copies the passed list and start index,
 * initViews attaches a pager adapter that builds one ImageView per page and loads it through the
 * configured image loader, and process jumps to the start page. The toolbar title shows position +
 * 1 over the total and is updated on every page change. Later hooks read fields set by earlier
 * ones (initToolBar reads displayIndex, setViewListener reads vp_pictures), so the order
 * initPreProperty, initViews, initToolBar, setViewListener, process matters.
 */
package com.peldadex.manager.external.sspicture;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.sspicture.utils.SelectPictureConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片："imgList"为图片（本地路径或网址），从第"displayIndex"张开始，左右滑动切换，标题显示当前是第几张
 */
public class DisplayPictureActivity extends BasePagerActivity implements ViewPager.OnPageChangeListener {

	private ViewPager vp_pictures;

	private List<String> imageList = new ArrayList<>();
	private int displayIndex;

	@Override
	@SuppressWarnings("unchecked")
	protected void initPreProperty() {
		Serializable imgList = getIntent().getSerializableExtra("imgList");
		// Any extra that is not a List leaves imageList empty, which gives a pager with no pages
		// and an empty title.
		if (imgList instanceof List) {
			imageList.addAll((List<String>) imgList);
		}
		displayIndex = getIntent().getIntExtra("displayIndex", 0);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_display_picture;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		vp_pictures = mFinder.find(R.id.vp_pictures);
		vp_pictures.setAdapter(new PicturePagerAdapter());
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getIndexText(displayIndex), null, null);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		vp_pictures.addOnPageChangeListener(this);
	}

	@Override
	protected void process() {
		// Index 0 is already the pager's default page, and an out-of-range index is ignored so the
		// pager stays on page 0; passing false skips the scroll animation.
		if (displayIndex > 0 && displayIndex < imageList.size()) {
			vp_pictures.setCurrentItem(displayIndex, false);
		}
	}

	private String getIndexText(int position) {
		// With 5 pictures, position 2 gives "3/5".
		return imageList.isEmpty() ? "" : (position + 1) + "/" + imageList.size();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		toolbar.getTitleView().setText(getIndexText(position));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PicturePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so an identity comparison
			// is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(container.getContext());
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Each page owns a new ImageView that is added to the container here and removed in
			// destroyItem, so the container only holds the pages the pager keeps alive.
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			SelectPictureConfig.imageLoader.displayImage(DisplayPictureActivity.this,
					SSPictureUtil.getFormatPath(imageList.get(position)), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
