package com.zalratro.calculator;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps the main screen's keys and reads what its WebViews were told.
 */
final class Keypad {
    /**
     * The main screen, set up afresh: the equation is static and outlives an activity.
     */
    static MainActivity startMainScreen() {
        MainActivity.currentEquation = "|";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A key that inserts is found by its tag ("7", "~", "s(" …), any other by its text.
     */
    static void press(Activity activity, String... keys) {
        View screen = activity.getWindow().getDecorView();
        for (String key : keys) {
            View button = screen.findViewWithTag(key);
            if (button == null) {
                ArrayList<View> found = new ArrayList<>();
                screen.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
                button = found.get(0);
            }
            button.performClick();
        }
    }

    /**
     * The LaTeX of the last katex.render call sent to the WebView.
     */
    static String rendered(Activity activity, int webViewId) {
        String script = shadowOf((WebView) activity.findViewById(webViewId)).getLastEvaluatedJavascript();
        return script.substring(script.indexOf("katex.render(\"") + 14, script.lastIndexOf("\","));
    }

    static String answer(Activity activity) {
        return rendered(activity, R.id.answerView);
    }
}
