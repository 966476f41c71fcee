/*
 * Robolectric tests of the main screen's keypad, evaluation, history, menu and theme. Each runs on
 * a fresh activity, with the static equation reset by startMainScreen. Keys are pressed by tag or
 * text through Keypad. Results are read either from MainActivity.currentEquation, where '|' is the
 * cursor, or from the LaTeX last sent to a WebView. Many expected equations follow from insert's
 * spacing: digits, '.' and '-' join the number before them, any other key gets a space on each
 * side, and no space is doubled.
 */
package com.zalratro.calculator;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import static com.zalratro.calculator.Keypad.answer;
import static com.zalratro.calculator.Keypad.press;
import static com.zalratro.calculator.Keypad.rendered;
import static com.zalratro.calculator.Keypad.startMainScreen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = startMainScreen();
    }

    @Test
    public void keysBuildTheEquationAndItsLatex() throws Exception {
        press(activity, "2", "^{", "1", "0");
        // The equation is "2 ^{ 10|" here; showEquation counts one more '{' than '}' and appends a
        // closing brace, so KaTeX can render the open power.
        assertEquals("2 ^{ 10| }", rendered(activity, R.id.equationView));
        // ')' closes the open '{' with '}', while '~', '*' and 's(' get spaces because only
        // digits, '.' and '-' join a number.
        press(activity, ")", "~", "3", "*", "s(");
        assertEquals("2 ^{ 10 } ~ 3 * s( |", MainActivity.currentEquation);
        // Each token is mapped through LATEX, '~' to '-', '*' to \\times and 's(' to \\sin(, and
        // the doubled backslashes are those of the JavaScript string.
        assertEquals("2 ^{ 10 } - 3 \\\\times \\\\sin( |", rendered(activity, R.id.equationView));
        assertTrue(shadowOf((WebView) activity.findViewById(R.id.equationView)).getLastEvaluatedJavascript()
                .contains("color = \"black\""));
        for (int view : new int[]{R.id.equationView, R.id.answerView}) {
            ShadowWebView page = shadowOf((WebView) activity.findViewById(view));
            assertTrue(page.getJavascriptInterface("JsHandler") instanceof JsHandler);
            assertEquals("file:///android_asset/equation.html", page.getLastLoadedUrl());
        }
        // AssetManager.open throws if the KaTeX script is missing from the assets, which fails the
        // test.
        activity.getAssets().open("katex/katex.min.js").close();
    }

    @Test
    public void equalsRendersTheAnswer() {
        press(activity, "2", "^{", "1", "0", ")", "~", "3", "=");
        // 2^10 − 3 = 1024 − 3 = 1021, and u keeps the equation as it was evaluated, without the
        // cursor mark.
        assertEquals("1021", answer(activity));
        assertEquals("2 ^{ 10 } ~ 3", MainActivity.u);
    }

    @Test
    public void constantsAreEvaluatedByTheirValues() {
        press(activity, "2", "*", "\\\\pi_{}", "=");
        // The answer is twice the stored value of the π constant, so the symbol was replaced by
        // its value before evaluation.
        assertEquals("6.28318530718", answer(activity));
    }

    @Test
    public void angleButtonSwitchesDegreesAndRadians() {
        // The button starts checked, which means degrees, so s(30) gives 0.5; the "(0)" is part of
        // the answer text as the evaluator formats it.
        assertTrue(MainActivity.angleButton.isChecked());
        press(activity, "s(", "3", "0", ")", "=");
        assertEquals("0.5(0)", answer(activity));
        // Clicking DEG toggles the button to radians, and "=" then evaluates the same equation
        // again, giving the sine of 30 radians.
        press(activity, "DEG", "=");
        assertEquals("-0.988031624092861826", answer(activity));
    }

    @Test
    public void evaluatorErrorsAreShown() {
        press(activity, "+", "=");
        assertEquals("Syntax Error", answer(activity));
    }

    @Test
    public void factorialTakesWholeNumbersOnly() {
        press(activity, "5", "o", "=");
        assertEquals("120", answer(activity));
        // AC clears first, so 0.5 starts a new equation; 'o' is the factorial key, rendered as
        // '!'.
        press(activity, "AC", "0", ".", "5", "o", "=");
        assertEquals("Syntax Error", answer(activity));
    }

    @Test
    public void historyKeepsEachCalculationWithImagesNewestFirst() {
        press(activity, "7", "=", "AC", "1", "+", "1", "=");
        // Two presses of = add two rows, and historyRows sorts by _ID descending, so the first row
        // is the later "1 + 1".
        Cursor rows = activity.historyAdapter.getCursor();
        assertEquals(2, ((ListView) activity.findViewById(R.id.historyList)).getAdapter().getCount());
        rows.moveToFirst();
        assertEquals("1 + 1", rows.getString(rows.getColumnIndexOrThrow("storedEquation")));
        // These are the first four bytes of the PNG signature, so both image columns hold PNG
        // data.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        for (String image : new String[]{"equation_image", "answer_image"}) {
            byte[] blob = rows.getBlob(rows.getColumnIndexOrThrow(image));
            assertArrayEquals(png, java.util.Arrays.copyOf(blob, 4));
        }
    }

    @Test
    public void historyImageKeepsWhatFollowsANestedPowerInItsGroup() {
        final Map<String, Float> baseline = new HashMap<>();
        // Records the y of each drawn text; every token in this equation is distinct, so no entry
        // is overwritten.
        activity.equationPanel.equationDraw("5 ^{ 3 ^{ 2 } + 1 } ", new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                baseline.put(text, y);
            }
        });
        // the exponent "3 ^{ 2 } + 1" is raised above the line of the base 5, all of it
        assertEquals(baseline.get("3"), baseline.get("+"));
        assertEquals(baseline.get("3"), baseline.get("1"));
        // Canvas y grows downward, so a smaller y is higher and the exponent sits above its base.
        assertTrue(baseline.get("3") < baseline.get("5"));
    }

    @Test
    public void menuOpensEachScreen() {
        Class<?>[] screens = {PlotActivity.class, Help.class, About.class};
        int[] items = {R.id.menuPlot, R.id.menuHelp, R.id.menuAbout};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity takes each started intent off the queue, so every pass sees
            // only the screen of its own item.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        // An alpha of 255 means the settings background is fully opaque over the main screen.
        assertEquals(255, ((ColorDrawable) settings.getView().getBackground()).getAlpha());
        // on the back stack, so back returns to the main screen
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void themeChangeRestartsTheScreenInIt() {
        shadowOf(activity).clickMenuItem(R.id.menuSettings);
        // Running the main looper first means the fragment's preferences are in place before
        // findPreference.
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment settings = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ((ListPreference) settings.findPreference("theme")).setValue("dark");
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted screen reads the stored theme in onCreate, so its equation is drawn in
        // white.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        press(dark, "1");
        assertTrue(shadowOf((WebView) dark.findViewById(R.id.equationView)).getLastEvaluatedJavascript()
                .contains("color = \"white\""));
    }

    @Test
    public void deleteRemovesADigitOrAWholeToken() {
        // From "12 + s( |", each DEL removes one whole token back to the space before it, and then
        // digits one at a time: "12 + |", then "12|", then "1|".
        press(activity, "1", "2", "+", "s(", "DEL");
        assertEquals("12 + |", MainActivity.currentEquation);
        press(activity, "DEL");
        assertEquals("12|", MainActivity.currentEquation);
        press(activity, "DEL");
        assertEquals("1|", MainActivity.currentEquation);
    }

    @Test
    public void closeKeyClosesTheInnermostGroup() {
        // With no open '(' or '{' before the cursor, the close key inserts nothing.
        press(activity, ")");
        assertEquals("|", MainActivity.currentEquation);
        // The first ')' closes the '('; the second passes over that closed pair by depth and
        // closes the '{' with '}'.
        press(activity, "2", "^{", "(", "3", ")", ")");
        assertEquals("2 ^{ ( 3 ) } |", MainActivity.currentEquation);
    }
}
