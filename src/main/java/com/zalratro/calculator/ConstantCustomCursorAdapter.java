package com.zalratro.calculator;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static com.zalratro.calculator.Constants.*;

public class ConstantCustomCursorAdapter extends CursorAdapter {
    /**
     * Flags 0 registers no content observer, so the list refreshes only when the caller changes or
     * swaps the cursor.
     */
    public ConstantCustomCursorAdapter(Context context, Cursor c) {
        super(context, c, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // API 21 and newer inflate sci_constants_list; older devices inflate
        // sci_constants_list_21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return LayoutInflater.from(context).inflate(R.layout.sci_constants_list, parent, false);
        } else {

            return LayoutInflater.from(context).inflate(R.layout.sci_constants_list_21, parent, false);

        }

    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView rowid = (TextView) view.findViewById(R.id.rowid);
        TextView symbol = (TextView) view.findViewById(R.id.symbol);
        TextView sym_main = (TextView) view.findViewById(R.id.sym_main);
        TextView sym_bottom = (TextView) view.findViewById(R.id.sym_bottom);
        // No unit view is bound here, so the cursor does not need a UNIT column and the layout's
        // unit text is left as inflated.
        TextView value = (TextView) view.findViewById(R.id.value);

        // Extract properties from cursor
        String body_rowid = cursor.getString(cursor.getColumnIndexOrThrow(_ID));
        // getColumnIndexOrThrow throws IllegalArgumentException if the query did not select the
        // column.
        String body_symbol = cursor.getString(cursor.getColumnIndexOrThrow(SYMBOL));
        String body_sym_main = cursor.getString(cursor.getColumnIndexOrThrow(SYM_MAIN));
        String body_sym_bottom = cursor.getString(cursor.getColumnIndexOrThrow(SYM_BOTTOM));
        String body_value = cursor.getString(cursor.getColumnIndexOrThrow(VALUE));

        // Populate fields with extracted properties
        rowid.setText(body_rowid);
        symbol.setText(body_symbol);
        sym_main.setText(body_sym_main);
        sym_bottom.setText(body_sym_bottom);
        value.setText(body_value);
    }
}
