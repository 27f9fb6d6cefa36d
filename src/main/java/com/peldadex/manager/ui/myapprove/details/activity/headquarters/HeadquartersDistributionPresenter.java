/*
 * Drives the headquarters direct distribution order detail: order data arriving through
 * addHandResponse fills the view and sets the business-date bounds and the default department. The
 * user picks a business date with a calendar and then commits either "operationButtonThree"
 * (finishOperate) or "operationButtonTwo" (nextStep, which also needs a department from
 * SelectDepartmentActivity). handButtonOperation2 and deleteRequest post to the server, and on
 * success or an already-handled order they broadcast the order number in a RemoveObjectEvent and
 * close the page. State shared across calls is selectDate, minDate, defaultDepartment and
 * responseData, all empty until addHandResponse has run.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit.HeadquartersDistributiontEditActivity;
import com.peldadex.manager.ui.myapprove.details.presenter.BaseArticleOrderPresenter;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 总部直配
 */

public class HeadquartersDistributionPresenter extends BaseArticleOrderPresenter {
	/**
	 * Request code for the department picker; onActivityResult only accepts a returned department
	 * under this code.
	 */
	private static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;
	/**
	 * 选择的业务日期
	 */
	private Date selectDate = null;

	private CommonCaldroidFragment dialogCaldroidFragment;
	/**
	 * Department sent with "operationButtonTwo"; seeded from the order detail in addHandResponse
	 * and replaced by a picker result.
	 */
	private Department defaultDepartment;
	private IHeadquartersDistributionView iView;
	/**
	 * Kept from addHandResponse so clickEdit can hand the whole detail to the edit page; null
	 * until the detail arrives.
	 */
	private OderDetailResponse.OderDetailData responseData;
	/**
	 * Lower bound for the calendar, taken from the order's account date, or today when that cannot
	 * be converted.
	 */
	private Date minDate;
	protected HeadquartersDistributionPresenter(FragmentActivity activity, IHeadquartersDistributionView iView) {
		super(activity, iView);
		this.iView = iView;
	}

	public void process(Intent intent) {
		init(intent);
	}

	public void selectBusinessDate() {
		showDialogCaldroidFragment();
	}

