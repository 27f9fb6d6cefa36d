package com.peldadex.manager.bean.statistic;

import java.io.Serializable;

/**
 * 收入类型的每日明细（只作为返回数据的类型，没有调用方读取其中的字段）
 */
public class IncomeTypeItem implements Serializable {

}
