package com.zalratro.calculator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import static com.zalratro.calculator.Constants.*;

public class ConstantCustomCursorAdapter_check extends CursorAdapter {
    public ConstantCustomCursorAdapter_check(Context context, Cursor c) {
        super(context, c, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return LayoutInflater.from(context).inflate(R.layout.sci_constants_list, parent, false);
        } else {

            return LayoutInflater.from(context).inflate(R.layout.sci_constants_list_21, parent, false);

        }


    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, final Context context, final Cursor cursor) {
        // Find fields to populate in inflated template
        TextView rowid_txt = (TextView) view.findViewById(R.id.rowid);
        TextView symbol_txt = (TextView) view.findViewById(R.id.symbol);
        TextView sym_main_txt = (TextView) view.findViewById(R.id.sym_main);
        TextView sym_bottom_txt = (TextView) view.findViewById(R.id.sym_bottom);
        TextView value_txt = (TextView) view.findViewById(R.id.value);
        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.favourite);

        // Extract properties from cursor
        final String rowid = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
        final String symbol = cursor.getString(cursor.getColumnIndexOrThrow(SYMBOL));
        final String sym_main = cursor.getString(cursor.getColumnIndexOrThrow(SYM_MAIN));
        final String sym_bottom = cursor.getString(cursor.getColumnIndexOrThrow(SYM_BOTTOM));
        final String value = cursor.getString(cursor.getColumnIndexOrThrow(VALUE));
        // The cursor must include the FAVOURITE column. A null value throws at the equals call
        // below.
        final String favourite = cursor.getString(cursor.getColumnIndexOrThrow(FAVOURITE));

        // Populate fields with extracted properties
        rowid_txt.setText(rowid);
        symbol_txt.setText(symbol);
        sym_main_txt.setText(sym_main);
        sym_bottom_txt.setText(sym_bottom);
        value_txt.setText(value);

        // The recycled row's old listener goes first, so setting the box does not toggle its row.
        checkbox.setOnCheckedChangeListener(null);
        // Only the exact string "0" leaves the box unchecked; any other value counts as a
        // favourite.
        if (favourite.equals("0")) {
            checkbox.setChecked(false);
        } else {
            checkbox.setChecked(true);
        }
        // The tag holds the cursor position from bind time; nothing in this class reads it.
        checkbox.setTag(new Integer(cursor.getPosition()));


        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The constant's row keeps the state that bindView reads, and the list rebinds
                // from it.
                ContentValues state = new ContentValues();
                state.put(FAVOURITE, isChecked ? "1" : "0");
                MainActivity.constants.getWritableDatabase().update(TABLE_NAME, state, _ID + "=?", new String[]{rowid});
                getCursor().requery();

                FavouriteConstants constantAdd = new FavouriteConstants(context);
                SQLiteDatabase database = constantAdd.getWritableDatabase();
                if (isChecked) {
                    // A favourite row is keyed by the constant's _ID, stored in favourite_ID. The
                    // count check keeps at most one row per constant.
                    Cursor check_cur = database.rawQuery("Select * from " + FAV_CONST + " WHERE favourite_ID=?", new String[]{"" + rowid});
                    if (check_cur.getCount() <= 0) {

                        //adding datas to the table
                        ContentValues values = new ContentValues();
                        values.put(SYMBOL, symbol);
                        values.put(SYM_MAIN, sym_main);
                        values.put(SYM_BOTTOM, sym_bottom);
                        values.put(VALUE, value);
                        values.put(UNIT, "");
                        values.put(FAV_ID, rowid);
                        // insertOrThrow throws SQLException on failure instead of returning -1.
                        database.insertOrThrow(FAV_CONST, null, values);
                    }
                    check_cur.close();
                } else if (!isChecked) {
                    Cursor check_cur = database.rawQuery("Select * from " + FAV_CONST + " WHERE favourite_ID=?", new String[]{"" + rowid});
                    if (check_cur.getCount() > 0) {
                        // Removes every favourite row carrying this favourite_ID.
                        database.delete(FAV_CONST, FAV_ID + "=" + rowid, null);
                    }
                    check_cur.close();
                }
                constantAdd.close();
            }
        });
    }
}
