/*
 * Response holding a list of kitchen batch records. Each record has an id, an expected time, a
 * serial number, employee, department and shop models, the next person, and a list of article
 * infos. The outer formatData walks the list and has each record format its articles through
 * ArticleUtils. Both the response and its records are Serializable.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class KitchenBatchResponse extends BaseResponse implements Serializable {

	private List<KitchenBatchData> data;

	public List<KitchenBatchData> getData() {
		return data;
	}

	public void setData(List<KitchenBatchData> data) {
		this.data = data;
	}

	public void formatData() {
		if (!CommonUtils.isEmpty(data)) {
			for (KitchenBatchData kitchenBatchData : data) {
				kitchenBatchData.formatData();
			}
		}
	}

	/**
	 * Declared as an inner, non-static class, so each record holds a reference to its enclosing
	 * response. The outer class is Serializable too, so that reference can also be written.
	 */
	public class KitchenBatchData implements Serializable {
		private String id;
		private String expectTime;
		private String expenseSn;
		private Employee employeeModel;
		private Department departmentModel;
		private Shop shopModel;
		private List<ArticleInfo> articleList;
		private Employee nextPersonModel;

		public String getExpenseSn() {
			return expenseSn;
		}

		public void setExpenseSn(String expenseSn) {
			this.expenseSn = expenseSn;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public Department getDepartmentModel() {
			return departmentModel;
		}

		public void setDepartmentModel(Department departmentModel) {
			this.departmentModel = departmentModel;
		}

		public Shop getShopModel() {
			return shopModel;
		}

		public void setShopModel(Shop shopModel) {
			this.shopModel = shopModel;
		}

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

		public Employee getEmployeeModel() {
			return employeeModel;
		}

		public void setEmployeeModel(Employee employeeModel) {
			this.employeeModel = employeeModel;
		}

		public List<ArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleInfo> articleList) {
			this.articleList = articleList;
		}

		public Employee getNextPersonModel() {
			return nextPersonModel;
		}

		public void setNextPersonModel(Employee nextPersonModel) {
			this.nextPersonModel = nextPersonModel;
		}

		/**
		 * Private, but still reachable from the outer formatData, because Java lets an enclosing
		 * class call private members of its inner classes.
		 */
		private void formatData() {
			ArticleUtils.formatArticleList(articleList);
		}

	}

}
