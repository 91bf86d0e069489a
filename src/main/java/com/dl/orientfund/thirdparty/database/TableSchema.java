/*
 * Reflection helpers that turn annotated model classes into SQLite tables and name lookups.
 * createTablesByClasses builds one CREATE TABLE IF NOT EXISTS per class from the stored fields.
 * The name helpers give the table and column names that BaseDao uses for its queries.
 */
package com.dl.orientfund.thirdparty.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import android.database.sqlite.SQLiteDatabase;

import com.dl.orientfund.thirdparty.db.annotation.Column;
import com.dl.orientfund.thirdparty.db.annotation.Id;
import com.dl.orientfund.thirdparty.db.annotation.Table;

/**
 * Builds the tables of the annotated model classes: one table per @Table, an INTEGER primary key
 * for @Id, TEXT for String columns and INTEGER for int columns.
 */
public class TableSchema {

	public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
		for (Class<?> clazz : classes) {
			// IF NOT EXISTS lets repeated calls pass over existing tables, but it also means a
			// changed class leaves a table that already exists unaltered.
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
			List<String> columns = new ArrayList<String>();
			for (Field field : columnFields(clazz)) {
				// Only int maps to INTEGER; any other type, Integer included, becomes TEXT. For
				// example, @Id int id plus @Column(name = "title") String t give "id INTEGER
				// PRIMARY KEY AUTOINCREMENT, title TEXT".
				String type = field.getType() == int.class ? "INTEGER" : "TEXT";
				columns.add(columnName(field) + " " + type
						+ (field.isAnnotationPresent(Id.class) ? " PRIMARY KEY AUTOINCREMENT" : ""));
			}
			sql.append(android.text.TextUtils.join(", ", columns)).append(")");
			db.execSQL(sql.toString());
		}
	}

	public static String tableName(Class<?> clazz) {
		// A class without @Table makes getAnnotation return null, and calling name() then throws
		// NullPointerException.
		return clazz.getAnnotation(Table.class).name();
	}

	public static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		// A field with only @Id is stored under its Java field name.
		return column != null ? column.name() : field.getName();
	}

	/** The fields that are stored: those with @Column or @Id, made accessible. */
	public static List<Field> columnFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// getDeclaredFields returns only the class's own fields, in no guaranteed order, so
		// inherited fields are not stored.
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class) || field.isAnnotationPresent(Id.class)) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	public static Field idField(Class<?> clazz) {
		for (Field field : columnFields(clazz)) {
			if (field.isAnnotationPresent(Id.class)) {
				return field;
			}
		}
		// Null when no field carries @Id.
		return null;
	}
}
