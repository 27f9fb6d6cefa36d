/*
 * Robolectric tests that write entities through the DistrictDao, ArticleCategorySortDAO and
 * ArticleDAO singletons and then read them back through the queries the app uses. The private
 * helpers build each entity from the few fields a test sets. Every category they build carries
 * shop "s1", the shop the sort queries ask for.
 */
package com.peldadex.manager.storage;

import static org.junit.Assert.assertEquals;

import com.peldadex.manager.bean.District;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.dao.DistrictDao;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.db.entity.DistrictEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The DAOs as the app calls them: through DbManager's common database, on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageDaoTest {

	/** The splash's region preload stores the districts, then the pickers read them by parent and by id. */
	@Test
	public void districtsAreFoundByParentAndById() {
		DistrictDao dao = DistrictDao.getInstance();
		// One province under "0" and two cities under 440000, so the parent queries expect 1 and 2
		// rows.
		dao.updateDistricts(Arrays.asList(district("440000", "广东省", "0"), district("440100", "广州市", "440000"),
				district("440300", "深圳市", "440000")));

		List<District> provinces = dao.findDistrictsByParentId("0");
		assertEquals(1, provinces.size());
		assertEquals("广东省", provinces.get(0).getName());
		assertEquals(2, dao.findDistrictsByParentId("440000").size());
		assertEquals("深圳市", dao.findDistrictById("440300").getName());
	}

	/** A category has one sort row per page type; renaming it rewrites the name only, in every page type. */
	@Test
	public void categorySortRowsArePerPageTypeAndRenameKeepsOrder() {
		ArticleCategorySortDAO dao = ArticleCategorySortDAO.getInstance();
		ArticleCategoryEntity meat = category("c1", "肉类");
		ArticleCategoryEntity greens = category("c2", "蔬菜");
		// Page type 1 holds greens at sort key 0 and meat at 1; page type 2 holds only meat, at 0.
		dao.saveShowCategory(Arrays.asList(sort(greens, 1, 0), sort(meat, 1, 1), sort(meat, 2, 0)));

		meat.setName("肉禽");
		dao.updateCategory(meat);

		// Greens come first on page type 1, in ascending sort key order, and meat keeps key 1
		// after the rename changed its name alone.
		List<ArticleCategorySortEntity> page1 = dao.getAllShowCategorys("s1", 1);
		assertEquals(2, page1.size());
		assertEquals("c2", page1.get(0).getId());
		assertEquals("肉禽", page1.get(1).getName());
		assertEquals(1, page1.get(1).getSortKey());
		// Page type 2's single row carries the new name too.
		assertEquals("肉禽", dao.getAllShowCategorys("s1", 2).get(0).getName());
	}

	/** The search's OR terms stay inside the shop condition, so another shop's match is not returned. */
	@Test
	public void articleSearchStaysInTheShop() {
		ArticleDAO dao = ArticleDAO.getInstance();
		// a1 and a2 share every searched field and differ only in shop; a3 sits in shop s1 under
		// other words.
		dao.saveArticles(Arrays.asList(article("a1", "s1", "猪肉", "zhurou", "zr"), article("a2", "s2", "猪肉", "zhurou", "zr"),
				article("a3", "s1", "白菜", "baicai", "bc")));

		// "zr" matches a1 and a2 by simple pinyin but not a3; the shop filter then drops a2,
		// leaving only a1.
		List<ArticleEntity> found = dao.searchArticles("zr", "s1");
		assertEquals(1, found.size());
		assertEquals("a1", found.get(0).getId());
	}

	private static DistrictEntity district(String id, String name, String parentId) {
		DistrictEntity entity = new DistrictEntity();
		entity.setId(id);
		entity.setName(name);
		entity.setParentId(parentId);
		return entity;
	}

	private static ArticleCategoryEntity category(String id, String name) {
		ArticleCategoryEntity entity = new ArticleCategoryEntity();
		entity.setId(id);
		entity.setName(name);
		entity.setShopId("s1");
		return entity;
	}

	private static ArticleCategorySortEntity sort(ArticleCategoryEntity category, int pageType, int sortKey) {
		// The test later reads the category's id and name back from this row.
		ArticleCategorySortEntity entity = new ArticleCategorySortEntity(category);
		entity.setPageType(pageType);
		entity.setSortKey(sortKey);
		return entity;
	}

	private static ArticleEntity article(String id, String shopId, String name, String pinyin, String simplePinyin) {
		ArticleEntity entity = new ArticleEntity();
		entity.setId(id);
		entity.setShopId(shopId);
		entity.setName(name);
		entity.setPinyin(pinyin);
		entity.setSimplePinyin(simplePinyin);
		return entity;
	}
}
