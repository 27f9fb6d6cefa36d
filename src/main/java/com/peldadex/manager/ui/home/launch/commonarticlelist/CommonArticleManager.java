/*
 * Holds one process-wide set of article records keyed by id and derives the type tabs and per-type
 * lists shown on the article selection screens. Callers load or edit records with setArticleInfo,
 * putArticle and removeArticle, then read views of them with getAllArticleType and
 * getArticleInfoByTypeId. Every read works on a fresh copy of the stored values, so sorting a
 * result never reorders or changes the stored set.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommonArticleManager {

	private static final String TAG = CommonArticleManager.class.getSimpleName();
	private static CommonArticleManager instance = new CommonArticleManager();

	/**
	 * Static, so the stored records outlive any one caller and are shared by everyone using
	 * getInstance; entries are keyed by getId, so a second record with the same id replaces the
	 * first.
	 */
	private static Map<String, ArticleInfo> articleInfoMap = new HashMap<String, ArticleInfo>();

	private CommonArticleManager() {

	}

	public static CommonArticleManager getInstance() {
		return instance;
	}

	/**
	 * Merges into the existing records rather than replacing them; call clear first for a full
	 * reload.
	 */
	public void setArticleInfo(List<ArticleInfo> infos) {
		for (ArticleInfo info : infos) {
			articleInfoMap.put(info.getId(), info);
		}
	}

	/**
	 * Returns a new list each call, in HashMap order, which is unspecified; callers that need an
	 * order must sort it.
	 */
	public List<ArticleInfo> getArticleInfo() {
		return new ArrayList<ArticleInfo>(articleInfoMap.values());
	}

	public void putArticle(ArticleInfo info) {
		articleInfoMap.put(info.getId(), info);
	}

	public void removeArticle(ArticleInfo info) {
		articleInfoMap.remove(info.getId());
	}

	public boolean hasArticle(ArticleInfo info) {
		return articleInfoMap.containsKey(info.getId());
	}

	public void clear() {
		articleInfoMap.clear();

	}

	public List<ArticleType> getAllArticleType() {

		List<ArticleInfo> articleInfo = getArticleInfo();

		// Sorting by type id first means the LinkedHashMap below sees types in ascending string
		// order, for example "10" before "2".
		Collections.sort(articleInfo, new Comparator<ArticleInfo>() {
			@Override
			public int compare(ArticleInfo lhs, ArticleInfo rhs) {
				return lhs.getTypeId().compareTo(rhs.getTypeId());
			}
		});

		HashMap<String, ArticleType> map = new LinkedHashMap<String, ArticleType>();

		for (int i = 0; i < articleInfo.size(); i++) {
			ArticleInfo articleInfo2 = articleInfo.get(i);
			ArticleType articleType = new ArticleType();
			articleType.setId(articleInfo2.getTypeId());
			articleType.setTypeName(articleInfo2.getTypeName());
			// A type seen again keeps its first insertion position, but its entry is replaced, so
			// the name shown comes from the last article of that type in sorted order.
			map.put(articleInfo2.getTypeId() + "", articleType);
		}
		List<ArticleType> list = new ArrayList<>();
		list.addAll(map.values());
		ArticleType articleType = new ArticleType();
		// The "-1" id is the sentinel that getArticleInfoByTypeId treats as every type; it is put
		// at index 0 so it is the first tab.
		articleType.setId("-1");
		articleType.setTypeName("全部");
		list.add(0, articleType);
		return list;
	}

	public List<ArticleInfo> getArticleInfoByTypeId(String typeId) {

		List<ArticleInfo> list = getArticleInfo();
		List<ArticleInfo> list2 = new ArrayList<ArticleInfo>();
		// For the sentinel the full copy is returned, still sorted by initial below; otherwise
		// only articles whose type id matches, ignoring case.
		if (typeId.equalsIgnoreCase("-1")) {
			list2 = list;
		} else {

			for (int i = 0; i < list.size(); i++) {
				ArticleInfo articleInfo = list.get(i);
				if (articleInfo.getTypeId().equalsIgnoreCase(typeId)) {
					list2.add(articleInfo);
				}
			}
		}
		Collections.sort(list2, new Comparator<ArticleInfo>() {
			@Override
			public int compare(ArticleInfo lhs, ArticleInfo rhs) {
				return lhs.getInitial().compareTo(rhs.getInitial());
			}
		});
		return list2;
	}

}
