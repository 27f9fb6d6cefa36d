/*
 * Reusable list row with a left icon, a title, a description and a divider line, filled through
 * overloaded setters. Int overloads resolve string and colour resources through ResourceUtils.
 * Only the single-String overloads of setTitleStr and setDescStr hide their view on empty text and
 * show it again otherwise. setPieChartValue turns the same row into a compact colour-square legend
 * entry.
 */
package com.peldadex.manager.views;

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

/** 自定义条目布局 */
public class CustomItemView extends LinearLayout {
	private ImageView iv_item_icon;
	private TextView tv_item_name;
	private TextView tv_item_desc;
	private RelativeLayout rl_item_view;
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

	/**
	 * The context is kept for the dp-to-pixel conversions in the padding setters.
	 */
	private void init(Context context) {
		mContext = context;
		View customItemView = inflate(context, R.layout.view_custom_item, null);
		this.addView(customItemView);
		rl_item_view = (RelativeLayout) customItemView
				.findViewById(R.id.rl_item_view);
		iv_item_icon = (ImageView) customItemView
				.findViewById(R.id.iv_item_icon);
		tv_item_name = (TextView) customItemView
				.findViewById(R.id.tv_item_name);
		tv_item_desc = (TextView) customItemView
				.findViewById(R.id.tv_item_desc);
		view_line = customItemView.findViewById(R.id.view_line);
	}

	/**
	 * 设置内边距,4个方向同时相等
	 * 
	 * @param padding
	 */
	public void setAllPadding(float padding) {
		// setPadding takes pixels, so the dp value is converted first; the same amount goes on all
		// four sides.
		int padding_px = AppUtils.dip2px(mContext, padding);
		rl_item_view.setPadding(padding_px, padding_px, padding_px, padding_px);
	}

	/**
	 * 设置左边图标
	 * 
	 * @param iconId
	 */
	public void setIconLabel(int iconId) {
		iv_item_icon.setImageResource(iconId);
	}

	/**
	 * 显示为饼图图例:左边颜色块,右边数值
	 * 
	 * @param colorId
	 * @param desc
	 */
	public void setPieChartValue(int colorId, String desc) {
		// Legend layout: 2 dp padding and a 10 dp square icon centred vertically, replacing the
		// icon's layout params from the XML.
		int padding_px = AppUtils.dip2px(mContext, 2);
		rl_item_view.setPadding(padding_px, padding_px, padding_px, padding_px);
		int icon_px = AppUtils.dip2px(mContext, 10);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				icon_px, icon_px);
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		iv_item_icon.setLayoutParams(params);
		// The colour resource must resolve to a ColorDrawable, since the drawable is cast to that
		// type.
		ColorDrawable data = (ColorDrawable) ResourceUtils.getDrawable(colorId);
		// The bitmap config is chosen by opacity: translucent colours need ARGB_8888 to keep
		// alpha, while opaque ones fit RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(10, 10,
				data.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		data.setBounds(0, 0, 10, 10);
		data.draw(canvas);
		// The colour drawable itself is set on the icon, so it fills the 10 dp square.
		iv_item_icon.setImageDrawable(data);
		tv_item_name.setText(desc);
		// setTextSize defaults to scaled pixels, so the label shrinks to 12 sp; the description
		// and divider are hidden for the legend.
		tv_item_name.setTextSize(12);
		tv_item_desc.setVisibility(View.GONE);
		view_line.setVisibility(View.GONE);
	}

	/**
	 * 设置标题数据
	 * 
	 * @param titleId
	 */
	public void setTitleStr(int titleId) {
		// Int overloads change only text and colour and leave visibility alone, so a title hidden
		// by an empty string stays hidden.
		tv_item_name.setText(ResourceUtils.getString(titleId));
	}

	/**
	 * 设置标题数据
	 * 
	 * @param titleId
	 * @param colorId
	 */
	public void setTitleStr(int titleId, int colorId) {
		tv_item_name.setText(ResourceUtils.getString(titleId));
		tv_item_name.setTextColor(ResourceUtils.getColor(colorId));

	}

	/**
	 * 设置标题数据
	 * 
	 * @param title
	 */
	public void setTitleStr(String title) {
		if (TextUtils.isEmpty(title)) {
			tv_item_name.setVisibility(View.GONE);
		} else {
			tv_item_name.setVisibility(View.VISIBLE);
			tv_item_name.setText(title);
		}

	}

	/**
	 * 设置标题数据,并设置文本颜色(使用内置颜色资源)
	 * 
	 * @param title
	 * @param colorId
	 */
	public void setTitleStr(String title, int colorId) {
		tv_item_name.setText(title);
		tv_item_name.setTextColor(ResourceUtils.getColor(colorId));
	}

	/**
	 * 设置描述数据
	 * 
	 * @param descId
	 */
	public void setDescStr(int descId) {

		tv_item_desc.setText(ResourceUtils.getString(descId));

	}

	/**
	 * 设置描述数据,并设置文本颜色(使用内置颜色资源)
	 * 
	 * @param descId
	 * @param colorId
	 */
	public void setDescStr(int descId, int colorId) {
		tv_item_desc.setText(ResourceUtils.getString(descId));
		tv_item_desc.setTextColor(ResourceUtils.getColor(colorId));

	}

	/**
	 * 设置描述数据,当且为空时隐藏描述控件
	 * 
	 * @param desc
	 */
	public void setDescStr(String desc) {
		// Empty or null text hides the description so the row collapses to the title; any later
		// non-empty call makes it visible again.
		if (TextUtils.isEmpty(desc)) {
			tv_item_desc.setVisibility(View.GONE);
		} else {
			tv_item_desc.setVisibility(View.VISIBLE);
			tv_item_desc.setText(desc);
		}

	}

	/**
	 * 设置描述数据,并设置文本颜色(使用内置颜色资源)
	 * 
	 * @param desc
	 * @param colorId
	 */
	public void setDescStr(String desc, int colorId) {
		tv_item_desc.setText(desc);
		tv_item_desc.setTextColor(ResourceUtils.getColor(colorId));

	}

}
