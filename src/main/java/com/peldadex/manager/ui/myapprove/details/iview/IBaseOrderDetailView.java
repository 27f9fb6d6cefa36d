package com.peldadex.manager.ui.myapprove.details.iview;

import android.view.View;
import android.widget.TextView;

import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.details.view.ApproveProcessList;

/**
 * Shared accessors for the order detail header, process list and bottom buttons. Each getter
 * returns the live TextView or View, so callers fill the page directly on it. showEmpty and
 * showError show the empty page or the load failure page.
 */
public interface IBaseOrderDetailView {

	/**
	 * 返回订单编号view
	 */
	TextView getOrderSnView();
	
	/**
	 * 返回订单编号标签View
	 * @return
	 */
	TextView getOrderSnLabelView();

	
	/**
	 * 返回订单类型view
	 */
	TextView getOrderTypeNameView();
	
	/**
	 * 返回门店名view
	 * @return
	 */
	TextView getShopNameView();
	
	/**
	 * 返回部门名称view
	 * @return
	 */
	TextView getDepartmentNameView();
	
	/**
	 * 返回部门名称标签view
	 * @return
	 */
	TextView getDepartmentNameLabelView();
	
	/**
	 * 返回供应商名称view
	 * @return
	 */
	TextView getSuppliersNameView();
	
	/**
	 * 返回申请人view
	 * @return
	 */
	TextView getOrderCreateUserView();
	
	/**
	 * 返回申请时间view
	 * @return
	 */
	TextView getOrderCreateTimeView();
	 
	/**
	 * 返回送货时间标签view
	 * @return
	 */
	TextView getDeliveryTimeLabelView();
	
	/**
	 * 返回送货时间view
	 * @return
	 */
	TextView getDeliveryTimeView();
	
	/**
	 * 返回总金额标签view
	 * @return
	 */
	TextView getTotalMoneyLabelView();
	
	/**
	 * 返回总金额view
	 * @return
	 */
	TextView getTotalMoneyView();
	
	/**
	 * 促销说明标签
	 * @return
	 */
	TextView getCommentStrViewLabel();
	
	/**
	 * 促销说明view
	 * @return
	 */
	TextView getCommentStrView();
	
	/**
	 *  获得底部view
	 * @return
	 */
	View getBottomView();
	
	/**
	 * 流程展示
	 * @return
	 */
	ApproveProcessList getProcessView();
	
	
	/**
	 * 停止审批
	 * @return
	 */
	TextView getStopView();
	
	/**
	 * 同意，驳回
	 * @return
	 */
	TextView getFinishView();
	
	/**
	 * 同意，下一步
	 * @return
	 */
	TextView getNextStepView();
	
	
	/**
	 * 显示空白页
	 */
	void showEmpty();
	
	
	/**
	 * 显示加载失败错误页面
	 * @param error
	 */
	void showError(NetWorkError error);
}
