/*
 * Draws a two-state switch as one of two bitmaps, flips it on a touch that goes down and then up,
 * and tells a registered listener about each change. The constructor decodes both bitmaps, so
 * measuring can size the view to the on bitmap. setSwitchState is the path that changes the state,
 * redraws and notifies. Both touch handling and onClick go through it, and it does nothing while
 * the view is disabled.
 */
package com.peldadex.manager.ui.home.notify.view;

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

/**
 * 自定义开关控件
 *
 */
public class SwitchButton extends View implements View.OnClickListener {
    private Bitmap switchBkgOn; // 开启时的背景

    private Bitmap switchBkgOff; // 关闭时的背景

    private OnSwitchStateChangeListener switchStateChangeListener;
    /**
     * Starts true, so a new switch draws the on bitmap until setSwitchState changes it.
     */
    private boolean isSwitchOn = true; // 切换是否打开

    /**
     * Set by ACTION_DOWN and cleared on ACTION_UP, so an up with no earlier down in this view does
     * not toggle.
     */
    private boolean downed = false;

    public interface OnSwitchStateChangeListener { // 事件监听器
        public void onSwitch(boolean state);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setToggleButtonStyle();

    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    /**
     * Every constructor chains to the three-argument one, which calls this before any measure or
     * draw.
     */
    public void setToggleButtonStyle() {
        switchBkgOn = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_on); // 打开时的背景
        switchBkgOff = BitmapFactory.decodeResource(getResources(), R.mipmap.switch_off); // 关闭时的背景

    }


    @Override
    protected void onMeasure(int inWidthMeasureSpec, int inHeightMeasureSpec) {
        // Ignores the parent's measure specs and uses the on bitmap's pixel size. The off bitmap
        // is drawn at the same origin inside that size.
        setMeasuredDimension(switchBkgOn.getWidth(), switchBkgOn.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An identity matrix draws the bitmap unscaled at the view's top-left corner.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        if (isSwitchOn) {
            canvas.drawBitmap(switchBkgOn, matrix, paint);
        } else {
            canvas.drawBitmap(switchBkgOff, matrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only down and up are handled. Moves and cancels fall through, so a cancelled gesture
        // leaves downed true until the next up.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                downed = true;
                break;

            case MotionEvent.ACTION_UP:
                if (downed == true) {
                    setSwitchState(!isSwitchOn);
                }
                downed = false;
                break;
        }

        // Returning true for every action claims the whole gesture, so the matching up event is
        // delivered here.
        return true;
    }

    public void setSwitchState(boolean checkState) {
        // While disabled the call is ignored entirely: no state change, no redraw and no listener
        // call.
        if (isEnabled()) {
            this.isSwitchOn = checkState;
            invalidate(); // Tell the view that its visible state is now invalid

            // The listener is called even when checkState equals the state already held.
            if (switchStateChangeListener != null) {
                switchStateChangeListener.onSwitch(isSwitchOn);
            }
        }
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener l) {

        switchStateChangeListener = l;
    }

    public boolean getStatus() {

        return isSwitchOn;
    }

    @Override
    public void onClick(View v) {
        setSwitchState(!isSwitchOn);
    }

}
