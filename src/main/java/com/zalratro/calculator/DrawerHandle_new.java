/*
 * Attaches two handle views, one for a function table and one for a constant table, beside a
 * DrawerLayout's drawer and keeps them in step with it. Tapping a handle shows its table inside
 * the drawer and toggles the drawer. Longer touches are copied, shifted and fed to the
 * DrawerLayout, so dragging a handle drags the drawer. As the registered DrawerListener, the class
 * slides the handle whose table is visible and swaps its icon on open and close. The constant side
 * reloads a favourites list from the favconstants table each time it is shown. The handle views
 * and the drawer layout are static fields, so the static removal methods act on whatever the
 * latest attach stored.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * Instances come only from attach, because the constructor is private; the constructor registers
 * the new instance as the drawer layout's listener.
 */
public class DrawerHandle_new implements DrawerLayout.DrawerListener {

    public static final String TAG = "DrawerHandle";
    //Touch constants
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * Reused buffer filled by updateScreenDimensions; its y value turns the vertical ratio into
     * pixels.
     */
    private Point mScreenDimensions = new Point();
    // handle click listeners
    private View.OnClickListener mHandleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The function table is shown and the constant table hidden before opening, so the
            // drawer always opens on the function content; if it is already open, the same tap
            // closes it.
            if (!mDrawerLayout.isDrawerOpen(mGravity)) {
                View v2 = mscrollView.findViewById(R.id.functionSimpleTableLayout);
                v2.setVisibility(View.VISIBLE);
                View v3 = mscrollView.findViewById(R.id.constantSimpleTableLayout);
                v3.setVisibility(View.GONE);
                drawerTypeOpen = "function";
                mDrawerLayout.openDrawer(mGravity);
            } else {
                drawerTypeOpen = "closed";
                mDrawerLayout.closeDrawer(mGravity);
            }
        }
    };
    private View.OnClickListener mHandleClickListenerConst = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the function handle, opening from here first rebuilds the favourites list, so
            // it shows the current favconstants rows.
            if (!mDrawerLayout.isDrawerOpen(mGravity)) {
                View v2 = mscrollView.findViewById(R.id.functionSimpleTableLayout);
                v2.setVisibility(View.GONE);
                View v3 = mscrollView.findViewById(R.id.constantSimpleTableLayout);
                v3.setVisibility(View.VISIBLE);

                showFavourite();
                drawerTypeOpen = "constant";
                mDrawerLayout.openDrawer(mGravity);
            } else {
                drawerTypeOpen = "closed";
                mDrawerLayout.closeDrawer(mGravity);
            }

        }
    };
    //handle touch Listeners
    private boolean functionTouch = false;
    /**
     * ACTION_DOWN switches the drawer to the function table and starts a timer. An ACTION_UP
     * within MAX_CLICK_DURATION counts as a tap and is not forwarded. Every other event, including
     * DOWN, MOVE and a slow UP, reaches the forwarding code below.
     */
    private View.OnTouchListener mHandleTouchListenerFunction = new View.OnTouchListener() {
        private long startClickTime;
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int eventAction = event.getAction();
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    View v2 = mscrollView.findViewById(R.id.functionSimpleTableLayout);
                    View v3 = mscrollView.findViewById(R.id.constantSimpleTableLayout);
                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.GONE);
                    functionTouch = true;
                    startClickTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP: {
                    long clickDuration = System.currentTimeMillis() - startClickTime;
                    // Example: down at 1000 ms and up at 1150 ms gives 150, which is under 200, so
                    // performClick runs mHandleClickListener's toggle; up at 1250 ms gives 250, so
                    // the event is forwarded as a drag instead.
                    if (clickDuration < MAX_CLICK_DURATION) {
                        // perform click action
                        v.performClick();
                        return true;
                    }
                }
                break;
            }

            // copy the event for manipulation before delegating to mDrawerLayout
            MotionEvent e = MotionEvent.obtain(event);
            e.setEdgeFlags(MotionEvent.EDGE_TOP | MotionEvent.EDGE_BOTTOM | MotionEvent.EDGE_LEFT | MotionEvent.EDGE_RIGHT);
            int dx;
            // The forwarded x is moved half a handle width toward the drawer's side; for a left
            // drawer with a 60 px handle, a raw x of 100 becomes 70, and for a right drawer it
            // becomes 130.
            if(mGravity==Gravity.START||mGravity==Gravity.LEFT){
                dx = -mHandleFunction.getWidth();
            }
            else{
                dx = mHandleFunction.getWidth();
            }
            // getRawX and getRawY are screen coordinates, so the DrawerLayout receives screen
            // positions rather than positions local to the handle.
            e.setLocation(event.getRawX() + dx/2, event.getRawY());

            // Returning true consumes every event, so the handle's own click handling runs only
            // through the performClick call above.
            mDrawerLayout.onTouchEvent(e);
            // Only the obtained copy is recycled; the original event still belongs to the
            // framework.
            e.recycle();
            return true;
        }
    };

    //DB for Const Fragment
    public String[] FROM = {"_id", "symbol", "symbolMain", "symbolBottom", "value", "unit"};
    /**
     * Favourites are listed by symbol in descending order.
     */
    public String ORDER_BY =
            "symbol" + " DESC";
    /**
     * Mirrors the function listener, but it shows the constant table and reloads favourites on
     * every ACTION_DOWN. A quick tap on a closed drawer therefore reloads the list twice: once
     * here and once in the click listener.
     */
    private View.OnTouchListener mHandleTouchListenerConstant = new View.OnTouchListener() {
        private long startClickTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int eventAction = event.getAction();
            Log.i("const", v + " " + event.getAction());
            switch (eventAction) {
                case MotionEvent.ACTION_DOWN:
                    View v2 = mscrollView.findViewById(R.id.functionSimpleTableLayout);
                    View v3 = mscrollView.findViewById(R.id.constantSimpleTableLayout);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.VISIBLE);
                    showFavourite();
                    startClickTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP: {
                    long clickDuration = System.currentTimeMillis() - startClickTime;
                    if (clickDuration < MAX_CLICK_DURATION) {
                        // perform click action
                        v.performClick();
                        return true;
                    }
                }
                break;
            }

            // copy the event for manipulation before delegating to mDrawerLayout
            MotionEvent e = MotionEvent.obtain(event);
            e.setEdgeFlags(MotionEvent.EDGE_TOP | MotionEvent.EDGE_BOTTOM | MotionEvent.EDGE_LEFT | MotionEvent.EDGE_RIGHT);
            int dx;
            if(mGravity==Gravity.START||mGravity==Gravity.LEFT){
                dx = -mHandleConstant.getWidth();
            }
            else{
                dx = mHandleConstant.getWidth();
            }
            e.setLocation(event.getRawX() + dx/2, event.getRawY());

            mDrawerLayout.onTouchEvent(e);
            e.recycle();
            return true;
        }
    };

    /**
     * Static, so every instance shares one pair of handles; each construction overwrites them, and
     * removeHandleView and nullmHandle read and clear them.
     */
    private static View  mHandleFunction,mHandleConstant;
    /**
     * Absolute gravity, LEFT or RIGHT, resolved once from the drawer's layout params.
     */
    private int mGravity;
    private float mVerticalOffset,mHorizontalOffset;

    private View mDrawer;
    /**
     * Also static; removeHandleView reassigns it from the parent of the drawer it is given.
     */
    private static DrawerLayout mDrawerLayout;
    private ViewGroup mRootView;
    private Context mContext;
    /**
     * One helper serves every favourites query.
     */
    private SQLiteOpenHelper constTableHelper;
    /**
     * Each handle's icon, swapped by onDrawerOpened and onDrawerClosed.
     */
    private ImageView drawerImageFunction, drawerImageConstant;

    private Display mDisplay;
    /**
     * The same view as mDrawer; both tables are looked up inside it by id.
     */
    private View mscrollView;

    private String drawerTypeOpen;
    private WindowManager mWM;
    /**
     * Pixels by which setHorizontalOffset shifts the constant handle to the left.
     */
    public int offsetHor;

    /**
     * Builds the function handle and then the constant handle in the same way: inflate, wire the
     * listeners, give it a fixed id, add it to rootframe, align it to the end and set its height
     * position.
     */
    private DrawerHandle_new(DrawerLayout mDrawerLayout,View mDrawer, int resId,int constRes, float verticalOffset,int offsetHor1, Context mContext) {
        this.mDrawer = mDrawer;
        mGravity = getDrawerViewGravity(mDrawer);
        this.mDrawerLayout = mDrawerLayout;
        mRootView = (ViewGroup)this.mDrawerLayout.getRootView();
        mscrollView=mDrawer;

        // The view three parents above the drawer layout must be a RelativeLayout, or this cast
        // throws ClassCastException.
        RelativeLayout rootframe = (RelativeLayout)this.mDrawerLayout.getParent().getParent().getParent();
        LayoutInflater inflater = (LayoutInflater) this.mDrawerLayout.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // inflate handle view
        this.offsetHor=offsetHor1;
        this.mContext=mContext;
        constTableHelper = new FavouriteConstants(mContext);
        // Inflating against mRootView with attachToRoot false gives the handle layout params from
        // its XML, whose width and height are read when the handle is added below.
        mHandleFunction = inflater.inflate(resId, mRootView,false);
        mWM = (WindowManager) this.mDrawerLayout.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mWM.getDefaultDisplay();
        // add click and touch listeners
        mHandleFunction.setOnClickListener(mHandleClickListener);
        mHandleFunction.setOnTouchListener(mHandleTouchListenerFunction);
        mHandleFunction.setId(R.id.drawerHandleIdFunction);

        // RelativeLayout converts the FrameLayout params to its own type on addView, which is why
        // the cast below succeeds. Only size and margins carry over, and placement comes from the
        // ALIGN_PARENT_END rule.
        rootframe.addView(mHandleFunction, new FrameLayout.LayoutParams(
                mHandleFunction.getLayoutParams().width,
                mHandleFunction.getLayoutParams().height,
                mGravity));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHandleFunction.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        mHandleFunction.setLayoutParams(layoutParams);


        // set handle positioning
        setVerticalOffset(verticalOffset,"function");

        // set open close listeners
        mDrawerLayout.setDrawerListener(this);
        // Looked up inside this handle, so both handle layouts need a view with the handleIcon id.
        drawerImageFunction=(ImageView)mHandleFunction.findViewById(R.id.handleIcon);

        //creating handle view for constant
        mHandleConstant = inflater.inflate(constRes,mRootView,false);
        mWM = (WindowManager) this.mDrawerLayout.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = mWM.getDefaultDisplay();
        // add click and touch listeners
        mHandleConstant.setOnClickListener(mHandleClickListenerConst);
        mHandleConstant.setOnTouchListener(mHandleTouchListenerConstant);
        mHandleConstant.setId(R.id.drawerHandleIdConstant);

        rootframe.addView(mHandleConstant,new FrameLayout.LayoutParams(
                mHandleConstant.getLayoutParams().width,
                mHandleConstant.getLayoutParams().height,
                mGravity));
        RelativeLayout.LayoutParams layoutParams1= (RelativeLayout.LayoutParams) mHandleConstant.getLayoutParams();
        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_END);
        mHandleConstant.setLayoutParams(layoutParams1);

        // set handle positioning
        setVerticalOffset(verticalOffset,"constant");

        // set open close listeners
        mDrawerLayout.setDrawerListener(this);
        drawerImageConstant=(ImageView)mHandleConstant.findViewById(R.id.handleIcon);

    }
    /**
     * Queries through the handle's one helper. The cursor is handed to the Activity to manage, so
     * mContext must be an Activity.
     */
    public Cursor getFavourite() {
        // Each call opens a fresh cursor over every favconstants row with the FROM columns. The
        // Activity then deactivates and requeries it with its own lifecycle.
        SQLiteDatabase mDB=constTableHelper.getReadableDatabase();
        Cursor cursor = mDB.query("favconstants",FROM,
                null,null, null,null, ORDER_BY);
        ((Activity)mContext).startManagingCursor(cursor);
        return cursor;

    }
    /**
     * Replaces the adapter each time and closes the replaced one's cursor. The favouriteConst list
     * must exist in the root view tree.
     */
    public void showFavourite() {
        // The new cursor and adapter are built before the old one is detached. The old cursor is
        // taken out of the Activity's management before it is closed, so the Activity never
        // requeries a closed cursor.
        Cursor c=getFavourite();
        ListView  list = (ListView)mRootView.findViewById(R.id.favouriteConst);
        Log.i("list",list+"");
        ConstantCursorAdapter mCursorAdapter = new ConstantCursorAdapter(list.getContext(), c);
        // On the first call the list has no adapter yet, so there is nothing to close.
        if (list.getAdapter() != null) {
            Cursor old = ((ConstantCursorAdapter) list.getAdapter()).getCursor();
            ((Activity) mContext).stopManagingCursor(old);
            old.close();
        }
        list.setAdapter(mCursorAdapter);
        Log.i("22222",list+"");
    }
    /**
     * Resolves START and END against the drawer's layout direction into LEFT or RIGHT, so the side
     * checks elsewhere also hold in right-to-left layouts.
     */
    private int getDrawerViewGravity(View drawerView) {
        final int gravity = ((DrawerLayout.LayoutParams) drawerView.getLayoutParams()).gravity;
        return GravityCompat.getAbsoluteGravity(gravity,
                ViewCompat.getLayoutDirection(drawerView));
    }

    /**
     * Follows the drawer's moving edge: with a 300 px drawer at offset 0.5, a left drawer gives
     * +150 and a right drawer gives -150.
     */
    private float getTranslation(float slideOffset) {
        return mDrawer.getWidth()
                * (mGravity == Gravity.START || mGravity == Gravity.LEFT ?
                slideOffset : -slideOffset);
    }

    /**
     * Before API 13 Display.getSize is missing, so the older width and height getters are used.
     */
    private void updateScreenDimensions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            mDisplay.getSize(mScreenDimensions);
        } else {
            mScreenDimensions.x = mDisplay.getWidth();
            mScreenDimensions.y = mDisplay.getHeight();
        }
    }



    /**
     * Attachs handle to the given drawer view in the containing
     * drawer layout. The given drawer layout must be the direct
     * parent on the drawer view
     *
     * @param drawer the drawer view
     * @param resId  layout ressource id of the handle view
     * @return a reference to the attached drawer handle
     */
    public static DrawerHandle_new attach(View drawer,int resId, int constRes,float verticalOffset,int offsetHor, Context mContext) {
        // Precondition: the drawer's direct parent must be the DrawerLayout, because the
        // constructor climbs the view tree from that parent.
        if (!(drawer.getParent() instanceof DrawerLayout)) {
            throw new IllegalArgumentException(
                    "Argument drawer must be direct child of a DrawerLayout");
        }
        return new DrawerHandle_new((DrawerLayout) drawer.getParent(),drawer, resId,constRes,verticalOffset,offsetHor,mContext);
    }
    public static DrawerHandle_new attach(View drawer,int resId,int constRes,Context mContext) {
        // Uses a vertical ratio of 0, which places the handles at the top, and no horizontal
        // shift.
        return DrawerHandle_new.attach(drawer, resId,constRes, 0.0f,0,mContext);
    }
    /**
     * Finds the handle by its fixed id in a RelativeLayout five parents above the drawer layout
     * and removes the stored static handle from that handle's parent. An unmatched type does
     * nothing.
     */
    public static void removeHandleView(View drawer,String type){
        switch (type) {
            case "function":
                if(mHandleFunction!=null) {
                    mDrawerLayout = (DrawerLayout)drawer.getParent();
                    Log.i("s", "dddd");
                    RelativeLayout rootframe = (RelativeLayout) mDrawerLayout.getParent().getParent().getParent().getParent().getParent();
                    View handleView = rootframe.findViewById(R.id.drawerHandleIdFunction);
                    ViewGroup parent = (ViewGroup) handleView.getParent();
                    parent.removeView(mHandleFunction);
                }
                break;
            case "constant":
                if(mHandleConstant!=null){
                    mDrawerLayout = (DrawerLayout)drawer.getParent();
                    Log.i("s","dddd");
                    RelativeLayout rootframe = (RelativeLayout) mDrawerLayout.getParent().getParent().getParent().getParent().getParent();
                    View handleView = rootframe.findViewById(R.id.drawerHandleIdConstant);
                    ViewGroup parent = (ViewGroup) handleView.getParent();
                    parent.removeView(mHandleConstant);
                }
                break;
        }


    }
    /**
     * Call this only after removeHandleView for the same type, because removal is skipped once the
     * reference is null.
     */
    public static void nullmHandle(String type){
        switch (type){
            case "function":
                mHandleFunction=null;break;
            case "constant":
                mHandleConstant=null;break;
        }

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Only the handle whose table is visible moves; the other keeps its last translation.
        float trans=getTranslation(slideOffset);
        View v2 = mscrollView.findViewById(R.id.functionSimpleTableLayout);
        if(v2.getVisibility()==View.VISIBLE)mHandleFunction.setTranslationX(trans);
        else mHandleConstant.setTranslationX(trans);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The icon goes on the handle of the visible table; from Lollipop on, handle_button_close
        // is used, and before that handle_open_21.
        if(mscrollView.findViewById(R.id.functionSimpleTableLayout).getVisibility() == View.VISIBLE) {
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                drawerImageFunction.setImageResource(R.drawable.handle_button_close);
            }
            else {
                drawerImageFunction.setImageResource(R.drawable.handle_open_21);
            }
        }
        else{
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                drawerImageConstant.setImageResource(R.drawable.handle_button_close);
            }
            else {
                drawerImageConstant.setImageResource(R.drawable.handle_open_21);
            }
        }
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Same choice as on open, using handle_button_open from Lollipop on and handle_close_21
        // before it.
        if(mscrollView.findViewById(R.id.functionSimpleTableLayout).getVisibility() == View.VISIBLE) {
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                drawerImageFunction.setImageResource(R.drawable.handle_button_open);
            }
            else {
                drawerImageFunction.setImageResource(R.drawable.handle_close_21);
            }
        }
        else{
            final int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                drawerImageConstant.setImageResource(R.drawable.handle_button_open);
            }
            else {
                drawerImageConstant.setImageResource(R.drawable.handle_close_21);
            }
        }
    }

    /**
     * Drag state changes need no handling; position updates arrive through onDrawerSlide.
     */
    @Override
    public void onDrawerStateChanged(int newState) {
    }
    public View getView(String type){
        switch (type){
            case "function": return mHandleFunction;
            case "constant": return mHandleConstant;
            // An unrecognised type falls back to the function handle instead of returning null.
            default: return mHandleFunction;
        }
    }
    public View getDrawer(){
        return mDrawer;
    }
    /**
     * Moves only the constant handle; with offsetHor 40 its x becomes -40, which is 40 px left of
     * the parent's origin.
     */
    public void setHorizontalOffset(){
        updateScreenDimensions();
        mHandleConstant.setX(-offsetHor);
    }

    /**
     * Sets the vertical offset of the handle in screen ratio.
     *
     * @param verticalOffset the vertical ratio from top of the
     *                       screen at which to put the handle
     * @param type           "function" or "constant" handle
     */
    public void setVerticalOffset(float verticalOffset,String type) {
        // The handle's y is the ratio times the screen height, so 0.25 on a 1920 px screen puts it
        // at 480. mVerticalOffset is shared by both types and keeps the last value set, and an
        // unknown type changes nothing.
        switch (type) {
            case "function":
                updateScreenDimensions();
                mVerticalOffset = verticalOffset;
                mHandleFunction.setY(mVerticalOffset * mScreenDimensions.y);
                break;
            case "constant":
                updateScreenDimensions();
                mVerticalOffset = verticalOffset;
                mHandleConstant.setY(mVerticalOffset * mScreenDimensions.y);
                break;
        }
    }
}
