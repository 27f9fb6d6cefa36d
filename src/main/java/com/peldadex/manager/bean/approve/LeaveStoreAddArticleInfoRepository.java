package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.Repository;

/**
 * 添加库存--缺货仓库
 */
public class LeaveStoreAddArticleInfoRepository extends Repository {
}
