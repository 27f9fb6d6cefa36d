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

public class CreateReimburseImagesAdapter extends BaseAdapter implements android.view.View.OnClickListener {
    private static int DEFAULT_IMG = R.mipmap.select_pic_default;
    private OnItemRemoveListener listener;
    private List<String> datas = new ArrayList<String>();
    private DisplayImageOptions options;

    public CreateReimburseImagesAdapter(List<String> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        // Images are cached in memory and on disk, scaled exactly to the view and oriented using
        // EXIF data.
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

    /**
     * A null listener is ignored, so an existing listener cannot be cleared through this setter.
     */
    public void setOnItemRemoveListener(OnItemRemoveListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * Null empties the current list in place instead of replacing it.
     */
    public void setDatas(List<String> datas) {
        if (datas != null) {
            this.datas = datas;
        } else {
            this.datas.clear();
        }

        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position set in getView, so the reported index matches the tapped
        // tile.
        int position = (Integer)v.getTag();
        if (listener != null) {
            listener.onItemRemove(position);
        }
    }

    public interface OnItemRemoveListener {
        public void onItemRemove(int position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tile size comes from the parent's current width, e.g. 1080 px gives 360 px square
        // tiles.
        int width = parent.getWidth();
        // 每行三张图片
        int LayoutParamsWidth = width / 3;
        // A new row view is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_create_reimburse_grad_picture_item, null);
        ImageView iv_selected_pic_img = (ImageView)view.findViewById(R.id.iv_selected_pic_img);
        UILImageLoader.getInstance().displayImage(getFormatPath(datas.get(position)), iv_selected_pic_img, options);

        ImageView iv_delete_pic = (ImageView)view.findViewById(R.id.iv_delete_pic);
        iv_delete_pic.setTag(position);

        iv_delete_pic.setOnClickListener(this);

        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParamsWidth, LayoutParamsWidth));
        return view;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
