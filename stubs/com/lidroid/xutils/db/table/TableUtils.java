// Stand-in for xUtils 2 (com.lidroid.xutils.db.table.TableUtils), which no package registry serves.
// Maps an entity class to its table. The table is named after the full class name; the columns
// are the fields of the class and its superclasses that are neither static nor transient and hold
// text, an integer, a boolean or a double (a field declared again in a subclass is one column);
// the id is the field marked @Id, else the field named "id". An int or long id is numbered by
// SQLite, any other id is given by the entity.
package com.lidroid.xutils.db.table;

import android.content.ContentValues;
import android.database.Cursor;

import com.lidroid.xutils.db.annotation.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableUtils {

	private static final Map<Class<?>, List<Field>> sColumns = new ConcurrentHashMap<Class<?>, List<Field>>();

	public static String getTableName(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	/**
	 * 实体的全部列，父类的在前
	 */
	public static List<Field> getColumns(Class<?> entityType) {
		List<Field> columns = sColumns.get(entityType);
		if (columns == null) {
			List<Class<?>> hierarchy = new ArrayList<Class<?>>();
			for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
				hierarchy.add(0, c);
			}
			Map<String, Field> byName = new LinkedHashMap<String, Field>();
			for (Class<?> c : hierarchy) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
							|| getColumnType(field) == null) {
						continue;
					}
					field.setAccessible(true);
					byName.put(field.getName(), field);
				}
			}
			columns = new ArrayList<Field>(byName.values());
			sColumns.put(entityType, columns);
		}
		return columns;
	}

	/**
	 * 主键字段，没有时返回 null
	 */
	public static Field getId(Class<?> entityType) {
		Field byName = null;
		for (Field field : getColumns(entityType)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
			if (field.getName().equals("id")) {
				byName = field;
			}
		}
		return byName;
	}

	public static boolean isAutoIncrement(Field id) {
		Class<?> type = id.getType();
		return type == int.class || type == Integer.class || type == long.class || type == Long.class;
	}

	/**
	 * 字段的 SQLite 类型，不能存储的类型返回 null
	 */
	public static String getColumnType(Field field) {
		Class<?> type = field.getType();
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == boolean.class
				|| type == Boolean.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class) {
			return "REAL";
		}
		return null;
	}

	public static Object getValue(Object entity, Field field) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void putValue(ContentValues values, String columnName, Object value) {
		if (value == null) {
			values.putNull(columnName);
		} else if (value instanceof String) {
			values.put(columnName, (String) value);
		} else if (value instanceof Boolean) {
			values.put(columnName, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double) {
			values.put(columnName, (Double) value);
		} else {
			values.put(columnName, ((Number) value).longValue());
		}
	}

	/**
	 * 把当前行第 index 列的值写入实体的字段
	 */
	public static void setValue(Object entity, Field field, Cursor cursor, int index) {
		Class<?> type = field.getType();
		boolean isNull = cursor.isNull(index);
		Object value;
		if (type == String.class) {
			value = cursor.getString(index);
		} else if (isNull && !type.isPrimitive()) {
			value = null;
		} else if (type == int.class || type == Integer.class) {
			value = cursor.getInt(index);
		} else if (type == long.class || type == Long.class) {
			value = cursor.getLong(index);
		} else if (type == boolean.class || type == Boolean.class) {
			value = cursor.getInt(index) != 0;
		} else {
			value = cursor.getDouble(index);
		}
		try {
			field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
