/*
 * Adds a handle beside a navigation drawer that can be tapped or dragged and moves along with the
 * drawer. attach checks the drawer's parent, and the constructor then inflates the handle, inserts
 * it into the RelativeLayout three levels above the DrawerLayout, places it vertically and
 * registers itself as the drawer's listener. Slide callbacks shift the handle by the drawer width
 * times the slide fraction, and open or close callbacks swap its icon. The layout and handle
 * fields are static, so the latest attach or removeHandleView decides which ones all instances act
 * on.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Helper class to add custom drawer handle in Android Navigation Drawer
 */

public class DrawerHandle implements DrawerLayout.DrawerListener {

    public static final String TAG = "DrawerHandle";
    private float mVerticalOffset; //vertical offset from screen top as a fraction of screen height
    private int mGravity; //left or right
    private static DrawerLayout mDrawerLayout;
    private static View mHandle;
    private View mDrawer;
    private Point mScreenDimensions = new Point();
    private ImageView drawerImage;
    private ViewGroup mRootView;
    private Display mDisplay;
    private WindowManager mWM;


    /**
     * Hide this constructor because we want users to use the static attach() methods
     */
    private DrawerHandle(DrawerLayout drawerLayout, View drawer, final int handleLayout, float verticalOffset) {
        mDrawer = drawer;
        mGravity = getDrawerViewGravity(mDrawer);
        mDrawerLayout = drawerLayout;

        this.mRootView = (ViewGroup) mDrawerLayout.getRootView();
        // The DrawerLayout must sit three levels below a RelativeLayout; any other hierarchy
        // throws ClassCastException here.
        RelativeLayout layout2 = (RelativeLayout) mDrawerLayout.getParent().getParent().getParent();
        // Inflating against the root with attachToRoot false gives the handle layout params built
        // from its XML size without attaching it.
        mHandle = ((LayoutInflater) mDrawerLayout.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(handleLayout, mRootView, false);
        mWM = (WindowManager) mDrawerLayout.getContext().getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mWM.getDefaultDisplay();
        mHandle.setOnClickListener(mHandleClickListener);
        mHandle.setOnTouchListener(mHandleTouchListener);
        mHandle.setId(R.id.drawerHandleId);
        // The RelativeLayout replaces params of another type with its own and keeps the size, so
        // the cast below works and ALIGN_PARENT_END places the handle.
        layout2.addView(mHandle, new FrameLayout.LayoutParams(mHandle.getLayoutParams().width, mHandle.getLayoutParams().height, mGravity));
        RelativeLayout.LayoutParams remote_view_params = (RelativeLayout.LayoutParams)
                mHandle.getLayoutParams();
        remote_view_params.addRule(RelativeLayout.ALIGN_PARENT_END);
        mHandle.setLayoutParams(remote_view_params);

        // This needs mHandle, so it has to come after the inflation.
        setVerticalOffset(verticalOffset);

        // setDrawerListener replaces any earlier listener, so only the latest handle receives
        // drawer events.
        mDrawerLayout.setDrawerListener(this);
        drawerImage = (ImageView) mHandle.findViewById(R.id.handleIcon);

    }

    private int getDrawerViewGravity(View drawerView) {
        final int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        // START and END become LEFT or RIGHT according to layout direction; for example, START in
        // a right-to-left layout becomes RIGHT.
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(drawerView));
    }

    /**
     * If the drawer with this handle is on the left we need to translate the handle to the right - and vice versa if to the right
     */
    private float getTranslation(float slideOffset) {
        // For example, a left drawer 300 px wide at slideOffset 0.5 gives +150, so the handle
        // follows the drawer edge; a right drawer gives -150.
        return (mGravity == Gravity.LEFT || mGravity == GravityCompat.START ? slideOffset : -1.0f * slideOffset) * mDrawer.getWidth();
    }

