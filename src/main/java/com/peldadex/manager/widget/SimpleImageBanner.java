/*
 * An image banner built on the flyco indicator banner. Its pages are BannerItem entries loaded by
 * URL through Universal Image Loader with a plain color placeholder, and the title text under each
 * page comes from its item.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.BannerItem;
import com.peldadex.manager.external.imageloader.UILImageLoader;
import com.peldadex.manager.utils.ResourceUtils;
import com.flyco.banner.widget.Banner.BaseIndicaorBanner;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SimpleImageBanner extends BaseIndicaorBanner<BannerItem, SimpleImageBanner> {

    /** 默认显示的背景图片 */
    private ColorDrawable mColorDrawable;

    /**
     * Built once in init and reused for every page load.
     */
    private DisplayImageOptions mImageOptions;


    public SimpleImageBanner(Context context) {
        super(context);
        init();
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        super.onTitleSlect(tv, position);
        // list is the base banner's data; the title follows the item at the selected position.
        BannerItem item = list.get(position);
        tv.setText(item.getTitle());
    }

    public void init() {
        mColorDrawable = new ColorDrawable(ResourceUtils.getColor(R.color.cpx_D2));
        // The same color drawable is passed for all three image option slots.
        mImageOptions = UILImageLoader.getInstance().getDisplayImageOptions(mColorDrawable,
                mColorDrawable, mColorDrawable);
    }

    @Override
    public View onCreateItemView(int position) {
        View view = View.inflate(context, R.layout.view_item_banner_adapter, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_image);
        BannerItem item = list.get(position);

        // CENTER_CROP fills the page, trimming whatever overflows the image view.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        UILImageLoader.getInstance().displayImage(item.url, iv, mImageOptions);
        return view;
    }
}
