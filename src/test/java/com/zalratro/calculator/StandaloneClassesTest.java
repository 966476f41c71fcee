/*
 * Runs classes directly, without a screen: each constants database helper must create a favourite
 * column and keep its rows when upgrading from version 1, ResizeAnimation must move a view's
 * height between two values, EquationDisplay's drawing thread must live through a surface change
 * and end when the surface goes, and both shuntYard methods must turn bracketed infix into
 * postfix. Each test uses the activity built in the field as its Context and database location.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Surface;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import static com.zalratro.calculator.Constants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The classes that no screen uses yet, run on their own: the constant category helpers,
 * ResizeAnimation, EquationDisplay and EquationPanel_postfix.
 */
@RunWith(RobolectricTestRunner.class)
public class StandaloneClassesTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Writes the version 1 table, the helper's own table without the favourite column, with a row.
     */
    void storeVersionOne(SQLiteOpenHelper helper, String table) {
        // Opens the file at the path the helper will open, so the helper finds this older database
        // instead of creating one.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(activity.getDatabasePath(helper.getDatabaseName()), null);
        // The same table without the favourite column.
        old.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, symbol TEXT NOT NULL,"
                + "symbolMain TEXT NOT NULL,symbolBottom TEXT NOT NULL,unit TEXT NOT NULL,value TEXT NOT NULL);");
        ContentValues row = new ContentValues();
        // Every column is NOT NULL, so each gets the value "1".
        for (String column : new String[]{SYMBOL, SYM_MAIN, SYM_BOTTOM, UNIT, VALUE}) {
            row.put(column, "1");
        }
        old.insert(table, null, row);
        // With version 1 on file, opening it through a helper with a higher version runs the
        // helper's onUpgrade.
        old.setVersion(1);
        // Closed so the helper can open the file itself.
        old.close();
    }

    @Test
    public void categoryHelpersHaveTheFavouriteColumnAndKeepRowsOnUpgrade() {
        String[] tables = {ATOMIC_CONST, CHEM_CONST, ELECTRO_CONST, GENERAL_CONST};
        SQLiteOpenHelper[] fresh = {new AtomicConstants(activity), new ChemicalConstants(activity),
                new ElectromagneticConstants(activity), new GeneralConstants(activity)};
        for (int i = 0; i < tables.length; i++) {
            // The first open finds no file, so the helper creates the table from scratch.
            Cursor created = fresh[i].getReadableDatabase().query(tables[i], null, null, null, null, null, null);
            // getColumnIndex gives -1 when the column is absent.
            assertTrue(tables[i], created.getColumnIndex(FAVOURITE) >= 0);
            created.close();
            fresh[i].close();
            // Removes the new database so the second loop starts from the version 1 file.
            activity.deleteDatabase(fresh[i].getDatabaseName());
        }
        SQLiteOpenHelper[] upgraded = {new AtomicConstants(activity), new ChemicalConstants(activity),
                new ElectromagneticConstants(activity), new GeneralConstants(activity)};
        for (int i = 0; i < tables.length; i++) {
            storeVersionOne(upgraded[i], tables[i]);
            Cursor kept = upgraded[i].getReadableDatabase().query(tables[i], null, null, null, null, null, null);
            // One row means the upgrade kept the row storeVersionOne wrote rather than recreating
            // an empty table.
            assertEquals(tables[i], 1, kept.getCount());
            assertTrue(tables[i], kept.getColumnIndex(FAVOURITE) >= 0);
            kept.close();
            upgraded[i].close();
        }
    }

    @Test
    public void resizeAnimationPassesThroughTheHeightsBetween() {
        RelativeLayout view = new RelativeLayout(activity);
        // The asserted heights fit a height moving from 100 to 300: at time 0.5 that is 100 + 0.5
        // × 200 = 200, and at 1 it is 300.
        ResizeAnimation resize = new ResizeAnimation(view, 0, 100, 0, 300);
        resize.applyTransformation(0.5f, new Transformation());
        assertEquals(200, view.getLayoutParams().height);
        resize.applyTransformation(1f, new Transformation());
        assertEquals(300, view.getLayoutParams().height);
    }

    @Test
    public void equationDisplayRunsOneLoopThroughASurfaceChange() {
        EquationDisplay display = new EquationDisplay(activity);
        // a surface that is not valid, so the loop waits for it
        final Surface notValid = new Surface();
        notValid.release();
        // Swaps in a holder that hands out only the released surface.
        display.mSurfaceHolder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Surface getSurface() {
                return notValid;
            }
        };
        display.surfaceCreated(display.mSurfaceHolder);
        // Reads the private thread field to compare the thread object before and after the change.
        Thread loop = ReflectionHelpers.getField(display, "mEquationThread");
        display.surfaceChanged(display.mSurfaceHolder, 0, 100, 100);
        // The surface change kept the same thread rather than starting a new one.
        assertSame(loop, ReflectionHelpers.getField(display, "mEquationThread"));
        display.surfaceDestroyed(display.mSurfaceHolder);
        // The thread is dead as soon as surfaceDestroyed returns, so that call waits for the loop
        // to end.
        assertFalse(loop.isAlive());
    }

    @Test
    public void postfixViewsCloseEachBracketOnItsOwnOpenerAndSpaceEveryToken() {
        EquationPanel_postfix panel = new EquationPanel_postfix(activity);
        EquationDisplay display = new EquationDisplay(activity);
        // The same expression runs once with round brackets and once with square ones.
        for (String[] bracket : new String[][]{{"(", ")"}, {"[", "]"}}) {
            // Gives "2 * ( 3 + ( 4 ) ~ 5 )", where 3 + 4 is taken before ~ 5 and the whole bracket
            // before the multiplication, giving 2 3 4 + 5 ~ *.
            String nested = "2 * " + bracket[0] + " 3 + " + bracket[0] + " 4 " + bracket[1] + " ~ 5 " + bracket[1] + " ";
            // The output has single spaces between tokens and none at the end; the added space
            // matches the expected string's end.
            assertEquals("2 3 4 + 5 ~ * ", panel.shuntYard(nested) + " ");
            assertEquals("2 3 4 + 5 ~ * ", display.shuntYard(nested) + " ");
        }
        // Without brackets, the output likewise has no trailing space.
        assertEquals("1 2 +", panel.shuntYard("1 + 2"));
        assertEquals("1 2 +", display.shuntYard("1 + 2"));
    }
}
