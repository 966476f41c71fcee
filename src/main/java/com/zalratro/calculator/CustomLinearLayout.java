/*
 * Takes over touch gestures from its children once they turn into a vertical drag.
 * onInterceptTouchEvent records the down point and intercepts a move that is more vertical than
 * horizontal and has gone further than mTouchSlop from mStartY. onTouchEvent then tracks the last
 * position and consumes every event. The two methods share the position fields and
 * mIsBeingDragged, which up or cancel clears.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    CustomLinearLayout mLayout;
    boolean mIsBeingDragged;
    /**
     * Measured in raw pixels and not scaled for screen density.
     */
    float mTouchSlop = 20;
    boolean mIsScrolling;
    float initialX;
    float initialY;

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs,
                              int defStyle) {
        this(context, attrs);
    }

    private String DEBUG_TAG = "Touch";

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                mStartY = mLastY;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = ev.getX();
                final float y = ev.getY();
                // mLastX and mLastY are only set on down here, so dx and dy measure from the touch
                // start. For example, down at (100,100) and a move to (105,130) give dy 30 > dx 5
                // and yDiff 30 > 20, so the gesture is intercepted.
                final float dx = Math.abs(x - mLastX);
                final float dy = Math.abs(y - mLastY);


                float yDiff = y - mStartY;

                if (dy > dx && Math.abs(yDiff) > mTouchSlop) {
                    mIsBeingDragged = true;
                    // Restarting from here means yDiff in onTouchEvent is measured from the point
                    // where the drag was detected.
                    mStartY = y;
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;
                break;
        }
        // Returning false leaves the event with the child views.
        return false;
    }


    float mLastX;
    float mLastY;
    float mStartY;
    private int _yDelta;
    private int _xDelta;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();

                final float dx = Math.abs(x - mLastX);
                final float dy = Math.abs(y - mLastY);

                float yDiff = y - mStartY;

                if (!mIsBeingDragged && dy > dx && Math.abs(yDiff) > mTouchSlop) {
                    mIsBeingDragged = true;

                    mStartY = y;


                    yDiff = 0;
                }

                int state = yDiff < 0 ? -1 : (yDiff == 0 ? 0 : 1);


                if (mIsBeingDragged) {

                }

                mLastX = x;
                mLastY = y;

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mIsBeingDragged = false;

                break;
        }

        // Returning true for every action keeps this view receiving the rest of a gesture once it
        // has one.
        return true;
    }

}
