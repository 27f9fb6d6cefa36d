/*
 * Fills each search-result row with the article title, a standard-status label, a notice and a
 * thumbnail. The title combines name and specification through a format string when a
 * specification exists. The status text and color depend on hasStandard. The thumbnail uses the
 * first image, drawn with 3dp rounded corners.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class PurchaseStandardEstablishSearchResultAdapter extends CpxRecyclerViewAdapter<PurchaseStandardArticle>{
    private final int DEFAULT_IMG = R.mipmap.purchase_standard_article_image_default_img;
    private final DisplayImageOptions options;
    public PurchaseStandardEstablishSearchResultAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView, R.layout.view_item_purchase_standard_establish_search_adapter);
        // The loading, empty and failure placeholders all use the same default image, so a slow or
        // broken URL looks the same as an article with no image.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(DEFAULT_IMG)
                .showImageForEmptyUri(DEFAULT_IMG)
                .showImageOnFail(DEFAULT_IMG)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dip2px(mRecyclerView.getContext(),3)))
                .considerExifParams(true)
                .build();
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseStandardArticle data) {
        String name=data.getName();
        String specification=data.getSpecification();
        // The "" + name concatenation turns a null name into the text "null".
        if(TextUtils.isEmpty(specification)){
            viewHolderHelper.setText(R.id.tv_article_name, "" + name);
        }else {
            // The format string receives the name first and then the specification.
            String formatStr= ResourceUtils.getString(R.string.purchase_standard_establish_search_article_format);
            String title= String.format(formatStr,name,specification);
            viewHolderHelper.setText(R.id.tv_article_name, "" + title);
        }
        // Articles that already have a standard show the modify label in cpx_B3; the others show
        // the establish label in cpx_R2.
        if(data.hasStandard()){
            viewHolderHelper.setText(R.id.tv_standard_status, ResourceUtils.getString(R.string.purchase_standard_establish_search_modify_standard));
            viewHolderHelper.setTextColorRes(R.id.tv_standard_status, R.color.cpx_B3);
        }else{
            viewHolderHelper.setText(R.id.tv_standard_status, ResourceUtils.getString(R.string.purchase_standard_establish_search_establish_standard));
            viewHolderHelper.setTextColorRes(R.id.tv_standard_status, R.color.cpx_R2);
        }
        if(TextUtils.isEmpty(data.getNotice())){
            // Sets the text explicitly even when it is empty, so a recycled row does not keep the
            // previous article's notice.
            viewHolderHelper.setText(R.id.tv_notice, "");
        }else{
            viewHolderHelper.setText(R.id.tv_notice, "" + data.getNotice());
        }
        // Only the first image is shown. An empty list or an empty first entry sets the default
        // resource directly instead of going through the loader.
        List<String> images=data.getImages();
        if (CommonUtils.isEmpty(images)) {
            viewHolderHelper.setImageResource(R.id.iv_standard, DEFAULT_IMG);
        }else{
            String img= images.get(0);
            if(TextUtils.isEmpty(img)){
                viewHolderHelper.setImageResource(R.id.iv_standard, DEFAULT_IMG);
            }else {
                UILImageLoader.getInstance().displayImage(img, viewHolderHelper.getImageView(R.id.iv_standard), options);
            }
        }
    }
}
