/*
 * Declares the three Loader callbacks for a Cursor loader, with the same signatures as
 * LoaderManager.LoaderCallbacks.
 */
package com.zalratro.calculator;

import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

interface PhysConstant {
    android.content.Loader<Cursor> onCreateLoader(int id, Bundle args);
    void onLoadFinished(Loader<Cursor> loader, Cursor data);
    void onLoaderReset(Loader<Cursor> loader);
}
