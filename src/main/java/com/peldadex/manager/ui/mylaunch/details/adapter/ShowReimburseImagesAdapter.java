/*
 * Grid adapter that shows a list of image paths or URIs as square thumbnails, four per row, loaded
 * through the shared UILImageLoader. A single placeholder is shown while loading, on failure and
 * for empty addresses. Local paths are turned into file URIs before loading, and each cell is
 * sized from the parent's current width.
 */
package com.peldadex.manager.ui.mylaunch.details.adapter;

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

public class ShowReimburseImagesAdapter extends BaseAdapter {
    /**
     * The one placeholder drawable used for the loading, failure and empty-URI states.
     */
    private static int DEFAULT_IMG = R.mipmap.select_pic_default;
    private List<String> datas = new ArrayList<String>();
    /* 图片设置 */
    private DisplayImageOptions options;

    public ShowReimburseImagesAdapter(List<String> datas) {
        super();
        // A null argument keeps the empty default list, so getCount always has a list to size.
        if (datas != null) {
            this.datas = datas;
        }
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                        .cacheOnDisk(true) // 缓存到文件系统
                        .showImageOnFail(DEFAULT_IMG)// 加载失败时显示的图片
                        .showImageForEmptyUri(DEFAULT_IMG) // 地址为空
                        // 设值缩放类型
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .showImageOnLoading(DEFAULT_IMG).considerExifParams(true).build();
    }

    String getFormatPath(String val) {
        return val.startsWith("/") ? "file://" + val : val;
    }

    /**
     * A non-null list replaces the held reference. Null empties the current list in place, which
     * also empties any list a caller passed in earlier.
     */
    public void setDatas(List<String> list) {
        if (list != null) {
            datas = list;
        } else {
            datas.clear();
        }
        this.notifyDataSetChanged();
    }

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
        View itemView;// 每个项目的view

        int vWidth = parent.getWidth();
        // Three 5dp gaps between four columns are subtracted before dividing. With a parent width
        // of 1080 and dip2px returning 15, the cell is (1080 - 45) / 4 = 258 px, and integer
        // division drops the remainder.
        int imgWidth = (vWidth - AppUtils.dip2px(parent.getContext(), 5) * (4 - 1)) / 4;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_create_reimburse_grad_picture_item, null);
        ImageView iv_selected_pic_img = (ImageView) itemView.findViewById(R.id.iv_selected_pic_img);
        UILImageLoader.getInstance().displayImage(getFormatPath(datas.get(position)), iv_selected_pic_img, options);
        ImageView iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete_pic);
        // The delete icon in this layout is hidden, so each cell shows only its image.
        iv_delete.setVisibility(View.GONE);
        // Both sides of the cell use the computed column width, which keeps it square.
        itemView.setLayoutParams(new AbsListView.LayoutParams(imgWidth, imgWidth));
        return itemView;
    }

}
