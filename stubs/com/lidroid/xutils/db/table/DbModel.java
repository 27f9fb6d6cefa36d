// Stand-in for xUtils 2 (com.lidroid.xutils.db.table.DbModel), which no package registry serves.
// One result row as column name -> text value.
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

	private final HashMap<String, String> mValues = new HashMap<String, String>();

	public void add(String columnName, String value) {
		mValues.put(columnName, value);
	}

	public String getString(String columnName) {
		return mValues.get(columnName);
	}
}
