/*
 * Shows one of three state pages (loading, empty or error) in place of a content view. A show call
 * first inflates and caches the page if needed. On the first show it also creates a clickable
 * overlay FrameLayout beside the anchor. It then puts the page alone in the overlay and hides the
 * anchor, saving the anchor's earlier visibility once. A hide call acts only when its own state is
 * current: it empties the overlay, sets it to GONE and restores the anchor. mState,
 * mSavedVisibility and mOverlay carry over between calls, so switching from one page to another
 * needs no hide in between.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.peldadex.manager.R;
import com.peldadex.manager.http.error.NetWorkError;

/**
 * 列表/内容区域的加载中、空数据和出错三种状态页。
 * 状态页放在内容视图旁边的一个覆盖层里，占内容视图的位置；显示状态页时内容视图被隐藏，
 * 状态页全部隐藏后内容视图恢复原来的可见性（期间调用者自己改过可见性的除外）。
 * 内容视图包在只能有一个子视图的容器（下拉刷新、滚动视图）里时，改为占那个容器的位置。
 */
public class EmptyLayout {

    /**
     * mState holds the state whose page is in the overlay; hide(state) compares against it, so
     * hideLoading does nothing while the error page is showing.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_EMPTY = 2;
    private static final int STATE_ERROR = 3;

    private Context mContext;
    private View mContentView;
    /**
     * The view that actually gets hidden. It stays null when the content view had no parent and is
     * itself the overlay's parent; then nothing is hidden or restored.
     */
    private View mAnchor;
    /**
     * Created once by ensureOverlay and reused by every later show call.
     */
    private FrameLayout mOverlay;
    private int mState = STATE_NONE;
    /** 显示状态页前内容视图的可见性，-1 表示没有隐藏过 */
    private int mSavedVisibility = -1;
    /**
     * GONE when the anchor's parent is a LinearLayout, INVISIBLE otherwise. hide also compares the
     * anchor against it to tell whether the caller changed the visibility in the meantime.
     */
    private int mHiddenVisibility;

    private int mLoadingViewRes = R.layout.common_view_loading;
    private int mEmptyViewRes = R.layout.common_view_empty;
    private int mErrorViewRes = R.layout.common_view_error;
    /**
     * Cached page views, inflated on first use. setLoadingViewRes and setEmptyViewRes clear their
     * cache so the next use inflates the new layout.
     */
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;

    private String mEmptyMessage;
    /**
     * Defaults to the same id that showError looks up for its message.
     */
    private int mEmptyMessageViewId = R.id.textViewMessage;
    private String mErrorMessage;
    /** 0 表示用错误本身的图标，-1 表示不显示图标 */
    private int mErrorImageResId;
    private View.OnClickListener mErrorButtonClickListener;

    private int mGravity = Gravity.CENTER;
    private int mTopMargin;
    private int mBottomMargin;

    public EmptyLayout(Context context, View contentView) {
        mContext = context;
        mContentView = contentView;
        mEmptyMessage = context.getString(R.string.empty_layout_empty_message);
        mErrorMessage = context.getString(R.string.empty_layout_error_message);
    }

    public void setLoadingViewRes(int layoutResId) {
        mLoadingViewRes = layoutResId;
        // Only the cache is dropped; an old page that is already in the overlay stays there until
        // the next show call clears the overlay.
        mLoadingView = null;
    }

    public void setEmptyViewRes(int layoutResId) {
        mEmptyViewRes = layoutResId;
        mEmptyView = null;
    }

