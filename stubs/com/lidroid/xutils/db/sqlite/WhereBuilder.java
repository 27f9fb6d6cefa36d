// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.WhereBuilder), which no package registry
// serves. Builds a WHERE clause of "column op ?" terms joined by AND / OR; the values are kept
// apart and bound as parameters. A null value with "=" becomes IS NULL, and "IN" takes a
// collection, one parameter per element.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WhereBuilder {

	private final StringBuilder mSql = new StringBuilder();
	private final List<String> mArgs = new ArrayList<String>();

	private WhereBuilder() {
	}

	public static WhereBuilder b(String columnName, String op, Object value) {
		WhereBuilder result = new WhereBuilder();
		result.appendCondition(null, columnName, op, value);
		return result;
	}

	public WhereBuilder and(String columnName, String op, Object value) {
		appendCondition("AND", columnName, op, value);
		return this;
	}

	public WhereBuilder or(String columnName, String op, Object value) {
		appendCondition("OR", columnName, op, value);
		return this;
	}

	/**
	 * 以 AND 连接另一组条件，另一组整体加括号
	 */
	WhereBuilder and(WhereBuilder where) {
		mSql.append(" AND (").append(where.mSql).append(')');
		mArgs.addAll(where.mArgs);
		return this;
	}

	private void appendCondition(String conj, String columnName, String op, Object value) {
		if (conj != null) {
			mSql.append(' ').append(conj).append(' ');
		}
		mSql.append(columnName);
		if (value == null) {
			if ("=".equals(op)) {
				mSql.append(" IS NULL");
			} else if ("!=".equals(op) || "<>".equals(op)) {
				mSql.append(" IS NOT NULL");
			} else {
				mSql.append(' ').append(op).append(" NULL");
			}
		} else if ("IN".equalsIgnoreCase(op) || "NOT IN".equalsIgnoreCase(op)) {
			mSql.append(' ').append(op).append(" (");
			int i = 0;
			for (Object item : (Collection<?>) value) {
				mSql.append(i++ == 0 ? "?" : ",?");
				mArgs.add(toArg(item));
			}
			mSql.append(')');
		} else {
			mSql.append(' ').append(op).append(" ?");
			mArgs.add(toArg(value));
		}
	}

	private static String toArg(Object value) {
		if (value instanceof Boolean) {
			return ((Boolean) value) ? "1" : "0";
		}
		return String.valueOf(value);
	}

	public String[] getArgs() {
		return mArgs.toArray(new String[mArgs.size()]);
	}

	@Override
	public String toString() {
		return mSql.toString();
	}
}