    private void updateScreenDimensions() {
        // Display.getSize exists only from API 13, so older devices read width and height
        // separately.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            mScreenDimensions.x = mDisplay.getWidth();
            mScreenDimensions.y = mDisplay.getHeight();
        } else {
            mDisplay.getSize(mScreenDimensions);
        }
    }

    /**
     * @param drawer           the actual drawer layout that should be handled with a custom handle
     * @param handleLayout     the layout defined as handle
     * @param verticalOffset  vertical offset of handle. 0.0 means 0% - top of view. 1.0 means 100%, bottom of the view.
     * @return the newly created DrawerHandle
     */
    public static DrawerHandle attach(View drawer,
                                      final int handleLayout,
                                      float verticalOffset) {
        //make sure the parent here is the drawerlayout
        if (!(drawer.getParent() instanceof DrawerLayout)) {
            throw new IllegalArgumentException("Argument drawer must be direct child of a DrawerLayout");
        }

        return new DrawerHandle((DrawerLayout) drawer.getParent(), drawer, handleLayout, verticalOffset);
    }

    public static DrawerHandle attach(   View drawer,
                                         final int handleLayout) {
        return attach(drawer,
                handleLayout,
                0.0f); //default vertical offset is top
    }

    public static void removeHandleView(View view) {
        Log.i("mHandle", "" + mHandle);
        if (mHandle != null) {

            // The shared layout is replaced with view's parent, so view must be a direct child of
            // a DrawerLayout.
            mDrawerLayout = (DrawerLayout) (view.getParent());
            Log.i("s", "dddd");
            // Climbs five levels from the layout, finds the handle by the id set in the
            // constructor and removes it from that handle's parent.
            ViewGroup parent_View = (ViewGroup) (((RelativeLayout) mDrawerLayout.getParent()
                    .getParent().getParent().getParent().getParent())
                    .findViewById(R.id.drawerHandleId).getParent());
            parent_View.removeView(mHandle);
        }
    }

    public static void nullmHandle() {
        // Afterwards removeHandleView does nothing, and a slide callback hits the caught
        // NullPointerException.
        mHandle = null;
    }

    private View.OnClickListener mHandleClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // mGravity is already absolute, which is the form openDrawer and closeDrawer accept.
            if (!mDrawerLayout.isDrawerOpen(mGravity)) {
                mDrawerLayout.openDrawer(mGravity);
            } else {
                mDrawerLayout.closeDrawer(mGravity);
            }
        }
    };

    private View.OnTouchListener mHandleTouchListener = new View.OnTouchListener() {
        private long startClickTime;
        private static final int MAX_CLICK_DURATION = 200;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startClickTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    long clickDuration = System.currentTimeMillis() - startClickTime;
                    // A tap shorter than 200 ms becomes a click, which toggles the drawer; a
                    // longer press falls through and is forwarded on up as well.
                    if(clickDuration < MAX_CLICK_DURATION) {
                        v.performClick();
                        return true;
                    }
            }

            // Forward the touch to the drawer layout as an edge drag, shifted by half the handle width
            MotionEvent e = MotionEvent.obtain(event);
            e.setEdgeFlags(MotionEvent.EDGE_TOP | MotionEvent.EDGE_BOTTOM | MotionEvent.EDGE_LEFT | MotionEvent.EDGE_RIGHT);
            // Screen coordinates are passed as if they were local to the layout. For example, the
            // handle of a left drawer that is 40 px wide, touched at raw x 300, sends x 280.
            e.setLocation(event.getRawX() +((mGravity==Gravity.LEFT||mGravity==GravityCompat.START)?-1:1)*mHandle.getWidth()/2 , event.getRawY());
            mDrawerLayout.onTouchEvent(e);
            // The copy from obtain has to be recycled here, because the drawer layout has already
            // handled it.
            e.recycle();
            return true;
        }
    };


    @Override
    public void onDrawerClosed(View arg0) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            drawerImage.setImageResource(R.drawable.handle_button_open);
        } else {
            drawerImage.setImageResource(R.drawable.handle_close_21);
        }

    }

    @Override
    public void onDrawerOpened(View arg0) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawerImage.setImageResource(R.drawable.handle_button_close);
        } else {
            drawerImage.setImageResource(R.drawable.handle_open_21);
        }
    }

    @Override
    public void onDrawerSlide(View arg0, float slideOffset) {
        float translation = getTranslation(slideOffset);
        try {
            mHandle.setTranslationX(translation);
        } catch (NullPointerException e) {

        }
    }


    @Override
    public void onDrawerStateChanged(int newState) {

    }

    public View getView() {
        // Returns the shared static handle, which may belong to a later attach or be null after
        // nullmHandle.
        return mHandle;
    }

    public View getDrawer() {
        return mDrawer;
    }

    public void setVerticalOffset(float verticalOffset) {
        updateScreenDimensions();
        mVerticalOffset = verticalOffset;
        // Y is the fraction times the full screen height; for example, 0.25 on a 1920 px tall
        // screen sets Y to 480 within the parent.
        mHandle.setY(mVerticalOffset * mScreenDimensions.y);
    }
}
