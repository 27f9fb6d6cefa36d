/*
 * Shows reimbursement image paths as a read-only grid of square thumbnails loaded through
 * UILImageLoader. The constructor builds one set of display options that every cell shares: memory
 * and disk caching, the default picture while loading, on failure and for an empty URI, exact
 * scaling, and EXIF orientation. Each path goes through getFormatPath before it is loaded.
 */
package com.peldadex.manager.ui.home.launch.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class ShowReimburseImagesAdapter extends BaseAdapter {

    private List<String> datas = new ArrayList<String>();
    private static int DEFAULT_IMG = R.mipmap.select_pic_default;

    //定义图片加载的参数对象
    private DisplayImageOptions options;

    public ShowReimburseImagesAdapter(List<String> data) {
        if (null != data) {
            this.datas = data;
        }

        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(DEFAULT_IMG)
                .showImageForEmptyUri(DEFAULT_IMG)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(DEFAULT_IMG)
                .considerExifParams(true).build();
    }

    String getFormatPath(String path) {
        if (path.startsWith("/")) {
            return "file://" + path;
        }
        return path;
    }

    public void setDatas(List<String> data) {
        if (null != data) {
            this.datas = data;
        } else {
            datas.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller show up after the next refresh.
     */
    public List<String> getDatas() {
        return datas;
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
        // Each cell is a third of the parent width, so a 900 px parent gives 300 x 300 cells.
        int width = parent.getWidth() / 3;
        // A new view is inflated on every call and convertView is not reused. With a null root the
        // inflated view has no list layout params, which is why they are set below.
        convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_create_reimburse_grad_picture_item, null);
        ImageView iv_selected_pic_img = (ImageView) convertView.findViewById(R.id.iv_selected_pic_img);
        UILImageLoader.getInstance().displayImage(getFormatPath(datas.get(position)), iv_selected_pic_img, options);
        ImageView iv_delete_pic = (ImageView) convertView.findViewById(R.id.iv_delete_pic);
        // The delete button in the shared layout is hidden, so this grid is view-only.
        iv_delete_pic.setVisibility(View.GONE);
        convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        return convertView;
    }

}