    public View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = inflate(mLoadingViewRes);
        }
        return mLoadingView;
    }

    public View getEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = inflate(mEmptyViewRes);
        }
        return mEmptyView;
    }

    /**
     * The button listener reads mErrorButtonClickListener at click time, so the listener can be
     * set before or after the page is inflated.
     */
    private View getErrorView() {
        if (mErrorView == null) {
            mErrorView = inflate(mErrorViewRes);
            View button = mErrorView.findViewById(R.id.buttonError);
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mErrorButtonClickListener != null) {
                            mErrorButtonClickListener.onClick(v);
                        }
                    }
                });
            }
        }
        return mErrorView;
    }

    private View inflate(int layoutResId) {
        // A throwaway FrameLayout parent with attachToRoot false gives the root view layout params
        // built from its xml width and height; show copies those params.
        return LayoutInflater.from(mContext).inflate(layoutResId, new FrameLayout(mContext), false);
    }

    /**
     * Returns this for chaining; the message view id stays as it was.
     */
    public EmptyLayout setEmptyMessage(String emptyMessage) {
        mEmptyMessage = emptyMessage;
        return this;
    }

    /**
     * 空数据页里显示这条消息的 TextView 的 id，用于 setEmptyViewRes 换了布局的情况。
     */
    public void setEmptyMessage(String emptyMessage, int messageViewId) {
        mEmptyMessage = emptyMessage;
        mEmptyMessageViewId = messageViewId;
    }

    public void setErrorMessage(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    /**
     * 出错页的图标，-1 表示不显示图标。
     */
    public void setErrorImageResId(int errorImageResId) {
        mErrorImageResId = errorImageResId;
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        mErrorButtonClickListener = listener;
    }

    /**
     * 状态页在内容区域中的对齐方式，默认居中。
     */
    public EmptyLayout setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * 状态页距内容区域顶部的距离（像素）。
     */
    public EmptyLayout setTopMargin(int topMargin) {
        mTopMargin = topMargin;
        return this;
    }

    /**
     * 状态页距内容区域底部的距离（像素）。
     */
    public EmptyLayout setBottomMargin(int bottomMargin) {
        mBottomMargin = bottomMargin;
        return this;
    }

    public void showLoading() {
        show(STATE_LOADING, getLoadingView());
    }

    public void hideLoading() {
        hide(STATE_LOADING);
    }

    public void showEmpty() {
        View emptyView = getEmptyView();
        // The text is set on every call, so a message changed after the first show appears on the
        // next show.
        TextView tvMessage = (TextView) emptyView.findViewById(mEmptyMessageViewId);
        if (tvMessage != null) {
            tvMessage.setText(mEmptyMessage);
        }
        show(STATE_EMPTY, emptyView);
    }

    public void hideEmpty() {
        hide(STATE_EMPTY);
    }

    public void showError() {
        // Passing 0 lets showError(String, int) use mErrorImageResId or fall back to the default
        // icon.
        showError(mErrorMessage, 0);
    }

    /**
     * 用网络错误的提示和图标显示出错页。
     */
    public void showError(NetWorkError error) {
        // A null error gets the configured message and icon, the same as showError().
        if (error == null) {
            showError();
        } else {
            showError(error.getMsg(), error.getErrorImgResId());
        }
    }

    private void showError(String message, int errorImgResId) {
        View errorView = getErrorView();
        TextView tvMessage = (TextView) errorView.findViewById(R.id.textViewMessage);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        ImageView ivError = (ImageView) errorView.findViewById(R.id.imageViewError);
        if (ivError != null) {
            // A non-zero mErrorImageResId overrides the error's own icon. For example, with
            // mErrorImageResId 0 and an error icon of 0, the default_request_error mipmap is used.
            // With the error icon at -1 the image is hidden. With mErrorImageResId at -1 the image
            // is hidden whatever the error says.
            int resId = mErrorImageResId != 0 ? mErrorImageResId : errorImgResId;
            if (resId == -1) {
                ivError.setVisibility(View.GONE);
            } else {
                ivError.setVisibility(View.VISIBLE);
                ivError.setImageResource(resId != 0 ? resId : R.mipmap.default_request_error);
            }
        }
        show(STATE_ERROR, errorView);
    }

    public void hideError() {
        hide(STATE_ERROR);
    }

    private void show(int state, View stateView) {
        // If the overlay can't be placed, nothing changes: mState and the anchor stay as they
        // were.
        if (!ensureOverlay()) {
            return;
        }
        // The overlay holds only one page at a time.
        mOverlay.removeAllViews();
        // getLoadingView and getEmptyView are public, so a page may sit in another parent; addView
        // would throw while the view still had one.
        if (stateView.getParent() instanceof ViewGroup) {
            ((ViewGroup) stateView.getParent()).removeView(stateView);
        }
        // Keeps the width and height from the inflated xml; gravity and the margins come from the
        // setters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(stateView.getLayoutParams());
        params.gravity = mGravity;
        params.topMargin = mTopMargin;
        params.bottomMargin = mBottomMargin;
        mOverlay.addView(stateView, params);
        mOverlay.setVisibility(View.VISIBLE);
        mState = state;
        // Visibility is saved only on the first show since the last hide. For example, with a
        // VISIBLE anchor, showLoading saves VISIBLE and hides the anchor. A following showError
        // saves nothing. hideError then restores VISIBLE rather than the hidden value.
        if (mSavedVisibility == -1 && mAnchor != null) {
            mSavedVisibility = mAnchor.getVisibility();
            mAnchor.setVisibility(mHiddenVisibility);
        }
    }

    private void hide(int state) {
        // Hiding a state that isn't showing, or hiding before any show, does nothing.
        if (mState != state || mOverlay == null) {
            return;
        }
        mOverlay.removeAllViews();
        mOverlay.setVisibility(View.GONE);
        mState = STATE_NONE;
        if (mSavedVisibility != -1 && mAnchor != null) {
            // 调用者在状态页显示期间自己改过可见性的，以调用者的为准
            if (mAnchor.getVisibility() == mHiddenVisibility) {
                mAnchor.setVisibility(mSavedVisibility);
            }
            // Reset so the next show saves the visibility again.
            mSavedVisibility = -1;
        }
    }

    /**
     * 第一次显示状态页时把覆盖层放到内容视图旁边。内容视图还没有父视图时无法放置，返回 false。
     */
    private boolean ensureOverlay() {
        if (mOverlay != null) {
            return true;
        }
        View anchor = mContentView;
        // The loop keeps climbing. A ScrollView inside a SwipeRefreshLayout therefore ends at the
        // refresh layout, and the overlay becomes a sibling of the outermost wrapper.
        while (anchor.getParent() instanceof SwipeRefreshLayout || anchor.getParent() instanceof SwipyRefreshLayout
                || anchor.getParent() instanceof ScrollView || anchor.getParent() instanceof NestedScrollView) {
            anchor = (View) anchor.getParent();
        }
        FrameLayout overlay = new FrameLayout(mContext);
        // A clickable overlay takes touches, so they don't reach the hidden content or the views
        // beneath it.
        overlay.setClickable(true);
        if (anchor.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) anchor.getParent();
            // Inserted right after the anchor and given a copy of its layout params, so the
            // overlay takes the same slot. In a FrameLayout or RelativeLayout it is also drawn
            // above the anchor.
            parent.addView(overlay, parent.indexOfChild(anchor) + 1, copyLayoutParams(anchor.getLayoutParams()));
            mAnchor = anchor;
            // 线性布局中隐藏的内容视图不能再占位，否则状态页被挤开
            mHiddenVisibility = parent instanceof LinearLayout ? View.GONE : View.INVISIBLE;
        } else if (anchor instanceof ViewGroup) {
            // 内容视图就是根视图：覆盖层盖在它的子视图上面，用不透明的背景遮住它们
            overlay.setBackgroundColor(Color.WHITE);
            ((ViewGroup) anchor).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // mOverlay stays null here, so a later show tries again, for example once the content
            // view has been attached.
            return false;
        }
        mOverlay = overlay;
        return true;
    }

    private ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams source) {
        // Copies with the most specific copy constructor, so the overlay gets the params class the
        // parent expects, along with the weight, margins or rules that constructor carries. Null
        // falls back to match_parent in both directions.
        if (source == null) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (source instanceof LinearLayout.LayoutParams) {
            return new LinearLayout.LayoutParams((LinearLayout.LayoutParams) source);
        }
        if (source instanceof RelativeLayout.LayoutParams) {
            return new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) source);
        }
        if (source instanceof FrameLayout.LayoutParams) {
            return new FrameLayout.LayoutParams((FrameLayout.LayoutParams) source);
        }
        if (source instanceof ViewGroup.MarginLayoutParams) {
            return new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source);
        }
        return new ViewGroup.LayoutParams(source);
    }
}
