/*
 * Shows a grid of an expense's images, or a placeholder text when there are none. setImageList
 * switches between the two and passes the list to the adapter. Tapping a grid cell starts the
 * intent from SSPictureUtil.displayPicture, built from the adapter's current list and the tapped
 * position.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.ui.home.launch.adapter.ShowReimburseImagesAdapter;

import java.util.List;

public class ReimburseDetailShowImageGradView extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView tv_img_list_null;
    private ImageGridView igv_imgs;

    private ShowReimburseImagesAdapter mAdapter;

    public ReimburseDetailShowImageGradView(Context context) {
        this(context, null);
    }

    public ReimburseDetailShowImageGradView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReimburseDetailShowImageGradView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx){
        inflate(ctx, R.layout.view_layout_show_expense_image_grad, this);

        igv_imgs = (ImageGridView) findViewById(R.id.igv_imgs);
        tv_img_list_null = (TextView) findViewById(R.id.tv_img_list_null);

        igv_imgs.setOnItemClickListener(this);
        // The adapter starts with no data; only setImageList fills the grid.
        mAdapter = new ShowReimburseImagesAdapter(null);
        igv_imgs.setAdapter(mAdapter);
    }

    public void setImageList(List<String> images){

        // A null list and an empty list both show the placeholder and hide the grid with GONE. The
        // adapter still receives the list, even when it is null.
        if(images == null || images.size() == 0){
            tv_img_list_null.setVisibility(View.VISIBLE);
            igv_imgs.setVisibility(View.GONE);
        }
        else{
            tv_img_list_null.setVisibility(View.GONE);
            igv_imgs.setVisibility(View.VISIBLE);
        }

        invalidate();

        mAdapter.setDatas(images);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> imgs = mAdapter.getDatas();
        // Ignores taps when the adapter holds no images, so no viewer is opened for an empty list.
        if(imgs == null || imgs.size() == 0){
            return;
        }

        getContext().startActivity(SSPictureUtil.displayPicture(imgs, position, getContext()));
    }

}
