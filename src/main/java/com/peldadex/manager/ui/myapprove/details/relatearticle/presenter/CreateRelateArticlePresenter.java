/*
 * Drives the form for creating a new article. It opens a picker screen for each of unit, vice
 * unit, first category and second category, keeps each returned choice in a field, then validates
 * and posts the form. The created article goes back to the calling screen as JSON. Picker results
 * arrive through onActivityResult, which routes them by request code to the matching onSelect
 * method. Those fields then feed clickSave, isEdit and the preselected id of the next picker. The
 * second-category picker is blocked until a first category is chosen, and changing the first
 * category clears the second.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.approve.CreateRelateArticleResponse;
import com.peldadex.manager.ui.myapprove.details.relatearticle.EventCreateRelateArticleNoPermission;
import com.peldadex.manager.ui.myapprove.details.relatearticle.activity.CreateRelateArticleSelectUnitCategoryActivity;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ICreateRelateArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class CreateRelateArticlePresenter extends BasePresenter {

	/**
	 * Request codes passed to the picker and matched back in onActivityResult; they must stay
	 * distinct so each result updates the right field.
	 */
	private static final int REQEUST_CODE_UNIT = 0x0;
	private static final int REQEUST_CODE_VICE_UNIT = 0x1;
	private static final int REQEUST_CODE_FIRST_CATEGORY = 0x2;
	private static final int REQEUST_CODE_SECOND_CATEGORY = 0x3;

	private ICreateRelateArticleView iView;

	/** 选择单位 */
	private CreateRelateArticleSelectBean selectUnit;
	/** 选择辅助单位 */
	private CreateRelateArticleSelectBean selectViceUnit;
	/** 选择1级品类 */
	private CreateRelateArticleSelectBean selectFirstCategory;
	/** 选择2级品类 */
	private CreateRelateArticleSelectBean selectSecondCategory;

	public CreateRelateArticlePresenter(ICreateRelateArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/** 点击单位 */
	public void clickUnit() {
		// The current unit id, or "" when none is chosen yet, is passed along as the picker's
		// preselected id.
		CreateRelateArticleSelectUnitCategoryActivity.startPageSelectUnit(activity,
				iView.getShopId(), selectUnit == null ? "" : selectUnit.getId(), REQEUST_CODE_UNIT);
	}

	/** 点击辅助单位 */
	public void clickViceUnit() {
		CreateRelateArticleSelectUnitCategoryActivity.startPageSelectViceUnit(activity,
				iView.getShopId(), selectViceUnit == null ? "" : selectViceUnit.getId(),
				REQEUST_CODE_VICE_UNIT);
	}

	/** 点击第一级品类 */
	public void clickFirstCategory() {
		CreateRelateArticleSelectUnitCategoryActivity.startPageSelectFirstCategory(activity,
				iView.getShopId(), selectFirstCategory == null ? "" : selectFirstCategory.getId(),
				REQEUST_CODE_FIRST_CATEGORY);
	}

	/** 点击第二级品类 */
	public boolean clickSecondCategory() {

		// Second-level categories are requested under a first-level id, so without a first
		// category the picker is not opened. Returning false tells the caller nothing was started.
		if (selectFirstCategory == null) {
			ToastUtils.showToast(R.string.create_relate_article_first_category_empty);
			return false;
		}

		CreateRelateArticleSelectUnitCategoryActivity.startPageSelectSecondCategory(activity,
				iView.getShopId(), selectSecondCategory == null ? "" : selectSecondCategory.getId(),
				selectFirstCategory.getId(), REQEUST_CODE_SECOND_CATEGORY);

		return true;
	}

	/**
	 * 保存
	 */
	public void clickSave() {
		
		// check() shows its own toast on failure, so this return needs no further message.
		if(!check()){
			return;
		}
		
		String articleNo=iView.getArticleNo();
		String articleName=iView.getArticleName();
		// Optional fields such as vice unit and second category are sent as "" when unset. Unit
		// and first category are non-null here because check() passed.
		String unitId=selectUnit==null?"":selectUnit.getId();
		String viceUnitId=selectViceUnit==null?"":selectViceUnit.getId();
		String firstCategoryId=selectFirstCategory==null?"":selectFirstCategory.getId();
		String secondCategoryId=selectSecondCategory==null?"":selectSecondCategory.getId();
		String standard=iView.getSpecification();
		
		showLoading();
		Map<String, String> param=Param.getCreateRelateArticleParam(iView.getShopId(), articleNo, articleName, unitId, viceUnitId, firstCategoryId, secondCategoryId, standard);
		NetRequest<CreateRelateArticleResponse> request=new NetRequest<CreateRelateArticleResponse>(1, URLHelper.getCreateRelateArticleUrl(),param,
				CreateRelateArticleResponse.class, new NetWorkResponse.Listener<CreateRelateArticleResponse>() {
					@Override
					public void onResponse(CreateRelateArticleResponse response) {
						onCreateComplete(response);
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						// A permission-denied status also posts an event on EventBus so
						// subscribers can react. The error message toast is shown in every error
						// case.
						if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
							//没有权限要处理一下
							EventBus.getDefault().post(new EventCreateRelateArticleNoPermission());
						}
						ToastUtils.showToast(error.getMsg());
						hideLoading();
					}
				});
		request.execute();
	}
	
	/**
	 * 创建完成
	 * 
	 * @param response
	 */
	private void onCreateComplete(CreateRelateArticleResponse response) {
		// The created article is serialized with fastjson under the "article" extra, so the caller
		// must read that same key.
		ArticleInfo articleInfo = response.getData();
		Intent data=new Intent();
		data.putExtra("article", JSONObject.toJSONString(articleInfo));
		// The result is set before finishing so the calling screen receives RESULT_OK together
		// with the data.
		activity.setResult(Activity.RESULT_OK, data);
		finishPage();
	}
	
	

	/**
	 * 检查是否可以保存
	 * 
	 * @return
	 */
	private boolean check() {

		// Only name, unit and first category are required. The checks run in this order and stop
		// at the first missing one, so only one toast appears: an empty name with no unit shows
		// just the name toast.
		String articleName = iView.getArticleName();
		if (TextUtils.isEmpty(articleName)) {
			ToastUtils.showToast(R.string.create_relate_article_name_empty);
			return false;
		}

		if (selectUnit == null) {
			ToastUtils.showToast(R.string.create_relate_article_unit_empty);
			return false;
		}

		if (selectFirstCategory == null) {
			ToastUtils.showToast(R.string.create_relate_article_first_category_empty);
			return false;
		}

		return true;
	}

	/**
	 * 是否编辑
	 * 
	 * @return
	 */
	public boolean isEdit() {

		// Returns true as soon as any text field has text or any picker choice is set. A fully
		// blank form returns false, so back can leave without asking.
		String articleNo = iView.getArticleNo();
		if (!TextUtils.isEmpty(articleNo)) {
			return true;
		}

		String articleName = iView.getArticleName();
		if (!TextUtils.isEmpty(articleName)) {
			return true;
		}

		if (selectUnit != null) {
			return true;
		}

		if (selectViceUnit != null) {
			return true;
		}

		if (selectFirstCategory != null) {
			return true;
		}

		if (selectSecondCategory != null) {
			return true;
		}

		String standard = iView.getSpecification();
		if (!TextUtils.isEmpty(standard)) {
			return true;
		}

		return false;
	}

	/**
	 * 点击返回键
	 */
	public void onClickBack() {

		if (!isEdit()) {
			// 没有输入更改，直接返回
			activity.setResult(Activity.RESULT_CANCELED);
			finishPage();
			return;
		}

		// With input present, a confirmation dialog decides. Cancel only closes the dialog and
		// keeps the form; confirm closes it and finishes with RESULT_CANCELED.
		final TipsDialog exitDialog = new TipsDialog(iView.getCpxActivity());
		exitDialog.setMessage(R.string.create_relate_article_back_tips);
		exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				exitDialog.dismiss();
			}
		});
		exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				exitDialog.dismiss();
				activity.setResult(Activity.RESULT_CANCELED);
				finishPage();
			}
		});

		exitDialog.show();

	}

	/**
	 * 返回数据
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled picker or a result without an intent leaves the current choices unchanged.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}

		// The picker returns its choice as JSON under the "type" extra. A string that fails to
		// parse, or parses to null, changes nothing.
		String jsonStr = data.getStringExtra("type");
		try {
			CreateRelateArticleSelectBean dataBean = JSONObject.parseObject(jsonStr,
					CreateRelateArticleSelectBean.class);
			if(dataBean!=null){
				// Request codes other than the four known ones reach default and are ignored.
				switch (requestCode) {
				case REQEUST_CODE_UNIT:
					onSelectUnit(dataBean);
					break;
				case REQEUST_CODE_VICE_UNIT:
					onSelectViceUnit(dataBean);
					break;
				case REQEUST_CODE_FIRST_CATEGORY:
					onSelectFirstCategory(dataBean);
					break;
				case REQEUST_CODE_SECOND_CATEGORY:
					onSelectSecondCategory(dataBean);
					break;
				default:
					break;
				}
			}  
		} catch (Exception e) {

		}

	}

	/**
	 * 选中单位
	 * 
	 * @param dataBean
	 */
	private void onSelectUnit(CreateRelateArticleSelectBean dataBean) {
		this.selectUnit = dataBean;
		iView.getUnitView().setText(selectUnit.getName());
	}

	/**
	 * 选中辅助单位
	 * 
	 * @param dataBean
	 */
	private void onSelectViceUnit(CreateRelateArticleSelectBean dataBean) {
		this.selectViceUnit = dataBean;
		iView.getViceUnitView().setText(selectViceUnit.getName());
	}

	/**
	 * 选中1级品类
	 * 
	 * @param dataBean
	 */
	private void onSelectFirstCategory(CreateRelateArticleSelectBean dataBean) {
		// When a different first category replaces an existing one, the old second category no
		// longer belongs to it, so it is cleared in both the field and the view. Example: with
		// first A and second A1, picking B empties the second; picking A again keeps A1.
		if (selectFirstCategory != null && !TextUtils.equals(selectFirstCategory.getId(), dataBean.getId())) {
			this.selectSecondCategory = null;
			iView.getSecondCategoryView().setText("");
		}
		this.selectFirstCategory = dataBean;
		iView.getFirstCategoryView().setText(selectFirstCategory.getName());
	}

	/**
	 * 选中2级品类
	 * 
	 * @param dataBean
	 */
	private void onSelectSecondCategory(CreateRelateArticleSelectBean dataBean) {
		this.selectSecondCategory = dataBean;
		iView.getSecondCategoryView().setText(selectSecondCategory.getName());
	}

}
