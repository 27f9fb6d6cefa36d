/*
 * A support-library Toolbar that inflates a layout into itself and exposes that layout's child
 * views. init takes the layout from the ToolBarView styleable and defaults to view_custom_toolbar.
 * It looks up the child views only when that default layout is used, so with any other layout the
 * view fields stay null and the setters, setToolBarStyle and setToolBarHelper must not be called.
 * setToolBarHelper is the usual entry point: it applies the helper's style, left image and click
 * listener, and title. If the helper carries a menu builder, it also replaces the right
 * container's content with a built LiteMenuView.
 */
package com.peldadex.manager.widget.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ViewFinder;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;
import com.peldadex.manager.widget.toolbar.menu.LiteMenuView;

/**
 * 自定义 ToolBar
 */
public class ToolBarView extends Toolbar {

    private RelativeLayout rl_left;
    private RelativeLayout rl_lanuch;
    private RelativeLayout rl_right;
    private TextView tv_title;
    private TextView tv_lanuch;
    private TextView tv_right;
    private ImageView iv_left;
    private TextView tv_message_notice;
    private Context mContext;
    private ViewFinder mFinder;
    private LiteMenuView mMenuView;
    private ToolBarHelper mHelper;

    public ToolBarView(Context context) {
        super(context);
        init(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Each call returns a new, empty builder bound to this view's context. It changes nothing on
     * the toolbar until it is put into a helper and applied through setToolBarHelper.
     */
    public LiteMenuBuilder getMenuBuilder() {
        return new LiteMenuBuilder(getContext());
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Index 0 is the first attribute of the ToolBarView styleable; when it is absent, the
        // default toolbar layout id is used.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarView);
        int resourceId = a.getResourceId(0, R.layout.view_custom_toolbar);
        // The layout is inflated with a null root, so the XML layout params of its root are
        // dropped, and addView then gives it Toolbar's default params.
        View mInflate = inflate(context, resourceId, null);
        addView(mInflate);
        mFinder = new ViewFinder(this);

        // The ids below exist only in the default layout, so a custom layout leaves every child
        // field null.
        if (resourceId == R.layout.view_custom_toolbar) {
            iv_left = mFinder.find(R.id.iv_left);
            rl_left = mFinder.find(R.id.rl_left);
            rl_lanuch = mFinder.find(R.id.rl_lanuch);
            rl_right = mFinder.find(R.id.rl_right);
            tv_title = mFinder.find(R.id.tv_title);
            tv_lanuch = mFinder.find(R.id.tv_lanuch);
            tv_right = mFinder.find(R.id.tv_right);
            tv_message_notice = mFinder.find(R.id.tv_message_notice);
        }
        // The TypedArray must be recycled once, after its last read; it cannot be used after this.
        a.recycle();
    }


    public ImageView getLeftView() {
        return iv_left;
    }

    public TextView getMessageNoticeView() {
        return tv_message_notice;
    }

    public TextView getTitleView() {
        return tv_title;
    }

    public void setTitle(String strTitle) {
        tv_title.setText(strTitle);
    }

    /**
     * This override routes resource titles into the custom title view instead of Toolbar's own
     * title; the resource is resolved through the context stored in init.
     */
    @Override
    public void setTitle(int strTitleId) {
        tv_title.setText(mContext.getResources().getString(strTitleId));
    }

    public void setLeftImage(int imageId) {
        iv_left.setImageResource(imageId);
    }

    public View getLeftContainertView() {
        return rl_left;
    }

    public View getLanuchContainertView() {
        return rl_lanuch;
    }

    public View getRightContainertView() {
        return rl_right;
    }

    public TextView getLanuchView() {
        return tv_lanuch;
    }

    public TextView getRightView() {
        return tv_right;
    }

    /**
     * 设置ToolBar 的样式
     *
     * @param toolBarStyle toolbar的样式
     */
    public void setToolBarStyle(ToolBarStyle toolBarStyle) {
        // A null style throws NullPointerException at this switch. Most cases hide views with
        // INVISIBLE, which keeps their space in the row. GONE collapses that space.
        switch (toolBarStyle) {
            // 左： logo， 中间： title， 右边按钮
            case HOME_BASE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            case HOME_BASE_RIGHT_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.VISIBLE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            // 左： 返回icon ，中间： title
            case LEFT_MIDDLE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                // This style also replaces the left image with the back icon, so any custom left
                // image has to be set after this call; setToolBarHelper does that.
                iv_left.setImageResource(R.mipmap.back_icon);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.INVISIBLE);
                break;
            // 中间title
            case MIDDLE_STYLE:
                iv_left.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.INVISIBLE);
                break;
            // 中间title  右边取消按钮
            case MIDDLE_RIGHT_STYLE:
                iv_left.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            // 左边 logo  中间 title 右边小喇叭
            case HOME_BASE_RIGHT_MESSAGE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.VISIBLE);
                tv_message_notice.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            // 左 logo  中 title 右 。。。
            case HOME_BASE_MESSAGE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            // The switch covers every enum value, and this case deliberately changes no
            // visibility.
            case LEFT_RIGHT:
                break;
        }
    }


    /**
     * 设置 Toolbar 的辅助类
     *
     * @param helper
     */
    public void setToolBarHelper(ToolBarHelper helper) {
        // The helper must be non-null. The style is applied first so that the left image and title
        // set below are not overwritten by it, for example LEFT_MIDDLE_STYLE's back icon.
        mHelper = helper;
        setToolBarStyle(mHelper.getToolBarStyle());
        // The launch container is hidden for every style, even styles that just made tv_lanuch
        // visible inside it.
        rl_lanuch.setVisibility(GONE);
        // The default of 0 skips this step, so the image from the style or the layout stays.
        if (helper.getLeftImageResId() > 0) {
            getLeftView().setImageResource(helper.getLeftImageResId());
        }
        // The listener is set even when it is null, which removes any listener the container
        // already had.
        getLeftContainertView().setOnClickListener(helper.getLeftClick());

        // A positive resource id takes priority. A string title is used only when no id is set and
        // the string is non-empty; otherwise the existing title text remains.
        if (helper.getTitleResId() > 0) {
            setTitle(helper.getTitleResId());
        } else if (!TextUtils.isEmpty(helper.getTitle())) {
            setTitle(helper.getTitle());
        }

        // The container is shown, its existing children are removed and a newly built menu is
        // added right-aligned, so applying a helper twice does not stack menus.
        if (helper.getMenuBuilder() != null) {
            ViewUtils.showView(rl_right);
            rl_right.removeAllViews();
            rl_right.setGravity(Gravity.RIGHT);
            LiteMenuView menuView = helper.getMenuBuilder().build();
            // The menu is only as wide as its items and fills the container's height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl_right.addView(menuView, params);
            mMenuView = menuView;
        }
    }
}
