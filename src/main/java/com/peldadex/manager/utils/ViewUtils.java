/*
 * Static helpers for views: visibility changes that ignore a null view, a hit test against a
 * view's translated bounds, RecyclerView and refresh-layout setup, and alternating row backgrounds
 * chosen by CommonUtils.isOdd on the position. It also has EditText and TextView helpers for
 * editability, password masking, cursor placement and keyword highlighting. The methods share no
 * state, and apart from the visibility helpers they use their view arguments without null checks.
 */
package com.peldadex.manager.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;

/**
 * View相关的工具类：显示隐藏、列表、背景、输入框等
 */
public class ViewUtils {

	/**
	 * *************************************显示隐藏******************************************************
	 */

	public static void showView(View view) {
		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public static void hideView(View view) {
		if (view != null) {
			view.setVisibility(View.GONE);
		}
	}

	public static void invisibleView(View view) {
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * invisible为true时INVISIBLE（占位），否则VISIBLE
	 */
	public static void setInvisible(View view, boolean invisible) {
		if (view != null) {
			view.setVisibility(invisible ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/**
	 * gone为true时GONE（不占位），否则VISIBLE
	 */
	public static void setGone(View view, boolean gone) {
		if (view != null) {
			view.setVisibility(gone ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * 点(x, y)是否落在view内（计入平移）
	 */
	public static boolean hitTest(View view, int x, int y) {
		// Translation is added to the layout edges so the test follows a view moved by animation;
		// adding 0.5f before the int cast rounds a positive translation, e.g. 2.6 becomes 3.
		final int tx = (int) (ViewCompat.getTranslationX(view) + 0.5f);
		final int ty = (int) (ViewCompat.getTranslationY(view) + 0.5f);
		// Left, top, right and bottom are in the parent's coordinates, so x and y must be too; all
		// four edges count as inside, e.g. left 10 and right 110 accept any x from 10 through 110.
		final int left = view.getLeft() + tx;
		final int right = view.getRight() + tx;
		final int top = view.getTop() + ty;
		final int bottom = view.getBottom() + ty;
		return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
	}

	/**
	 * *************************************列表******************************************************
	 */

	/**
	 * 给RecyclerView设置线性布局
	 *
	 * @param orientation  1（LinearLayoutManager.VERTICAL）纵向，0横向
	 * @param hasFixedSize 列表大小是否不随内容变化
	 */
	public static LinearLayoutManager setLayoutManager(Context context, int orientation, RecyclerView recyclerView,
			boolean hasFixedSize) {
		// The false argument keeps normal item order with no reversed layout; the manager is
		// returned so callers can query or scroll it.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context, orientation, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(hasFixedSize);
		return layoutManager;
	}

	/**
	 * 设置刷新控件（上拉、下拉都可触发，由onRefresh按方向处理）和列表布局
	 */
	public static void setRefreshLayout(Context context, int orientation, RecyclerView recyclerView,
			SwipyRefreshLayout refreshLayout, boolean hasFixedSize) {
		refreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		// BOTH lets one layout fire on a pull at the top and on a pull at the bottom, leaving the
		// caller's onRefresh to tell them apart.
		refreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
		setLayoutManager(context, orientation, recyclerView, hasFixedSize);
	}

	/**
	 * 设置下拉刷新控件和列表布局
	 */
	public static void setRefreshLayout(Context context, int orientation, RecyclerView recyclerView,
			SwipeRefreshLayout refreshLayout, boolean hasFixedSize) {
		// This SwipeRefreshLayout overload only colours the spinner and sets up the list; it sets
		// no direction.
		refreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		setLayoutManager(context, orientation, recyclerView, hasFixedSize);
	}

	/**
	 * *************************************背景******************************************************
	 */

	/** 列表条目奇偶行背景色 */
	public static void setItemViewOddEvenBg(View view, int position) {
		// The parity of the position picks one of two colour resources, giving striped rows;
		// calling it on every bind keeps the stripes right when item views are reused.
		view.setBackgroundResource(CommonUtils.isOdd(position) ? R.color.item_odd_color : R.color.item_even_color);
	}

	/** 列表条目奇偶行背景色（第二套颜色） */
	public static void setItemViewOddEvenBgV1(View view, int position) {
		view.setBackgroundResource(CommonUtils.isOdd(position) ? R.color.item_odd_color_v1 : R.color.item_even_color_v1);
	}

	/** 统计列表条目的奇偶行背景（带按下效果） */
	public static void setStatisticListItemBackgroudColor(int position, View view) {
		view.setBackgroundResource(CommonUtils.isOdd(position) ? R.drawable.selector_general_odd_item_v1
				: R.drawable.selector_general_even_item_v1);
	}

	/** 统计门店列表条目的奇偶行背景（带按下效果） */
	public static void setStatisticShopListItemBackgroudColor(int position, View view) {
		setSelectListItemBackgroud(position, view);
	}

	/** 发起单据时选择门店列表的奇偶行背景 */
	public static void setLaunchSelectShopListItemBackgroudColor(int position, View view) {
		setSelectListItemBackgroud(position, view);
	}

	/** 发起单据时选择部门列表的奇偶行背景 */
	public static void setLaunchSelectDepartmentListItemBackgroudColor(int position, View view) {
		setSelectListItemBackgroud(position, view);
	}

	/** 发起盘点时选择盘点时间列表的奇偶行背景 */
	public static void setLaunchSelectInventoryTimeListItemBackgroudColor(int position, View view) {
		setSelectListItemBackgroud(position, view);
	}

	/**
	 * Shared by the four selection-list helpers above, so they all use the same odd/even selector
	 * pair; changing it here changes all of them.
	 */
	private static void setSelectListItemBackgroud(int position, View view) {
		view.setBackgroundResource(CommonUtils.isOdd(position) ? R.drawable.selector_general_odd_item
				: R.drawable.selector_general_even_item);
	}

	/**
	 * 没有权限的门店显示无权限提示
	 */
	public static void setAuthView(Shop shop, TextView textView) {
		// Shows whatever getAuthMessage returns; no permission check is made here.
		textView.setText(shop.getAuthMessage());
	}

	/**
	 * *************************************文字与输入框******************************************************
	 */

	/**
	 * 输入框是否可以编辑
	 */
	public static void isEdit(boolean isEdit, EditText editText) {
		// Key focus and touch focus are both switched and the caret hidden, so a locked field
		// neither takes focus nor shows a cursor.
		editText.setFocusable(isEdit);
		editText.setFocusableInTouchMode(isEdit);
		editText.setCursorVisible(isEdit);
		if (!isEdit) {
			// Clearing focus makes sure a field that held focus before it was locked no longer
			// does.
			editText.clearFocus();
		}
	}

	/**
	 * 密码输入框的显示方式：hidden为true时以圆点显示，否则显示明文
	 */
	public static void setEditTextViewPasswordStyle(boolean hidden, EditText... editTexts) {
		for (EditText editText : editTexts) {
			// HideReturnsTransformationMethod shows plain text; each field passed gets the same
			// mode, and an empty varargs call does nothing.
			editText.setTransformationMethod(hidden ? PasswordTransformationMethod.getInstance()
					: HideReturnsTransformationMethod.getInstance());
		}
	}

	/**
	 * 设置输入框的文字，并把光标移到末尾
	 */
	public static void setSelection(EditText editText, String text) {
		// A null text becomes empty so the length read below never sees null; placing the
		// selection at the length puts the cursor after the last character, e.g. at 3 for "abc".
		String content = text == null ? "" : text;
		editText.setText(content);
		editText.setSelection(editText.getText().length());
	}

	public static void showTextNormal(TextView textView, String text) {
		textView.setText(text);
	}

	/**
	 * 显示文字，其中与key相同的部分（忽略大小写）高亮
	 */
	public static void showTextHighlight(TextView textView, String text, String key) {
		// Null or empty text or key skips highlighting and shows the text unchanged.
		if (TextUtils.isEmpty(text) || TextUtils.isEmpty(key)) {
			textView.setText(text);
			return;
		}
		SpannableString spannable = new SpannableString(text);
		// Both sides are lower-cased so the match ignores case, and only the first occurrence is
		// marked. Example: text "Apple Store" with key "store" gives index 6 and a span from 6 to
		// 11.
		int index = text.toLowerCase().indexOf(key.toLowerCase());
		if (index >= 0) {
			// The span covers exactly the matched characters; EXCLUSIVE_EXCLUSIVE keeps it from
			// growing over text later inserted at either edge.
			int color = textView.getResources().getColor(R.color.cpx_B3);
			spannable.setSpan(new ForegroundColorSpan(color), index, index + key.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		textView.setText(spannable);
	}
}
