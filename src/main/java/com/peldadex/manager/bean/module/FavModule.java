/*
 * Converts favourite modules into FavModuleEntity database rows by copying id, name, imageUrl,
 * vat, sort and module one field at a time.
 */
package com.peldadex.manager.bean.module;

import com.peldadex.manager.storage.db.entity.FavModuleEntity;

import java.util.ArrayList;
import java.util.List;

public class FavModule extends BaseModule {

	/**
	 * A null module gives a null entity, and every other module gives a fresh entity.
	 */
	public static FavModuleEntity changeToFavModuleEntity(FavModule favModule) {
		if (favModule == null)
			return null;
		FavModuleEntity entity = new FavModuleEntity();
		entity.id = favModule.id;
		entity.name = favModule.name;
		entity.imageUrl = favModule.imageUrl;
		entity.vat = favModule.vat;
		entity.sort = favModule.sort;
		entity.module = favModule.module;
		return entity;
	}

	/**
	 * A null list gives null. A null element becomes a null entry, so the result keeps the input's
	 * size and order.
	 */
	public static List<FavModuleEntity> changeToFavModuleEntitys(List<FavModule> favModules) {
		if (favModules == null)
			return null;
		List<FavModuleEntity> entitys = new ArrayList<FavModuleEntity>();
		for (FavModule favModule : favModules) {
			entitys.add(changeToFavModuleEntity(favModule));
		}
		return entitys;
	}
}
