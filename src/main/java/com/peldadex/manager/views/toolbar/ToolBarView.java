/*
 * A Toolbar subclass that puts a custom inflated layout inside itself, with a left image, a title,
 * a launch text, a right text, a message notice and three layouts around them. Every constructor
 * calls init, which looks up all child views once. The getters hand out those same views so
 * callers can set text, images or listeners. setToolBarStyle switches the five child views'
 * visibility for each ToolBarStyle, and both setTitle overloads write into the custom title view.
 */
package com.peldadex.manager.views.toolbar;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ViewFinder;

/**
 * 自定义标题栏
 */
public class ToolBarView extends Toolbar {

    /**
     * Kept from init so setTitle(int) can resolve string resources.
     */
    private Context mContext;
    private ViewFinder mFinder;
    private ImageView iv_left;
    private TextView tv_title, tv_lanuch, tv_right, tv_message_notice;
    private RelativeLayout rl_left, rl_lanuch, rl_right;

    public ToolBarView(Context context) {
        super(context);
        init(context);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化各个控件
     *
     * @param context
     */
    private void init(Context context) {
        this.mContext = context;
        // The layout is inflated without a parent and added before the ViewFinder is built, so the
        // lookups below run against a toolbar that already holds the inflated views.
        View view = View.inflate(context, R.layout.view_custom_toolbar, null);
        this.addView(view);
        this.mFinder = new ViewFinder(this);
        this.iv_left = (ImageView) mFinder.find(R.id.iv_left);
        this.rl_left = (RelativeLayout) mFinder.find(R.id.rl_left);
        this.rl_lanuch = (RelativeLayout) mFinder.find(R.id.rl_lanuch);
        this.rl_right = (RelativeLayout) mFinder.find(R.id.rl_right);
        this.tv_title = (TextView) mFinder.find(R.id.tv_title);
        this.tv_lanuch = (TextView) mFinder.find(R.id.tv_lanuch);
        this.tv_right = (TextView) mFinder.find(R.id.tv_right);
        this.tv_message_notice = (TextView) mFinder.find(R.id.tv_message_notice);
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

    /**
     * Takes a String, so it is a separate overload of Toolbar.setTitle(CharSequence). A call with
     * a String argument picks this one and writes into the custom title view.
     */
    public void setTitle(String strTitle) {
        tv_title.setText(strTitle);
    }

    /**
     * Overrides Toolbar.setTitle(int). The resource is resolved through the stored context and
     * shown in the custom title, not in the toolbar's built-in title.
     */
    @Override
    public void setTitle(int strTitleId) {
        tv_title.setText(mContext.getResources().getString(strTitleId));
    }

    /**
     * LEFT_MIDDLE_STYLE in setToolBarStyle replaces this image with the back icon, so a custom
     * image has to be set after that style is applied.
     */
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
     * 设置Toolbar的风格
     *
     * @param toolBarStyle 风格
     */
    public void setToolBarStyle(ToolBarStyle toolBarStyle) {
        // Each case sets all five child views. GONE removes a view from the layout, while
        // INVISIBLE keeps its space. LEFT_RIGHT has no case, so it leaves the current visibility
        // as it is. A null style throws NullPointerException at the enum switch.
        switch (toolBarStyle) {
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
            case LEFT_MIDDLE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                // This is the only style that also changes content: it overwrites any image set
                // through setLeftImage with the back icon.
                iv_left.setImageResource(R.mipmap.back_icon);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.INVISIBLE);
                break;
            case MIDDLE_STYLE:
                iv_left.setVisibility(View.GONE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.INVISIBLE);
                break;
            case MIDDLE_RIGHT_STYLE:
                iv_left.setVisibility(View.INVISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.INVISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            // This is the only case that makes the message notice visible. HOME_BASE_MESSAGE_STYLE
            // below sets it to GONE.
            case HOME_BASE_RIGHT_MESSAGE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.VISIBLE);
                tv_message_notice.setVisibility(View.VISIBLE);
                tv_right.setVisibility(View.VISIBLE);
                break;
            case HOME_BASE_MESSAGE_STYLE:
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.VISIBLE);
                tv_lanuch.setVisibility(View.GONE);
                tv_message_notice.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                break;
        }
    }
}
