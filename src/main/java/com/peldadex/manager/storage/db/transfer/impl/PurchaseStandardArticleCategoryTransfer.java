/*
 * Converts purchase standard article categories between the in-memory bean and the database
 * entity, one at a time or as whole lists. Each single conversion copies only id, name and shop
 * id. The list methods call the single-item methods on each element in order.
 */
package com.peldadex.manager.storage.db.transfer.impl;

import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.storage.db.entity.PurchaseStandardArticleCategoryEntity;
import com.peldadex.manager.storage.db.transfer.TransferListable;
import com.peldadex.manager.storage.db.transfer.Transferable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state, so one instance can be reused for any number of conversions.
 */
public class PurchaseStandardArticleCategoryTransfer implements Transferable<PurchaseStandardArticleCategory, PurchaseStandardArticleCategoryEntity>, TransferListable<List<PurchaseStandardArticleCategory>, List<PurchaseStandardArticleCategoryEntity>> {

    /**
     * A null bean gives a null entity. Otherwise a new entity is built and the three fields are
     * copied across.
     */
    @Override
    public PurchaseStandardArticleCategoryEntity beanToEntity(PurchaseStandardArticleCategory arg) {
        PurchaseStandardArticleCategoryEntity entity = null;
        if (null != arg) {
            entity = new PurchaseStandardArticleCategoryEntity();
            entity.setId(arg.getId());
            entity.setName(arg.getName());
            entity.setShopId(arg.getShopId());
        }
        return entity;
    }

    /**
     * The reverse of beanToEntity: a null entity gives a null bean, otherwise id, name and shop id
     * are copied.
     */
    @Override
    public PurchaseStandardArticleCategory entityToBean(PurchaseStandardArticleCategoryEntity arg) {
        PurchaseStandardArticleCategory bean = null;
        if (null != arg) {
            bean = new PurchaseStandardArticleCategory();
            bean.setId(arg.getId());
            bean.setName(arg.getName());
            bean.setShopId(arg.getShopId());
        }
        return bean;
    }

    /**
     * A null list gives null, not an empty list. Otherwise the result has the same size and order
     * as the input, and a null element becomes a null entry. For example, [a, null] gives
     * [entity(a), null].
     */
    @Override
    public List<PurchaseStandardArticleCategoryEntity> beanToEntities(List<PurchaseStandardArticleCategory> beans) {
        List<PurchaseStandardArticleCategoryEntity> entitys = null;
        if (null == beans) {
            entitys = null;
        } else {
            entitys = new ArrayList<PurchaseStandardArticleCategoryEntity>();
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                PurchaseStandardArticleCategoryEntity entity = beanToEntity(beans.get(i));
                entitys.add(entity);
            }
        }
        return entitys;
    }

    /**
     * Same rules as beanToEntities in the other direction: a null list gives null, and element
     * positions and nulls are kept.
     */
    @Override
    public List<PurchaseStandardArticleCategory> entityToBeans(List<PurchaseStandardArticleCategoryEntity> entitys) {
        List<PurchaseStandardArticleCategory> beans = null;
        if (null == entitys) {
            beans = null;
        } else {
            beans = new ArrayList<PurchaseStandardArticleCategory>();
            int size = entitys.size();
            for (int i = 0; i < size; i++) {
                PurchaseStandardArticleCategory bean = entityToBean(entitys.get(i));
                beans.add(bean);
            }
        }
        return beans;
    }

}
