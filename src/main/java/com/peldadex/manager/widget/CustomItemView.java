/*
 * Shows a list-style item with an icon, a name, a description and a divider inside a padded
 * RelativeLayout. Setters fill the name and description from string resources or plain strings.
 * The String-only overloads also hide the text when it is empty and show it otherwise.
 * setPieChartValue turns the item into a compact legend entry: a 10dp square of one color, a 12sp
 * name, and no description or divider.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;

public class CustomItemView extends LinearLayout {
	private RelativeLayout rl_item_view;
	private ImageView iv_item_icon;
	private TextView tv_item_name;
	private TextView tv_item_desc;
	private View view_line;
	private Context mContext;

	public CustomItemView(Context context) {
		super(context);
		init(context);
	}

	public CustomItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		// Inflated with a null root and then added, so the layout root's own layout_* attributes
		// are not applied and it gets default LinearLayout params.
		View view = inflate(context, R.layout.view_custom_item, null);
		addView(view);
		rl_item_view = (RelativeLayout) view.findViewById(R.id.rl_item_view);
		iv_item_icon = (ImageView) view.findViewById(R.id.iv_item_icon);
		tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
		tv_item_desc = (TextView) view.findViewById(R.id.tv_item_desc);
		view_line = view.findViewById(R.id.view_line);

	}

	public void setAllPadding(float value) {
		// value is in dp; AppUtils.dip2px converts it to pixels, used on all four sides.
		int padding = AppUtils.dip2px(mContext, value);
		rl_item_view.setPadding(padding, padding, padding, padding);
	}

	public void setIconLabel(int iconId) {
		iv_item_icon.setImageResource(iconId);
	}

	public void setPieChartValue(int colorId, String name) {
		// 2dp of padding on every side for the compact legend look.
		int padding = 2;
		rl_item_view.setPadding(AppUtils.dip2px(mContext, padding), AppUtils.dip2px(mContext, padding),
				AppUtils.dip2px(mContext, padding), AppUtils.dip2px(mContext, padding));
		int iconWidth = 10;
		int iconHeight = 10;

		// The icon becomes a vertically centred 10dp square; iconHeight is used only for the
		// bitmap below.
		int px = AppUtils.dip2px(mContext, iconWidth);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px, px);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iv_item_icon.setLayoutParams(params);
		// The cast requires colorId to name a plain color drawable; any other drawable type throws
		// ClassCastException.
		ColorDrawable d = (ColorDrawable) ResourceUtils.getDrawable(colorId);

		// The bitmap is 10 by 10 pixels, not dp; it uses ARGB_8888 when the color is not fully
		// opaque and RGB_565 otherwise.
		Bitmap bmp = Bitmap.createBitmap(iconWidth, iconHeight,
				d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

		Canvas canvas = new Canvas(bmp);

		d.setBounds(0, 0, iconWidth, iconHeight);
		d.draw(canvas);

		// The ImageView receives the ColorDrawable itself, sized by the 10dp layout params set
		// above.
		iv_item_icon.setImageDrawable(d);
		tv_item_name.setText(name);
		// setTextSize with one argument takes scaled pixels, so this is 12sp.
		tv_item_name.setTextSize(12);

		// Description and divider are hidden for the legend look; only setDescStr(String) shows
		// the description again.
		tv_item_desc.setVisibility(View.GONE);
		view_line.setVisibility(View.GONE);
	}

	public void setTitleStr(int resId) {
		tv_item_name.setText(ResourceUtils.getString(resId));
	}

	public void setTitleStr(int resId, int color) {
		tv_item_name.setText(ResourceUtils.getString(resId));
		// color is a color resource id resolved by ResourceUtils.getColor, not an ARGB value.
		tv_item_name.setTextColor(ResourceUtils.getColor(color));
	}

	/**
	 * Visibility follows the latest string, but the other overloads never change it, so a name
	 * hidden here stays hidden after setTitleStr(int).
	 */
	public void setTitleStr(String str) {
		if (TextUtils.isEmpty(str)) {
			tv_item_name.setVisibility(View.GONE);
		} else {
			tv_item_name.setVisibility(View.VISIBLE);
			tv_item_name.setText(str);
		}
	}

	public void setTitleStr(String str, int color) {
		tv_item_name.setText(str);
		tv_item_name.setTextColor(ResourceUtils.getColor(color));
	}

	public void setDescStr(int resId) {
		tv_item_desc.setText(ResourceUtils.getString(resId));
	}

	public void setDescStr(int resId, int color) {
		tv_item_desc.setText(ResourceUtils.getString(resId));
		tv_item_desc.setTextColor(ResourceUtils.getColor(color));
	}

	/**
	 * Same rule as setTitleStr(String): empty hides the description and non-empty shows it again;
	 * the other overloads leave visibility as it is.
	 */
	public void setDescStr(String str) {
		if (TextUtils.isEmpty(str)) {
			tv_item_desc.setVisibility(View.GONE);
		} else {
			tv_item_desc.setVisibility(View.VISIBLE);
			tv_item_desc.setText(str);
		}
	}

	public void setDescStr(String str, int color) {
		tv_item_desc.setText(str);
		tv_item_desc.setTextColor(ResourceUtils.getColor(color));
	}
}
