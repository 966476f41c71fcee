/*
 * Animates a RelativeLayout's height between two values, replacing its layout params each frame
 * with match-parent width and alignment to the parent's bottom.
 */
package com.zalratro.calculator;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ResizeAnimation extends Animation {
    private RelativeLayout mView;
    private float mToHeight;
    private float mFromHeight;
    private float mToWidth;
    private float mFromWidth;

    public ResizeAnimation(RelativeLayout v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        // Five seconds; a caller can still change it with setDuration before starting.
        setDuration(5000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolatedTime: going from 100 to 300, a time of 0.25 gives 100 + 200 * 0.25
        // = 150.
        float height = mFromHeight + (mToHeight - mFromHeight) * interpolatedTime;
        // The height is cast to int, so 120.7f becomes 120 px.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
	    // The params are new on every frame, so rules or margins set elsewhere on the view do not
	    // survive the animation.
	    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mView.setLayoutParams(lp);
        mView.requestLayout();
    }
}
