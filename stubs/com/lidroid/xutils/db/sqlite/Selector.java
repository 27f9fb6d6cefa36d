// Stand-in for xUtils 2 (com.lidroid.xutils.db.sqlite.Selector), which no package registry serves.
// A query on one entity's table: WHERE terms (bound as parameters), GROUP BY and ORDER BY, the
// last two taken as written.
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.db.table.TableUtils;

public class Selector {

	private final Class<?> mEntityType;
	private WhereBuilder mWhere;
	private String mOrderBy;
	private String mGroupBy;

	private Selector(Class<?> entityType) {
		mEntityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder where) {
		mWhere = where;
		return this;
	}

	public Selector where(String columnName, String op, Object value) {
		mWhere = WhereBuilder.b(columnName, op, value);
		return this;
	}

	public Selector and(String columnName, String op, Object value) {
		mWhere.and(columnName, op, value);
		return this;
	}

	public Selector and(WhereBuilder where) {
		mWhere.and(where);
		return this;
	}

	public Selector orderBy(String columnName) {
		return orderBy(columnName, false);
	}

	/**
	 * desc 为 true 时在整个排序语句后追加 DESC
	 */
	public Selector orderBy(String columnName, boolean desc) {
		mOrderBy = desc ? columnName + " DESC" : columnName;
		return this;
	}

	public Selector groupBy(String columnName) {
		mGroupBy = columnName;
		return this;
	}

	public Class<?> getEntityType() {
		return mEntityType;
	}

	/**
	 * 生成查询语句，selection 为要取的列（如 "*"、"COUNT(*)"）
	 */
	public String toSql(String selection) {
		StringBuilder sql = new StringBuilder("SELECT ").append(selection).append(" FROM ")
				.append(TableUtils.getTableName(mEntityType));
		if (mWhere != null) {
			sql.append(" WHERE ").append(mWhere.toString());
		}
		if (mGroupBy != null) {
			sql.append(" GROUP BY ").append(mGroupBy);
		}
		if (mOrderBy != null) {
			sql.append(" ORDER BY ").append(mOrderBy);
		}
		return sql.toString();
	}

	public String[] getArgs() {
		return mWhere == null ? new String[0] : mWhere.getArgs();
	}
}
