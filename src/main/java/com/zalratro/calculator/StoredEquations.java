/*
 * SQLite helper for st_equations.db that, on first creation, makes the storedequations table with
 * an autoincrement _id and non-null equation and cursor text columns.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class StoredEquations extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "st_equations.db";
    private static final int DATABASE_VERSION = 1;

    public StoredEquations(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE storedequations " +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "equation TEXT NOT NULL, " +
                "cursor TEXT NOT NULL " +
                ");";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change above 1 drops the table, so stored rows are not carried across an
        // upgrade.
        db.execSQL("DROP TABLE IF EXISTS storedequations");
        onCreate(db);
    }
}
