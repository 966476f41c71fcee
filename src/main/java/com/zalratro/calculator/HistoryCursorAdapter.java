package com.zalratro.calculator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Binds EquationLists rows, which hold two image blobs plus the stored equation text and _id.
 */
public class HistoryCursorAdapter extends CursorAdapter {
    public HistoryCursorAdapter(Context context, Cursor cursor) {
        super(context, cursor, 0);
    }

    // The newView method is used to inflate a new view and return it,
    // you don't bind any data to the view at this point.
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.equation_history_list, parent, false);
    }

    // The bindView method is used to bind all data to a given view
    // such as setting the text on a TextView.
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView equationName = (TextView) view.findViewById(R.id.historyEquation);
        ImageView equationGUI = (ImageView) view.findViewById(R.id.EquationHistory);
        ImageView equationSolution = (ImageView) view.findViewById(R.id.EquationAnswerHistory);
        TextView equationRowID = (TextView) view.findViewById(R.id.historyID);

        // Extract properties from cursor from the database.

        byte[] e = cursor.getBlob(cursor.getColumnIndexOrThrow("equation_image"));
        String storedEquation = cursor.getString(cursor.getColumnIndexOrThrow("storedEquation"));
        String rowidString = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
        // Both blobs must be non-null, because only OutOfMemoryError is caught below.
        byte[] a = cursor.getBlob(cursor.getColumnIndex("answer_image"));
        // Populate fields with extracted properties.
        // Inflate the drawable image

        Bitmap bm = null;

        // Everything is set inside the try; a failure there clears the history and tries again.
        try {

            bm = BitmapFactory.decodeByteArray(e, 0, e.length);

            equationGUI.setImageBitmap(bm);

            bm = BitmapFactory.decodeByteArray(a, 0, a.length);

            equationSolution.setImageBitmap(bm);

            equationName.setText(storedEquation);
            equationRowID.setText(rowidString);
        }catch (OutOfMemoryError OutOfMemoryException){

            // clears the stored history and tries once more
            EquationList equations = new EquationList(context);
            SQLiteDatabase db = equations.getWritableDatabase();

            // A null where clause deletes every row in the table.
            db.delete("EquationLists", null, null);
            equations.close();

            Toast toast = Toast.makeText(context, "History List Cleared",Toast.LENGTH_SHORT
            );toast.show();

            // The retry reuses the byte arrays already read, so the deletion does not affect this
            // row. After a second OutOfMemoryError the row shows its own text without images.
            try {

                bm = BitmapFactory.decodeByteArray(e, 0, e.length);

                equationGUI.setImageBitmap(bm);

                bm = BitmapFactory.decodeByteArray(a, 0, a.length);

                equationSolution.setImageBitmap(bm);

                equationName.setText(storedEquation);
                equationRowID.setText(rowidString);
            }catch(OutOfMemoryError se){
                equationGUI.setImageBitmap(null);
                equationSolution.setImageBitmap(null);
                equationName.setText(storedEquation);
                equationRowID.setText(rowidString);
            };
        }
    }




}
