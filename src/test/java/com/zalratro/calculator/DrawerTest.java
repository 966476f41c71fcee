/*
 * Robolectric tests of the end-edge drawer on the main screen. Each tap on a handle goes through
 * settle, so the drawer's slide is over before anything is checked. The tests cover which panel
 * and handle icon each handle shows, the favourites list's cursor being replaced when the panel
 * reopens, saving and inserting a function, and inserting, evaluating and ticking constants.
 * favourites() closes and reopens the constant panel, so it expects that panel to be open when
 * called.
 */
package com.zalratro.calculator;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.CursorAdapter;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.zalratro.calculator.Keypad.answer;
import static com.zalratro.calculator.Keypad.press;
import static com.zalratro.calculator.Keypad.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    MainActivity activity;
    DrawerLayout drawer;

    @Before
    public void start() {
        activity = startMainScreen();
        drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
    }

    /**
     * Taps a handle and lets the drawer's slide run its frames to the end.
     */
    void tap(int handleId) {
        activity.findViewById(handleId).performClick();
        // The checks that follow read the drawer after its slide, so the frames are run before
        // returning.
        settle();
    }

    /**
     * Runs the screen's frames for a second.
     */
    void settle() {
        View screen = activity.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms make 960 ms; each step advances the main looper's clock and then draws
        // the whole window into a throwaway bitmap, so work that moves forward on drawing also
        // gets its frames.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(frame);
        }
    }

    int icon(int handleId) {
        ImageView icon = (ImageView) activity.findViewById(handleId).findViewById(R.id.handleIcon);
        // Gives the resource the handle's icon was created from, so it can be compared with
        // R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    CheckBox favourite(int row) {
        // Only rows laid out on screen are children, so row is an index among the visible rows; at
        // the top of the list this matches the adapter position.
        return (CheckBox) list(R.id.constantList).getChildAt(row).findViewById(R.id.favourite);
    }

    /**
     * The symbols that the favourites list shows, after the constant panel is opened anew.
     */
    String favourites() {
        // Two taps close and reopen the panel, and the favourites list is expected to be refilled
        // on opening, so ticks made since the last opening show only after this.
        tap(R.id.drawerHandleIdConstant);
        tap(R.id.drawerHandleIdConstant);
        ListView favourites = list(R.id.favouriteConst);
        StringBuilder symbols = new StringBuilder();
        // Only child views that are laid out are read, so all favourites must fit on screen.
        for (int i = 0; i < favourites.getChildCount(); i++) {
            symbols.append(((TextView) favourites.getChildAt(i).findViewById(R.id.symbol)).getText()).append(' ');
        }
        return symbols.toString().trim();
    }

    @Test
    public void handlesOpenTheirPanels() {
        tap(R.id.drawerHandleIdFunction);
        // Both handles open the same drawer at the end edge; which table is visible tells the two
        // panels apart.
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.functionSimpleTableLayout).getVisibility());
        assertEquals(R.drawable.handle_button_close, icon(R.id.drawerHandleIdFunction));
        tap(R.id.drawerHandleIdFunction);
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertEquals(R.drawable.handle_button_open, icon(R.id.drawerHandleIdFunction));

        tap(R.id.drawerHandleIdConstant);
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        // Opening the constant panel hides the function table instead of showing both.
        assertEquals(View.GONE, activity.findViewById(R.id.functionSimpleTableLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.constantSimpleTableLayout).getVisibility());
        assertEquals(R.drawable.handle_button_close, icon(R.id.drawerHandleIdConstant));
        assertTrue(list(R.id.favouriteConst).getAdapter() instanceof ConstantCursorAdapter);
    }

    @Test
    public void reopenedConstantPanelLetsTheOldFavouritesGo() {
        tap(R.id.drawerHandleIdConstant);
        // This is the cursor shown after the first opening; after a close and reopen it must be
        // closed, and the adapter must hold a new, open one.
        Cursor shown = ((CursorAdapter) list(R.id.favouriteConst).getAdapter()).getCursor();
        tap(R.id.drawerHandleIdConstant);
        tap(R.id.drawerHandleIdConstant);
        assertTrue(shown.isClosed());
        assertFalse(((CursorAdapter) list(R.id.favouriteConst).getAdapter()).getCursor().isClosed());
    }

    @Test
    public void savedFunctionIsListedAndInserted() {
        // Leaves "x_{} ^{ 2 } |", because ')' closes the power's '{' with '}'.
        press(activity, "x_{}", "^{", "2", ")");
        tap(R.id.drawerHandleIdFunction);
        ((EditText) activity.findViewById(R.id.functionNameField)).setText("square");
        // Save stores the equation without the '|' mark, and AC then empties it so the insert
        // below starts from "|"; settle lets the list lay out the new row.
        press(activity, "Save", "AC");
        settle();
        ListView functions = list(R.id.functionList);
        View row = functions.getChildAt(0);
        assertEquals("square", ((TextView) row.findViewById(R.id.function_name)).getText().toString());
        functions.performItemClick(row, 0, functions.getItemIdAtPosition(0));
        // insertText wraps the trimmed text in spaces, and insert drops the leading one at an
        // empty start, so no space comes before x_{}.
        assertEquals("x_{} ^{ 2 } |", MainActivity.currentEquation);
    }

    @Test
    public void tickedConstantsAreTheFavourites() {
        tap(R.id.drawerHandleIdConstant);
        // Row 0 holds π and row 1 holds e, as the later assertions show; the favourites list gives
        // e first.
        favourite(0).performClick();
        favourite(1).performClick();
        assertEquals("e_{} \\\\pi_{}", favourites());
        // Unticking row 0 drops π, which leaves only e.
        favourite(0).performClick();
        assertEquals("e_{}", favourites());
    }

    @Test
    public void tappedConstantGoesInAndEvaluatesByItsValue() {
        tap(R.id.drawerHandleIdConstant);
        ListView constants = list(R.id.constantList);
        // Row 2's symbol goes in as one operand, and insert drops its leading space at the empty
        // start.
        constants.performItemClick(constants.getChildAt(2), 2, constants.getItemIdAtPosition(2));
        assertEquals("c_{0} |", MainActivity.currentEquation);
        press(activity, "*", "2", "=");
        // equalsKey replaces c_{0} with its stored value before evaluating, so the answer is twice
        // that value.
        assertEquals("599584916", answer(activity));
    }

    @Test
    public void tickStaysWithItsRowWhenTheListIsScrolled() {
        tap(R.id.drawerHandleIdConstant);
        favourite(0).performClick();
        // scrolled down and back, the rows' views are bound again to other rows
        ListView constants = list(R.id.constantList);
        // Twenty steps of 40 pixels down and then twenty up bring the list back to its top.
        for (int step : new int[]{40, -40}) {
            for (int i = 0; i < 20; i++) {
                constants.scrollListBy(step);
            }
        }
        settle();
        // After the rows are bound again, only row 0 is ticked and the favourites hold π alone.
        assertTrue(favourite(0).isChecked());
        assertFalse(favourite(1).isChecked());
        assertEquals("\\\\pi_{}", favourites());
    }
}
