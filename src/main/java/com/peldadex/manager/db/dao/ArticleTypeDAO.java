/*
 * Stores ArticleType categories per shop in the common database and adds a pseudo-type, id "-1"
 * named 全部, which stands for all categories and is built in memory, not read from the table.
 * ArticleStockDAO compares against TYPE_ALL_ID to recognise it. getAllTypes puts it first, while
 * getAllTypesWithoutAll leaves it out. Each method catches and prints DbException, then returns an
 * empty value or does nothing.
 */
package com.peldadex.manager.db.dao;

import com.peldadex.manager.bean.launched.ArticleType;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ArticleTypeDAO extends BaseDao {

	private static final String TAG = ArticleTypeDAO.class.getSimpleName();

	public static final String TYPE_ALL_ID = "-1";
	public static final String TYPE_ALL_NAME = "全部";

	private static volatile ArticleTypeDAO sInstance;

	private ArticleTypeDAO() {
		super();
	}

	public static ArticleTypeDAO getInstance() {
		if (sInstance == null) {
			synchronized (ArticleTypeDAO.class) {
				if (sInstance == null) {
					sInstance = new ArticleTypeDAO();
				}
			}
		}
		return sInstance;
	}

	public void saveArticleTypes(List<ArticleType> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Makes the same saveOrUpdateAll call as saveArticleTypes and does not turn on transactions.
	 */
	public void updateArticleTypes(List<ArticleType> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteArticleTypes(List<ArticleType> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public String getArticleTypeNameById(String id) {
		String typeName = "";
		// id must not be null. The pseudo-type id is answered without a query, and an unknown id
		// or a failed lookup gives an empty string.
		if (id.equalsIgnoreCase(TYPE_ALL_ID)) {
			typeName = TYPE_ALL_NAME;
		} else {
			try {
				DbUtils db = getCommonDbUtils();
				ArticleType articleType = db.findById(ArticleType.class, id);
				if (articleType != null) {
					typeName = articleType.getTypeName();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return typeName;
	}

	public List<ArticleType> getAllTypes(String shopId) {
		List<ArticleType> list;
		try {
			DbUtils db = getCommonDbUtils();
			list = db.findAll(Selector.from(ArticleType.class).where("shopId", "=", shopId));
			// A null result from findAll is replaced, so the pseudo-type can always be inserted.
			if (list == null) {
				list = new ArrayList<ArticleType>();
			}
			ArticleType allType = new ArticleType();
			allType.setId(TYPE_ALL_ID);
			allType.setTypeName(TYPE_ALL_NAME);
			// Index 0 puts 全部 ahead of the stored types, e.g. [全部, A, B] for a shop with types A
			// and B. On DbException the returned list is empty and lacks it.
			list.add(0, allType);
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<ArticleType>();
		}
		return list;
	}

	public List<ArticleType> getAllTypesWithoutAll(String shopId) {
		List<ArticleType> list;
		try {
			DbUtils db = getCommonDbUtils();
			list = db.findAll(Selector.from(ArticleType.class).where("shopId", "=", shopId));
			if (list == null) {
				list = new ArrayList<ArticleType>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<ArticleType>();
		}
		return list;
	}

	public int getSize(String shopId) {
		int size = 0;
		try {
			DbUtils db = getCommonDbUtils();
			size = (int) db.count(Selector.from(ArticleType.class).where("shopId", "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return size;
	}

	public long getLastCreateTime(String shopId) {
		long createTime = 0;
		try {
			DbUtils db = getCommonDbUtils();
			ArticleType type = db.findFirst(Selector.from(ArticleType.class)
													.where("shopId", "=", shopId)
													.orderBy("ctime", true));
			if (type != null) {
				createTime = type.getCtime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return createTime;
	}

	public long getLastUpdateTime(String shopId) {
		long updateTime = 0;
		try {
			DbUtils db = getCommonDbUtils();
			ArticleType type = db.findFirst(Selector.from(ArticleType.class)
													.where("shopId", "=", shopId)
													.orderBy("utime", true));
			if (type != null) {
				updateTime = type.getUtime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return updateTime;
	}

	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Removes the types of all shops at once.
			db.deleteAll(ArticleType.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
