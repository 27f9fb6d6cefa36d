package com.peldadex.manager.bean.record;

import java.io.Serializable;

/**
 * 记账支出的详情（只作为返回数据的类型，没有调用方读取其中的字段）
 */
public class CostDetail implements Serializable {

}
