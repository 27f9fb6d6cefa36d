package com.peldadex.manager.storage.db.transfer;

import java.util.List;

/**
 * 集合类型的Bean与Entity转换
 */
public interface TransferListable<B extends List, E extends List> {

    /**
     * 转为Entity集合类型
     */
    public E beanToEntities(B beans);

    /**
     * 转为Bean集合类型
     */
    public B entityToBeans(E entities);
}
