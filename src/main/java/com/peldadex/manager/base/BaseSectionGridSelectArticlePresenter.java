/*
 * Groups a list of articles into sections keyed by their formatted initial and orders the sections
 * by that initial, ignoring case. While building the list it records where each section's header
 * row falls in the flattened list. The flattened list is the headers followed by their items.
 * getSectionPositionByInitial reads those recorded positions, so it only gives results after
 * getSectionArticleInfo has run, and it reflects the most recent call.
 */
package com.peldadex.manager.base;

import com.peldadex.manager.bean.ISectionArticleInfo;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BaseSectionGridSelectArticlePresenter<T extends ISectionArticleInfo> extends BasePresenter {

	/** RecylerSectionView条目标题对应的位置 */
	private HashMap<String, Integer> sectionPositionMap = new HashMap<String, Integer>();

	public BaseSectionGridSelectArticlePresenter(IBaseView iView) {
		super(iView.getCpxActivity());
	}

	/**
	 * 将商品数据按首字母分组，分组按首字母忽略大小写升序排序，返回分组列表
	 */
	public List<SectionArticleInfo<T>> getSectionArticleInfo(List<T> articleList) {
		// Because the comparator ignores case, keys such as "a" and "A" compare equal and land in
		// one section. The section keeps whichever of them was inserted first as its name.
		Map<String, SectionArticleInfo<T>> sectionMap = new TreeMap<String, SectionArticleInfo<T>>(
			new Comparator<String>() {

				/**
				 * 商品排序，忽略大小写比较字符串大小
				 */
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.toUpperCase().compareTo(rhs.toUpperCase());
				}
			});
		for (T articleEntity : articleList) {
			String initial = StringUtils.getFormatArticleInitial(articleEntity.getInitial());
			SectionArticleInfo sectionArticleInfo;
			if (sectionMap.containsKey(initial)) {
				sectionArticleInfo = sectionMap.get(initial);
				sectionArticleInfo.getArticleList().add(articleEntity);
			} else {
				sectionArticleInfo = new SectionArticleInfo();
				sectionArticleInfo.setSectionName(initial);
				List<T> articles = new ArrayList<T>();
				articles.add(articleEntity);
				sectionArticleInfo.setArticleList(articles);
				sectionMap.put(initial, sectionArticleInfo);
			}
		}

		/** 计算出各个分组的位置 **/
		int index = 0;

		sectionMap.entrySet();
		Collection<SectionArticleInfo<T>> collection = sectionMap.values();
		// Entries from an earlier call are cleared, so only initials of this list have a position.
		sectionPositionMap.clear();
		// The loop walks the sections in TreeMap order, so the positions increase in the same
		// order as the returned list.
		for (SectionArticleInfo<T> entry : collection) {
			sectionPositionMap.put(entry.getSectionName(), index);
			// Each section takes one header row plus one row per article. For example, A with 2
			// items and B with 3 gives A at 0 and B at 3 (0 + 2 + 1); a following section would
			// start at 7.
			index = index + entry.getArticleList().size() + 1;
		}

		return new ArrayList<SectionArticleInfo<T>>(sectionMap.values());
	}

	/**
	 * 根据首字母获取对应分组的位置，未找到时 "#" 返回0，其他返回-1
	 */
	public int getSectionPositionByInitial(String initial) {
		if (sectionPositionMap.containsKey(initial)) {
			return sectionPositionMap.get(initial);
		} else {
			// An initial with no section returns 0 if it is "#", which is the top of the list. Any
			// other missing initial returns -1. The initial must be non-null to reach this branch.
			if (initial.equalsIgnoreCase("#")) {
				return 0;
			}
			return -1;
		}
	}

}
