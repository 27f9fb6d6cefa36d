/*
 * Builds a fixed-size dialog that lists ShopModuleUse rows, where each row's checkbox toggles that
 * row's use flag, with confirm and cancel buttons that report to a caller's listener. Builder
 * collects the rows and listener through chained setters. create() then inflates the layout, makes
 * the builder itself the listener for both buttons and for the adapter's child views, fills the
 * list and sizes the window. create() reads shops once, so setDatas must run before it.
 */
package com.peldadex.manager.ui.home.modulecenter.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.module.ShopModuleUse;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.home.modulecenter.adapter.ShopModuleUseAdapter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class ModuleUseSetDialog extends Dialog {

	/**
	 * Dialog width as a fraction of screen width; a 1080 px wide screen gives (int)(1080 * 0.75) =
	 * 810 px.
	 */
	public final static float WIDTH_FACTOR = 0.75f;
	/**
	 * Height fraction; a 1920 px tall screen gives (int)(1920 * 0.6) = 1152 px.
	 */
	public final static float HEIGHT_FACTOR = 0.6f;

	public ModuleUseSetDialog(Context context) {
		this(context, R.style.dialog);
	}

	public ModuleUseSetDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Neither shown button handler dismisses the dialog, so an implementation decides whether to
	 * close it when it receives the dialog.
	 */
	public static interface OnBtnClickListener {
		public void onConfirm(Dialog dialog);

		public void onCancel(Dialog dialog);
	}

	/**
	 * One builder instance serves as the button listener and the list's child-click listener, so
	 * every callback reads the same dialog, adapter and listener fields.
	 */
	public static class Builder implements View.OnClickListener,CpxOnItemChildClickListener {
		private Context context;
		private String title;
		private List<ShopModuleUse> shops;
		private OnBtnClickListener btnClickListener;
		/**
		 * Set only in create(); the click handlers test it for null because they pass it on to the
		 * listener.
		 */
		private ModuleUseSetDialog dialog;
		private ShopModuleUseAdapter adapter;

		private ListView lv;
		protected EmptyLayout mEmptyLayout;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setDatas(List<ShopModuleUse> shops) {
			this.shops = shops;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setBtnClickListener(OnBtnClickListener btnClickListener) {
			this.btnClickListener = btnClickListener;
			return this;
		}

		public ModuleUseSetDialog create() {
			dialog = new ModuleUseSetDialog(context);
			View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_module_use_set, null);
			lv = (ListView) view.findViewById(R.id.lv);
			TextView tv_dialog_commit = (TextView) view.findViewById(R.id.tv_dialog_commit);
			TextView tv_dialog_cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
			tv_dialog_commit.setOnClickListener(this);
			tv_dialog_cancel.setOnClickListener(this);
			// Must follow the lookup of lv because EmptyLayout wraps that list view, and must
			// precede renderShopList(), which shows or hides it.
			buildEmptyLayout();
			adapter = new ShopModuleUseAdapter(context);
			adapter.setOnItemChildClickListener(this);
			lv.setAdapter(adapter);

			renderShopList();
			dialog.setContentView(view);
			setDialogAttributes();
			return dialog;
		}

		protected void buildEmptyLayout() {
			mEmptyLayout = new EmptyLayout(context, lv);
			mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		}

		/**
		 * The int casts truncate the scaled sizes. The transparent window background leaves only
		 * the inflated layout visible.
		 */
		private void setDialogAttributes() {
			int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
			int height = (int) (AppUtils.getScreenHeight() * HEIGHT_FACTOR);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = width;
			lp.height = height;
			window.setAttributes(lp);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}

		private void renderShopList() {
			adapter.setDatas(shops);
			showEmpty();
		}

		/**
		 * Shows the empty message only when the adapter exists and has no rows. In every other
		 * case, including a null adapter, it hides both the empty and error states, provided the
		 * empty layout exists.
		 */
		public void showEmpty() {
			if (adapter != null && mEmptyLayout != null && adapter.isEmpty()) {
				mEmptyLayout.showEmpty();
			} else if (mEmptyLayout != null) {
				mEmptyLayout.hideEmpty();
				mEmptyLayout.hideError();
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_dialog_cancel:
				if (btnClickListener != null && dialog != null) {
					btnClickListener.onCancel(dialog);
				}
				break;
			case R.id.tv_dialog_commit:
				if (btnClickListener != null && dialog != null) {
					btnClickListener.onConfirm(dialog);
				}
				break;
			}
		}

		/**
		 * Only the checkbox child is handled. Toggling changes the adapter's item in place, and
		 * notifyDataSetChanged redraws the rows so the checkbox reflects the new state.
		 */
		@Override
		public void onItemChildClick(ViewGroup listView, View view, int position) {
			ShopModuleUse item = adapter.getItem(position);
			switch (view.getId()) {
				case R.id.cb :
					item.toggleUse();
					
					adapter.notifyDataSetChanged();
					break;
				default :
					break;
			}
		}
	}
}
