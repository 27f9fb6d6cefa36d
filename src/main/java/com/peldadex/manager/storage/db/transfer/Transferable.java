package com.peldadex.manager.storage.db.transfer;

/**
 * 对象之间的转换接口
 */
public interface Transferable<B, E> {

    /**
     * B 对象转换为 E 对象
     */
    public E beanToEntity(B bean);

    /**
     * E 对象转换为 B 对象
     */
    public B entityToBean(E entity);
}
