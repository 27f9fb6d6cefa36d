/*
 * Maps numeric approval or order type ids to drawable icons and inventory type ids to display
 * names. Each method starts from a default value and lets a switch overwrite it, so any unknown id
 * returns the default instead of failing. The two icon methods use different sets of ids and icon
 * families, so the same id can map to different images in each.
 */
package com.peldadex.manager.ui.mylaunch;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.ResourceUtils;

public class ApproveTypeResourceUtils {

	/**
	 * @param typeId
	 * @return
	 * @Description:根据审批分类id获取所对应的图片
	 */
	public static int getApproveTypeImageById(int typeId) {
		// The default is the reimbursement icon; ids 1, 2, 3 and 21 to 23 are listed explicitly
		// but give the same result.
		int imageResId = R.mipmap.icon_reimburse;
		switch (typeId) {
		case 1:
		case 2:
		case 3:
		case 21:
		case 22:
		case 23:
			imageResId = R.mipmap.icon_reimburse;
			break;
		case 4: // 前厅领用
			imageResId = R.mipmap.icon_reception_use;
			break;
		case 5: // 门店采购
			imageResId = R.mipmap.icon_purchase;
			break;
		case 6:// 门店退货
			imageResId = R.mipmap.icon_return_storehouse;
			break;
		case 7: // 后厨采购
			imageResId = R.mipmap.icon_kitchen_purchase;
			break;
		case 8:// 门店出库（指的是中心仓退货）
			imageResId = R.mipmap.icon_out_storehouse;
			break;
		case 9:// 门店收货
			imageResId = R.mipmap.icon_enter_storehouse;
			break;
		case 10: // 后厨 | 前厅 | 门店损耗
		case 20: // 中心仓损耗
			imageResId = R.mipmap.icon_loss;
			break;
		case 11: // 门店盘点
		case 19: // 中心仓盘点
			imageResId = R.mipmap.icon_inventory;
			break;
		case 18: // 对账
			imageResId = R.mipmap.icon_supplier_reconcile;
			break;
		case 17:// 供应商结算
			imageResId = R.mipmap.icon_supplier_settlement;
			break;
		case 24:// 直接出库 ==> 中心仓出库
			imageResId = R.mipmap.icon_direct_leave_store;
			break;
		case 13: // 直接入库 ==> 中心仓入库
			imageResId = R.mipmap.icon_direct_in_store;
			break;
		case 30: // 门店调拨
		// Id 31 shares the shop transfer icon with 30, and 33 shares the warehouse transfer icon
		// with 44.
		case 31:
			imageResId = R.mipmap.icon_shop_transfer;
			break;
		case 33:
		case 44: // 中心仓调拨
			imageResId = R.mipmap.icon_instore_transfer;
			break;
		case 26: // 营业收入
			imageResId = R.mipmap.icon_business_income;
			break;
		case 60: // 事项审批
			imageResId = R.mipmap.icon_matters_approval;
			break;

		case 52: //供应商门店收货
			imageResId = R.mipmap.icon_in_store_suppler;
			break;

		case 86: // 营业情况报表
			imageResId = R.mipmap.icon_business_situation;
			break;

		case 49://总仓配送
			imageResId = R.mipmap.icon_headquarters_distribution;
			break;
		case 50://总仓直发(通仓调拨)
			imageResId = R.mipmap.icon_headquarters_direct;
			break;
		case 64://总仓入库单
		// Id 63 returns the headquarters purchase icon, as 64 does.
		case 63:
			imageResId = R.mipmap.icon_headquarters_purchase;
			break;
		case 53://供应商配送单
			imageResId = R.mipmap.icon_supplier_distribution_order;
			break;
		case 102: //智能补货订单
			imageResId = R.mipmap.icon_smart_replenishment;
			break;
		// Unknown ids keep the reimbursement icon, for example 999 returns icon_reimburse.
		default:
			break;
		}
		return imageResId;
	}

	/**
	 * @param typeId
	 * @return
	 * @Description:根据typeid获取id所对应的lunch页面的图标,对换图标|| 我的申请的图标 （非图片）
	 */
	public static int getMyLaunchPageTypeImageById(int typeId) {
		// Defaults to the reimbursement icon; 666 maps to the same image explicitly, so
		// reimbursement entries and unknown ids look alike.
		int imageResId = R.mipmap.my_launch_baoxiao_icon;
		switch (typeId) {
		case 4: // 前厅领用
			imageResId = R.mipmap.my_launch_lingyong_icon;
			break;
		case 5: // 门店采购单、仓库采购单、食材采购单
			imageResId = R.mipmap.my_launch_caigou_icon;
			break;
		case 7: // 后厨就是加工采购单
			imageResId = R.mipmap.my_launch_cfmrcg_icon;
			break;
		case 17: // 供应商结算
		case 18: // 供应商对账
			imageResId = R.mipmap.my_launch_gysdz_icon;
			break;
		case 10: // 后厨/前厅/门店损耗
			imageResId = R.mipmap.my_launch_sunhao_icon;
			break;
		case 11: // 门店盘点
		case 19: // 仓库盘点
			imageResId = R.mipmap.my_launch_pandian_icon;
			break;
		case 666: // 暂无类型，记账报销类型暂传666
			imageResId = R.mipmap.my_launch_baoxiao_icon;
			break;
		case 99299: // 暂无类型，类型额外赋值
			imageResId = R.mipmap.my_launch_manage_icon;
			break;
		case 13: // 中心仓入库
			imageResId = R.mipmap.my_launch_zzrk_icon;
			break;
		case 24: // 中心仓出库
			imageResId = R.mipmap.my_launch_zzck_icon;
			break;
		case 26: // 营业收入
			imageResId = R.mipmap.my_launch_yysr_icon;
			break;
		// Only 31 maps to the shop transfer icon here; 30 is not listed and falls back to the
		// default.
		case 31: // 门店调拨
			imageResId = R.mipmap.my_launch_mddb_icon;
			break;
		case 44: // 中心仓直调（中心仓调拨）
		case 33:
			imageResId = R.mipmap.my_launch_dndb;
			break;
		case 60: // 事项审批 ==> 包括请假 / 离职
			imageResId = R.mipmap.my_launch_sxsp_icon;
			break;
		case 99:
			imageResId = R.mipmap.my_launch_purchase_standard; // 采购标准
			break;
		case 86: // 营业日志报表
			imageResId = R.mipmap.my_launch_yyrz_icon;
			break;

		case 35:
			// Id 35 returns an icon from the approval icon family rather than a my_launch one.
			imageResId = R.mipmap.icon_income_estimate;
			break;
		case 102: //智能补货订单
			imageResId = R.mipmap.my_launch_smart_replenishment;
			break;
		default:
			break;
		}
		return imageResId;
	}

    /**
     * 返回盘点对应的名称
     * */
    public static String getInventoryTypeName(int inventoryType){
        // Starts as the department inventory name, so 11 and any unknown type both return it; 19
        // and 87 give the warehouse and consumption names.
        String inventoryName =ResourceUtils.getString(R.string.department_inventory);
        switch (inventoryType){
            case 11:
                inventoryName =ResourceUtils.getString(R.string.department_inventory);
                break;
            case 19:
                inventoryName =ResourceUtils.getString(R.string.warehouse_inventory);
                break;
            case 87:
                inventoryName =ResourceUtils.getString(R.string.consume_inventory);
                break;
        }
        return inventoryName;
    }
}
