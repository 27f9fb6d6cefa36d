/*
 * A modal dialog that lists an article's per-warehouse stock warning levels. setInfo sets the name
 * and rebuilds the list with one ArticleStockWarningDialogWarehouseInfoItemView per warehouse,
 * skipping id "-2". setInfo and setBtnClickListener both return the dialog so that calls can be
 * chained. onStart fixes the window at 80% of the screen width and lets its height follow the
 * content.
 */
package com.peldadex.manager.ui.home.stockview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.utils.AppUtils;

import java.util.List;

/**
 * 库存预警dialog
 *
 */
public class ArticleStockWarningDialog extends Dialog implements View.OnClickListener {

	/** 名称 */
	private TextView tv_article_name;

	/** 仓库信息列表 LinearLayout */
	private LinearLayout ll_warning_list;

	/** 确认按钮 */
	private TextView tv_dialog_commit;

	private OnBtnClickListener listener;

	private StockViewArticleInfo info;

	public ArticleStockWarningDialog(Context context) {
		this(context, R.style.dialog);
	}

	public ArticleStockWarningDialog(Context context, int themeResId) {
		super(context, themeResId);
		initView();
	}

	private void initView() {
		View inflate = getLayoutInflater().inflate(R.layout.view_dialog_article_stock_warning, null);

		// 品项名称
		tv_article_name = (TextView) inflate.findViewById(R.id.tv_article_name);
		// 所有仓库的预警列表
		ll_warning_list = (LinearLayout) inflate.findViewById(R.id.ll_warning_list);

		// 确认按钮
		tv_dialog_commit = (TextView) inflate.findViewById(R.id.tv_dialog_commit);
		// tv_dialog_commit is the only view in this layout that gets this click handler.
		tv_dialog_commit.setOnClickListener(this);

		setContentView(inflate);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The width is 80% of the screen width; for example, a 1080 px screen gives an 864 px
		// dialog.
		int width = (int) (AppUtils.getScreenWidth() * 0.8f);

		getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:// 取消
			if (listener != null) {
				listener.onCannel(this);
			}
			break;
		case R.id.tv_dialog_commit:// 确定
			// The commit button closes the dialog without notifying the listener.
			dismiss();
			break;

		default:
			break;
		}
	}

	/**
	 * The list is cleared and rebuilt on every call, so calling this again replaces the earlier
	 * rows instead of adding to them.
	 */
	public ArticleStockWarningDialog setInfo(StockViewArticleInfo info) {
		if (info != null) {
			this.info = info;
			tv_article_name.setText(info.getName());

			// 移除所有的预警展示
			ll_warning_list.removeAllViews();

			// 展示预警列表
			List<StockViewArticleWarehouseInfo> warehouseList = info.getWarehouseList();
			if (warehouseList != null) {
				for (StockViewArticleWarehouseInfo warehouseInfo : warehouseList) {
					// 自动筛选掉各部门库存
					if (!warehouseInfo.getId().equalsIgnoreCase("-2")) {
						ll_warning_list.addView(getWarningItemView(warehouseInfo));
					}
				}

				ll_warning_list.invalidate();
			}
		}

		return this;
	}

	/**
	 * This relies on info having been stored in setInfo before the loop, because it reads the unit
	 * name from it.
	 */
	private ArticleStockWarningDialogWarehouseInfoItemView getWarningItemView(StockViewArticleWarehouseInfo warehouseInfo) {
		ArticleStockWarningDialogWarehouseInfoItemView itemView = new ArticleStockWarningDialogWarehouseInfoItemView(getContext());
		itemView.setInfo(warehouseInfo, info.getUnitName());
		return itemView;

	}

	public ArticleStockWarningDialog setBtnClickListener(OnBtnClickListener listener) {
		// A null listener is ignored, and any listener set earlier stays in place.
		if (listener != null) {
			this.listener = listener;
		}
		return this;
	}

	/**
	 * 按钮监听
	 *
	 */
	public interface OnBtnClickListener {

		/**
		 * 单击取消
		 */
		public void onCannel(Dialog dialog);

		/**
		 * 单击确定
		 *
		 * @param dialog
		 */
		public void onConfirm(Dialog dialog, ArticleStockEntity info, String warning);

	}
}
