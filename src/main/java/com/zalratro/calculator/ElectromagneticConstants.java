package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Open helper for electoData.db at schema version 2.
 */
public class ElectromagneticConstants extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "electoData.db";
    private static final int DATABASE_VERSION = 2;

    public ElectromagneticConstants(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Creating table query
        db.execSQL("CREATE TABLE electroconstants ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "symbol TEXT NOT NULL,"
                + "symbolMain TEXT NOT NULL,"
                + "symbolBottom TEXT NOT NULL,"
                + "unit TEXT NOT NULL,"
                + "value TEXT NOT NULL,"
                + "favourite_const TEXT"
                + ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading the table
        if (oldVersion < 2) {
            Log.i("upgrade","upgrad");
            db.execSQL("ALTER TABLE "
                    + "electroconstants"
                    + " ADD COLUMN "
                    + "favourite_const"
                    + " string");
            // The stored rows stay, now with the version 2 column.
            return;
        }
        // From any other old version, the table is dropped and rebuilt by onCreate, so stored
        // rows do not survive that upgrade.
        db.execSQL("DROP TABLE IF EXISTS electroconstants");
        onCreate(db);
    }

}
