/*
 * View that fills itself with one solid circle of a settable color, centered and sized to fit the
 * shorter side.
 */
package com.peldadex.manager.ui.home.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

//超类继承View
public class CategoryColorCircleView extends View { 
    /**
     * As an int color, -1 is opaque white, so a white circle is drawn until setCircleColor is
     * called.
     */
    private int circleColor = -1; 

    public CategoryColorCircleView(Context context, AttributeSet attrs) { 
        super(context, attrs); 
    } 
    
    public CategoryColorCircleView(Context context) { 
        super(context); 
    } 

    /**
     * invalidate schedules a new onDraw, so the new color appears on the next frame.
     */
    public void setCircleColor(int color){
    	this.circleColor = color;
    	invalidate();
    }
    
    /**
     * The radius is half the smaller of width and height; for example, a 100x60 view gives 30.
     * Before layout both sizes are 0, so the radius is 0.
     */
    public float getCircleRadius(){
    	float radius = 0f;
    	if (getHeight() > getWidth()) {
			radius = getWidth() /2f;
		} else if (getHeight() < getWidth()) {
			radius = getHeight() / 2f;
		} else {
			radius = getHeight() /2f;
		}
		
		return radius;
    }
    
    @Override 
    protected void onDraw(Canvas canvas) { 
        // A new Paint is allocated on every draw pass.
        Paint p = new Paint(); 
        p.setAntiAlias(true);// 设置画笔的锯齿效果 
        p.setColor(circleColor); 
        canvas.drawCircle(getWidth()/2f, getHeight()/2f, getCircleRadius(), p);
    } 
}
