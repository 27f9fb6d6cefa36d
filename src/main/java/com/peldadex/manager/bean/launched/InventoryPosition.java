package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BasePosition;

/** 库存类型及盘点仓库 */
public class InventoryPosition extends BasePosition {

}
