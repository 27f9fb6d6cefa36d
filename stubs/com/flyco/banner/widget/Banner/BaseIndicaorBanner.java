// Stand-in for FlycoBanner's indicator banner (com.flyco.banner.widget.Banner.BaseIndicaorBanner), which
// no registry serves. Only what widget/SimpleImageBanner needs: it holds its list of items, pages through
// the views that onCreateItemView builds, and shows the current item's title.
package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseIndicaorBanner<E, T extends BaseIndicaorBanner<E, T>> extends FrameLayout {

    protected Context context;
    protected List<E> list = new ArrayList<>();
    protected ViewPager mViewPager;
    protected TextView mTitleView;

    public BaseIndicaorBanner(Context context) {
        this(context, null);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicaorBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleView = new TextView(context);
        mTitleView.setTextColor(0xFFFFFFFF);
        mTitleView.setBackgroundColor(0x66000000);
        mTitleView.setSingleLine(true);
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        mTitleView.setPadding(padding, padding, padding, padding);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onTitleSlect(mTitleView, position);
            }
        });
    }

    /**
     * Replaces the items and shows the first one.
     */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.list = list == null ? new ArrayList<E>() : list;
        mViewPager.setAdapter(new BannerAdapter());
        if (!this.list.isEmpty()) {
            onTitleSlect(mTitleView, 0);
        }
        return (T) this;
    }

    /**
     * The view of the item at position.
     */
    public abstract View onCreateItemView(int position);

    /**
     * Called when the item at position becomes the current one; tv is the title view.
     */
    public void onTitleSlect(TextView tv, int position) {
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = onCreateItemView(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
