/*
 * Opens the SQLite file sci_const.db through SQLiteOpenHelper, which runs onCreate when the file
 * is new and onUpgrade when its stored version is below 6, and defines the sciconstants table of
 * text columns.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class EventsData extends SQLiteOpenHelper {
	
    private static final String DATABASE_NAME = "sci_const.db";
	
    private static final int DATABASE_VERSION = 6;
    
    public EventsData(Context ctx)
    {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * I'm creating a database with these columns.
     */
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE sciconstants (_id INTEGER PRIMARY KEY AUTOINCREMENT, symbol TEXT NOT NULL,symbolMain TEXT NOT NULL,symbolBottom TEXT NOT NULL,value TEXT NOT NULL,favourite_const TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	
    	if(oldVersion < 6){

    		Log.i("upgrade","upgrad");
    		db.execSQL("ALTER TABLE " + "sciconstants " + " ADD COLUMN " + "favourite_const" + " string");
    	}

    	// Every upgrade ends here, whatever the old version, so the table is dropped and recreated
    	// empty and stored rows are not kept.
    	db.execSQL("DROP TABLE IF EXISTS sciconstants");
        onCreate(db);
    }
    
}
