/*
 * Two-state switch drawn from one bitmap for on and one for off, sized to the on bitmap. A touch
 * that goes down and then up on the view flips the state through setSwitchState. Clicks and
 * programmatic calls go through the same method, which redraws and notifies the one registered
 * listener. The switch starts in the on state.
 */
package com.peldadex.manager.ui.personal.notify.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peldadex.manager.R;

public class SwitchButton extends View implements View.OnClickListener {

    private Bitmap switchBkgOn;
    private Bitmap switchBkgOff;

    // 开关状态
    private boolean isSwitchOn = true;
    // 按下状态
    private boolean downed = false;
    private OnSwitchStateChangeListener switchStateChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setToggleButtonStyle();
    }

    /**
     * Runs from the constructor, so both bitmaps are decoded before the first measure or draw.
     */
    public void setToggleButtonStyle() {
        this.switchBkgOn = BitmapFactory.decodeResource(this.getResources(), R.mipmap.switch_on);
        this.switchBkgOff = BitmapFactory.decodeResource(this.getResources(), R.mipmap.switch_off);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always takes the on bitmap's size; the off bitmap
        // is drawn at the same origin without rescaling.
        setMeasuredDimension(switchBkgOn.getWidth(), switchBkgOn.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An identity matrix draws the bitmap unscaled at the view's top-left corner.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        // 根据开关的状态选择图
        if (isSwitchOn) {
            canvas.drawBitmap(switchBkgOn, matrix, paint);
        } else {
            canvas.drawBitmap(switchBkgOff, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps the rest of the gesture coming to this view. The
        // downed flag means an UP toggles only after a DOWN reached this view, and each UP clears
        // it.
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                downed = true;
                break;
            // 释放
            case MotionEvent.ACTION_UP:
                if (downed) {
                    this.setSwitchState(!isSwitchOn);
                }
                downed = false;
                break;
        }
        // 处理了触摸信息，消息不再传递
        return true;
    }

    /**
     * 设置是开还是关<br>
     * <strong>需要监听开关状态的改变，使用{@link #setOnSwitchStateChangeListener(OnSwitchStateChangeListener)}</strong>
     */
    public void setSwitchState(boolean isOn) {
        // While the view is disabled, the call is ignored entirely: the state, the drawing and the
        // listener all stay unchanged.
        if (isEnabled()) {
            isSwitchOn = isOn;
            // 更新视图
            invalidate();
            // 调用接口
            if (switchStateChangeListener != null) {
                switchStateChangeListener.onSwitch(isSwitchOn);
            }
        }
    }

    /**
     * 设置开关状态改变的监听器
     *
     */
    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener switchStateChangeListener) {
        this.switchStateChangeListener = switchStateChangeListener;
    }

    /**
     * 切换开关监听器接口
     *
     */
    public interface OnSwitchStateChangeListener {

        /**
         * 切换状态
         *
         * @param isOn 是否为开
         */
        void onSwitch(boolean isOn);
    }

    /**
     * 获取按钮开关状态
     *
     * @return 如果按钮开关在开状态，那么返回true，否则返回false
     */
    public boolean getStatus() {
        return isSwitchOn;
    }

    @Override
    public void onClick(View v) {
        // Toggles through setSwitchState, so the enabled check and listener notification apply to
        // clicks too.
        setSwitchState(!isSwitchOn);
    }

}
