/*
 * Opens sci_function.db through SQLiteOpenHelper and creates the scifunctions table, whose rows
 * pair a functionName with its function text, the first time the file is opened.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FunctionData extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "sci_function.db";

    private static final int DATABASE_VERSION = 1;

    public FunctionData(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * I'm creating a database with these columns.
     */
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE scifunctions (_id INTEGER PRIMARY KEY AUTOINCREMENT, functionName TEXT NOT NULL,function TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Raising DATABASE_VERSION above 1 runs this, which discards every stored function before
        // creating an empty table.
        db.execSQL("DROP TABLE IF EXISTS scifunctions");
        onCreate(db);
    }

}
