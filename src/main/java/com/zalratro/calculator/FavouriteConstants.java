/*
 * Opens favouritesData.db through SQLiteOpenHelper and creates the favconstants table of text
 * columns the first time the file is opened.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FavouriteConstants extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favouritesData.db";

    private static final int DATABASE_VERSION = 1;

    public FavouriteConstants(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * I'm creating a database with these columns.
     */
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE favconstants (_id INTEGER PRIMARY KEY AUTOINCREMENT, symbol TEXT NOT NULL,symbolMain TEXT NOT NULL,symbolBottom TEXT NOT NULL,unit TEXT NOT NULL,value TEXT NOT NULL,favourite_ID TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // onUpgrade runs only once DATABASE_VERSION is raised above 1, and it then drops the table
        // with all its rows before recreating it.
        db.execSQL("DROP TABLE IF EXISTS favconstants");
        onCreate(db);
    }

}
