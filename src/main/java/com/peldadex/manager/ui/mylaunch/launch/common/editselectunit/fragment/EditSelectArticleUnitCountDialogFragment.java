/*
 * Shows a sized dialog where the user picks a unit and enters a count, plus an optional remark,
 * for one article, as the view half of a presenter pair. The article travels in the arguments as
 * JSON and is parsed back into a private copy. The approve type is reread from the arguments
 * whenever needed, to choose the dialog height, remark visibility and request parameters. process
 * creates the presenter and starts the unit load, and results come back through onLoadArticleUnit
 * or onLoadError. The commit button hands validation to the presenter, which calls onSelectUnit to
 * fill the copy, notify the listener and close.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseDialogFragment;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.iview.IEditSelectArticleUnitCountFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.presenter.EditSelectArticleUnitCountFragmentPresenter;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.view.EditSelectArticleUnitCountListView;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.List;

public class EditSelectArticleUnitCountDialogFragment extends BaseDialogFragment implements IEditSelectArticleUnitCountFragmentView,
		View.OnClickListener {

	private TextView tv_article_name, tv_dialog_cancel, tv_dialog_commit;

	private ScrollView layout_unit;
	private LinearLayout layout_comment;
	private AppCompatEditText et_comment;

	/**
	 * Fractions of screen size used in onStart; HEIGHT_FACTOR applies to every approve type except
	 * 10, 11 and 19, which use 0.3.
	 */
	public static final float WIDTH_FACTOR = 0.9f;
	public static final float HEIGHT_FACTOR = 0.5f;

	private EditSelectArticleUnitCountListView ll_unit_list;
	private EditSelectArticleUnitCountFragmentPresenter mPresenter;
	private EmptyLayout mEmptyLayout;

	/**
	 * Parsed copy of the article from the arguments; onSelectUnit writes the chosen count, remark
	 * and unit into it, so the listener receives a different instance than the one passed to
	 * newInstance.
	 */
	private LaunchArticleInfo articleInfo;

	/**
	 * Stays null until setOnSelectUnitListener is called; while null, a valid commit changes
	 * nothing and leaves the dialog open.
	 */
	private OnSelectUnitListener listener;

	/**
	 * Stores the article as JSON rather than as an object, so initPreProperty must parse it back
	 * under the same key.
	 */
	public static EditSelectArticleUnitCountDialogFragment newInstance(LaunchArticleInfo articleInfo, int approveType) {
		EditSelectArticleUnitCountDialogFragment fragment = new EditSelectArticleUnitCountDialogFragment();
		Bundle bundle = new Bundle();
		bundle.putString("article_list", JSONObject.toJSONString(articleInfo));
		bundle.putInt("approve_type", approveType);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_fragment_edit_select_article_unit_count;
	}

	/**
	 * The size is set here because the dialog window exists by onStart. For example, a 1080x1920
	 * screen gives a 972x960 dialog, or 972x576 for types 10, 11 and 19.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		if (dialog != null) {
			// The int casts truncate, so fractional pixels are dropped.
			int width = (int) (AppUtils.getScreenWidth() * WIDTH_FACTOR);
			int height = (int) (AppUtils.getScreenHeight() * getHeightFactor());
			dialog.getWindow().setLayout(width, height);
		}
	}

	@Override
	protected void initView() {
		tv_article_name = mFinder.find(R.id.tv_article_name);
		// articleInfo must already have been parsed by initPreProperty here; it stays null when
		// the argument string is empty.
		tv_article_name.setText(articleInfo.getName());

		tv_dialog_cancel = mFinder.find(R.id.tv_dialog_cancel);
		tv_dialog_commit = mFinder.find(R.id.tv_dialog_commit);

		layout_unit = mFinder.find(R.id.layout_unit);
		ll_unit_list = mFinder.find(R.id.ll_unit_list);

		layout_comment = mFinder.find(R.id.layout_comment);
		et_comment = mFinder.find(R.id.et_comment);
		et_comment.setText(articleInfo.getComment());

		ll_unit_list.setArticleInfo(articleInfo);

		// Must follow the lookup of layout_unit, because the empty layout is built over that view.
		buildEmptyLayout();

		// Types 4, 6, 11 and 19 hide the remark box, but getComment still reads et_comment, so a
		// hidden box yields the remark it was preset to.
		switch (getApproveType()) {
		case 4:
		case 6:
		case 11:
		case 19:
			layout_comment.setVisibility(View.GONE);
			break;

		default:
			layout_comment.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tv_dialog_cancel.setOnClickListener(this);
		tv_dialog_commit.setOnClickListener(this);
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		// Key must match the one written in newInstance.
		String jsonStr = getArguments().getString("article_list");
		if (!TextUtils.isEmpty(jsonStr)) {
			articleInfo = JSONObject.parseObject(jsonStr, LaunchArticleInfo.class);
		}
	}

	@Override
	protected void process() {
		mPresenter = new EditSelectArticleUnitCountFragmentPresenter(this);
		// The retry button built in buildEmptyLayout reuses this presenter, so it exists before
		// any error can be shown.
		mPresenter.getArticleUnitList();
	}

	@Override
	public LaunchArticleInfo getArticleInfo() {
		return articleInfo;
	}

	@Override
	public void onLoadArticleUnit(List<ArticleUnit> unitList) {
		// Clears any earlier error view so a successful retry replaces it; the presenter calls
		// hideLoading afterwards.
		mEmptyLayout.hideError();
		ll_unit_list.setUnitList(unitList);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mEmptyLayout.setErrorMessage(error.getMsg());
		mEmptyLayout.showError(error);
	}

	@Override
	public void onSelectUnit(ArticleUnit unit, String inputCount, String comment) {
		if (listener != null) {
			// Writes into the parsed copy, not the caller's original object.
			articleInfo.setCount(inputCount);
			articleInfo.setComment(comment);
			articleInfo.setUnitKey(unit.getUnitKey());
			articleInfo.setUnitName(unit.getUnitName());

			// The listener runs before the keyboard is hidden and the dialog dismissed.
			listener.onConfirmUnit(articleInfo);

			View child = ll_unit_list.getFocusedChild();
			if (child != null) {
				// 强制隐藏
				AppUtils.hideSoftInput(child);
			}

			dismiss();
		}
	}

	@Override
	public String getComment() {
		// Trimmed, so a remark of only spaces becomes empty.
		return et_comment.getText().toString().trim();
	}

	@Override
	public EditSelectArticleUnitCountListView getUnitListView() {
		return ll_unit_list;
	}

	@Override
	public int getApproveType() {
		// Read from the arguments on each call rather than cached; Bundle.getInt gives 0 if the
		// key is absent.
		return getArguments().getInt("approve_type");
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, layout_unit);
		mEmptyLayout.setErrorImageResId(-1);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry reruns the whole load, including showLoading, through the same presenter.
				mPresenter.getArticleUnitList();
			}
		});

		mEmptyLayout.setLoadingViewRes(R.layout.common_view_loading);
		((TextView) mEmptyLayout.getLoadingView().findViewById(R.id.textViewMessage)).setTextColor(ResourceUtils.getColor(R.color.cpx_W1));
		mEmptyLayout.getLoadingView().setBackgroundResource(R.drawable.select_unit_loading_bg);
	}

	@Override
	public void showLoading() {
		mEmptyLayout.showLoading();
	}

	@Override
	public void hideLoading() {
		mEmptyLayout.hideLoading();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_dialog_cancel:
			// Cancel closes without touching articleInfo or calling the listener.
			View child = ll_unit_list.getFocusedChild();
			if (child != null) {
				// 强制隐藏
				AppUtils.hideSoftInput(child);
			}
			dismiss();
			break;
		case R.id.tv_dialog_commit:
			// The presenter validates and, on success, calls back onSelectUnit, which dismisses
			// the dialog.
			mPresenter.clickCommit();
			break;
		default:
			break;
		}
	}

	public interface OnSelectUnitListener {
		void onConfirmUnit(LaunchArticleInfo articleInfo);
	}

	/**
	 * Returns this so it can be chained after newInstance.
	 */
	public EditSelectArticleUnitCountDialogFragment setOnSelectUnitListener(OnSelectUnitListener listener) {
		this.listener = listener;
		return this;
	}

	private float getHeightFactor() {
		float factor;
		// Type 10 gets the short height but keeps the remark box, unlike 11 and 19, which initView
		// also hides it for.
		switch (getApproveType()) {
		case 10:
		case 11:
		case 19:
			factor = 0.3f;
			break;

		default:
			factor = HEIGHT_FACTOR;
			break;
		}
		return factor;
	}

}
