/*
 * Grid adapter for the picked images of a reimbursement form: each cell loads one path from the
 * list through the Universal Image Loader, with a placeholder, and carries a delete icon. Tapping
 * that icon reports the cell's position to an OnItemRemoveListener; the adapter removes nothing
 * itself, so the listener has to change the list and refresh, for example through setDatas. Cells
 * are square and sized so that four fit across the parent with three 5dp gaps between them.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class CreateReimburseImagesAdapter extends BaseAdapter implements View.OnClickListener {

    public static interface OnItemRemoveListener {
        void onItemRemove(int position);
    }

    private OnItemRemoveListener listener;
    /**
     * Holds the caller's list by reference, so changes to that list show here after a refresh.
     */
    private List<String> datas = new ArrayList<String>();
    private DisplayImageOptions options;

    private static int DEFAULT_IMG = R.mipmap.select_pic_default;

    public CreateReimburseImagesAdapter(List<String> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        // Results are cached in memory and on disk, the default picture stands in while loading,
        // on failure and for an empty URI, and EXIF orientation is applied.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageOnFail(DEFAULT_IMG).showImageForEmptyUri(DEFAULT_IMG).imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(DEFAULT_IMG).considerExifParams(true).build();
    }

    String getFormatPath(String path) {
        if (path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        // A null listener is ignored, so once a listener is set it cannot be cleared.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public void setDatas(List<String> datas) {

        if (datas != null) {
            this.datas = datas;
        } else {
            // A null argument empties the current list, which may be the list a caller passed in
            // earlier.
            this.datas.clear();
        }
        notifyDataSetChanged();
    }

    public List<String> getDatas() {
        return datas;
    }

    @Override
    public void onClick(View v) {
        // The tag is the cell position that getView stored on the delete icon.
        int position = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemRemove(position);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Example: a 1080px parent with 5dp equal to 15px gives (1080 - 45) / 4 = 258px per cell.
        final int imageWidth = (parent.getWidth() - AppUtils.dip2px(parent.getContext(), 5.0F) * 3) / 4;
        // A new cell is inflated on every call, so no state from a recycled view carries over.
        convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_item_create_reimburse_grad_picture_item, null);
        ImageView iv_selected_pic_img = (ImageView) convertView.findViewById(R.id.iv_selected_pic_img);
        UILImageLoader.getInstance().displayImage(getFormatPath(datas.get(position)), iv_selected_pic_img, options);
        ImageView iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
        iv_delete_pic.setTag(position);
        iv_delete_pic.setOnClickListener(this);
        convertView.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        return convertView;
    }
}
