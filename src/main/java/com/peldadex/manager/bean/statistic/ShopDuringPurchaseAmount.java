package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 门店期间的采购金额（只作为返回数据的类型，没有调用方读取其中的字段）
 */
public class ShopDuringPurchaseAmount implements Serializable {

}
