/*
 * An SQLite helper creates the EquationLists table, holding an autoincrement _id, an equation
 * stored as text, and two image blobs.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EquationList extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "database_name";
    private static final int DATABASE_VERSION = 2;
    public EquationList(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    private static final String CREATE_TABLE_IMAGE = "CREATE TABLE EquationLists(_id INTEGER" +
            " PRIMARY KEY AUTOINCREMENT, storedEquation TEXT," +
            "equation_image BLOB,answer_image BLOB);";
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_TABLE_IMAGE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Any version change drops the table along with every saved row, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS EquationLists");
        onCreate(db);
    }
}
