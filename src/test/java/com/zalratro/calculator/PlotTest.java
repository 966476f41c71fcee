/*
 * Types an equation with Keypad, builds PlotActivity from the intent that the Plot menu item
 * starts, then calls DrawingPanel's surface callbacks directly and reads values from its threads.
 * at() evaluates the plotted function at one x through plotCalculate's text result. The grid and
 * frame tests draw into a recording Canvas or a real bitmap. Every test must call plot, since stop
 * reads the panel that plot sets.
 */
package com.zalratro.calculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static com.zalratro.calculator.Keypad.press;
import static com.zalratro.calculator.Keypad.startMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plot of the equation typed on the main screen, through PlotActivity and DrawingPanel.
 */
@RunWith(RobolectricTestRunner.class)
public class PlotTest {
    MainActivity main;
    DrawingPanel panel;

    @Before
    public void start() {
        main = startMainScreen();
    }

    @After
    public void stop() {
        // Pairs with the surfaceCreated call in plot, ending the surface that each test brought
        // up.
        panel.surfaceDestroyed(panel.getHolder());
    }

    /**
     * Types the keys, opens Plot from the menu and brings up its surface, as the system does.
     */
    void plot(String... keys) {
        press(main, keys);
        shadowOf(main).clickMenuItem(R.id.menuPlot);
        PlotActivity plot = Robolectric.buildActivity(PlotActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        panel = (DrawingPanel) plot.findViewById(R.id.plot_canvas);
        panel.surfaceCreated(panel.getHolder());
    }

    double at(float x) {
        // plotCalculate returns the value as text, so any non-numeric result fails the parse.
        return Double.parseDouble(panel._answerThread.plotCalculate(x));
    }

    @Test
    public void parabolaTakesItsValues() {
        plot("x_{}", "^{", "2", ")", "+", "1");
        // x² + 1 gives 2² + 1 = 5 and (−3)² + 1 = 10.
        assertEquals(5, at(2), 1e-9);
        assertEquals(10, at(-3), 1e-9);
    }

    @Test
    public void numberBeforeXMultiplies() {
        plot("2", "x_{}");
        // The typed equation is "2 x_{}" with no operator, and at 3 it gives 6, so the number
        // multiplies x.
        assertEquals(6, at(3), 1e-9);
    }

    @Test
    public void sineFollowsTheAngleButton() {
        plot("s(", "x_{}", ")");
        assertEquals(0.5, at(30), 1e-9);
        // Unchecking the static button after the plot is up changes the next value, so the angle
        // unit is read on each evaluation.
        MainActivity.angleButton.setChecked(false);
        assertEquals(Math.sin(30), at(30), 1e-9);
    }

    @Test
    public void eachBracketClosesItsOwnOpener() {
        plot("2", "*", "(", "3", "+", "(", "x_{}", ")", "~", "5", ")");
        // 2 × (3 + (4) − 5) = 2 × 2 = 4, with '~' as subtraction.
        assertEquals(4, at(4), 1e-9);
    }

    @Test
    public void gridPansByTheCellsItDraws() {
        plot("x_{}");
        final List<Float> rows = new ArrayList<>();
        panel._thread.minorGridDraw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // Only horizontal lines are kept, and the gap between the first two is expected to
                // equal yIncrement.
                if (startY == stopY) {
                    rows.add(startY);
                }
            }
        }, new Paint());
        assertEquals(rows.get(1) - rows.get(0), panel._thread.yIncrement, 1e-3);
    }

    /**
     * Native graphics mode makes drawing write real pixels into the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frameShowsTheCurve() {
        plot("x_{}", "^{", "2", ")");
        Bitmap frame = Bitmap.createBitmap(DrawingPanel.ScWidth, DrawingPanel.ScHeight, Bitmap.Config.ARGB_8888);
        panel.onDraw(new Canvas(frame));
        int curve = main.getResources().getColor(R.color.colorAccent);
        int drawn = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                // Counts pixels that are exactly the accent colour; more than 100 of them show a
                // drawn curve rather than a few stray points.
                drawn += frame.getPixel(x, y) == curve ? 1 : 0;
            }
        }
        assertTrue(drawn > 100);
    }
}
