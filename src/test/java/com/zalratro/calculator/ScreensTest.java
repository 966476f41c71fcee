/*
 * Drives the About, Help and plot screens under Robolectric and checks what a user can do on each:
 * follow the privacy policy link, page through help and close it, and change or fail to change the
 * plot's axis increments. The plot tests read the increments from the static DrawingPanel.xInc and
 * yInc, which outlive a test, so each plot test presses resetAxis first.
 */
package com.zalratro.calculator;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Only the plot tests set this, and step reads it, so step works only after a test has built
     * the activity.
     */
    PlotActivity plot;

    @Test
    public void aboutHasAClickablePrivacyPolicyLink() {
        About about = Robolectric.buildActivity(About.class).setup().get();
        TextView text = (TextView) about.findViewById(R.id.privacy_policy_link);
        // A LinkMovementMethod is what makes link spans in a TextView respond to taps; the next
        // check asks for exactly one URL.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals(1, text.getUrls().length);
    }

    @Test
    public void helpSwipesThroughNinePagesAndCloses() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        ViewPager pager = (ViewPager) help.findViewById(R.id.viewPager);
        assertEquals(9, pager.getAdapter().getCount());
        // Index 8 is the last of the nine pages.
        pager.setCurrentItem(8);
        // Lets the pager lay out the new page before its views are searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pager.findViewById(R.id.privacy_policy_link));
        ArrayList<View> close = new ArrayList<>();
        // Searches the whole window for views whose text matches the close string; get(0) throws
        // if none is found.
        help.getWindow().getDecorView().findViewsWithText(close, help.getString(R.string.close), View.FIND_VIEWS_WITH_TEXT);
        close.get(0).performClick();
        assertTrue(help.isFinishing());
    }

    /**
     * Types the step into the given field, then clicks the button, so the button's handler sees
     * the new text.
     */
    void step(int field, String step, int button) {
        ((EditText) plot.findViewById(field)).setText(step);
        plot.findViewById(button).performClick();
    }

    @Test
    public void plotStepButtonsChangeTheAxisIncrements() {
        plot = Robolectric.buildActivity(PlotActivity.class).setup().get();
        plot.findViewById(R.id.resetAxis).performClick();
        // After reset the x increment is 1; the zero tolerance works because 1, 0.5 and 1.5 are
        // exact in float.
        assertEquals(1f, DrawingPanel.xInc, 0f);
        // The Minus-plus buttons add the step and the Max-plus buttons take it away: x goes 1 +
        // 0.5 = 1.5, then 1.5 - 1 = 0.5, and y goes 1 + 2 = 3, then 3 - 2 = 1.
        step(R.id.xAxisStep, "0.5", R.id.xMinusPlus);
        assertEquals(1.5f, DrawingPanel.xInc, 0f);
        step(R.id.xAxisStep, "1", R.id.xMaxPlus);
        assertEquals(0.5f, DrawingPanel.xInc, 0f);
        step(R.id.yAxisStep, "2", R.id.yMinusPlus);
        assertEquals(3f, DrawingPanel.yInc, 0f);
        step(R.id.yAxisStep, "2", R.id.yMaxPlus);
        assertEquals(1f, DrawingPanel.yInc, 0f);
    }

    @Test
    public void plotRefusesBadSteps() {
        plot = Robolectric.buildActivity(PlotActivity.class).setup().get();
        plot.findViewById(R.id.resetAxis).performClick();
        step(R.id.xAxisStep, "", R.id.xMinusPlus);
        assertEquals("Ensure Input is Number", ShadowToast.getTextOfLatestToast());
        step(R.id.xAxisStep, "0", R.id.xMinusPlus);
        assertEquals("Ensure Step is Greater Than 0", ShadowToast.getTextOfLatestToast());
        // From the reset increment of 1, taking away a step of 1 would leave 0, which is refused.
        step(R.id.xAxisStep, "1", R.id.xMaxPlus);
        assertEquals("Ensure Axis Increment is Greater than Zero.", ShadowToast.getTextOfLatestToast());
        // None of the three refused steps changed the increment.
        assertEquals(1f, DrawingPanel.xInc, 0f);
    }
}
