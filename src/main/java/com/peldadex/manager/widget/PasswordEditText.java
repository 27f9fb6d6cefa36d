/*
 * An AppCompatEditText for passwords that shows a toggle icon at its right edge; tapping that icon
 * switches between masked and visible text. init loads the two icons (both overridable by
 * attributes), registers the view as its own touch listener and applies the starting masked state.
 * onTouch intercepts taps that land in the icon strip, and changeInputType flips showPassword,
 * then refreshes the icon and the input type together.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldadex.manager.R;

public class PasswordEditText extends AppCompatEditText implements View.OnTouchListener {

    private static final int ICON_SHOW = R.drawable.selector_password_show_icon;
    private static final int ICON_HIDE = R.drawable.selector_password_hide_icon;

    private Drawable showDrawable;
    private Drawable hideDrawable;

    /**
     * False at start, so the field begins masked and shows hideDrawable.
     */
    private boolean showPassword = false;

    public PasswordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        // Attributes 0 and 1 override the default icons; with null attrs the defaults are used.
        int iconShowResId = a.getResourceId(0, ICON_SHOW);
        int iconHideResId = a.getResourceId(1, ICON_HIDE);
        a.recycle();

        showDrawable = ContextCompat.getDrawable(context, iconShowResId);
        // Bounds must be set explicitly, because setCompoundDrawables draws each drawable at its
        // own bounds.
        showDrawable.setBounds(0, 0, showDrawable.getIntrinsicWidth(), showDrawable.getIntrinsicHeight());
        hideDrawable = ContextCompat.getDrawable(context, iconHideResId);
        hideDrawable.setBounds(0, 0, hideDrawable.getIntrinsicWidth(), hideDrawable.getIntrinsicHeight());
        setOnTouchListener(this);
        setSingleLine(true);

        updateInputType();
        updateIcon();
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();

        Drawable showIcon = showPassword ? showDrawable : hideDrawable;

        // Only the right slot (index 2) is replaced, so left, top and bottom drawables set
        // elsewhere are kept.
        setCompoundDrawables(drawables[0], drawables[1], showIcon, drawables[3]);
    }

    private void changeInputType() {
        showPassword = !showPassword;
        updateIcon();
        updateInputType();
    }

    private void updateInputType() {
        if (showPassword) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        if (hasFocus()) {
            // After the input type changes, a focused field moves its cursor to the end of the
            // text.
            setSelection(getText().length());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = true;
        // 抬起时，点在icon位置才处理
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isTouchIcon(event)) {
                changeInputType();
            } else {
                handled = super.onTouchEvent(event);
            }
            // 按下时点在icon位置则消耗触摸事件
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A DOWN on the icon is consumed (handled stays true) so the later UP is still
            // delivered here.
            if (!isTouchIcon(event)) {
                handled = super.onTouchEvent(event);
            }
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    private boolean isTouchIcon(MotionEvent event) {
        boolean isIcon = true; // 是否点击了icon
        // With no right drawable, every touch counts as outside the icon.
        if (getCompoundDrawables()[2] != null) { //有小图标

            int x = (int) event.getX();
            int y = (int) event.getY();
            Rect rect = getCompoundDrawables()[2].getBounds(); // 获得小图标的矩形可见区域
            int height = rect.height(); // 小图标高度
            int y1 = (getHeight() - height) / 2; // 小图标y坐标的起始点
            boolean isInnerWidth = false; //是否在X轴内部
            // The icon strip lies between the right total padding and the plain right padding.
            // E.g. width 400, total right padding 60, right padding 10: x must be between 340 and
            // 390.
            if (x > getWidth() - getTotalPaddingRight() && x < getWidth() - getPaddingRight()) {
                isInnerWidth = true;
            }
            boolean isInnerHeight = false; //是否在Y轴内部
            // Any y inside the view counts, so the whole height of that strip is tappable.
            if (y > 0 && y < getHeight()) {
                isInnerHeight = true;
            }
            if (!(isInnerWidth && isInnerHeight)) { //点击的不是小图标
                isIcon = false;
            }
        } else { //没有设置小图标
            isIcon = false;
        }
        return isIcon;
    }

}
