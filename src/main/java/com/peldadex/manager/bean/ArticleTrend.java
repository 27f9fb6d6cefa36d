package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 物品价格走势的数据点（只作为返回数据的类型，没有调用方读取其中的字段）
 */
public class ArticleTrend implements Serializable {

}
