/*
 * Places the calculator widget through Robolectric's widget manager, with WidgetHostShadow merging
 * partial updates into each widget's kept views, then presses keys by clicking the inflated views
 * and reads the two displays. Each test gets a new widget in place, which clears the calculation
 * first.
 */
package com.zalratro.calculator;

import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-screen widget as the launcher places it and sends its keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WidgetTest {
    /**
     * Robolectric's widget manager, extended by WidgetHostShadow.
     */
    ShadowAppWidgetManager launcher;
    int id;
    View widget;

    @Before
    public void place() {
        launcher = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Creates a widget from the provider's layout and returns its id.
        id = launcher.createWidget(CalculatorWidgetProvider.class, R.layout.calculator_widget);
        // The view inflated for that widget; it must be fetched again once the widget is rebuilt.
        widget = launcher.getViewFor(id);
        // the widget's calculation is static and outlives a test
        press(R.id.clearButton);
    }

    /**
     * Clicks each key in turn.
     */
    void press(int... keys) {
        for (int key : keys) {
            widget.findViewById(key).performClick();
            // Runs whatever the click queued on the main looper before the next key, so each key
            // sees the display the previous one left.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    String shown(int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void keysComputeTheAnswer() {
        // 1 + 2 × 3 gives 7, since multiplication is done before addition.
        press(R.id.oneButton, R.id.addButton, R.id.twoButton, R.id.multiplyButton, R.id.threeButton, R.id.equalButton);
        assertEquals("7", shown(R.id.answerDisplay));
        // The calculation display uses the × sign.
        assertEquals("1+2×3", shown(R.id.calculationDisplay));
    }

    @Test
    public void operatorAfterEqualsContinuesFromTheAnswer() {
        // 2 ^ 3 = 8; minus after equals starts from 8, and 8 - 5 = 3.
        press(R.id.twoButton, R.id.powerButton, R.id.threeButton, R.id.equalButton,
                R.id.minusButton, R.id.fiveButton, R.id.equalButton);
        assertEquals("3", shown(R.id.answerDisplay));
        assertEquals("8-5", shown(R.id.calculationDisplay));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void operatorAfterAShortenedAnswerGoesOnFromItsValue() {
        // 1 ÷ 3 = 0.(3); plus after equals continues from it, giving 1.(3).
        press(R.id.oneButton, R.id.divideButton, R.id.threeButton, R.id.equalButton,
                R.id.addButton, R.id.oneButton, R.id.equalButton);
        assertEquals("1.(3)", shown(R.id.answerDisplay));
        // the value's hundred digits stay on the display's one line, above the keys
        widget.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(1, ((TextView) widget.findViewById(R.id.calculationDisplay)).getLineCount());
    }

    @Test
    public void keysStillWorkWhenTheLauncherRebuildsTheWidget() {
        press(R.id.oneButton, R.id.addButton);
        // Rebuilds the widget's views as a rotation would, discarding the old view.
        launcher.reconstructWidgetViewAsIfPhoneWasRotated(id);
        widget = launcher.getViewFor(id);
        press(R.id.twoButton, R.id.equalButton);
        // 1 + 2 = 3 means the keys pressed before the rebuild were kept.
        assertEquals("3", shown(R.id.answerDisplay));
    }

    @Test
    public void deleteAndClear() {
        // Typing 12 then deleting leaves 1.
        press(R.id.oneButton, R.id.twoButton, R.id.deleteButton);
        assertEquals("1", shown(R.id.calculationDisplay));
        press(R.id.equalButton, R.id.clearButton);
        assertEquals("", shown(R.id.calculationDisplay));
        assertEquals("", shown(R.id.answerDisplay));
    }

    @Test
    public void signKeyMakesANegativeNumber() {
        // The sign key makes the 3 negative, so 2 × -3 = -6.
        press(R.id.twoButton, R.id.multiplyButton, R.id.negativeButton, R.id.threeButton, R.id.equalButton);
        assertEquals("-6", shown(R.id.answerDisplay));
    }

    @Test
    public void eachBracketClosesItsOwnOpener() {
        // 2 × (3 + (4) - 5) = 2 × 2 = 4.
        press(R.id.twoButton, R.id.multiplyButton, R.id.leftButton, R.id.threeButton, R.id.addButton,
                R.id.leftButton, R.id.fourButton, R.id.rightButton, R.id.minusButton, R.id.fiveButton,
                R.id.rightButton, R.id.equalButton);
        assertEquals("4", shown(R.id.answerDisplay));
    }

    @Test
    public void repeatingDecimalIsBracketed() {
        press(R.id.oneButton, R.id.divideButton, R.id.threeButton, R.id.equalButton);
        // 1 ÷ 3 = 0.333..., shown with its repeating digit in brackets.
        assertEquals("0.(3)", shown(R.id.answerDisplay));
    }

    @Test
    public void errorsAndDivisionByZeroAreShown() {
        // A lone plus has no numbers to add.
        press(R.id.addButton, R.id.equalButton);
        assertEquals("Syntax Error", shown(R.id.answerDisplay));
        // Clear first, so the division starts from an empty calculation; 1 ÷ 0 shows Infinity
        // instead of an error.
        press(R.id.clearButton, R.id.oneButton, R.id.divideButton, R.id.zeroButton, R.id.equalButton);
        assertEquals("Infinity", shown(R.id.answerDisplay));
    }
}
