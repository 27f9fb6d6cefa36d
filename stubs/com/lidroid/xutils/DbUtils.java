// Stand-in for xUtils 2 (com.lidroid.xutils.DbUtils), which no package registry serves.
// Stores entity objects in an SQLite database of the app (android.database.sqlite): one table per
// entity class (see TableUtils), created on the first write. Values are always bound as
// parameters. Reads from a table that does not exist yet give null (count gives 0).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

	/**
	 * 打开的数据库，按数据库文件路径共用一个实例
	 */
	private static final HashMap<String, DbUtils> sInstances = new HashMap<String, DbUtils>();

	private final String mPath;
	private final SQLiteDatabase mDatabase;
	/** 已确认存在的表 */
	private final Set<String> mTables = new HashSet<String>();
	private volatile boolean mAllowTransaction;

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private DbUtils(Context context, String dbName, String path) {
		mPath = path;
		mDatabase = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
	}

	/**
	 * 返回应用中名为 dbName 的数据库的实例。打开数据库时若库中记录的版本与 dbVersion 不同，先调用 listener 再记下新版本（新建的库直接记下）
	 */
	public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils dbUtils = sInstances.get(path);
		if (dbUtils == null) {
			dbUtils = new DbUtils(context.getApplicationContext(), dbName, path);
			sInstances.put(path, dbUtils);
			int oldVersion = dbUtils.mDatabase.getVersion();
			if (oldVersion != dbVersion) {
				// When the stored version differs and no listener is given, xUtils drops every
				// table before recording the new version. This stub keeps the tables and only
				// records the version.
				if (oldVersion != 0 && listener != null) {
					listener.onUpgrade(dbUtils, oldVersion, dbVersion);
				}
				dbUtils.mDatabase.setVersion(dbVersion);
			}
		}
		return dbUtils;
	}

	/**
	 * 为 true 时批量写入（saveAll、saveOrUpdateAll、deleteAll）在一个事务中完成
	 */
	public void configAllowTransaction(boolean allowTransaction) {
		mAllowTransaction = allowTransaction;
	}

	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}

	// ===========================================================
	// 写入
	// ===========================================================

	public void save(Object entity) throws DbException {
		insert(entity, SQLiteDatabase.CONFLICT_ABORT);
	}

	public void saveAll(List<?> entities) throws DbException {
		boolean transaction = beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, SQLiteDatabase.CONFLICT_ABORT);
			}
			setTransactionSuccessful(transaction);
		} finally {
			endTransaction(transaction);
		}
	}

	/**
	 * 主键已有的行被整行替换，其余插入；自增主键为 0 的实体总是插入
	 */
	public void saveOrUpdate(Object entity) throws DbException {
		insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		boolean transaction = beginTransaction();
		try {
			for (Object entity : entities) {
				insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
			}
			setTransactionSuccessful(transaction);
		} finally {
			endTransaction(transaction);
		}
	}

	/**
	 * 用实体的值更新满足条件的行；只写 updateColumnNames 列出的列，未列出时写主键以外的全部列
	 */
	public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
		Class<?> entityType = entity.getClass();
		createTableIfNotExist(entityType);
		Field id = TableUtils.getId(entityType);
		ContentValues values = new ContentValues();
		for (Field field : TableUtils.getColumns(entityType)) {
			boolean wanted;
			if (updateColumnNames == null || updateColumnNames.length == 0) {
				wanted = field != id;
			} else {
				wanted = false;
				for (String name : updateColumnNames) {
					wanted |= field.getName().equals(name);
				}
			}
			if (wanted) {
				TableUtils.putValue(values, field.getName(), TableUtils.getValue(entity, field));
			}
		}
		try {
			mDatabase.update(TableUtils.getTableName(entityType), values, whereBuilder.toString(), whereBuilder.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void insert(Object entity, int conflictAlgorithm) throws DbException {
		Class<?> entityType = entity.getClass();
		createTableIfNotExist(entityType);
		Field id = TableUtils.getId(entityType);
		boolean autoId = id != null && TableUtils.isAutoIncrement(id);
		ContentValues values = new ContentValues();
		for (Field field : TableUtils.getColumns(entityType)) {
			Object value = TableUtils.getValue(entity, field);
			// 自增主键未赋值（0 或 null）时交给 SQLite 编号
			if (field == id && autoId && (value == null || ((Number) value).longValue() == 0)) {
				continue;
			}
			TableUtils.putValue(values, field.getName(), value);
		}
		long rowId;
		try {
			rowId = mDatabase.insertWithOnConflict(TableUtils.getTableName(entityType), null, values, conflictAlgorithm);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		if (rowId == -1) {
			throw new DbException("insert into " + TableUtils.getTableName(entityType) + " failed");
		}
		if (autoId) {
			try {
				if (id.getType() == int.class || id.getType() == Integer.class) {
					id.set(entity, (int) rowId);
				} else {
					id.set(entity, rowId);
				}
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
	}

	// ===========================================================
	// 删除
	// ===========================================================

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		if (!tableIsExist(entityType)) {
			return;
		}
		try {
			mDatabase.delete(TableUtils.getTableName(entityType), whereBuilder.toString(), whereBuilder.getArgs());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	/**
	 * 按主键删除列表中的每个实体
	 */
	public void deleteAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty() || !tableIsExist(entities.get(0).getClass())) {
			return;
		}
		boolean transaction = beginTransaction();
		try {
			for (Object entity : entities) {
				Class<?> entityType = entity.getClass();
				Field id = requireId(entityType);
				try {
					mDatabase.delete(TableUtils.getTableName(entityType), id.getName() + " = ?",
							new String[]{String.valueOf(TableUtils.getValue(entity, id))});
				} catch (SQLException e) {
					throw new DbException(e);
				}
			}
			setTransactionSuccessful(transaction);
		} finally {
			endTransaction(transaction);
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		if (!tableIsExist(entityType)) {
			return;
		}
		try {
			mDatabase.delete(TableUtils.getTableName(entityType), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	// ===========================================================
	// 查询
	// ===========================================================

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		if (!tableIsExist(entityType)) {
			return null;
		}
		Field id = requireId(entityType);
		List<T> result = query(entityType, "SELECT * FROM " + TableUtils.getTableName(entityType) + " WHERE " + id.getName()
				+ " = ? LIMIT 1", new String[]{String.valueOf(idValue)});
		return result.isEmpty() ? null : result.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return null;
		}
		List<?> result = query(selector.getEntityType(), selector.toSql("*") + " LIMIT 1", selector.getArgs());
		return result.isEmpty() ? null : (T) result.get(0);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return null;
		}
		return (List<T>) query(selector.getEntityType(), selector.toSql("*"), selector.getArgs());
	}

	/**
	 * 每行按列名取值，适用于 groupBy 之类不对应整个实体的查询
	 */
	public List<DbModel> findDbModelAll(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return null;
		}
		List<DbModel> result = new ArrayList<DbModel>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery(selector.toSql("*"), selector.getArgs());
			while (cursor.moveToNext()) {
				DbModel model = new DbModel();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					model.add(cursor.getColumnName(i), cursor.getString(i));
				}
				result.add(model);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public long count(Selector selector) throws DbException {
		if (!tableIsExist(selector.getEntityType())) {
			return 0;
		}
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery(selector.toSql("COUNT(*)"), selector.getArgs());
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
		List<T> result = new ArrayList<T>();
		List<Field> columns = TableUtils.getColumns(entityType);
		Cursor cursor = null;
		try {
			Constructor<T> constructor = entityType.getDeclaredConstructor();
			constructor.setAccessible(true);
			cursor = mDatabase.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columns) {
					int index = cursor.getColumnIndex(field.getName());
					if (index != -1) {
						TableUtils.setValue(entity, field, cursor, index);
					}
				}
				result.add(entity);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	// ===========================================================
	// 表与库
	// ===========================================================

	public boolean tableIsExist(Class<?> entityType) throws DbException {
		String tableName = TableUtils.getTableName(entityType);
		synchronized (mTables) {
			if (mTables.contains(tableName)) {
				return true;
			}
		}
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
					new String[]{tableName});
			boolean exist = cursor.moveToFirst() && cursor.getInt(0) > 0;
			if (exist) {
				synchronized (mTables) {
					mTables.add(tableName);
				}
			}
			return exist;
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private void createTableIfNotExist(Class<?> entityType) throws DbException {
		if (tableIsExist(entityType)) {
			return;
		}
		Field id = TableUtils.getId(entityType);
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(TableUtils.getTableName(entityType)).append(" (");
		boolean first = true;
		for (Field field : TableUtils.getColumns(entityType)) {
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append(field.getName()).append(' ').append(TableUtils.getColumnType(field));
			if (field == id) {
				sql.append(TableUtils.isAutoIncrement(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
			}
		}
		sql.append(')');
		try {
			mDatabase.execSQL(sql.toString());
		} catch (SQLException e) {
			throw new DbException(e);
		}
		synchronized (mTables) {
			mTables.add(TableUtils.getTableName(entityType));
		}
	}

	public void dropTable(Class<?> entityType) throws DbException {
		String tableName = TableUtils.getTableName(entityType);
		try {
			mDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		synchronized (mTables) {
			mTables.remove(tableName);
		}
	}

	/**
	 * 删除库中所有的表
	 */
	public void dropDb() throws DbException {
		List<String> tableNames = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'android_metadata'"
					+ " AND name NOT LIKE 'sqlite_%'", null);
			while (cursor.moveToNext()) {
				tableNames.add(cursor.getString(0));
			}
			for (String tableName : tableNames) {
				mDatabase.execSQL("DROP TABLE IF EXISTS " + tableName);
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		synchronized (mTables) {
			mTables.clear();
		}
	}

	/**
	 * 关闭数据库；之后 create 同名库时重新打开
	 */
	public void close() {
		synchronized (DbUtils.class) {
			if (sInstances.get(mPath) == this) {
				sInstances.remove(mPath);
			}
		}
		mDatabase.close();
	}

	private Field requireId(Class<?> entityType) throws DbException {
		Field id = TableUtils.getId(entityType);
		if (id == null) {
			throw new DbException(entityType.getName() + " has no id");
		}
		return id;
	}

	private boolean beginTransaction() {
		boolean transaction = mAllowTransaction;
		if (transaction) {
			mDatabase.beginTransaction();
		}
		return transaction;
	}

	private void setTransactionSuccessful(boolean transaction) {
		if (transaction) {
			mDatabase.setTransactionSuccessful();
		}
	}

	private void endTransaction(boolean transaction) {
		if (transaction) {
			mDatabase.endTransaction();
		}
	}
}
