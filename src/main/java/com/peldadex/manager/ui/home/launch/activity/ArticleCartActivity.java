/*
 * Shows the shared article cart for one approval flow and hands every user action to
 * ArticleCartPresenter. The flow comes from the "approveType" intent extra, which is 4 when
 * absent. That value picks the toolbar title, the complete-button text and the statistics events.
 * process() creates the presenter and asks it for cart data. The data comes back through
 * setArticleInfo and is kept both in the adapter and in the local list, so row positions can be
 * mapped back to ArticleInfo objects. Tapping a row opens a comment dialog, and deleting a row
 * passes that item to the presenter.
 */
package com.peldadex.manager.ui.home.launch.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.home.launch.ArticleCart;
import com.peldadex.manager.ui.home.launch.adapter.ArticleCartListAdapter;
import com.peldadex.manager.ui.home.launch.iview.IArticleCartView;
import com.peldadex.manager.ui.home.launch.presenter.ArticleCartPresenter;
import com.peldadex.manager.ui.home.launch.view.InputArticleCommentDialog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品车
 */
public class ArticleCartActivity extends BasePagerActivity implements IArticleCartView, ArticleCartListAdapter.OnOperationListener {

	private ListView lv_article_cart_list;

	private Button btn_complete;

	private String action;

	private ArticleCartListAdapter adapter;

	private ArticleCartPresenter mPresenter;
	
	/**
	 * Starts empty and is replaced as a whole by setArticleInfo. It must match the adapter's rows,
	 * because the row callbacks index it by adapter position.
	 */
	private List<ArticleInfo> list = new ArrayList<ArticleInfo>();

	@Override
	public int setContentView() {
		return R.layout.activity_article_cart;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Types other than 4, 5, 6 and 7 keep the purchase title, and types 5 and 7 share it.
		int approveType = getApproveType();
		int title = R.string.article_cart_title_caigou;
		switch (approveType) {
		case 4:
			title = R.string.article_cart_title_lingyong;
			break;
		case 5:
			title = R.string.article_cart_title_caigou;
			break;
		case 6:
			title = R.string.article_cart_title_huiku;
			break;
		case 7:
			title = R.string.article_cart_title_caigou;
			break;
		}
		// For type 6 the save-list action gets no click listener, so clickSaveList can only be
		// reached from the other types.
		if (approveType == 6) {
			setDefalutToolBar(title, R.string.article_cart_title_save_list, null);
		} else {
			setDefalutToolBar(title, R.string.article_cart_title_save_list, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPresenter.clickSaveList();
				}

			});
		}
   
	}
 
	@Override
	protected void initViews() {
		action = getIntent().getAction();

		btn_complete = (Button) mFinder.find(R.id.btn_complete);
		lv_article_cart_list = (ListView) mFinder.find(R.id.lv_article_cart_list);

		adapter = new ArticleCartListAdapter(this);
		lv_article_cart_list.setAdapter(adapter);

		// Must run after btn_complete is found above, because it sets that button's text.
		initCompleteBtnText();
	}

	private void initCompleteBtnText() {
		int text = R.string.article_cart_title_caigou;
		int approveType = getApproveType();
		switch (approveType) {
		case 4:
			text = R.string.article_cart_btn_text_lingyong;
			break;
		case 5:
			text = R.string.article_cart_btn_text_caigou;
			break;
		case 6:
			text = R.string.article_cart_btn_text_huiku;
			break;
		case 7:
			text = R.string.article_cart_btn_text_caigou;
			break;
		}
		btn_complete.setText(text);
	}

	@Override
	protected void setViewListener() {
		// This activity is the click listener only for btn_complete, so onClick never checks the
		// view id.
		btn_complete.setOnClickListener(this);
		adapter.setOpeartionListener(this);
	}

	@Override
	protected void process() {
		// The presenter is created here before the first load, and onClick and the row callbacks
		// use mPresenter, so they depend on process() having run.
		mPresenter = new ArticleCartPresenter(this);
		mPresenter.getArticleCartInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);
	}

	@Override
	public void onClick(View v) {
		mPresenter.clickComplete();
	}

	@Override
	public int getApproveType() {
		// Read from the intent on every call rather than cached, with 4 used when the extra is
		// missing.
		return getIntent().getIntExtra("approveType", 4);
	}

	@Override
	public void setArticleInfo(List<ArticleInfo> list) {
		// The reference is kept so that onDeleteModel and onModelClick can turn a row position
		// into its ArticleInfo.
		this.list = list;
		adapter.setDatas(list);
	}

	@Override
	public String getStoreId() {
		return getIntent().getStringExtra("store_id");
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * Maps the approval type to its confirm-click event, and unknown types record nothing.
	 */
	private void umengEventClickConfirm() {
		switch (getApproveType()) {
		case 4:
			StatisticUtils.onEvent(this, "B002_013");
			break;
		case 5:
			StatisticUtils.onEvent(this, "B004_013");
			break;
		case 6:
			StatisticUtils.onEvent(this, "B003_009");
			break;
		case 7:
			StatisticUtils.onEvent(this, "B005_013");
			break;
		}
	}

	/**
	 * Same type-to-event mapping as the confirm events, but for opening the comment editor.
	 */
	private void umengEventClickEdit() {
		switch (getApproveType()) {
		case 4:
			StatisticUtils.onEvent(this, "B002_012");
			break;
		case 5:
			StatisticUtils.onEvent(this, "B004_012");
			break;
		case 6:
			StatisticUtils.onEvent(this, "B003_008");
			break;
		case 7:
			StatisticUtils.onEvent(this, "B005_012");
			break;
		}
	}

	/**
     * 隐藏键盘
     */
    private void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the focused view's window token to close the keyboard, with flag 0 meaning no extra
        // hide options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

	@Override
	public void onOpen(int pos) {
	}

	@Override
	public void onDeleteModel(int pos) {
		// The row is closed first, then the item at the same position is handed to the presenter
		// for removal.
		adapter.closeItem(pos);
		ArticleInfo info = list.get(pos);
		mPresenter.clickDelete(info);
	}

	@Override
	public void onModelClick(int pos) {
		final ArticleInfo info = list.get(pos);
		umengEventClickEdit();
		// Looks up the cart entry by article id, and a null result means there is no quantity in
		// the cart, so a toast appears instead of the dialog.
		ArticleInfo cartInfo = ArticleCart.getInstance().getArticle(info.getId());
		if (cartInfo == null) {
			ToastUtils.showShort(ArticleCartActivity.this, "物品数量不能为空或0");
		} else {
			InputArticleCommentDialog dialog = new InputArticleCommentDialog(ArticleCartActivity.this);
			dialog.setInfo(info)
				.setBtnClickListener(new InputArticleCommentDialog.OnBtnClickListener() {

				@Override
				public void onConfirm(Dialog dlg, ArticleInfo info) {
					// The success toast appears only when the presenter returns true, but the
					// keyboard is hidden and the dialog dismissed either way.
					if (mPresenter.clickCommentConfirm(info)) {
						ToastUtils.showShort(ArticleCartActivity.this, "修改备注成功");
					}
					hideSoftInput(dlg.getCurrentFocus());
					dlg.dismiss();
				}

				@Override
				public void onCancel(Dialog dlg) {
					hideSoftInput(dlg.getCurrentFocus());
					dlg.dismiss();
				}

			}).show();
		}
	}

}