	/**
	 * Runs the base step and logs a filtered JSON of the edited articles, then requires a business
	 * date. When the base isEmpty check on the edited list passes, it opens the approve dialog in
	 * select style so the user can pick a department and commit.
	 */
	@Override
	public void nextStep() {
		super.nextStep();
		String jsonStr = JSONObject.toJSONString(iView.getEditArticleList(),
				new SimplePropertyPreFilter("name", "count", "operateCount", "amount", "warehouseName", "warehouseName"));
		DebugLog.d("nextStep" + jsonStr);
		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
		} else if (isEmpty(iView.getEditArticleList())) {
			approveDialog.setNameLabel("", "请选择部门");
			approveDialog.setValidateTipMsg("请选择部门");
			approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel),
					ResourceUtils.getString(R.string.ok),
					ResourceUtils.getString(R.string.select_department_title), defaultDepartment == null
							? ResourceUtils.getString(R.string.department_chose_tip) : defaultDepartment.getName())
					.setMessageHint(R.string.approve_in_store_to_direct_opera_hint)
					.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
						@Override
						public void setOnClickListener(View view) {
							// Commit is refused until a department is set, either from the order
							// detail or from the picker.
							if (defaultDepartment == null) {
								ToastUtils.showShort(activity, "请选择部门");
							} else {
								// The business date is formatted with DateUtils.ymd, the same
								// pattern addHandResponse uses to parse customAt.
								handButtonOperation2("operationButtonTwo", defaultDepartment.getId(),
										JSONObject.toJSONString(iView.getEditArticleList()),
										DateUtils.formatDate(selectDate, DateUtils.ymd));
							}
						}
					});
			// The selector button opens the department picker; its result returns through
			// onActivityResult, which updates this dialog's label.
			approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					selectDepartment();
				}
			});
			approveDialog.show();
		}
	}

	/**
	 * Same date and list checks as nextStep, but commits "operationButtonThree" with a null
	 * department through a plain two-button dialog with an optional reason.
	 */
	@Override
	public void finishOperate() {
		super.finishOperate();
		String jsonStr = JSONObject.toJSONString(iView.getEditArticleList(),
				new SimplePropertyPreFilter("name", "count", "operateCount", "amount", "warehouseName", "warehouseName"));
		DebugLog.d("finishOperate" + jsonStr);
		if (selectDate == null) {
			ToastUtils.showShort(activity, "请选择业务日期");
		} else if (isEmpty(iView.getEditArticleList())) {
			approveDialog.initCommonStyle("取消", "确定");
			approveDialog.setMessageHint("请输入[入库]理由(选填)");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					handButtonOperation2("operationButtonThree", null,
							JSONObject.toJSONString(iView.getEditArticleList()), DateUtils.formatDate(selectDate, DateUtils.ymd));
				}
			});
			approveDialog.show();
		}
	}

	/**
	 * Posts the action with shop, order number, business date, dialog message, department id and
	 * article JSON. On an OK status the order number is broadcast for removal and the page closes;
	 * on any other status only the loading is hidden.
	 */
	@Override
	protected void handButtonOperation2(String button, String departmentId, String articleList, String cunstomAt) {
		// 审批操作
		showLoading(ResourceUtils.getString(R.string.loading_default));
		new NetRequest<>(1,
				URLHelper.getButtonOperatorlUrl(),
				Param.getApproveButtonOperatorParam2(shopId, orderSn, button, cunstomAt, approveDialog.getUserMessage(), departmentId, articleList),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						if (response.getStatus() == StatusCode.OK) {
							List<String> list = new ArrayList<>();
							list.add(orderSn);
							EventBus.getDefault().post(new RemoveObjectEvent(list));
							finishPage();
						}
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(final NetWorkError error) {
						hideLoading();
						// An already-handled order gets a one-button dialog whose confirm also
						// broadcasts removal and closes the page; false is passed to
						// setBackKeyBeuseed.
						if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
							approveDialog.initCommonStyle("确定");
							approveDialog.setBackKeyBeuseed(false);
							approveDialog.setMessageTips(error.getMsg() + "");
							approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								
								@Override
								public void setOnClickListener(View view) {
									List<String> list = new ArrayList<>();
									list.add(orderSn);
									EventBus.getDefault().post(new RemoveObjectEvent(list));
									finishPage();
								}
							});
							approveDialog.show();
						} else if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
							String data = error.getData();
							if (!TextUtils.isEmpty(data)) {
								try {
									List<ArticleInfo> articleList = JSONObject.parseArray(data, ArticleInfo.class);
									if (!CommonUtils.isEmpty(articleList)) {
										InvalidArticleManager.getInstance().setData(articleList);
										AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleList, error);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// 删除case
							iView.refrushArticleList();
						} else {
							ToastUtils.showShort(activity, error.getMsg() + "");
						}

					}
				}).execute();
	}
	
	/**
	 * 初始化基础信息相关
	 */
	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData data) {
		responseData = data;
		articleList = data.getArticleList();
		operatorButtonKey = data.getOperatorButtonKey();
		// accountDate is turned into a string before conversion; a null result makes today the
		// earliest allowed date.
		minDate = DateUtils.timestampToDate(data.getAccountDate() + "");
		if(minDate == null) {
			minDate = new Date();
		}
		iView.setSendDate(data.getExpectTime() + "");
		iView.setArticleListData(articleList, data.getRepositoryList(), fragmentType, data.getAmountTotal());
		defaultDepartment = data.getDepartmentModel();
		Shop model = data.getShopModel();
		if (fragmentType == 1) {
			if (!TextUtils.isEmpty(data.getCustomAt())) {
				selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
			} else {
				selectDate = new Date();
			}
			iView.setBusinessDate(DateUtils.formatDate(selectDate, DateUtils.ymd));
			iView.getBusinessDateBView().setEnabled(true);
			iView.getBusinessDateBViewArrow().setEnabled(true);
			iView.getBusinessDateBView().setHint("请选择业务日期");
			if (model != null && model.getIsSimpleShop()) {
				setNextStepStr("");//入库转直拨隐藏
			} else {
				setNextStepStr("入库转直拨");
			}

			setFinishStr("入库");
			iView.getOpearteBottomLayout().setVisibility(View.VISIBLE);
			iView.getProcessView().setVisibility(View.GONE);
		} else {
			iView.getBusinessDateBView().setEnabled(false);
			iView.getBusinessDateBViewArrow().setEnabled(false);
			iView.getBusinessDateBViewArrow().setVisibility(View.GONE);
			iView.setBusinessDate(data.getCustomAt() + "");
			iView.getOpearteBottomLayout().setVisibility(View.GONE);
			iView.getProcessView().setVisibility(View.VISIBLE);
		}
		setBottomAllView(true);
	}


	/**
	 * Only RESULT_OK results are handled; the "result" extra is parsed from JSON into a
	 * Department.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_DEPARTMENT:
					Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
					// The department is kept only while the approve dialog exists, so the dialog
					// label and the value sent on commit stay in step.
					if (resultDeparment != null && approveDialog != null) {
						approveDialog.setNextUser(resultDeparment.getName());
						defaultDepartment = resultDeparment;
					}
					break;
				default:
					break;
			}
		}
	}
	/**
	 * Passes the current department id, or null when none is set, along with the shop id and the
	 * request code.
	 */
	private void selectDepartment() {
		SelectDepartmentActivity.startPagerForResult(activity, shopId,
				defaultDepartment == null ? null : defaultDepartment.getId(), false,
				REQUEST_CODE_SELECT_DEPARTMENT);
	}
	
	/**
	 * Builds a new calendar on each call, opened on selectDate or today and bounded below by
	 * minDate. Confirming a date stores it in selectDate and shows it in the view. Always returns
	 * true.
	 */
	private boolean showDialogCaldroidFragment() {
		dialogCaldroidFragment = CommonCaldroidFragment
				.newInstance(selectDate == null ? new Date() : selectDate);
		dialogCaldroidFragment.initSelectDate(selectDate);
		DebugLog.d("TTT", " minDate " + DateUtils.formatDate(minDate, DateUtils.ymd));
		dialogCaldroidFragment.setMinDate(minDate);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
			@Override
			public void onClick(Date date) {
				selectDate = date;
				iView.setBusinessDate(DateUtils.formatDate(date, DateUtils.ymd));
			}
		});
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		return true;
	}
	
	
	/**
	 * Asks for confirmation first; deleteRequest runs only from the dialog's commit button.
	 */
	public void clickDelete() {
		new TipsDialog(activity).setTitle(R.string.delete_order_tips_dialog_title)
		.setMessage(R.string.delete_order_tips_dialog_headquarters_content)
		.setMessageColor(R.color.cpx_R1)
		.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				deleteRequest();
			}
		}).show();
	}
	
	/**
	 * Sends the delete for this order and shop. Success and the already-handled case both
	 * broadcast removal and close the page; any other error only shows the server message.
	 */
	private void deleteRequest() {
		new NetRequest<BaseResponse>(
				1,
				URLHelper.getDeleteExpense(),
				Param.getDeleteExpenseParam(orderSn, shopId),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						if (response.getStatus() == StatusCode.OK) {
							// Like the 9098 branch below, success posts RemoveObjectEvent and
							// closes the page.
							List<String> orderSnList = new ArrayList<String>();
							orderSnList.add(orderSn);
							EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
							finishPage();
						}
					}
				}, new NetWorkResponse.ErrorListener() {
					
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
							approveDialog.initCommonStyle("确定");
							approveDialog.setBackKeyBeuseed(false);
							approveDialog.setMessageTips(error.getMsg() + "");
							approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								
								@Override
								public void setOnClickListener(View view) {
									List<String> list = new ArrayList<>();
									list.add(orderSn);
									EventBus.getDefault().post(new RemoveObjectEvent(list));
									finishPage();
								}
							});
							approveDialog.show();
						} else {
							ToastUtils.showShort(activity, error.getMsg() + "");
						}
					}
				}).execute();
	}

	/**
	 * Hands the stored order detail to the edit page; before the detail loads this passes null.
	 */
	public void clickEdit() {
		HeadquartersDistributiontEditActivity.startPage(activity, responseData);
	}
}
