/*
 * Shows a titled grid of image addresses, or an empty-state text when there are none, and opens a
 * full-screen picture viewer on a tapped image. The grid's adapter is created with no data in
 * initView and gets its data only through setImageList. setImageList also switches visibility
 * between the grid and the empty text. onItemClick reads the images back from the adapter rather
 * than keeping its own copy.
 */
package com.peldadex.manager.ui.mylaunch.common.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.external.sspicture.SSPictureUtil;
import com.peldadex.manager.ui.mylaunch.details.adapter.ShowReimburseImagesAdapter;

import java.util.List;

/**
 * 详情页图片列表展示
 */
public class ReimburseDetailShowImageGradView extends LinearLayout implements AdapterView.OnItemClickListener {

    private TextView                  tv_image_title;
    private TextView                  tv_img_list_null;
    private ImageGridView             igv_imgs;
    private ShowReimburseImagesAdapter mAdapter;

    public ReimburseDetailShowImageGradView(Context context) {
        this(context, null);
    }

    public ReimburseDetailShowImageGradView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReimburseDetailShowImageGradView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_show_expense_image_grad, this);
        igv_imgs = (ImageGridView) findViewById(R.id.igv_imgs);
        tv_img_list_null = (TextView) findViewById(R.id.tv_img_list_null);
        tv_image_title = (TextView) findViewById(R.id.tv_image_title);
        igv_imgs.setOnItemClickListener(this);

        mAdapter = new ShowReimburseImagesAdapter(null);
        igv_imgs.setAdapter(mAdapter);
    }

    public void setImageTitle(String title) {
        tv_image_title.setText(title);
    }

    public void setImageEmptyTips(String tips) {
        tv_img_list_null.setText(tips);
    }

    /**
     * 设置图片列表，列表为空时显示空提示
     *
     * @param imgs 图片地址列表
     */
    public void setImageList(List<String> imgs) {
        // Null and empty lists both show the empty text and hide the grid.
        if (imgs == null || imgs.size() == 0) {
            tv_img_list_null.setVisibility(View.VISIBLE);
            igv_imgs.setVisibility(View.GONE);
        } else {
            tv_img_list_null.setVisibility(View.GONE);
            igv_imgs.setVisibility(View.VISIBLE);
        }
        invalidate();
        // The list is passed to the adapter even when it is null or empty.
        mAdapter.setDatas(imgs);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<String> imgs = mAdapter.getDatas();
        // Guards against a tap arriving while the adapter holds no images.
        if (imgs != null && imgs.size() != 0) {
            // The viewer gets the whole list and the tapped position, so position 2 opens on the
            // third image.
            Intent intent = SSPictureUtil.displayPicture(imgs, position, getContext());
            getContext().startActivity(intent);
        }
    }
}
