/*
 * Opens or creates the SQLite file for chemical constants, with the same column layout as the
 * atomic file but its own table; the framework runs onCreate for a new file and onUpgrade for one
 * stored below version 2.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import static com.zalratro.calculator.Constants.*;

public class ChemicalConstants extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "chemData.db";
    /**
     * A version 1 file is upgraded in place by adding the favourite column; any later bump needs a
     * matching branch in onUpgrade.
     */
    private static final int DATABASE_VERSION = 2;

    //Constructor
    public ChemicalConstants(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column except _ID and FAVOURITE is NOT NULL, so an insert that leaves out symbol,
        // parts, unit or value fails.
        db.execSQL("CREATE TABLE " + CHEM_CONST + " (" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                SYMBOL + " TEXT NOT NULL," +
                SYM_MAIN + " TEXT NOT NULL," +
                SYM_BOTTOM + " TEXT NOT NULL," +
                UNIT + " TEXT NOT NULL," +
                VALUE + " TEXT NOT NULL," +
                FAVOURITE + " TEXT" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            Log.i("upgrade", "upgrad");
            db.execSQL("ALTER TABLE " + CHEM_CONST + " ADD COLUMN " + FAVOURITE + " string");
            // The stored rows stay, now with the version 2 column.
            return;
        }
        // Any other upgrade drops the table and rebuilds it from onCreate, so stored rows are lost.
        db.execSQL("DROP TABLE IF EXISTS " + CHEM_CONST);
        onCreate(db);
    }
}
