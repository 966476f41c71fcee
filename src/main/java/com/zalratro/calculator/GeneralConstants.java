package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper for genData.db, which holds the genconstants table.
 */
public class GeneralConstants extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "genData.db";

    /**
     * Bumping this runs onUpgrade; only the upgrade from version 1 keeps the table.
     */
    private static final int DATABASE_VERSION = 2;

    public GeneralConstants(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * I'm creating a database with these columns.
     */
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE genconstants (_id INTEGER PRIMARY KEY AUTOINCREMENT, symbol TEXT NOT NULL,symbolMain TEXT NOT NULL,symbolBottom TEXT NOT NULL,unit TEXT NOT NULL,value TEXT NOT NULL,favourite_const TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if(oldVersion < 2){

            Log.i("upgrade","upgrad");
            db.execSQL("ALTER TABLE " + "genconstants " + " ADD COLUMN " + "favourite_const" + " string");
            // The stored rows stay, now with the version 2 column.
            return;
        }


        // Any other upgrade discards the table and its rows.
        db.execSQL("DROP TABLE IF EXISTS genconstants");
        onCreate(db);
    }

}
