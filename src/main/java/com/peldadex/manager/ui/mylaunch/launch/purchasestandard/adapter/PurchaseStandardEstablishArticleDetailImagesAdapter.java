/*
 * Shows a list of image paths in a three-column grid of square tiles, always followed by one extra
 * "add" tile. The constructor and setDatas copy the caller's list and append a marker entry, so
 * getCount is always one more than the number of images. getView draws the marker as an add icon
 * with the delete button hidden, and draws every other entry through the shared image loader. Each
 * delete button carries its position as a tag, and onClick hands that position to the remove
 * listener; the adapter does not change its own list on click.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.utils.AppUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PurchaseStandardEstablishArticleDetailImagesAdapter extends BaseAdapter implements View.OnClickListener{
    private final int columCount=3;
    private final int columSpaceDp=5;
    private List<String>datas;
    /**
     * Marker entry for the add tile; getView compares against it ignoring case, so any path equal
     * to it in any case is drawn as the add tile.
     */
    private final String ADD_IMG_URL="ADD_IMG_URL";
    private DisplayImageOptions options;
    private OnItemRemoveListener listener;
    private static int DEFAULT_IMG = R.mipmap.select_pic_default;
    public PurchaseStandardEstablishArticleDetailImagesAdapter(List<String>datas) {
        super();
        // Copies into a new list so that appending the marker never changes the list the caller
        // passed in.
        this.datas=new ArrayList<>();
        if(datas!=null){
            this.datas.addAll(datas);
        }
        this.datas.add(ADD_IMG_URL);
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageOnFail(DEFAULT_IMG)
                .showImageForEmptyUri(DEFAULT_IMG)
                .showImageOnLoading(DEFAULT_IMG)
                .imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .build();
    }

    String getFormatPath(String path){
        if(path.startsWith("/")){
            return "file://"+path;
        }
        return path;
    }
    public void setOnItemRemoveListener(OnItemRemoveListener listener){
        // A null argument is ignored, so once a listener is set it cannot be cleared through this
        // method.
        if(listener!=null){
            this.listener=listener;
        }
    }
    public void setDatas(List<String>datas){
        this.datas.clear();
        if(datas!=null){
            this.datas.addAll(datas);
        }
        this.datas.add(ADD_IMG_URL);
        notifyDataSetChanged();
    }
    /**
     * Returns the live internal list, including the trailing marker entry.
     */
    public List<String>getDatas(){
        return datas;
    }
    @Override
    public void onClick(View v) {
        // The tag is the position stored by getView on the delete button, which is the index into
        // datas.
        int position= (int) v.getTag();
        if(listener!=null){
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
        // Splits the parent width into three columns minus two 5dp gaps. For example, a width of
        // 330px at density 2 gives (330 - 2 * 10) / 3 = 103px per tile.
        int imageWidth = (parent.getWidth() - 2 * AppUtils.dip2px(parent.getContext(), columSpaceDp)) / columCount;
        // Inflates a fresh view on every call instead of reusing convertView, so every tile is
        // rebuilt on each refresh.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_purchase_standard_establish_grad_picture_item,null);
        ImageView iv_selected_pic_img = (ImageView) view.findViewById(R.id.iv_selected_pic_img);
        RelativeLayout rl_delete_pic = (RelativeLayout) view.findViewById(R.id.rl_delete_img);
        String imgPath=datas.get(position);
        if (imgPath.equalsIgnoreCase(ADD_IMG_URL)) {
            rl_delete_pic.setVisibility(View.GONE);
            iv_selected_pic_img.setBackgroundResource(R.drawable.shape_add_image_dishes_bg);
            iv_selected_pic_img.setImageResource(R.mipmap.add_image_icon);
            iv_selected_pic_img.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            rl_delete_pic.setVisibility(View.VISIBLE);
            iv_selected_pic_img.setBackgroundResource(0);
            iv_selected_pic_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            UILImageLoader.getInstance().displayImage(getFormatPath(imgPath), iv_selected_pic_img, options);
        }
        rl_delete_pic.setTag(position);
        rl_delete_pic.setOnClickListener(this);
        // Uses the same value for width and height so that each tile is square.
        view.setLayoutParams(new AbsListView.LayoutParams(imageWidth, imageWidth));
        return view;
    }

    public interface OnItemRemoveListener{
        public void onItemRemove(int position);
    }
}
