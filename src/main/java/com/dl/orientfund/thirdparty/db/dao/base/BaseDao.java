/*
 * Maps one model type to its table through TableSchema, finding the type from the subclass's
 * generic superclass. Reads turn each cursor row into a new instance by reflection. Writes build
 * ContentValues from every stored field except the id, and update and delete match on the id
 * column, so they need the model to have an @Id field.
 */
package com.dl.orientfund.thirdparty.db.dao.base;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dl.orientfund.thirdparty.database.TableSchema;

/**
 * Generic DAO over one annotated model class: rows map to fields by their @Column names (or the
 * field name for an @Id without one); insert leaves the id to the database.
 */
public class BaseDao<T> {
	protected SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	private final Field idField;

	@SuppressWarnings("unchecked")
	public BaseDao(SQLiteOpenHelper dbHelper) {
		this.dbHelper = dbHelper;
		// Works only when called from a subclass that names the type, for example FooDao extends
		// BaseDao<Foo>. A plain new BaseDao<Foo>(helper) has no ParameterizedType superclass and
		// throws ClassCastException.
		this.clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		this.tableName = TableSchema.tableName(clazz);
		// Null when the model has no @Id field.
		this.idField = TableSchema.idField(clazz);
	}

	public List<T> find() {
		// All rows and all columns, in no set order.
		return find(null, null, null, null, null, null, null);
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy, String limit) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// SQLiteDatabase.query leaves each null argument out of the SQL.
		return toList(db.query(tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return toList(db.rawQuery(sql, selectionArgs));
	}

	public long insert(T entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the new row id, or -1 on failure as SQLiteDatabase.insert does; the entity's own
		// id field is not filled in.
		return db.insert(tableName, null, toValues(entity));
	}

	public int update(T entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Returns the number of rows changed, which is 0 when no row has this id.
			return db.update(tableName, toValues(entity), TableSchema.columnName(idField) + "=?",
					new String[] { String.valueOf(idField.get(entity)) });
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public int delete(int id) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Returns the number of rows removed, which is 0 when the id is absent.
		return db.delete(tableName, TableSchema.columnName(idField) + "=?", new String[] { String.valueOf(id) });
	}

	public void execSql(String sql, Object[] bindArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The two-argument execSQL throws IllegalArgumentException on null bindArgs, so a null
		// goes to the one-argument form instead.
		if (bindArgs == null) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, bindArgs);
		}
	}

	private ContentValues toValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : TableSchema.columnFields(clazz)) {
				// The id is never written, so insert lets the database assign it and update leaves
				// it as it is.
				if (field.equals(idField)) {
					continue;
				}
				Object value = field.get(entity);
				// Stored fields must be int or String: an int is put as Integer, everything else
				// is cast to String, and a null String is stored as SQL NULL.
				if (value instanceof Integer) {
					values.put(TableSchema.columnName(field), (Integer) value);
				} else {
					values.put(TableSchema.columnName(field), (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private List<T> toList(Cursor cursor) {
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = TableSchema.columnFields(clazz);
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor on the model class.
				T entity = clazz.newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(TableSchema.columnName(field));
					// A column missing from the result, as with a find that selects only some
					// columns, leaves that field at its default.
					if (index < 0) {
						continue;
					}
					// int fields are read with getInt and every other stored field as a String.
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			// The cursor is closed even when mapping throws.
			cursor.close();
		}
		return list;
	}
}
