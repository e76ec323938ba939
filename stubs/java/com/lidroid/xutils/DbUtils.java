// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (not served by any registry): a small ORM over
// android.database.sqlite that really stores and queries the app's entity classes.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps entity classes to tables: the table is named by {@link Table} (else the class's simple
 * name); each field of a storable type (String, int, long, float, double, Date) is a column named
 * by {@link Column} (else the field's name); a {@link Foreign} field is stored as the referenced
 * entity's key; other fields (lists) are not stored. A field named id is the auto-increment
 * primary key, which {@link #save} fills in. A table is created by the first save into it.
 */
public class DbUtils {
	private static final Map<String, DbUtils> OPEN = new HashMap<String, DbUtils>();
	private static final Map<Class<?>, Entity> ENTITIES = new HashMap<Class<?>, Entity>();

	private final SQLiteDatabase db;
	private boolean allowTransaction;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	/** One instance per database file, shared by all callers while the database stays open. */
	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils utils = OPEN.get(path);
		if (utils == null || !utils.db.isOpen()) {
			utils = new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			OPEN.put(path, utils);
		}
		return utils;
	}

	/** When allowed, each write (with the table creation of a save) runs in one transaction. */
	public void configAllowTransaction(boolean allow) {
		allowTransaction = allow;
	}

	/** Inserts the entity as a new row and sets its id to the new row's id. */
	public void save(Object entity) throws DbException {
		Entity e = entity(entity.getClass());
		begin();
		try {
			db.execSQL(e.createSql);
			ContentValues values = new ContentValues();
			for (Map.Entry<String, Field> column : e.columns.entrySet()) {
				if (column.getValue() != e.id) {
					put(values, column.getKey(), value(column.getValue(), entity));
				}
			}
			long rowId = db.insertOrThrow(quote(e.table), null, values);
			if (e.id != null) {
				e.id.set(entity, e.id.getType() == long.class ? (Object) rowId : (Object) (int) rowId);
			}
			commit();
		} catch (SQLException | ReflectiveOperationException ex) {
			throw new DbException(ex);
		} finally {
			end();
		}
	}

	/** Writes the named columns of the entity into its row, found by id. */
	public void update(Object entity, String... columns) throws DbException {
		Entity e = entity(entity.getClass());
		if (e.id == null || !tableExists(e.table)) {
			return;
		}
		begin();
		try {
			ContentValues values = new ContentValues();
			for (String column : columns) {
				Field field = e.columns.get(column);
				if (field == null) {
					throw new IllegalArgumentException(e.table + " has no column " + column);
				}
				put(values, column, value(field, entity));
			}
			db.update(quote(e.table), values, quote(e.idColumn) + " = ?",
					new String[] { String.valueOf(e.id.get(entity)) });
			commit();
		} catch (SQLException | ReflectiveOperationException | IllegalArgumentException ex) {
			throw new DbException(ex);
		} finally {
			end();
		}
	}

	/** Deletes the rows of the entity's table that match the condition. */
	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		Entity e = entity(entityType);
		if (!tableExists(e.table)) {
			return;
		}
		begin();
		try {
			String condition = where.toString();
			db.delete(quote(e.table), condition.length() > 0 ? condition : null, where.getArgs());
			commit();
		} catch (SQLException ex) {
			throw new DbException(ex);
		} finally {
			end();
		}
	}

	/** The matching entities, or null when nothing was ever saved into the table. */
	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		try {
			return (List<T>) query(selector, new HashMap<String, Object>());
		} catch (SQLException | ReflectiveOperationException ex) {
			throw new DbException(ex);
		}
	}

	/** Runs the query; referenced entities are loaded once per key through the cache. */
	private List<Object> query(Selector selector, Map<String, Object> cache) throws ReflectiveOperationException {
		Entity e = entity(selector.getEntityType());
		if (!tableExists(e.table)) {
			return null;
		}
		List<Object> result = new ArrayList<Object>();
		Cursor cursor = db.rawQuery(selector.toSql(e.table), selector.getArgs());
		try {
			while (cursor.moveToNext()) {
				Object item = e.constructor.newInstance();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					Field field = e.columns.get(cursor.getColumnName(i));
					if (field == null || cursor.isNull(i)) {
						continue;
					}
					Foreign foreign = field.getAnnotation(Foreign.class);
					if (foreign == null) {
						field.set(item, read(cursor, i, field.getType()));
					} else {
						String key = field.getType().getName() + '#' + cursor.getString(i);
						if (!cache.containsKey(key)) {
							List<Object> refs = query(Selector.from(field.getType())
									.where(foreign.foreign(), "=", cursor.getString(i)), cache);
							cache.put(key, refs == null || refs.isEmpty() ? null : refs.get(0));
						}
						field.set(item, cache.get(key));
					}
				}
				result.add(item);
			}
		} finally {
			cursor.close();
		}
		return result;
	}

	private boolean tableExists(String table) {
		Cursor cursor = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { table });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	private void begin() {
		if (allowTransaction) {
			db.beginTransaction();
		}
	}

	private void commit() {
		if (allowTransaction) {
			db.setTransactionSuccessful();
		}
	}

	private void end() {
		if (allowTransaction) {
			db.endTransaction();
		}
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}

	/** The value as stored: a date as its milliseconds, a referenced entity as its key. */
	private static Object value(Field field, Object entity) throws IllegalAccessException {
		Object value = field.get(entity);
		Foreign foreign = field.getAnnotation(Foreign.class);
		if (value != null && foreign != null) {
			value = entity(field.getType()).columns.get(foreign.foreign()).get(value);
		}
		return value instanceof java.util.Date ? ((java.util.Date) value).getTime() : value;
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Float) {
			values.put(column, (Float) value);
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		} else {
			values.put(column, (String) value);
		}
	}

	private static Object read(Cursor cursor, int i, Class<?> type) {
		if (type == int.class || type == Integer.class) {
			return cursor.getInt(i);
		} else if (type == long.class || type == Long.class) {
			return cursor.getLong(i);
		} else if (type == float.class || type == Float.class) {
			return cursor.getFloat(i);
		} else if (type == double.class || type == Double.class) {
			return cursor.getDouble(i);
		} else if (type == java.sql.Date.class) {
			return new java.sql.Date(cursor.getLong(i));
		} else if (type == java.util.Date.class) {
			return new java.util.Date(cursor.getLong(i));
		}
		return cursor.getString(i);
	}

	/** The SQL type of a storable field type, or null when the type is not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == java.sql.Date.class || type == java.util.Date.class) {
			return "INTEGER";
		} else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		} else if (type == String.class) {
			return "TEXT";
		}
		return null;
	}

	private static synchronized Entity entity(Class<?> type) {
		Entity e = ENTITIES.get(type);
		if (e == null) {
			e = new Entity(type);
			ENTITIES.put(type, e);
		}
		return e;
	}

	/** How one entity class maps to its table. */
	private static final class Entity {
		final String table;
		final Constructor<?> constructor;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final String createSql;
		Field id;
		String idColumn;

		Entity(Class<?> type) {
			Table annotation = type.getAnnotation(Table.class);
			table = annotation != null ? annotation.name() : type.getSimpleName();
			try {
				constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
			} catch (NoSuchMethodException ex) {
				throw new IllegalArgumentException(type + " has no no-argument constructor", ex);
			}
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
			for (Field field : type.getDeclaredFields()) {
				if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || field.isSynthetic()) {
					continue;
				}
				Column column = field.getAnnotation(Column.class);
				Foreign foreign = field.getAnnotation(Foreign.class);
				String name = column != null ? column.column() : field.getName();
				String sqlType = sqlType(field.getType());
				if (foreign != null) {
					name = foreign.column();
					sqlType = sqlType(entity(field.getType()).columns.get(foreign.foreign()).getType());
				} else if (sqlType == null) {
					continue;
				}
				field.setAccessible(true);
				columns.put(name, field);
				if (columns.size() > 1) {
					sql.append(", ");
				}
				sql.append(quote(name)).append(' ').append(sqlType);
				if (field.getName().equals("id")) {
					id = field;
					idColumn = name;
					sql.append(" PRIMARY KEY AUTOINCREMENT");
				}
			}
			createSql = sql.append(')').toString();
		}
	}
}
