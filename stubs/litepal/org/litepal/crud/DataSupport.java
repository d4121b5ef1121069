package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.LitePalApplication;

/**
 * Stand-in for LitePal's DataSupport, which no registry serves: a small working model base over
 * the device's real SQLite. Each model class has a table of its simple name, with a column per
 * field; booleans are stored as 1 and 0, and every value goes in as a bound parameter.
 */
public class DataSupport {

	private static final Set<String> tables = new HashSet<String>();
	private static SQLiteDatabase tablesOf;

	private long id;
	private final Set<String> fieldsToSetToDefault = new HashSet<String>();

	/** Inserts this object as a new row. */
	public boolean save() {
		ContentValues values = new ContentValues();
		for (Field field : fields(getClass())) {
			put(values, field.getName(), read(field, this));
		}
		id = database(getClass()).insert(getClass().getSimpleName(), null, values);
		return id != -1;
	}

	/** Has updateAll write this field at its type's default, which it otherwise leaves out. */
	public void setToDefault(String fieldName) {
		fieldsToSetToDefault.add(fieldName);
	}

	/**
	 * Updates the rows matching conditions (a where clause and its arguments) with the fields of
	 * this object that differ from their type's default, and those named to setToDefault.
	 */
	public int updateAll(String... conditions) {
		ContentValues values = new ContentValues();
		for (Field field : fields(getClass())) {
			Object value = read(field, this);
			if (fieldsToSetToDefault.contains(field.getName())) {
				put(values, field.getName(), field.getType() == boolean.class ? Boolean.FALSE : field.getType().isPrimitive() ? 0 : null);
			} else if (!isDefault(value)) {
				put(values, field.getName(), value);
			}
		}
		return updateAll(getClass(), values, conditions);
	}

	public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
		if (values.size() == 0) {
			return 0;
		}
		return database(modelClass).update(modelClass.getSimpleName(), values, clause(conditions), arguments(conditions));
	}

	public static int deleteAll(Class<?> modelClass, String... conditions) {
		return database(modelClass).delete(modelClass.getSimpleName(), clause(conditions), arguments(conditions));
	}

	public static ClusterQuery where(String... conditions) {
		return new ClusterQuery(conditions);
	}

	public static <T> List<T> findAll(Class<T> modelClass) {
		return new ClusterQuery(new String[0]).find(modelClass);
	}

	static <T> List<T> query(Class<T> modelClass, String[] conditions, String order, int limit, int offset) {
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(modelClass.getSimpleName());
		if (clause(conditions) != null) {
			sql.append(" WHERE ").append(clause(conditions));
		}
		if (order != null) {
			sql.append(" ORDER BY ").append(order);
		}
		if (limit >= 0 || offset > 0) {
			sql.append(" LIMIT ").append(limit).append(" OFFSET ").append(Math.max(offset, 0));
		}
		List<T> result = new ArrayList<T>();
		Cursor cursor = database(modelClass).rawQuery(sql.toString(), arguments(conditions));
		try {
			while (cursor.moveToNext()) {
				T model = modelClass.newInstance();
				((DataSupport) model).id = cursor.getLong(cursor.getColumnIndex("id"));
				for (Field field : fields(modelClass)) {
					write(field, model, cursor, cursor.getColumnIndex(field.getName()));
				}
				result.add(model);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
		return result;
	}

	static int count(Class<?> modelClass, String[] conditions) {
		String sql = "SELECT COUNT(*) FROM " + modelClass.getSimpleName();
		if (clause(conditions) != null) {
			sql += " WHERE " + clause(conditions);
		}
		Cursor cursor = database(modelClass).rawQuery(sql, arguments(conditions));
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** The database, with the model's table created on first use. */
	private static SQLiteDatabase database(Class<?> modelClass) {
		SQLiteDatabase db = LitePalApplication.getDatabase();
		if (db != tablesOf) {
			tablesOf = db;
			tables.clear();
		}
		if (!tables.add(modelClass.getSimpleName())) {
			return db;
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(modelClass.getSimpleName())
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : fields(modelClass)) {
			Class<?> type = field.getType();
			String column = type == String.class ? "TEXT" : (type == float.class || type == double.class) ? "REAL" : "INTEGER";
			sql.append(", ").append(field.getName()).append(' ').append(column);
		}
		db.execSQL(sql.append(')').toString());
		return db;
	}

	private static List<Field> fields(Class<?> modelClass) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = modelClass; c != DataSupport.class && c != null; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String clause(String[] conditions) {
		return conditions == null || conditions.length == 0 ? null : conditions[0];
	}

	private static String[] arguments(String[] conditions) {
		return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
	}

	private static boolean isDefault(Object value) {
		return value == null || Boolean.FALSE.equals(value)
				|| (value instanceof Number && ((Number) value).doubleValue() == 0);
	}

	private static Object read(Field field, Object model) {
		try {
			return field.get(model);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Float || value instanceof Double) {
			values.put(column, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(column, ((Number) value).longValue());
		} else {
			values.put(column, value.toString());
		}
	}

	private static void write(Field field, Object model, Cursor cursor, int index) throws IllegalAccessException {
		if (index < 0 || cursor.isNull(index)) {
			return;
		}
		Class<?> type = field.getType();
		if (type == String.class) {
			field.set(model, cursor.getString(index));
		} else if (type == boolean.class) {
			field.setBoolean(model, cursor.getInt(index) != 0);
		} else if (type == int.class) {
			field.setInt(model, cursor.getInt(index));
		} else if (type == long.class) {
			field.setLong(model, cursor.getLong(index));
		} else if (type == float.class) {
			field.setFloat(model, cursor.getFloat(index));
		} else if (type == double.class) {
			field.setDouble(model, cursor.getDouble(index));
		}
	}
}
