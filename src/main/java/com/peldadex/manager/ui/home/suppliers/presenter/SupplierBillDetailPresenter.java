/*
 * Presents one purchase bill grouped by supplier, then by material type, then by article, and lets
 * the user move an article to another supplier. init reads the store id, expense sn list, supplier
 * choices and edited articles from the Intent, then requests the detail. The reply is drawn as
 * nested views. Each article's edit button records the chosen supplier, type and article in the
 * temp fields and opens SupplierChoseActivity. onActivityResult uses those fields to move the
 * article within dataList and redraws the whole tree. nextPage serialises the resulting dataList
 * for SendSupplierActivity, so init must run and a reply must arrive before the other calls mean
 * anything.
 */
package com.peldadex.manager.ui.home.suppliers.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.Supplier;
import com.peldadex.manager.bean.SupplierDetailInfo;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.SupplierBillDetailMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.suppliers.activity.SendSupplierActivity;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierChoseActivity;
import com.peldadex.manager.ui.home.suppliers.iview.ISupplierBillDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SupplierBillDetailPresenter extends BasePresenter {

	private ISupplierBillDetailView iView;

	/**
	 * Null until the first successful reply. It is changed in place by onActivityResult and sent
	 * as JSON by nextPage, so it always reflects the latest supplier moves.
	 */
	private List<SupplierDetailInfo> dataList;// 该采购账目的所有物料信息(包含供应商信息)

	private String expenseSnListJson;// expense_sn的集合(json类型)
	private String storeId;// 门店id
	private String supplierJson;// supplierId和materialTypeId的json集合
	/**
	 * Keyed by article keyId. Counts found here override the server's counts in addView. It is
	 * null when the Intent carries no such extra.
	 */
	private Map<String, ArticleInfo> updataDataMap;// 被修改的该采购账目的物料信息

	/**
	 * The three temp fields are set together by an edit click and read only in onActivityResult.
	 * tempDepartment holds the ArticleType list entry that the article was drawn under.
	 */
	private ArticleInfo tempArticleInfo;// 暂存调整供应商的物料信息
	private SupplierDetailInfo tempSupplierDetailInfo;// 暂存调整供应商的物料供应商信息
	private ArticleType tempDepartment;// 暂存调整供应商的物料供应商的部门信息

	private Store store;// 门店
	/**
	 * Only results that come back with this code are handled in onActivityResult.
	 */
	private static final int REQUESTCODE = 1;// 请求码

	public SupplierBillDetailPresenter(FragmentActivity activity, ISupplierBillDetailView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * The extra keys match those that SupplierDispatchBillPresenter.onNextClick puts in its
	 * Bundle. The map cast is unchecked.
	 */
	public void init(Intent intent) {
		storeId = intent.getStringExtra("store_id");// 门店id
		expenseSnListJson = intent.getStringExtra("expense_sn_list");// expense_sn的集合(json类型)
		supplierJson = intent.getStringExtra("supplier_list");// supplierId和materialTypeId的json集合
		updataDataMap = (Map<String, ArticleInfo>) intent
				.getSerializableExtra("article_update_info_map");// 被修改的该采购账目的物料信息
		requestData();
	}

	/**
	 * 请求数据
	 * 
	 */
	public void requestData() {
		showLoading();
		// Status 0 means success. Any other status only shows the server message. Loading is
		// hidden on success, on a non-zero status and on a network error.
		new NetRequest<SupplierBillDetailMode>(1, Param.getSupplierDetailParam(storeId, expenseSnListJson,
				supplierJson), SupplierBillDetailMode.class, new NetWorkResponse.Listener<SupplierBillDetailMode>() {
			@Override
			public void onResponse(SupplierBillDetailMode response) {
				if (response.getStatus() == 0) {
					handResponse(response.getData());
				} else {
					ToastUtils.showShort(activity, " " + response.getMsg());
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, " " + error.getMsg());
			}
		}).execute();
	}

	/**
	 * 处理网络数据
	 * 
	 * @param data
	 */
	private void handResponse(SupplierBillDetailMode.SupplierDetailData data) {
		dataList = data.getList();
		List<Department> departmentList = data.getDepartmentModel();
		// Kept in a field because each edit click reads store.getId().
		store = data.getShopModel();
		iView.setPurchaseDepartments(departmentList);
		addView(dataList, store);
	}

	/**
	 * 添加外层供应商相关View
	 * 
	 * @param dataList
	 * @param store
	 */
	private void addView(List<SupplierDetailInfo> dataList, final Store store) {
		// Clearing first lets onActivityResult call this again without duplicating rows.
		iView.getSupplierContentView().removeAllViews();
		for (final SupplierDetailInfo info : dataList) {
			View supplierTypeView = View.inflate(activity, R.layout.view_item_supplier_type, null);
			TextView tv_supplier_name = (TextView) supplierTypeView.findViewById(R.id.tv_supplier_name);
			LinearLayout ll_supplier_item_container = (LinearLayout) supplierTypeView
					.findViewById(R.id.ll_supplier_item_container);
			LinearLayout ll_send_supplier = (LinearLayout) supplierTypeView.findViewById(R.id.ll_send_supplier);
			// The send control inside the shared supplier layout is not used on this screen.
			ll_send_supplier.setVisibility(View.GONE);

			final String supplierId = info.getId();// 供应商id
			String supplierName = info.getName();// 供应商名称
			List<ArticleType> articleTypes = info.getList();// 供应商的所有物料分类

			tv_supplier_name.setText(supplierName);// 设置供应商名称

			for (final ArticleType articleType : articleTypes) {
				View articleTypeView = View.inflate(activity, R.layout.view_item_supplier_article_type, null);
				TextView tv_article_type_name = (TextView) articleTypeView.findViewById(R.id.tv_article_type_name);
				LinearLayout ll_article_item_container = (LinearLayout) articleTypeView
						.findViewById(R.id.ll_article_item_container);
				ll_supplier_item_container.addView(articleTypeView);

				final String departmentId = articleType.getId();// 物料分类id
				String departmentName = articleType.getTypeName();// 物料分类名称
				List<ArticleInfo> articleInfos = articleType.getList();// 物料分类的所有物料

				tv_article_type_name.setText(departmentName);// 设置物料分类名称

				// An index loop is used so that the first article of each type can be told apart
				// for the separator below.
				for (int i = 0; i < articleInfos.size(); i++) {
					View articleDetailView = View.inflate(activity, R.layout.view_item_supplier_article_detail, null);
					final ArticleInfo articleInfo = articleInfos.get(i);
					final String typeId = articleInfo.getTypeId();// 物料分类id
					final String keyId = articleInfo.getKeyId();// 物料id
					String comment = articleInfo.getComment();// 备注

					TextView tv_name = (TextView) articleDetailView.findViewById(R.id.tv_name);// 物料名称
					View view_line = articleDetailView.findViewById(R.id.view_line);// 分隔线
					TextView tv_count = (TextView) articleDetailView.findViewById(R.id.tv_count);// 数量
					TextView tv_price = (TextView) articleDetailView.findViewById(R.id.tv_price);// 价格
					TextView tv_edit = (TextView) articleDetailView.findViewById(R.id.tv_edit);// 调整按钮
					TextView tv_comment_text = (TextView) articleDetailView.findViewById(R.id.tv_comment_text);// 备注
					LinearLayout layout_comment = (LinearLayout) articleDetailView.findViewById(R.id.layout_comment);// 备注容器

					// An edited count is also written back into the article, so nextPage sends it
					// too. For example, a server count of 5 with a map count of 3 shows 3 followed
					// by the unit name, and the article carries 3.
					if (updataDataMap != null && updataDataMap.size() > 0 && updataDataMap.containsKey(articleInfo.getKeyId())) {
						ArticleInfo articleInfo1 = updataDataMap.get(articleInfo.getKeyId());
						articleInfo.setCount(articleInfo1.getCount());
						tv_count.setText(articleInfo1.getCount() + articleInfo.getUnitName());
					} else {
						tv_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
					}
					
					tv_name.setText(articleInfo.getName());// 物料名称
					tv_price.setText(articleInfo.getPrice() + "元");// 价格
					if (TextUtils.isEmpty(comment)) {
						layout_comment.setVisibility(View.GONE);
					} else {
						layout_comment.setVisibility(View.VISIBLE);
						// The comment is shown as the article name, a colon, then the comment
						// text.
						tv_comment_text.setText(articleInfo.getName() + ":" + comment);
					}

					ll_article_item_container.addView(articleDetailView);

					// Only the first article in each type shows the separator line.
					if (i == 0) {
						view_line.setVisibility(View.VISIBLE);
					} else {
						view_line.setVisibility(View.GONE);
					}

					tv_edit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Despite its name, this list carries the article's current supplier
							// id as the chosen supplier ids for SupplierChoseActivity. It stays
							// empty when that id is empty.
							ArrayList<String> articleIds = new ArrayList<String>();
							if (!TextUtils.isEmpty(supplierId)) {
								articleIds.add(supplierId);
							}
							// These three references point into dataList itself, so
							// onActivityResult can find and remove the same objects.
							tempSupplierDetailInfo = info;
							tempDepartment = articleType;
							tempArticleInfo = articleInfo;
							Bundle bundle = new Bundle();
							bundle.putInt("type", 1);
							bundle.putString("article_type_id", typeId);
							bundle.putString("article_id", keyId);
							bundle.putString("store_id", store.getId());
							bundle.putString("department_id", departmentId);
							bundle.putStringArrayList(SupplierChoseActivity.KEY_CHOSE_SUPPLIER_IDS, articleIds);
							startActivityForResult(activity, SupplierChoseActivity.class, bundle, REQUESTCODE);
						}
					});
				}
			}
			iView.getSupplierContentView().addView(supplierTypeView);
		}
	}

	/**
	 * 下一页点击事件
	 * 
	 */
	public void nextPage() {
		// Passes on the expense sn list, edited counts and store id unchanged, plus the current
		// dataList as JSON with any supplier moves included.
		Bundle bundle = new Bundle();
		bundle.putString("expense_sn_list", expenseSnListJson);
		bundle.putSerializable("article_update_info_map", (Serializable) updataDataMap);
		bundle.putString("store_id", storeId);
		bundle.putString("supplier_actricle_list_json", JSON.toJSONString(dataList));
		startActivity(activity, SendSupplierActivity.class, bundle);
	}

	/**
	 * 重新选择供应商后执行代码 此方法在用户重新选择了供应商跳转回该页面后执行
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result for REQUESTCODE is processed. Anything else leaves the bill unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUESTCODE:
				try {
					String articleTypeId = data.getStringExtra("article_type_id");
					data.getStringExtra("article_id");
					String supplierJson = data.getStringExtra("result");
					// A missing type id or supplier result shows a failure toast and changes
					// nothing.
					if (TextUtils.isEmpty(articleTypeId) || TextUtils.isEmpty(supplierJson)) {
						ToastUtils.showShort(activity, "切换供应商失败!!!");
						return;
					}
					Supplier supplier = JSON.parseObject(supplierJson, Supplier.class);
					// Choosing the same supplier again does nothing and skips the redraw.
					if (!TextUtils.equals(tempSupplierDetailInfo.getId(), supplier.getId())) {
						// 删除原有的物料
						Iterator<SupplierDetailInfo> iterator = dataList.iterator();
						while (iterator.hasNext()) {
							SupplierDetailInfo supplierDetailInfo = iterator.next();
							if (TextUtils.equals(tempSupplierDetailInfo.getId(), supplierDetailInfo.getId())) {
								// The removal depends on what remains. If the old supplier has one
								// type holding only this article, the whole supplier is dropped.
								// If it has one type with several articles, the article leaves
								// that type. If it has several types, a one-article type is
								// dropped whole; otherwise the article leaves the type with the
								// matching id. For example, with types X (2 articles) and Y (1
								// article), moving Y's article removes Y, and moving one of X's
								// leaves X with one article.
								if (supplierDetailInfo.getList().size() == 1) {
									if (tempDepartment.getList().size() == 1) {
										// The Iterator is used so that the supplier can be removed
										// while the list is being looped over.
										iterator.remove();
									} else {
										supplierDetailInfo.getList().get(0).getList().remove(tempArticleInfo);
									}
								} else {
									if (tempDepartment.getList().size() == 1) {
										supplierDetailInfo.getList().remove(tempDepartment);
									} else {
										for (ArticleType department : supplierDetailInfo.getList()) {
											if (TextUtils.equals(department.getId(), tempDepartment.getId())) {
												department.getList().remove(tempArticleInfo);
											}
										}
									}
								}
							}

						}

						// 添加修改得到的物料
						if (isContain(supplier.getId())) {
							// If the new supplier is already listed, the article joins its type
							// that has the same id as tempDepartment. When that supplier has no
							// such type, a new type is added with the copied id and name, holding
							// only this article.
							for (SupplierDetailInfo supplierDetailInfo : dataList) {
								if (TextUtils.equals(supplier.getId(), supplierDetailInfo.getId())) {// 如果对应的供应商id匹配上
									List<ArticleType> departments = supplierDetailInfo.getList();// 遍历所有的物料分类
									if (isContainDepartmentId(departments)) {// 如果对应的物料分类id匹配上
										addArticleInfo(departments);// 保存物料信息
									} else {
										// 保存物料分类和物料信息
										ArticleType articleType = new ArticleType();
										articleType.setId(tempDepartment.getId());
										articleType.setTypeName(tempDepartment.getTypeName());
										List<ArticleInfo> articleInfoList = new ArrayList<ArticleInfo>();
										articleInfoList.add(tempArticleInfo);
										articleType.setList(articleInfoList);
										departments.add(articleType);
									}
								}
							}
						} else {
							// 保存供应商和物料分类和物料信息
							SupplierDetailInfo supplierDetailInfo = new SupplierDetailInfo();
							supplierDetailInfo.setId(supplier.getId());
							supplierDetailInfo.setName(supplier.getName());
							List<ArticleType> articleTypeList = new ArrayList<ArticleType>();
							ArticleType articleType = new ArticleType();
							articleType.setId(tempDepartment.getId());
							articleType.setTypeName(tempDepartment.getTypeName());
							List<ArticleInfo> articleInfoList = new ArrayList<ArticleInfo>();
							articleInfoList.add(tempArticleInfo);
							articleType.setList(articleInfoList);
							articleTypeList.add(articleType);
							supplierDetailInfo.setList(articleTypeList);
							dataList.add(supplierDetailInfo);
						}
						// The whole tree is redrawn from dataList. The moved article keeps any
						// edited count, because addView already wrote that count into it.
						addView(dataList, store);// 重新生成View
					}
				} catch (Exception e) {
					// Any exception during the move is logged and not rethrown.
					DebugLog.d("TTT", "e.toString:::" + e.toString());
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 是否包含该id对应的供应商
	 * 
	 * @param supplierId
	 * @return
	 */
	private boolean isContain(String supplierId) {
		// A linear scan over dataList by supplier id. It assumes dataList has been loaded.
		boolean isContain = false;
		for (SupplierDetailInfo supplierDetailInfo : dataList) {
			if (TextUtils.equals(supplierId, supplierDetailInfo.getId())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * 是否包含该物料分类id
	 * 
	 * @param articleTypeList
	 * @return
	 */
	private boolean isContainDepartmentId(List<ArticleType> articleTypeList) {
		// Compares against tempDepartment, so it is only meaningful after an edit click.
		boolean isContain = false;
		for (ArticleType articleType : articleTypeList) {
			if (TextUtils.equals(articleType.getId(), tempDepartment.getId())) {
				isContain = true;
				break;
			}
		}
		return isContain;
	}

	/**
	 * 添加物料信息
	 * 
	 * @param articleTypeList
	 */
	private void addArticleInfo(List<ArticleType> articleTypeList) {
		// Appends the article to every type whose id matches tempDepartment's id.
		for (ArticleType articleType : articleTypeList) {
			if (TextUtils.equals(articleType.getId(), tempDepartment.getId())) {
				articleType.getList().add(tempArticleInfo);
			}
		}
	}

}
