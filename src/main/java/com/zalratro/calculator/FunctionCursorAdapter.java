package com.zalratro.calculator;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binds scifunctions rows into sci_function_list items. The cursor must have _id, functionName and
 * function columns.
 */
public class FunctionCursorAdapter extends CursorAdapter {
    public FunctionCursorAdapter(Context context, Cursor cursor) {
        // Flags 0 registers no content observer, so the list changes only when a new cursor is
        // swapped in.
        super(context, cursor, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.sci_function_list, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView idGrab = (TextView) view.findViewById(R.id.rowidFunc);
        TextView nameName = (TextView) view.findViewById(R.id.function_name);
        TextView functionName = (TextView) view.findViewById(R.id.function_used);
        // Extract properties from cursor link to ' functionName and function names
        // from the database.

        String rowidString = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, instead
        // of returning -1.
        String listFunctionName = cursor.getString(cursor.getColumnIndexOrThrow("functionName"));
        String listfunction = cursor.getString(cursor.getColumnIndexOrThrow("function"));
        // Populate the data from the bind values formed above into the static text of the
        // drop down list.

        idGrab.setText(rowidString);
        nameName.setText(listFunctionName);
        functionName.setText(listfunction);
    }
}
