/*
 * Lets the user pick up to maxSelectNum pictures from the device gallery. process queries
 * MediaStore on the application executor, then posts back to the main thread to store all images
 * and the folder groups and show the whole list. The folder label opens a dialog for switching to
 * one group. Tapping a cell toggles its path in selectedList and refreshes the toolbar count and
 * the check marks. The toolbar's right button returns the list under "imgList" with RESULT_OK.
 * Paths passed in stay selected and are returned even if the gallery does not list them.
 */
package com.peldadex.manager.external.sspicture;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.sspicture.bean.ImageBucket;
import com.peldadex.manager.external.sspicture.utils.SelectPictureConfig;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从相册选取图片：按文件夹浏览，最多选maxSelectNum张，完成时以"imgList"（图片路径列表）返回RESULT_OK。
 * 传入的"imgList"为已选中的图片
 */
public class SelectPictureActivity extends BasePagerActivity implements AdapterView.OnItemClickListener {

	private GridView gv_pictures;
	private TextView tv_bucket;

	private int maxSelectNum;
	private ArrayList<String> selectedList = new ArrayList<>();
	/** 全部图片，按时间倒序 */
	private List<String> allImages = new ArrayList<>();
	private List<ImageBucket> buckets = new ArrayList<>();
	private PictureAdapter mAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void initPreProperty() {
		// Defaults to a single picture when the caller gives no limit.
		maxSelectNum = getIntent().getIntExtra("maxSelectNum", 1);
		Serializable imgList = getIntent().getSerializableExtra("imgList");
		if (imgList instanceof List) {
			// Preselected paths count toward the limit and show as checked only where they equal a
			// gallery path exactly.
			selectedList.addAll((List<String>) imgList);
		}
	}

	@Override
	public int setContentView() {
		return R.layout.activity_select_picture;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		gv_pictures = mFinder.find(R.id.gv_pictures);
		tv_bucket = mFinder.find(R.id.tv_bucket);
		mAdapter = new PictureAdapter(this);
		gv_pictures.setAdapter(mAdapter);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The right-hand text reflects the count at creation time; onItemClick rewrites it after
		// each change.
		setDefaultToolBar(getString(R.string.select_picture_title), getCompleteText(), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// selectedList is an ArrayList, so it can be put as a Serializable extra under the
				// same key the caller used.
				data.putExtra("imgList", selectedList);
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		gv_pictures.setOnItemClickListener(this);
		tv_bucket.setOnClickListener(this);
	}

	@Override
	protected void process() {
		final Context context = getApplicationContext();
		final Handler handler = new Handler(Looper.getMainLooper());
		CpxApplication.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final List<String> images = new ArrayList<>();
				final List<ImageBucket> imageBuckets = loadImages(context, images);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The query may finish after the user has left; skipping the update then
						// avoids touching the views of a finishing activity.
						if (!isFinishing()) {
							// The fields are replaced only on the main thread, so onItemClick and
							// chooseBucket never see lists that are still being filled.
							allImages = images;
							buckets = imageBuckets;
							showBucket(null);
						}
					}
				});
			}
		});
	}

	/**
	 * 读取相册中的图片，按文件夹分组（同名文件夹按配置合并）；images中放入全部图片
	 */
	private List<ImageBucket> loadImages(Context context, List<String> images) {
		Map<String, ImageBucket> bucketMap = new LinkedHashMap<>();
		Cursor cursor = null;
		try {
			// Newest modified first, so allImages and each folder's list keep that order.
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
							MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
					null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				String bucketId = cursor.getString(1);
				String bucketName = cursor.getString(2);
				// Rows with no file path are skipped and appear in no list.
				if (path == null) {
					continue;
				}
				images.add(path);
				// With merging on, folders that share a display name but have different ids become
				// one entry, which keeps the id and name of the first image seen.
				String key = SelectPictureConfig.MERGE_SAME_NAME_BUCKET ? bucketName : bucketId;
				ImageBucket bucket = bucketMap.get(key);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketId = bucketId;
					bucket.bucketName = bucketName;
					bucket.imageList = new ArrayList<>();
					// LinkedHashMap keeps the folders in the order their newest image appeared.
					bucketMap.put(key, bucket);
				}
				bucket.imageList.add(path);
				bucket.count++;
			}
		} catch (Exception e) {
			// 没有读取相册的权限时为空
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// If the query fails, whatever was gathered so far is returned, possibly nothing, and
		// images holds the same partial set.
		return new ArrayList<>(bucketMap.values());
	}

	/**
	 * 显示某个文件夹的图片，bucket为空时显示全部
	 */
	private void showBucket(ImageBucket bucket) {
		if (bucket == null) {
			tv_bucket.setText(R.string.select_picture_all);
			mAdapter.setDatas(allImages);
		} else {
			tv_bucket.setText(bucket.bucketName);
			mAdapter.setDatas(bucket.imageList);
		}
	}

	private void chooseBucket() {
		// Slot 0 is the whole gallery, so dialog choice which maps to buckets.get(which - 1); with
		// 3 folders the dialog has 4 items.
		String[] items = new String[buckets.size() + 1];
		items[0] = getString(R.string.select_picture_all) + "(" + allImages.size() + ")";
		for (int i = 0; i < buckets.size(); i++) {
			items[i + 1] = buckets.get(i).bucketName + "(" + buckets.get(i).count + ")";
		}
		new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showBucket(which == 0 ? null : buckets.get(which - 1));
			}
		}).show();
	}

	private String getCompleteText() {
		// Formats the selected count against the limit, for example 2 and 9.
		return StringUtils.formatString(R.string.select_picture_complete, selectedList.size(), maxSelectNum);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == tv_bucket) {
			chooseBucket();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = mAdapter.getItem(position);
		// Deselecting is always allowed, even when preselected paths already exceed the limit.
		if (selectedList.contains(path)) {
			selectedList.remove(path);
		} else if (selectedList.size() >= maxSelectNum) {
			ToastUtils.showShort(this, StringUtils.formatString(R.string.select_picture_max_tip, maxSelectNum));
			return;
		} else {
			selectedList.add(path);
		}
		toolbar.getRightView().setText(getCompleteText());
		// Redraws every cell, since fillData reads each check state from selectedList.
		mAdapter.notifyDataSetChanged();
	}

	private class PictureAdapter extends CpxAdapterViewAdapter<String> {

		PictureAdapter(Context context) {
			super(context, R.layout.view_item_select_picture);
		}

		@Override
		protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, String path) {
			ImageView iv_picture = viewHolderHelper.getImageView(R.id.iv_picture);
			ImageView iv_check = viewHolderHelper.getImageView(R.id.iv_check);
			SelectPictureConfig.imageLoader.displayImage(SelectPictureActivity.this, SSPictureUtil.getFormatPath(path),
					iv_picture);
			// The check state is derived from selectedList on every bind, so a recycled cell needs
			// no per-cell reset.
			iv_check.setSelected(selectedList.contains(path));
		}
	}
}
