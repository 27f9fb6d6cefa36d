/*
 * Shows a collapsible outbound list: a header row with a title and a fold indicator, and below it
 * a container that receives one category block per section. initData stores the sections and calls
 * fillData, which clears the old views and hands the building to the application's executor.
 * handleChuKu fills a separately inflated content view and posts it to a main-looper handler,
 * which attaches it, notifies the listener and expands the list. After that, each header click
 * toggles defaultShow and the expanded state. setFragmentActivity has to be called before
 * initData, because every category block is built with that activity as its context.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class DirectLeaveStoreDetailCategoryListView extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private LinearLayout ll_category_container;
	private LinearLayout layout_add_article;
	private List<ArticleCategorySection> categories;
	private FragmentActivity mFragmentActivity;
	/**
	 * Tracks whether the list is expanded. It starts collapsed, and the handler sets it to true
	 * once content arrives, so the first header tap after loading collapses the list.
	 */
	private boolean defaultShow = false;

	private RelativeLayout ll_detail;
	private TextView tv_title;
	private LinearLayout ll_container;
	private TextView tv_unfold;
	private View view_line;
	private TextView tv_setting_repository;
	private View contentView;

	public OperaListener operaListener;

	/**
	 * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
	 * message.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (operaListener != null) {
				operaListener.onInitViewComplete();
			}
			// The message carries contentView, which holds every category block; it becomes the
			// only child of ll_container, since fillData cleared it beforehand.
			View contentView = (View) msg.obj;
			ll_container.addView(contentView);
			defaultShow = true;
			showDetail(defaultShow);
		};
	};

	public DirectLeaveStoreDetailCategoryListView(Context context) {
		super(context);
		init(context);
	}

	public DirectLeaveStoreDetailCategoryListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DirectLeaveStoreDetailCategoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		inflate(context, R.layout.view_article_detail_list, this);
		// Inflated without a parent so it can be filled before it is shown and attached later by
		// the handler; the category blocks go into its ll_category_container.
		contentView = View.inflate(mContext, R.layout.view_leave_store_category_container, null);
		ll_category_container = (LinearLayout) contentView.findViewById(R.id.ll_category_container);

		layout_add_article = (LinearLayout) contentView.findViewById(R.id.layout_add_article);

		ll_detail = (RelativeLayout) findViewById(R.id.ll_detail);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_unfold = (TextView) findViewById(R.id.tv_unfold);
		tv_setting_repository = (TextView) findViewById(R.id.tv_setting_repository);
		view_line = findViewById(R.id.view_line);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		ll_detail.setOnClickListener(this);

		layout_add_article.setVisibility(View.GONE);
		tv_title.setText("出库清单");
	}

	public void initData(List<ArticleCategorySection> categorySections) {
		this.categories = categorySections;
		fillData();
	}

	private void fillData() {
		// Both containers are cleared so that a second initData call replaces the previous blocks
		// instead of appending to them.
		ll_container.removeAllViews();
		ll_category_container.removeAllViews();
		tv_setting_repository.setVisibility(GONE);
		// Item views are built on a worker thread; the handler attaches the result on the main thread.
		CpxApplication.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				CpxApplication.prepareLooper();
				handleChuKu();
				CpxApplication.loopUntilDone();
			}
		});
	}

	private void handleChuKu() {
		// With a null or empty list no message is sent: ll_container stays empty, the listener is
		// not called and the expanded state is left as it was.
		if (!CommonUtils.isEmpty(categories)) {
			ArticleCategorySection categorySection;
			for (int i = 0; i < categories.size(); i++) {
				categorySection = categories.get(i);
				ll_category_container.addView(buildItemView(categorySection));

			}
			Message message = new Message();
			message.obj = contentView;
			handler.sendMessage(message);
		}
	}

	/**
	 * Each block is tagged with its section id, which lets it be found later with findViewWithTag.
	 */
	private DirectLeaveStoreDetailCategoryViewItem buildItemView(ArticleCategorySection section) {
		DirectLeaveStoreDetailCategoryViewItem itemView = new DirectLeaveStoreDetailCategoryViewItem(mFragmentActivity);
		itemView.setCategory(section);
		itemView.setTag(section.getId());
		return itemView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_detail:
				defaultShow = !defaultShow;
				showDetail(defaultShow);
				break;

			default:
				break;
		}
	}

	/**
	 * true shows the divider and the container and marks the fold indicator selected; false hides
	 * both and clears the selection.
	 */
	private void showDetail(boolean isShow) {
		if (isShow) {
			view_line.setVisibility(View.VISIBLE);
			ll_container.setVisibility(View.VISIBLE);
			tv_unfold.setSelected(true);
		} else {
			view_line.setVisibility(View.GONE);
			tv_unfold.setSelected(false);
			ll_container.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from the handler on the main thread, just before the built content is attached and
	 * expanded.
	 */
	public interface OperaListener {

		public void onInitViewComplete();
	}

	public void setFragmentActivity(FragmentActivity activity) {
		this.mFragmentActivity = activity;
	}

	public void setOperaListener(DirectLeaveStoreDetailCategoryListView.OperaListener operaListener) {
		this.operaListener = operaListener;
	}

}
