/*
 * Article data that can be grouped into sections by initial.
 */
package com.peldadex.manager.bean;

public interface ISectionArticleInfo {
	String getId();
	String getName();
	/**
	 * The section presenter groups articles by the formatted form of this value.
	 */
	String getInitial();
    String getSpecification();
}
