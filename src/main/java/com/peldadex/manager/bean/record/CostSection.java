package com.peldadex.manager.bean.record;

import java.io.Serializable;

/**
 * 记账的收入、支出汇总（只作为返回数据的类型，没有调用方读取其中的字段）
 */
public class CostSection implements Serializable {

}
