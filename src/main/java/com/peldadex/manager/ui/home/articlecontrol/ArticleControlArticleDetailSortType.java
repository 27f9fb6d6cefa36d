/*
 * Sort-type constants for the dish detail comparator: 0 ascending, 1 descending.
 */
package com.peldadex.manager.ui.home.articlecontrol;

public interface ArticleControlArticleDetailSortType {

    int SORT_TYPE_THEORY_AMOUNT_ASC	  		        =		  0;	//值正序

    int SORT_TYPE_THEORY_AMOUNT_DESC	            =       1;	//值倒序

}
