/*
 * Opens a SQLite database and, when the database is first created, builds tables for the model
 * classes given to the constructor by passing them to TableSchema.createTablesByClasses. onUpgrade
 * does nothing, so a version increase leaves existing tables unchanged.
 */
package com.dl.orientfund.thirdparty.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ModelDatabaseHelper extends SQLiteOpenHelper {
    private Class<?>[] modelClasses;

    public ModelDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, Class<?>[] modelClasses) {
        super(context, name, factory, version);
        this.modelClasses = modelClasses;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableSchema.createTablesByClasses(db, modelClasses);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Class<?>[] getModelClasses() {
        return modelClasses;
    }
}
