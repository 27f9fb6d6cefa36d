/*
 * Converts purchase standard articles between the in-memory bean and the database entity, one at a
 * time or as lists. Scalar fields are copied directly. The image list is written to the entity as
 * a single JSON array string with fastjson, and read back with parseArray. If serializing or
 * parsing fails, the error is logged and the object is returned without images rather than failing
 * the whole conversion.
 */
package com.peldadex.manager.storage.db.transfer.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.storage.db.entity.PurchaseStandardArticleEntity;
import com.peldadex.manager.storage.db.transfer.TransferListable;
import com.peldadex.manager.storage.db.transfer.Transferable;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state, so one instance can be reused for any number of conversions.
 */
public class PurchaseStandardArticleTransfer implements Transferable<PurchaseStandardArticle, PurchaseStandardArticleEntity>, TransferListable<List<PurchaseStandardArticle>, List<PurchaseStandardArticleEntity>> {

    /**
     * A null bean gives a null entity. Otherwise the scalar fields are copied first, then the
     * images are added.
     */
    @Override
    public PurchaseStandardArticleEntity beanToEntity(PurchaseStandardArticle arg) {
        PurchaseStandardArticleEntity entity = null;
        if (null == arg) {
            entity = null;
        } else {
            entity = new PurchaseStandardArticleEntity();
            entity.setId(arg.getId());
            entity.setShopId(arg.getShopId());
            entity.setName(arg.getName());
            entity.setSimplePinyin(arg.getSimplePinyin());
            entity.setPinyin(arg.getPinyin());
            entity.setCategoryId(arg.getCategoryId());
            entity.setCategoryName(arg.getCategoryName());
            entity.setSpecification(arg.getSpecification());
            entity.setNotice(arg.getNotice());
            entity.setUtime(arg.getUtime());
            entity.setAmount(arg.getAmount());
            List<String> images = arg.getImages();
            // Images are written only when the list is non-empty by CommonUtils.isEmpty; otherwise
            // the entity's images stay unset.
            if (!CommonUtils.isEmpty(images)) {
                //转换JSON
                try {
                    // For example, ["a.jpg","b.jpg"] is stored as the text ["a.jpg","b.jpg"],
                    // which entityToBean turns back into a two-element list.
                    entity.setImages(JSON.toJSONString(images));
                } catch (Exception e) {
                    // The failure is only logged. The entity keeps its copied scalar fields and is
                    // still returned.
                    DebugLog.e("PurchaseStandardArticleTransfer--beanToEntity->setImages,error");
                }
            }


        }
        return entity;
    }

    /**
     * A null entity gives a null bean. Otherwise the scalar fields are copied, and the images
     * string is parsed back into a List of String.
     */
    @Override
    public PurchaseStandardArticle entityToBean(PurchaseStandardArticleEntity arg) {
        PurchaseStandardArticle bean = null;
        if (null == arg) {
            bean = null;
        } else {
            bean = new PurchaseStandardArticle();
            bean.setId(arg.getId());
            bean.setShopId(arg.getShopId());
            bean.setName(arg.getName());
            bean.setSimplePinyin(arg.getSimplePinyin());
            bean.setPinyin(arg.getPinyin());
            bean.setCategoryId(arg.getCategoryId());
            bean.setCategoryName(arg.getCategoryName());
            bean.setSpecification(arg.getSpecification());
            bean.setNotice(arg.getNotice());
            bean.setUtime(arg.getUtime());
            bean.setAmount(arg.getAmount());
            String images = arg.getImages();
            // TextUtils.isEmpty is true for both null and "", so neither is parsed, and the bean's
            // images stay unset.
            if (!TextUtils.isEmpty(images)) {
                //转换
                try {
                    // parseArray expects a JSON array such as the one beanToEntity writes. Any
                    // other text throws and is handled below.
                    bean.setImages(JSONObject.parseArray(images, String.class));
                } catch (Exception e) {
                    // On a parse error the bean is still returned with its scalar fields but
                    // without images.
                    DebugLog.e("PurchaseStandardArticleTransfer--entityToBean->setImages,error");
                }
            }

        }
        return bean;
    }

    /**
     * A null list gives null. Otherwise the result keeps the size and order of the input, and null
     * elements become null entries.
     */
    @Override
    public List<PurchaseStandardArticleEntity> beanToEntities(List<PurchaseStandardArticle> beans) {
        List<PurchaseStandardArticleEntity> entitys = null;
        if (null == beans) {
            entitys = null;
        } else {
            entitys = new ArrayList<PurchaseStandardArticleEntity>();
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                PurchaseStandardArticleEntity entity = beanToEntity(beans.get(i));
                entitys.add(entity);
            }
        }
        return entitys;
    }

    /**
     * A null list gives null. Otherwise each entity is converted in order, and null entries are
     * kept.
     */
    @Override
    public List<PurchaseStandardArticle> entityToBeans(List<PurchaseStandardArticleEntity> entitys) {
        List<PurchaseStandardArticle> beans = null;
        if (null == entitys) {
            beans = null;
        } else {
            beans = new ArrayList<PurchaseStandardArticle>();
            int size = entitys.size();
            for (int i = 0; i < size; i++) {
                PurchaseStandardArticle bean = entityToBean(entitys.get(i));
                beans.add(bean);
            }
        }
        return beans;
    }

}
