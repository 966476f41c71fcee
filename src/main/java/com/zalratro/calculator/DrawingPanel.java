/*
 * Plots the calculator's current equation as a curve on a grid that the user can pan and
 * pinch-zoom. When the surface is created, a PanelThread loop keeps painting a pre-drawn grid
 * bitmap and the axis labels onto the locked surface canvas, then posts an invalidate. onDraw then
 * samples the equation across the visible x range and joins the points. The equation is parsed
 * once, in the answerThread constructor, into a space-separated postfix string; plotCalculate
 * fills in each x value and evaluates that string. Touch drags and pinches write the shared static
 * offset, increment and scale fields that both drawing paths read.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.crash.FirebaseCrash;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Vector;

public class DrawingPanel extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Id of the finger whose movement pans the graph; INVALID_POINTER_ID while no finger is down.
     * ACTION_POINTER_UP hands it to the other finger when the active one lifts.
     */
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * Receives every touch event before the pan handling, so a pinch is measured even during a
     * drag; its listener only changes scaleFactor.
     */
    private ScaleGestureDetector mScaleDetector;

    /**
     * Static, so these paints are shared by every panel and by the drawing thread;
     * paintInitialisation replaces all of them each time a panel is constructed.
     */
    static Paint minorPaint = new Paint();
    static Paint majorPaint = new Paint();
    static Paint axisPaint = new Paint();
    static Paint dashPaint = new Paint();
    static Paint plotPaint = new Paint();
    /**
     * Axis units per label step, which is ScWidth / 4 pixels. onDraw sets xMax = 2 * xInc, the x
     * value at the right edge when the graph is not panned. Example: xInc 2 makes the unpanned
     * screen span -4 to 4.
     */
    static float xInc = 2, yInc = 2;
    /**
     * Pixel offsets of the origin from the screen centre. xShift and yShift add them directly, so
     * positive values move the origin right and down.
     */
    static float xCenterOff = 0;  //X Track offset
    static float yCenterOff = 0;  //Y Track offset
    /**
     * Total finger travel in pixels over all drags. The centre offsets are recomputed as rounded
     * halves of these sums, so rounding does not build up from one move event to the next.
     */
    static float mPosX, mPosY ;
    static float mLastTouchX, mLastTouchY;
    /**
     * Zoom multiplier collected by ScaleListener between frames. integerUpdate multiplies both
     * increments by it and resets it to 1, so each pinch step is applied once.
     */
    static float scaleFactor = 1.f ;
    static float xMax, yMax;
    /**
     * Time in milliseconds of the last redraw forced by the time check at the end of onTouchEvent.
     */
    static double startTime = Calendar.getInstance().getTimeInMillis();
    /**
     * Sampling interval in x units, xInc / 20. The sampled width is 2 * xMax = 4 * xInc, so a
     * curve always has 80 segments whatever the zoom.
     */
    float step;
    /**
     * Full display size in pixels. The PanelThread constructor fills these from the display
     * metrics, and every coordinate helper reads them.
     */
    static int ScWidth;
    static int ScHeight;
    /**
     * Top-left position at which PanelThread draws the large grid bitmap on each pass.
     */
    static float gridDrawX, gridDrawY;
    static Boolean okayCheck = false;
    static DisplayMetrics display;
    static Boolean ScaleDraw = false;
    /**
     * Both threads are created in surfaceCreated and stopped and joined in surfaceDestroyed.
     */
    PanelThread _thread;
    answerThread _answerThread;
    boolean start_check = true;
    /**
     * Screen coordinates of the two ends of the segment being drawn, recomputed for every step in
     * onDraw.
     */
    float xPoint1, yPoint1, xPoint2, yPoint2 = 0;
    /**
     * Running pen position for axis labels; axislabelDraw uses it first for the x labels and then
     * for the y labels.
     */
    float xincTextPos ;
    float yincTextPos ;
    Path plot = new Path();

    //Array to contain the properties of the defined operators in the project
    String[][] operators = {
            {"+", "2", "l"},
            {"~", "2", "l"},
            {"*", "3", "l"},
            {"m", "3", "l"},
            {"/", "3", "l"},
            {"$", "3", "l"},

            {"^", "4", "r"},
            {"o", "4", "r"},
            {"s", "4", "l"},
            {"r", "4", "l"},//root
            {"k", "4", "l"},
            {"t", "4", "l"},
            {"c", "4", "l"},
            {"d", "4", "l"},
            {"g", "4", "l"},
            {"v", "4", "l"},
            {"l", "4", "l"},
            {"n", "4", "l"},
            {"q", "4", "l"},
            {"w", "4", "l"},
            {"u", "4", "l"},
            {"z", "4", "l"},
            {"h", "4", "l"},
            {"j", "4", "l"},
            {"p", "4", "l"},
            {"i", "4", "l"},
            {"(", "1", "l"},
            {"[", "1", "l"},
            {"]", "1", "l"},
            {")", "1", "l"},
            {"}", "1", "l"},
            {"{", "1", "l"},
            {"_", "1", "l"},

    };

    /**
     * Field initialisers run after super(context) returns and before the rest of the constructor
     * body, so these colours are already set when paintInitialisation reads them.
     */
    Resources res = this.getResources();
    int minorGrey = res.getColor(R.color.lightGrey);
    int majorGrey = res.getColor(R.color.DarkGrey);
    int majorOrange = res.getColor(R.color.colorAccent);

    /**
     * answerThread reads currentEquation and angleButton through this reference when it parses and
     * evaluates the equation.
     */
    MainActivity calculate = new MainActivity() ;

    /**
     * Registers for surface callbacks, which start and stop the threads, then creates the pinch
     * detector and the paints.
     */
    public DrawingPanel(Context context) {
        super(context);
        getHolder().addCallback(this);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        paintInitialisation();
    }

    /**
     * Same setup as the single-argument constructor; this one is used when the view is inflated
     * with attributes.
     */
    public DrawingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        paintInitialisation();
    }

    /**
     * Sets both increments to 1, so the unpanned x range becomes -2 to 2.
     */
    public void resetAxis () {
        xInc = 1;
        yInc = 1;
    }

    /**
     * Adds to xInc, but if the sum is exactly 0 it restores the old value and shows a toast.
     * Example: xInc 0.5 with increaseAmount -0.5 gives 0, so xInc stays 0.5.
     */
    public void xMaxIncrease(float increaseAmount) {
        float tempxInc = xInc ;
        xInc += increaseAmount;
        if (xInc == 0) {
            Toast.makeText(getContext(), "Ensure Axis Increment is Greater than Zero.", Toast.LENGTH_LONG).show();
            xInc = tempxInc;
        }
    }

    /**
     * Same zero rule for a decrease. Example: xInc 1 minus 1 is 0, so the toast appears and xInc
     * returns to 1.
     */
    public void xMaxDecrease(float decreaseAmount) {
        float tempxInc = xInc ;
        xInc -= decreaseAmount;
        if (xInc == 0) {
            Toast.makeText(getContext(), "Ensure Axis Increment is Greater than Zero.", Toast.LENGTH_LONG).show();
            xInc = tempxInc;
        }
    }

    /**
     * y counterpart of xMaxIncrease, with the same exact-zero rule.
     */
    public void yMaxIncrease(float increaseAmount) {
        float tempyInc = yInc ;
        yInc += increaseAmount;
        if (yInc == 0) {
            Toast.makeText(getContext(), "Ensure Axis Increment is Greater than Zero.", Toast.LENGTH_LONG).show();
            yInc = tempyInc;
        }
    }

    /**
     * y counterpart of xMaxDecrease. Example: yInc 2 minus 2 is rejected and yInc stays 2.
     */
    public void yMaxDecrease(float decreaseAmount) {
        float tempyInc = yInc ;
        yInc -= decreaseAmount;
        if (yInc == 0) {
            Toast.makeText(getContext(), "Ensure Axis Increment is Greater than Zero.", Toast.LENGTH_LONG).show();
            yInc = tempyInc;
        }
    }


    /**
     * Draws the curve on the view canvas. PanelThread calls postInvalidate after each grid pass,
     * and touch events call invalidate, so this runs after every pass and gesture. The pending
     * zoom is applied first, so xMax, yMax and step all come from the updated increments.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applies and clears the pinch factor before any coordinate is derived from xInc and yInc.
        integerUpdate();
        xMax = xInc * 2;
        yMax = yInc * 2;
        step = xInc / 20;
        plot.reset();
        // Evaluates the left end of the visible range. Example with ScWidth 1080, xCenterOff 54
        // and xInc 2: pixelToX is 0.4 and xMax is 4. Sampling then runs from -4.4 to 3.6, which is
        // exactly the range the screen shows after the origin has moved 54 pixels right.
        String fb = _answerThread.plotCalculate((-(pixelToX() + xMax)));
        // Adds the first sampled value to the Firebase crash log.
        FirebaseCrash.log(fb);
        // Each pass evaluates only the right end of its segment; the left end reuses the previous
        // value carried in fb. Every sample is therefore computed once.
        for (float temp = -(pixelToX() + xMax); temp <= (xMax - pixelToX()); temp += step) {
            String fb2 = _answerThread.plotCalculate(temp + step);
            // Segments whose left end came back as NaN or Infinity are not drawn.
            if (fb == "NaN" || fb == "Infinity") {
                //Undefined point, nothing is drawn
            } else {

                xPoint1 = xShift(xToPixel(temp));
                // Float.parseFloat ignores the spaces around the evaluator's result, for example "
                // 11 ".
                yPoint1 = yShift(yToPixel(Float.parseFloat(fb)));
                xPoint2 = xShift(xToPixel(temp + step));
                yPoint2 = yShift(yToPixel(Float.parseFloat(fb2)));

                // A jump from above the top edge to below the bottom edge within one step counts
                // as an asymptote. Instead of a line across the screen, a dashed vertical line is
                // drawn at the left sample, reaching 300 pixels past both edges. Example: the
                // value changes from very large positive to very large negative between samples.
                if (yPoint1 < 0 && yPoint2 > ScHeight) {
                    canvas.drawLine(xPoint1, -300, xPoint1, ScHeight + 300, dashPaint );
                } else if (yPoint1 > ScHeight && yPoint2 < 0) {
                    // Mirror case: the curve jumps from below the bottom edge to above the top
                    // edge.
                    canvas.drawLine(xPoint1, ScHeight+300, xPoint1, -300, dashPaint );

                }
                else {
                    // Ordinary segment between two neighbouring samples, drawn with the thick
                    // accent-coloured stroke.
                    canvas.drawLine(xPoint1, yPoint1, xPoint2, yPoint2, plotPaint);
                }
            }
            // Carries this right-end value over as the left end of the next segment.
            fb = fb2;
        }


    }



    /**
     * Creates fresh paints for the minor grid, the axes, the curve, the label text and the
     * asymptote lines. Stroke widths are 2, 4, 6 and 4 pixels, and the text size is 40.
     */
    public void paintInitialisation() {
        //Initialisation of grid line properties and grid breakdown intervals for axes
        minorPaint = new Paint();
        minorPaint.setColor(minorGrey);
        minorPaint.setAntiAlias(true);
        minorPaint.setStyle(Paint.Style.STROKE);
        minorPaint.setStrokeWidth(2);
        majorPaint = new Paint();
        majorPaint.setColor(majorGrey);
        majorPaint.setAntiAlias(true);
        majorPaint.setStyle(Paint.Style.STROKE);
        majorPaint.setStrokeWidth(4);

        plotPaint = new Paint();
        plotPaint.setColor(majorOrange);
        plotPaint.setAntiAlias(true);
        plotPaint.setStyle(Paint.Style.STROKE);
        plotPaint.setStrokeWidth(6);

        axisPaint = new Paint();
        axisPaint.setColor(majorGrey);
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setTextSize(40);

        dashPaint = new Paint();
        dashPaint.setColor(Color.RED);
        dashPaint.setAntiAlias(true);
        dashPaint.setStyle(Paint.Style.STROKE);
        dashPaint.setStrokeWidth(4);
        dashPaint.setStyle(Paint.Style.STROKE);
        //Creating "Pen" for Dashed lines, i.e. When y Value reach undefined/Infinity
        PathEffect dashPath = new DashPathEffect(new float[]{10, 10, 10, 10}, 0);
        // Dashes are 10 pixels on and 10 off, repeating from phase 0.
        dashPaint.setPathEffect(dashPath);
    }

    //Track touch event
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Let the ScaleGestureDetector inspect all events.
        mScaleDetector.onTouchEvent(ev);

        // The switch uses the masked action, so the pointer index bits do not hide
        // ACTION_POINTER_UP.
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            // First finger down: a drag starts here, and this finger's id becomes the active
            // pointer that later moves are measured against.
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
                // Save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }

            // Pans by how far the active finger moved since the last event. Example: a 100 pixel
            // drag to the right adds 100 to mPosX, and xCenterOff becomes 50, so the graph moves
            // half as far as the finger.
            case MotionEvent.ACTION_MOVE: {

                // Find the index of the active pointer and fetch its position
                final int pointerIndex =
                        MotionEventCompat.findPointerIndex(ev, mActivePointerId);

                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;

                mPosX += dx;
                mPosY += dy;
                xCenterOff = (float) Math.round(mPosX * 0.5);
                yCenterOff = (float) Math.round(mPosY * 0.5);
                // Invalidate to request a redraw
                invalidate();
                // Remember this touch position for the next move event
                mLastTouchX = x;
                mLastTouchY = y;


                break;
            }

            // The last finger lifted ends the drag. mPosX and mPosY keep their totals, so the next
            // drag continues from the current view.
            case MotionEvent.ACTION_UP: {

                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }


            case MotionEvent.ACTION_CANCEL: {
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }

            // A secondary finger lifted. If it was driving the pan, the other of the first two
            // pointers takes over and the last position is reset to where that finger is. Without
            // the reset, the next move would jump by the distance between the two fingers.
            case MotionEvent.ACTION_POINTER_UP: {

                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                break;
            }
        }

        // Any touch event, down and up included, also forces a redraw when more than 90 ms have
        // passed since the last redraw forced here.
        double timenow = Calendar.getInstance().getTimeInMillis();
            if (timenow - startTime > 90) {
                invalidate();
                startTime = Calendar.getInstance().getTimeInMillis();
            }

        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * setWillNotDraw(false) lets onDraw run, and onDraw reads _answerThread, which is assigned
     * later in this same callback. The PanelThread constructor reads the display size and renders
     * the grid bitmap. The answerThread constructor parses the equation as it stands at this
     * moment, so a changed equation is only picked up when the surface is created again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        setWillNotDraw(false);
        _thread = new PanelThread(getHolder(), this, 0);
        _thread.setRunning(true);
        _thread.start();
        // The evaluator is built here from calculate.currentEquation; onDraw calls its
        // plotCalculate directly.
        _answerThread = new answerThread(getHolder(), this, 0);
        _answerThread.setRunning(true);
        _answerThread.start();
    }

    /**
     * Stops both loops and then waits for each thread to end before the surface is released, so
     * PanelThread is not left locking a surface that is gone.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        _thread.setRunning(false);
        _answerThread.setRunning(false);
        // If this thread is interrupted while waiting, the join simply repeats until PanelThread
        // has ended.
        while (retry) {
            try {
                _thread.join();
                _thread.interrupt();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        boolean retryAnswer = true;
        while (retryAnswer) {
            try {
                _answerThread.join();
                _answerThread.interrupt();
                retryAnswer = false;
            } catch (InterruptedException e) {
            }
        }
        start_check = true;
    }

    /**
     * Applies the pinch factor to both increments and resets it. Example: xInc 2 with scaleFactor
     * 0.5 becomes 1, halving the visible range. A result below 0.00001 is replaced by 0.01, so a
     * pinch cannot bring an increment to 0.
     */
    public void integerUpdate() {
        xInc = xInc * scaleFactor;
        if (xInc < 0.00001) xInc = (float) 0.01;
        yInc = yInc * scaleFactor;
        if (yInc < 0.00001) yInc = (float) 0.01;
        scaleFactor = 1.f;
    }

    /**
     * Turns a pixel distance from the origin into a screen x: the screen centre, using integer
     * division, plus the pan offset.
     */
    public float xShift(float xpixel) {
        return xpixel + ScWidth / 2 + xCenterOff;
    }

    /**
     * Screen y grows downward, so a positive plotted distance is subtracted from the centre line;
     * the pan offset is added as in xShift. Example: ScHeight 1920, no pan, ypixel 100 gives 860.
     */
    public float yShift(float ypixel) {
        return ScHeight / 2 - ypixel + yCenterOff;
    }

    /**
     * Converts the horizontal pan to x units: xCenterOff pixels as a share of the half-width
     * ScWidth / 2, times xMax (xInc * 2). Example: 54 / 540 * 4 = 0.4.
     */
    public float pixelToX() {
        return xCenterOff / (ScWidth / 2) * xInc * 2;
    }

    /**
     * Vertical counterpart of pixelToX, using the half-height and yInc.
     */
    public float pixelToY() {
        return yCenterOff / (ScHeight / 2) * yInc * 2;
    }

    /**
     * Scales a y value to pixels from the origin. ScHeight / 2 * (ScWidth / ScHeight) is about
     * ScWidth / 2, so when yInc equals xInc one unit covers the same pixels both ways, matching
     * the square grid cells. Example: 1080 x 1920 with yMax 4: y = 2 gives 2 / 4 * 960 * 0.5625 =
     * 270.
     */
    public float yToPixel(float y) {
        return y / yMax * (ScHeight / 2 * ((float) ScWidth / ScHeight));
    }

    /**
     * Scales an x value to pixels from the origin so that xMax falls half a screen width away.
     * Example: xMax 4, ScWidth 1080: x = 1 gives 135, one minor grid cell.
     */
    public float xToPixel(float x) {
        return x / xMax * ScWidth / 2;
    }

    /**
     * Loop that repaints the surface. Each pass locks the surface canvas, copies in the part of
     * the large grid bitmap that matches the current pan, draws the axis labels, and asks the view
     * to redraw the curve. The constructor records the display size in the shared static fields
     * and renders the grid once; later passes only choose where to place it.
     */
    class PanelThread extends Thread {
        /**
         * Volatile, so the loop sees setRunning(false) from the UI thread.
         */
        private volatile boolean _run = false;
        /**
         * run locks and posts this holder's canvas on each pass and synchronises on the holder
         * while drawing.
         */
        private SurfaceHolder _surfaceHolder;
        private DrawingPanel _panel;
        /**
         * Size of one minor cell in pixels. Once the origin is more than half a screen away, run
         * reduces the pan offsets modulo these values.
         */
        float xIncrement;
        float yIncrement;
        /**
         * Half-screen limits that decide when run stops centring the grid bitmap on the origin.
         */
        float ScHeightHalf;
        float ScWidthHalf;
        /**
         * Pan offsets reduced to less than one minor cell, recomputed on every pass.
         */
        float xOffset;
        float yOffset;
        /**
         * Pixel spacing between axis labels, set in axislabelDraw.
         */
        float xIncrementmajor;
        float yIncrementmajor;
        //Different canvas to edit so that the refresh function works
        Canvas bufferCanvas;
        Canvas gridCanvas;
        Bitmap bufferBitmap;
        Bitmap gridBitmap;
        Paint paint2 = new Paint();
        /**
         * incrementX and incrementY hold the pan in whole label steps; count walks through the
         * label values as the labels are drawn.
         */
        int incrementX;
        int incrementY;
        int count;
        /**
         * Grid bitmap size in pixels. These must be set before gridDraw, because the grid drawing
         * methods read them.
         */
        int gridXSize, gridYSize;

        /**
         * The view's context must be an Activity, since it is cast to one to read the display
         * metrics. The order matters: ScWidth, ScHeight and the grid size are set before gridDraw
         * uses them.
         */
        public PanelThread(SurfaceHolder surfaceHolder, DrawingPanel panel, int unused) {
            _surfaceHolder = surfaceHolder;
            _panel = panel;

            //Getting data from the user's screen display function
            display = new DisplayMetrics();
            ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(display);
            // Full display size, not the surface size; the bitmaps and all coordinate helpers use
            // these values.
            ScHeight = display.heightPixels;
            ScWidth = display.widthPixels;

            // Initialisation of buffer canvas array
            bufferBitmap = Bitmap.createBitmap(ScWidth, ScHeight, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(bufferBitmap);

            //Canvas array for Background grid system
            //Calculation of length of canvas required
            gridXSize = ScWidth * 2 + ScWidth / 8 * 2;
            gridYSize = ScHeight * 2 + ScHeight / 8 * 2;
            gridBitmap = Bitmap.createBitmap(gridXSize, gridYSize, Bitmap.Config.ARGB_8888);
            gridCanvas = new Canvas(gridBitmap);
            gridDraw(gridCanvas);

            // One minor cell is an eighth of the screen wide, and as high as minorGridDraw draws
            // it.
            xIncrement = ScWidth / 8.0f;
            yIncrement = ScHeight / 8 * ((float) ScWidth / ScHeight);
            ScHeightHalf = ScHeight / 2;
            ScWidthHalf = ScWidth / 2;
        }

        public void setRunning(boolean run) {
            _run = run;
        }

        /**
         * Repeats until setRunning(false). The canvas is unlocked in finally, so an exception
         * while drawing still releases the surface.
         */
        @Override
        public void run() {

            Canvas c;
            while (_run) {
                c = new Canvas(bufferBitmap);
                try {
                    // lockCanvas(null) asks for the whole surface; drawing then happens while
                    // holding the holder's lock.
                    c = _surfaceHolder.lockCanvas(null);
                    synchronized (_surfaceHolder) {
                        // Reduces the pan to less than one minor cell. Java's % keeps the sign of
                        // the dividend, so xOffset lies strictly between -xIncrement and
                        // xIncrement. Example: xCenterOff -600 with xIncrement 135 gives 600 % 135
                        // = 60.
                        xOffset = -Math.round(xCenterOff) % xIncrement;
                        yOffset = Math.round(yCenterOff) % yIncrement;
                        // The origin is more than half a screen to the left, so centring the
                        // bitmap would leave part of the screen uncovered. Instead only the
                        // repeating minor grid is placed, shifted by the remainder so its lines
                        // still follow the drag. Example: xOffset 60 gives gridDrawX -60, which
                        // puts the bitmap's own centre line at 1215 - 60 = 1155, past a 1080 pixel
                        // screen.
                        if (xCenterOff < -ScWidthHalf) {
                            if (yCenterOff < -ScHeightHalf) {
                                gridDrawX = -xOffset;
                                gridDrawY = yOffset;
                            } else if (yCenterOff > ScHeightHalf) {
                                gridDrawX = -xOffset;
                                gridDrawY = yOffset - yIncrement;
                            } else {
                                gridDrawX = -xOffset;
                                gridDrawY = -(ScHeight / 8 + ScHeightHalf) + yCenterOff;
                            }
                        } else if (xCenterOff > ScWidthHalf) {
                            // The origin is more than half a screen to the right. The grid moves
                            // one cell further left, so its left edge stays between -xIncrement
                            // and 0. Example: xCenterOff 600 gives xOffset -60 and gridDrawX 60 -
                            // 135 = -75.
                            if (yCenterOff < -ScHeightHalf) {
                                gridDrawX = -xOffset - xIncrement;
                                gridDrawY = yOffset;
                            } else if (yCenterOff > ScHeightHalf) {
                                gridDrawX = -xOffset - xIncrement;
                                gridDrawY = yOffset - yIncrement;
                            } else {
                                gridDrawX = -xOffset - xIncrement;
                                gridDrawY = -(ScHeight / 8 + ScHeightHalf) + yCenterOff;
                            }
                        } else {
                            // The origin is within half a screen horizontally, so only the
                            // vertical placement depends on how far the graph has moved up or
                            // down.
                            if (yCenterOff < -ScHeightHalf) {
                                if (xCenterOff < -ScWidthHalf) {
                                    gridDrawX = xOffset - xIncrement;
                                    gridDrawY = yOffset;
                                } else if (xCenterOff > ScWidthHalf) {
                                    gridDrawX = -xOffset - xIncrement;
                                    gridDrawY = yOffset;
                                } else {
                                    gridDrawX = -(ScWidth / 8 + ScWidthHalf) + xCenterOff;
                                    gridDrawY = yOffset;
                                }
                            } else {
                                if (yCenterOff > ScHeightHalf) {
                                    if (xCenterOff < -ScWidthHalf) {
                                        gridDrawX = xOffset - xIncrement;
                                        gridDrawY = yOffset - yIncrement;
                                    } else if (xCenterOff > ScWidthHalf) {
                                        gridDrawX = -xOffset - xIncrement;
                                        gridDrawY = yOffset - yIncrement;
                                    } else {
                                        gridDrawX = -(ScWidth / 8 + ScWidthHalf) + xCenterOff;
                                        gridDrawY = yOffset - yIncrement;
                                    }
                                } else {
                                    // The origin is within half a screen on both axes. The
                                    // bitmap's centre, where majorAxisDraw drew the axes, is
                                    // placed at the screen centre plus the pan. Example: 1080 x
                                    // 1920 with no pan gives gridDrawX -(135 + 540) = -675, which
                                    // puts the bitmap's centre column 1215 at 540.
                                    gridDrawX = -(ScWidth / 8 + ScWidthHalf) + xCenterOff;
                                    gridDrawY = -(ScHeight / 8 + ScHeightHalf) + yCenterOff;

                                }
                            }
                        }

                        //Bitmap draw function to draw the axis lines
                        c.drawBitmap(gridBitmap, gridDrawX, gridDrawY, new Paint());
                        // Labels are drawn after the grid so they appear on top of it.
                        drawOnBuffer(c);

                        // Asks the UI thread to run onDraw, which adds the curve, once per pass.
                        _panel.postInvalidate();

                    }
                } finally {
                    // lockCanvas can return null, and then there is nothing to post.
                    if (c != null) {
                        _surfaceHolder.unlockCanvasAndPost(c);

                    }
                }
            }
        }

        //Calling function for the grid drawing subfunctions
        public void gridDraw(Canvas canvas) {
            // Renders the grid bitmap once: a white background, then the minor lines, then the
            // axes over them. When called from the constructor, the canvas argument and the
            // gridCanvas field are the same object.
            Paint paint = new Paint();
            gridCanvas.drawColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            minorGridDraw(canvas, paint);
            majorAxisDraw(canvas, paint);
        }

        /**
         * Draws the labels onto the canvas passed in, which in run is the locked surface canvas
         * and not bufferCanvas.
         */
        public void drawOnBuffer(Canvas c) {
            paint2.setAntiAlias(true);
            paint2.setStyle(Paint.Style.STROKE);
            axislabelDraw(c, paint2);
        }

        //Linear equation to calculate the pixel location of the axis labels
        public void axislabelDraw(Canvas c, Paint paint) {
            //Initialising the spacing between each label and setting the origin at zero
            xIncrementmajor = ScWidth / 4.0f;
            // Screen x of the first label: the pan modulo one label step, so one label always
            // falls on the origin's column. Example: ScWidth 1080 (step 270) and xCenterOff 300:
            // labels at 30, 300, 570 and 840 with counts -3 to 0, and the origin sits at 540 + 300
            // = 840.
            xincTextPos = Math.round(xCenterOff % xIncrementmajor);
            // x labels follow the x axis line and are drawn 10 pixels above it.
            yincTextPos = yCenterOff + ScHeight / 2;

            // Counts the whole label steps the origin has moved, rounded toward zero for either
            // sign and negated. count = incrementX - 2 is then the value of the first label; with
            // no pan the first label is at pixel 0, two steps left of the origin.
            if (xCenterOff < 0) {
                incrementX = (int) -Math.ceil(xCenterOff / xIncrementmajor);
            } else {
                incrementX = (int) -(Math.floor(xCenterOff / xIncrementmajor));
            }
            // Prints up to four decimals, rounding half up. Example: count 1 with xInc one third
            // prints 0.3333.
            DecimalFormat f = new DecimalFormat("#.####");
            count = incrementX - 2;
            f.setRoundingMode(RoundingMode.HALF_UP);

            // Steps right one label at a time until past the right edge. The start is within one
            // step of the left edge, so no labels are drawn off the left side.
            while (xincTextPos <= ScWidth) {
                //Drawtext is the actual A and B values text, count is the incremental counter
                c.drawText(String.valueOf(f.format(count * xInc)), xincTextPos, yincTextPos - 10, axisPaint);

                xincTextPos = xincTextPos + xIncrementmajor;
                count++;

            }


            //Same as xAxis but for Y to set the origin at zero
            yIncrementmajor = ScHeight / 4.0f * ((float) ScWidth / ScHeight);

            // y labels sit beside the y axis, which is at the screen centre plus the horizontal
            // pan. yIncrementmajor is the pixel height that yToPixel gives for yInc units, since
            // yInc / yMax is one half.
            xincTextPos = (ScWidth / 2) + xCenterOff;
            // The first y label starts about an eighth of the width down, shifted by the vertical
            // pan modulo one label step.
            yincTextPos = ScHeight / 8.0f * (((float) ScWidth / ScHeight)) + ((Math.round(yCenterOff)) % yIncrementmajor);

            // Same whole-step count as on x, but the value counts down from 3 - incrementY because
            // screen y grows downward while values grow upward.
            if (yCenterOff < 0) {
                incrementY = (int) -Math.ceil(yCenterOff / yIncrementmajor);
            } else {
                incrementY = (int) -Math.floor(yCenterOff / yIncrementmajor);
            }

            count = 3 - incrementY;
            f.setRoundingMode(RoundingMode.HALF_UP);
            while (yincTextPos <= ScHeight) {
                // The 0 label is skipped on this axis, so the origin is labelled only once, by the
                // x labels.
                if (count != 0) {
                    c.drawText(String.valueOf(f.format(count * yInc)), xincTextPos + 20, yincTextPos, axisPaint);
                }
                yincTextPos = yincTextPos + yIncrementmajor;
                count--;
            }
        }

        //This performs the minor axis draw
        public void minorGridDraw(Canvas gridCanvas, Paint paint) {
            // Covers the whole bitmap with vertical lines every ScWidth / 8 pixels and horizontal
            // lines every ScHeight / 8 * width/height pixels. Both spacings are about an eighth of
            // the width, so the cells are close to square. Example: 1080 x 1920 gives 135 and 240
            // * 0.5625 = 135.
            Path minorGridX = new Path();
            gridCanvas.drawColor(Color.WHITE);

            float minorXIncrement;
            float minorYIncrement;
            //Calculating the X and Y increments of grid lines
            float styleAspectRatio = (float) ScWidth / ScHeight;
            minorXIncrement = ScWidth / 8;
            minorYIncrement = ScHeight / 8 * styleAspectRatio;
            paint.setColor(minorGrey);
            paint.setStrokeWidth(2);

            for (float temp = 0; temp < gridXSize; temp = temp + minorXIncrement) {

                gridCanvas.drawLine(temp, 0, temp, gridYSize, paint);
            }

            for (float temp = 0; temp < gridYSize; temp = temp + minorYIncrement) {
                gridCanvas.drawLine(0, temp, gridXSize, temp, paint);
            }
        }

        //Drawing of x & y axes
        public void majorAxisDraw(Canvas gridCanvas, Paint paint) {
            // Draws the two axes through the bitmap's centre; run places that centre at the origin
            // while the pan is within half a screen.
            Path majorGrid = new Path();
            paint.setColor(majorGrey);
            paint.setStrokeWidth(4);
            majorGrid.moveTo(0, gridYSize / 2);
            majorGrid.lineTo(gridXSize, gridYSize / 2);
            gridCanvas.drawPath(majorGrid, paint);
            majorGrid.moveTo(gridXSize / 2, 0);
            majorGrid.lineTo(gridXSize / 2, gridYSize);
            gridCanvas.drawPath(majorGrid, paint);
        }


        /**
         * Same as the panel's own integerUpdate, and it writes the same static fields.
         */
        public void integerUpdate() {
            xInc = xInc * scaleFactor;
            if (xInc < 0.00001) xInc = (float) 0.01;
            yInc = yInc * scaleFactor;
            if (yInc < 0.00001) yInc = (float) 0.01;
            scaleFactor = 1.f;
        }

        /**
         * The coordinate helpers from here down repeat the panel's own and read the same static
         * fields, so both sets give equal results.
         */
        public float xShift(float xpixel) {
            return xpixel + ScWidth / 2 + xCenterOff;
        }

        public float yShift(float ypixel) {
            return ScHeight / 2 - ypixel + yCenterOff;
        }

        public float pixelToX() {
            return xCenterOff / (ScWidth / 2) * xInc * 2;
        }

        public float pixelToY() {
            return yCenterOff / (ScHeight / 2) * yInc * 2;
        }

        public float yToPixel(float y) {
            return y / yMax * (ScHeight / 2 * ((float) ScWidth / ScHeight));
        }

        public float xToPixel(float x) {
            return x / xMax * ScWidth / 2;
        }

    }


    /**
     * Holds the parsed equation and evaluates it. The constructor turns calculate.currentEquation
     * into a space-separated postfix string once and records where the variable tokens are. onDraw
     * then calls plotCalculate for each sample. All evaluation works on strings: the operand stack
     * is a list of numbers separated by spaces, and the operator stack is a String whose last
     * character is the top.
     */
    class answerThread extends java.lang.Thread {
        /**
         * Indicate whether the thread should continue running or not
         */
        private boolean _run = false;

        /**
         * The SurfaceHolder associated with the View
         */
        private SurfaceHolder _surfaceHolder;

        /**
         * The DrawPanel associated with the View
         */
        private DrawingPanel _panel;

        /**
         * Stages of the parsed equation. constant holds the text after constants and implicit '*'
         * are filled in, shunt the postfix form, and shuntTemp that postfix with a value
         * substituted. post and answer hold the last evaluation.
         */
        String userEquation;
        String constant;
        String shunt;
        /**
         * Indexes in shunt where an x_{} or y_{} token starts, filled in increasing order by the
         * constructor.
         */
        Vector constPos = new Vector();
        String answer;
        String shuntTemp = "";
        String post;
        int constCount = 0;

        /**
         * Tokens that variableMultiplyInsert checks for implicit multiplication; only the first
         * column is read there.
         */
        String[][] storedConstants = {
                {"x_{}", "0.0"},
                {"y_{}", "0.0"},
                {"\\\\pi_{}", "3.14159265359"},
                {"e_{}", "2.7182818284"}
        };

        /**
         * Columns fetched from the constants table; constantToNumber reads index 1 (symbol) and
         * index 4 (value).
         */
        private String[] FROM = {
                "_id",
                "symbol",
                "symbolMain",
                "symbolBottom",
                "value",
        };
        /**
         * In descending order a symbol sorts before any shorter symbol that is its prefix, so the
         * longer symbol is replaced first.
         */
        private String ORDER_BY = "symbol DESC";


        /**
         * Constructor
         */
        public answerThread(SurfaceHolder surfaceHolder, DrawingPanel panel, int unused) {
            // The parsing steps run in a fixed order. Cursor marks are removed first, constants
            // are turned into numbers before implicit '*' is inserted, and only then is the text
            // converted to postfix.
            _surfaceHolder = surfaceHolder;
            _panel = panel;
            userEquation = calculate.currentEquation;

            //For every '|' character, take the string before and after the character and merge them
            userEquation = removeCursorPosition(userEquation);
            //Insert a space into the end of the expression to extract the last operator character or number
            userEquation = userEquation + " ";

            //Converting the string database containing the constant into numbers
            Cursor constants = getConstant();
            // The trailing space added above matters here. The scan stops symbolLength characters
            // before the end, so in "2 c " a one-character symbol at index 2 is still checked,
            // while in "2 c" it would not be.
            constant = constantToNumber(userEquation, constants);

            //Testing for hidden multiplication and insertion of "*"
            constant = variableMultiplyInsert(constant);
            //Turning the infix expression into a postfix expression
            shunt = shuntYardPlot(constant);

            // Logs the postfix form under the tag shunt.
            Log.i("shunt",shunt);
            //Remember where the x and y variables sit in the postfix expression
            for (int count3 = 0; count3 < shunt.length(); count3++) {
                // Example: shunt "x_{} x_{} * " gives constPos 0 and 5.
                if (shunt.charAt(count3) == 'x' || shunt.charAt(count3) == 'y'){

                    // Only the four-character tokens are recorded; plotCalculate relies on this
                    // width when it replaces them.
                    if (shunt.substring(count3, count3 + 4).equals("x_{}") || shunt.substring(count3, count3 + 4).equals("y_{}")){
                        constPos.add(count3);
                    }
                }
            }
            // constantToNumber has already read the cursor to the end; it is closed here.
            constants.close();
        }


        public void setRunning(boolean run) {
            _run = run;
        }

        /**
         * When the calculator's angle button is checked, multiplies the angle by a fixed factor;
         * otherwise returns it unchanged. Cosine, sine and tangent pass their argument through
         * here.
         */
        public double angleCheck(Double angle){
            if (calculate.angleButton.isChecked())  angle = angle * 0.017453292519944444;
            return angle;
        }

        /**
         * Evaluates the equation at v. Tokens are replaced from last to first, so the earlier
         * indexes stay valid while each four-character token becomes text of a different length.
         * Example: "x_{} x_{} * " with v 1.5 becomes "x_{} 1.5 * " and then "1.5 1.5 * ". A syntax
         * error comes back as "0", so that point is plotted at 0; NaN and Infinity come back as
         * those words.
         */
        public String plotCalculate(float v){
            shuntTemp = shunt;
            //Substitute the value into every variable position
            for(int count3 = constPos.size()-1; count3 >= 0; count3--){
                // A token at index 0 has nothing before it, so only the text after its four
                // characters is kept.
                if((int) constPos.elementAt(count3) == 0){
                    shuntTemp = String.valueOf(v) + shuntTemp.substring(4,shuntTemp.length());
                } else {
                    shuntTemp = shuntTemp.substring(0,(int) constPos.elementAt(count3)) + String.valueOf(v) + shuntTemp.substring((int) constPos.elementAt(count3) + 4 ,shuntTemp.length());
                }
            }

            post = postfixRead(shuntTemp);
            // Syntax Error is the only evaluator result that is turned into a number here; every
            // other result passes through as text.
            if(post.equals("Syntax Error")) {
                answer = "0";
                return answer;
            }
            if(post.equals("NaN")){
                answer ="NaN";
                return answer;
            } else if(post.equals("Infinity")){
                answer = "Infinity";
                return answer;
            }
            else{
                answer = post;
                return answer;
            }
        }


        /**
         * Removes '|' cursor marks from the text, for example "2+|3" becomes "2+3".
         */
        private String removeCursorPosition(String inputData) {
            String strToRemoveCursorPosition = inputData;
            for (int count = 0; count < strToRemoveCursorPosition.length(); count++) {
                if (strToRemoveCursorPosition.charAt(count) == '|') {
                    // A mark in the last position is removed by keeping only the text before it.
                    if (count == strToRemoveCursorPosition.length() - 1) {
                        strToRemoveCursorPosition = strToRemoveCursorPosition.substring(0, count);
                    } else {
                        strToRemoveCursorPosition = strToRemoveCursorPosition.substring(0, count) + strToRemoveCursorPosition.substring(count + 1, strToRemoveCursorPosition.length());
                    }
                }
            }

            return strToRemoveCursorPosition;
        }

        //Testing for hidden multiplication and insertion of "*"
        public String variableMultiplyInsert(String inputData) {
            // For each stored token found, looks at the nearest non-space character after it and
            // before it. If that character is not a symbol from the operators table, " * " is
            // inserted between them. Example: "2 x_{} + 1 " becomes "2 *  x_{} + 1 ", because '+'
            // after the token is an operator but '2' before it is not.
            String result = inputData;
            int confirmDigit = 0;
            String innerResult;
            //Moving through the whole length of the input from left to right
            for (int count = 0; count < result.length(); count++) {
                innerResult = result;
                for (int count2 = 0; count2 < storedConstants.length; count2++) {
                    // A token is only examined when at least two characters follow it.
                    if (count + storedConstants[count2][0].length() < innerResult.length() - 1) {
                        if(innerResult.substring(count,count + storedConstants[count2][0].length()).equals(storedConstants[count2][0])){
                            for (int count3 = count + storedConstants[count2][0].length(); count3 < innerResult.length(); count3++) {
                                if (innerResult.charAt(count3) != ' ') {
                                    //To check character afterwards for valid hidden multiplication
                                    for (int count4 = 0; count4 < operators.length; count4++) {
                                        if (String.valueOf(innerResult.charAt(count3)).equals(operators[count4][0])) {
                                            confirmDigit = 1;
                                            break;
                                        }
                                        // confirmDigit ends as 1 only when the break runs on a
                                        // match; after a full pass with no match it is 0.
                                        confirmDigit = 0;
                                    }
                                    if (confirmDigit == 0) {
                                        innerResult = innerResult.substring(0, count3) + " * " + innerResult.substring(count3, innerResult.length());
                                    }
                                    break;
                                }
                            }
                            // Looks back from the token for the nearest non-space character.
                            for (int count3 = count - 1; count3 >= 0; count3--) {
                                if (innerResult.charAt(count3) != ' ') {
                                    //To check character before current character for valid hidden multiplication
                                    for (int count4 = 0; count4 < operators.length; count4++) {
                                        if (innerResult.substring(count3, count3 + 1).equals(operators[count4][0])) {
                                            confirmDigit = 1;
                                            break;
                                        }
                                        confirmDigit = 0;
                                    }
                                    //count incremented by one because substring cuts the character at the index and left it out
                                    if (confirmDigit == 0) {
                                        count3 += 1;
                                        if (count3 > 0) {
                                            innerResult = innerResult.substring(0, count3) + " * " + innerResult.substring(count3, innerResult.length());
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                // Each insertion leaves '*' right beside the token. When the outer loop reaches
                // the shifted token again, the operator check sees that '*' and does not insert a
                // second one.
                result = innerResult;
            }
            return result;
        }


        //Convert all the constants to numbers
        private String constantToNumber(String inputData, Cursor constants) {
            // Replaces every occurrence of each database symbol with its value text, one symbol
            // per cursor row, scanning left to right. The loop bound is read again after each
            // replacement, so it follows the new length, and scanning continues from the next
            // index of the new text.
            String constantExpression = inputData;
            String checkConstant;
            String constantValue;

            // Rows arrive in ORDER_BY order; column 1 is the symbol and column 4 its value.
            while (constants.moveToNext()) {
                checkConstant = constants.getString(1);
                constantValue = constants.getString(4);
                for (int count = 0; count < constantExpression.length() - checkConstant.length(); count++) {
                    if (constantExpression.substring(count, checkConstant.length() + count).equals(checkConstant)) {
                        //Check if index is 0 or more.
                        if (count == 0) {
                            //Starting from the next character after the constant
                            constantExpression = constantValue + constantExpression.substring(checkConstant.length() + count, constantExpression.length());
                        } else {
                            constantExpression = constantExpression.substring(0, count) + constantValue + constantExpression.substring(checkConstant.length() + count, constantExpression.length());
                        }
                    }
                }
            }

            return constantExpression;
        }


        //Shunting Yard Algo for Plot Function
        public String shuntYardPlot(String inputQuote) {
            // Converts infix text with space-separated tokens to postfix. Anything starting with a
            // digit, '-', '.', 'x' or 'y' is copied to the output whole, up to the next space.
            // Operators and opening brackets go on the stack, and 'S' and 'O' are dropped. Because
            // '-' starts a number, subtraction is the '~' operator. Example: "3 + 4 * 2 " gives "3
            // 4 2 * +".
            int confirmDigit;

            String postfix = "";
            String stack = "";

            for (int count = 0; count < inputQuote.length(); count++) {
                char a = inputQuote.charAt(count);

                if (inputQuote.charAt(count) == 'S' || inputQuote.charAt(count) == 'O') {
                    //Ignored characters
                }  else if (inputQuote.charAt(count) == '0' ||
                        inputQuote.charAt(count) == '1' ||
                        inputQuote.charAt(count) == '2' ||
                        inputQuote.charAt(count) == '3' ||
                        inputQuote.charAt(count) == '4' ||
                        inputQuote.charAt(count) == '5' ||
                        inputQuote.charAt(count) == '6' ||
                        inputQuote.charAt(count) == '7' ||
                        inputQuote.charAt(count) == '8' ||
                        inputQuote.charAt(count) == '9' ||
                        inputQuote.charAt(count) == '-' ||
                        inputQuote.charAt(count) == '.' ||
                        inputQuote.charAt(count) == 'x' ||
                        inputQuote.charAt(count) == 'y' ){

                    //Until it reaches a space, append the digit to postfix string
                    while (inputQuote.charAt(count) != ' ') {

                        postfix += inputQuote.charAt(count);
                        // Stops at the last character when no space follows, so the index stays
                        // inside the string.
                        if (count == inputQuote.length() - 1) {
                            break;
                        }
                        count++;
                    }

                    if (inputQuote.charAt(count) == ' ') {
                        postfix += " ";
                    }
                } else if (a == ' ') {//Handing spaces in the input

                    //Do nothing

                } else if (a == '(') {//Check for left bracket

                    stack += a;

                } else if (a == '{') {//Check for left bracket

                    stack += a;

                } else if (a == '[') {//Check for left bracket

                    stack += a;

                } else if (a == ')') {//Check for right bracket
                    // Pops operators to the output, top first, until '(' is on top, then removes
                    // the nearest '(' from the stack. Example: stack "+(*" adds "* " to the output
                    // and leaves "+".
                    if (stack.length() != 0) {
                        // count2 drops by one each time a pop shortens the stack, so it always
                        // points at the current top.
                        for (int count2 = stack.length() - 1; stack.charAt(count2) != '('; count2--) {

                            if (stack.charAt(count2) == '(') {

                            } else {
                                postfix += stack.charAt(count2) + " ";
                                stack = stack.substring(0, stack.length() - 1);

                            }
                            //Check to see if current position of iterator is equal to 0 (the starting point), if it is, then halt the loop
                            if (count2 == 0) {
                                break;
                            }
                        }
                    }

                    // Looks from the top down for the nearest '(' and removes it; with no '('
                    // present the stack is left unchanged.
                    for (int count3 = stack.length() - 1; count3 >= 0; count3--) {
                        if (stack.charAt(count3) == '(') {
                            stack = stack.substring(0, count3) + stack.substring(count3 + 1, stack.length());
                            break;
                        }
                    }

                } else if (a == '}') {//Check for right bracket
                    // Same popping as for ')', with '{' as the matching opener.
                    if (stack.length() != 0) {
                        for (int count2 = stack.length() - 1; stack.charAt(count2) != '{'; count2--) {

                            if (stack.charAt(count2) == '{') {

                            } else {
                                postfix += stack.charAt(count2) + " ";
                                stack = stack.substring(0, stack.length() - 1);

                            }
                            //Check to see if current position of iterator is equal to 0 (the starting point), if it is, then halt the loop
                            if (count2 == 0) {
                                break;
                            }
                        }
                    }

                    for (int count3 = stack.length() - 1; count3 >= 0; count3--) {
                        if (stack.charAt(count3) == '{') {
                            stack = stack.substring(0, count3) + stack.substring(count3 + 1, stack.length());
                            break;
                        }
                    }

                } else if (a == ']') {//Check for right bracket
                    // Same popping as for ')', with '[' as the matching opener.
                    if (stack.length() != 0) {
                        for (int count2 = stack.length() - 1; stack.charAt(count2) != '['; count2--) {

                            if (stack.charAt(count2) == '[') {

                            } else {
                                postfix += stack.charAt(count2) + " ";
                                stack = stack.substring(0, stack.length() - 1);

                            }
                            //Check to see if current position of iterator is equal to 0 (the starting point), if it is, then halt the loop
                            if (count2 == 0) {
                                break;
                            }
                        }
                    }

                    for (int count3 = stack.length() - 1; count3 >= 0; count3--) {
                        if (stack.charAt(count3) == '[') {
                            stack = stack.substring(0, count3) + stack.substring(count3 + 1, stack.length());
                            break;

                        }
                    }

                } else if (stack.equals("") || stack.charAt(stack.length() - 1) == '(' || stack.charAt(stack.length() - 1) == '{' || stack.charAt(stack.length() - 1) == '[') {//Check if the stack is empty

                    // An operator that meets an empty stack, or an opening bracket on top, is
                    // pushed without any precedence comparison.
                    if (a != ' ') {
                        stack += a;//Placing the present valid operator into the stack
                    }

                    //Check if operator's precedence value is less than or equals to the operator at the top of the stack
                } else if (Integer.parseInt(operators[operatorIndex(inputQuote.charAt(count))][1]) <= Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1]) &&
                        !(Integer.parseInt(operators[operatorIndex(inputQuote.charAt(count))][1]) == Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1]) &&
                                operators[operatorIndex(inputQuote.charAt(count))][2].equals("r"))) {

                    // Reached when the incoming operator does not outrank the top and is not a
                    // right-associative tie. It pops while the top binds tighter, or binds equally
                    // and the incoming operator is left-associative, then pushes itself. Brackets
                    // rank 1 in the table, so popping stops at an opener. Example: stack "+*" with
                    // incoming '+' pops '*' and then '+', then pushes '+'.
                    confirmDigit = 0;
                    //Appending the current operator to the shunting yard stack
                    while (Integer.parseInt(operators[operatorIndex(inputQuote.charAt(count))][1]) < Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1]) ||
                            Integer.parseInt(operators[operatorIndex(inputQuote.charAt(count))][1]) == Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1]) &&
                                    operators[operatorIndex(inputQuote.charAt(count))][2].equals("l")) {

                        postfix += stack.charAt(stack.length() - 1) + " ";
                        if (stack.length() != 0) {
                            stack = stack.substring(0, stack.length() - 1);
                        }
                        // Stops before the loop condition would read the top of an empty stack.
                        if (stack.length() == 0) {
                            confirmDigit = 1;
                            break;
                        }
                        confirmDigit = 1;
                    }

                    if (confirmDigit != 0) {
                        stack += a;
                    }
                } else {

                    // An operator that outranks the top, or a right-associative tie such as '^' on
                    // '^', is pushed over it, so 2 ^ 3 ^ 2 groups from the right.
                    if (a != ' ') {
                        stack += a;//Placing the present valid operator into the stack
                    }
                }
            }



            // Empties the stack to the output, top first; the bottom symbol is added without a
            // trailing space.
            for (int count2 = stack.length() - 1; count2 >= 0; count2--) {

                if (count2 != 0) {
                    postfix += stack.charAt(count2) + " ";

                } else if (count2 == 0) {// To prevent appending a trailing space
                    postfix += stack.charAt(count2);
                }
            }
            return postfix;
        }




        /* Read Postfix Expression and return the result */
        public String postfixRead(String inputString) {

            // Evaluates a postfix string, using answer as the operand stack. Each number is copied
            // in followed by a space, and each operator from the table hands answer to
            // operatorABStack, which returns the new stack. Example: "3 4 2 * +" passes through "3
            // 4 2", then "3 8 ", then " 11 ". Only a single number left at the end counts as a
            // result; "1 2" fails the final parse.
            String answer = "";
            // Set while the last thing added was a number and its space; that space is trimmed
            // before the next operator runs.
            int checkFloat = 0;
            //Loop for the Reading of each character
            for (int count = 0; count < inputString.length(); count++) {

                // '-' and '.' also start a number here, as in shuntYardPlot, so substituted values
                // such as -1.5 are read whole.
                if (inputString.charAt(count) == '0' ||
                        inputString.charAt(count) == '1' ||
                        inputString.charAt(count) == '2' ||
                        inputString.charAt(count) == '3' ||
                        inputString.charAt(count) == '4' ||
                        inputString.charAt(count) == '5' ||
                        inputString.charAt(count) == '6' ||
                        inputString.charAt(count) == '7' ||
                        inputString.charAt(count) == '8' ||
                        inputString.charAt(count) == '9' ||
                        inputString.charAt(count) == '-' ||
                        inputString.charAt(count) == '.') {
                    //Read another character
                    while (inputString.charAt(count) != ' ') {

                        answer += inputString.charAt(count);
                        if (count == inputString.length() - 1) {
                            checkFloat = 1;
                            break;
                        }
                        count++;
                        checkFloat = 1;
                    }
                    if (inputString.charAt(count) == ' ') {
                        answer += " ";
                    }
                } else {
                    // Removes the space left after the last number before an operator is applied.
                    if (checkFloat != 0) {
                        answer = answer.substring(0, answer.length() - 1);
                        checkFloat = 0;
                    }
                    // Each symbol appears once in the table, so each operator character causes at
                    // most one call.
                    for (int count2 = 0; count2 < operators.length; count2++) {
                        if (inputString.charAt(count) == operators[count2][0].charAt(0)) {
                            answer = operatorABStack(answer, inputString.charAt(count));
                            // Syntax Error stops evaluation at once. NaN, Infinity and Math Error
                            // replace the whole stack and are passed on by later operators or
                            // caught by the final check.
                            if (answer.equals("Syntax Error")) {
                                return "Syntax Error";
                            }

                        }
                    }

                }
            }

            //Finally check the value of answer
            if (isDoubleCheck(answer)) {
                return answer;
            } else {
                return "Syntax Error";
            }
        }

        /**
         * Applies one operator to the end of the operand string. The last number is B and the one
         * before it is A. Binary operators replace both with the result; one-argument functions
         * use only B and put A back before the result. Returns the new operand string, or "Syntax
         * Error", "Math Error", "NaN" or "Infinity" instead. Example: ("3 4 2", '*') gives "3 8 ".
         */
        public String operatorABStack(String operandsList, char inputOperator) {
            int operatorFunction = 0;

            // With no operands there is no B to read.
            if (operandsList.equals("")) {
                return "Syntax Error";
            }

            switch (inputOperator) {

                case 'D':
                case 'O':
                case 'C':
                case 'G':
                case 'J':
                case 'H':
                case 'W':
                case 'S':
                case 'U':
                case 'V':
                case 'Z':
                case 'T':
                case 'Q':
                    operatorFunction = 1;
                    break;
                default:
                    break;
            }
            //Upper case operators leave the operands untouched
            if (operatorFunction != 0) {
                return operandsList;
            }

            //Finalising bigDecimalResult(answer)
            BigDecimal bigDecimalResult = new BigDecimal("0.0");
            String substringCheck = "";
            String strB, strA;
            BigDecimal decimalA, decimalB;

            //Initialising measurement of operandsList

            int count = operandsList.length() - 1;
            StringBuilder b = new StringBuilder("");

            //Ignore invalid spaces at the end of the operandsList
            if (operandsList.charAt(count) == ' ') {
                count--;
            }
            //Scan the operandsList

            while (operandsList.charAt(count) != ' ') {

                // Builds B by reading backward from the end up to the previous space or the start
                // of the string.
                b.insert(0, operandsList.charAt(count));

                if (count == 0) {
                    break;
                }
                count--;
            }

            decimalA = new BigDecimal(0);
            strB = String.valueOf(b);
            //First Number Recognized
            strA = operandsList.substring(0, count);

            // isDoubleCheck also accepts "NaN" and "Infinity", and the next two checks return
            // those unchanged, so such results pass through every later operator.
            if (Boolean.valueOf(isDoubleCheck(strB)) != true) {
                return "Syntax Error";
            }
            //Check for NaN or Infinity
            if (Double.isNaN(Double.parseDouble(strB))) {
                return "NaN";
            }
            if (Double.isInfinite(Double.parseDouble(strB))) {
                return "Infinity";
            }
            decimalB = new BigDecimal(strB);

            // count now points at the last character of strA, or is -1 when B was the only number.
            count--;

            //Numbers to be used operations on
            if (count >= 0) {
                // A is read the same way from the end of strA, and whatever comes before it stays
                // in strA.
                b = new StringBuilder("");

                while (strA.charAt(count) != ' ') {

                    b.insert(0, strA.charAt(count));
                    if (count == 0) {
                        break;
                    }
                    count--;
                }
                //Removal of operator number from strA
                strA = strA.substring(0, count);
                //Check for syntax error
                if (Boolean.valueOf(isDoubleCheck(String.valueOf(b))) != true) {
                    return "Syntax Error";
                }

                if (Double.isNaN(Double.parseDouble(String.valueOf(b)))) {
                    return "NaN";
                }
                if (Double.isInfinite(Double.parseDouble(String.valueOf(b)))) {
                    return "Infinity";
                }

                decimalA = new BigDecimal(String.valueOf(b));

            } else {//Result of There being no firstNumber
                // Marks that there is no A. A binary operator then fails the final check, while
                // one-argument functions add "b" and pass.
                substringCheck = "a";
            }

            // Precision is the length of the longer operand's text, and at least 15 digits.
            // Example: A 12345678901234567.5 (19 characters) with B 2 gives a 19-digit context.
            MathContext mc;

            //MathContext for most operations
            if (decimalA.toString().length() > decimalB.toString().length()) {
                if (decimalA.toString().length() <= 15) {
                    mc = new MathContext(15, RoundingMode.HALF_UP);
                } else {
                    mc = new MathContext(decimalA.toString().length(), RoundingMode.HALF_UP);
                }

            } else {

                if (decimalB.toString().length() <= 15) {
                    mc = new MathContext(15, RoundingMode.HALF_UP);
                } else {
                    mc = new MathContext(decimalB.toString().length(), RoundingMode.HALF_UP);
                }
            }

            // 100-digit context used by '$'.
            MathContext mcDivide = new MathContext(100, RoundingMode.HALF_UP);//For Division Operation

            switch (inputOperator) {

                case '+':
                    bigDecimalResult = decimalA.add(decimalB, mc);
                    break;


                case '~':

                    bigDecimalResult = decimalA.subtract(decimalB, mc);
                    break;


                case '*':
                    bigDecimalResult = decimalA.multiply(decimalB, mc);
                    break;


                // A zero divisor makes the point Infinity.
                case '/':
                    if(decimalB.compareTo(BigDecimal.ZERO)==0){
                        return "Infinity";
                    }
                    MathContext mcDivision = new MathContext(100, RoundingMode.HALF_UP);//For Division Operation

                    // A zero divisor has returned "Infinity" above, so the point is skipped. A zero
                    // dividend gives 0 without dividing.
                    if(decimalA.compareTo(BigDecimal.ZERO)==0){

                        bigDecimalResult = BigDecimal.ZERO;
                    } else {
                        // Example: 1 / 3 gives 0.333… to 100 significant digits.
                        bigDecimalResult = decimalA.divide(decimalB, mcDivision);
                    }

                    break;


                // Computed in double. A NaN or infinite power cannot be turned into a BigDecimal,
                // and the resulting NumberFormatException becomes Math Error. Example: -8 ^ 0.5 is
                // NaN, so the result is Math Error.
                case '^':
                    try {
                        bigDecimalResult = new BigDecimal(Math.pow(decimalA.doubleValue(), decimalB.doubleValue()), mc);
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        return "Math Error";
                    }
                    break;


                // Factorial of B, built by repeated multiplication. Integer.parseInt rejects B
                // written with a decimal point, so 4 gives 24 but 4.0 gives Syntax Error; negative
                // values give Syntax Error too.
                case 'o':
                    //Factorial only exists for non-negative integers
                    int checkNumber;

                    bigDecimalResult = new BigDecimal(1);

                    try {
                        checkNumber = Integer.parseInt(decimalB.toString());
                    } catch (NumberFormatException e) {
                        return "Syntax Error";
                    }

                    if (checkNumber == 0) {
                        bigDecimalResult = new BigDecimal(1);

                    } else if(checkNumber > 0){
                        for (count = 1; count <= decimalB.intValue(); count++) {
                            bigDecimalResult = bigDecimalResult.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }
                    }else{
                        return "Syntax Error";
                    }
                    // Unary operators consume only B. An A that was there, zero too, is pushed
                    // back ahead of the result so a later binary operator can still use it.
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA.toString();
                    }
                    substringCheck += "b";
                    break;

                // Hyperbolic sine of B. NaN or infinite results are returned as those words,
                // because a BigDecimal cannot hold them.
                case 'q':
                    if (Double.isNaN(Math.sinh(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.sinh(decimalB.doubleValue()))) {
                        return "Infinity";
                    }


                    BigDecimal angleCheckSinhAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.sinh(angleCheckSinhAngle.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                // Hyperbolic cosine of B, with the same NaN and Infinity handling as 'q'.
                case 'w':
                    if (Double.isNaN(Math.cosh(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.cosh(decimalB.doubleValue()))) {
                        return "Infinity";
                    }

                    BigDecimal angleCheckCoshAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.cosh(angleCheckCoshAngle.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                // Hyperbolic tangent of B, with the same handling.
                case 'u':
                    if (Double.isNaN(Math.tanh(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.tanh(decimalB.doubleValue()))) {
                        return "Infinity";
                    }

                    BigDecimal angleCheckTanhAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.tanh(angleCheckTanhAngle.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                //Main trigonometric functions operations
                //Function for cosine
                case 'c':
                    // The argument goes through angleCheck, so the angle button's setting decides
                    // how it is scaled.
                    if (Double.isNaN(Math.cos(angleCheck(decimalB.doubleValue())))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.cos(angleCheck(decimalB.doubleValue())))) {
                        return "Infinity";
                    }
                    BigDecimal angleCheckCosAngle = new BigDecimal(angleCheck(decimalB.doubleValue()));
                    bigDecimalResult = new BigDecimal(Math.cos(angleCheckCosAngle.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;

                //Function for Sine
                case 's':
                    if (Double.isNaN(Math.sin(angleCheck(decimalB.doubleValue())))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.sin(angleCheck(decimalB.doubleValue())))) {
                        return "Infinity";
                    }

                    BigDecimal angleCheckSinAngle = new BigDecimal(angleCheck(decimalB.doubleValue()));
                    bigDecimalResult = new BigDecimal(Math.sin(angleCheckSinAngle.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;
                //Function for Tan
                case 't':
                    if (Double.isNaN(Math.tan(angleCheck(decimalB.doubleValue())))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.tan(angleCheck(decimalB.doubleValue())))) {
                        return "Infinity";
                    }

                    BigDecimal angleCheckTanAngle = new BigDecimal(angleCheck(decimalB.doubleValue()));
                    bigDecimalResult = new BigDecimal(Math.tan(angleCheckTanAngle.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;

                //Inverse trigonometric functions operations
                //Function for Inverse Sine
                case 'd':
                    // Inverse sine of B, not passed through angleCheck; inputs outside -1 to 1,
                    // such as 2, give NaN.
                    if (Double.isNaN(Math.asin(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.asin(decimalB.doubleValue()))) {
                        return "Infinity";
                    }
                    BigDecimal angleCheckSinInverseAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.asin(angleCheckSinInverseAngle.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;

                //Function for Inverse Cosine
                case 'v':
                    // Inverse cosine of B; inputs outside -1 to 1 give NaN.
                    if (Double.isNaN(Math.acos(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.acos(angleCheck(decimalB.doubleValue())))) {
                        return "Infinity";
                    }

                    BigDecimal angleCheckCosInverseAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.acos(angleCheckCosInverseAngle.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                // Inverse tangent of B, computed in double and stored as the exact BigDecimal
                // value of that double.
                case 'g':
                    if (Double.isNaN(Math.atan(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.atan(decimalB.doubleValue()))) {
                        return "Infinity";
                    }
                    BigDecimal angleCheckTanInverseAngle = new BigDecimal(decimalB.doubleValue());
                    bigDecimalResult = new BigDecimal(Math.atan(angleCheckTanInverseAngle.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                //Function for Inverse hyperbolic Cos
                case 'h':
                    // Inverse hyperbolic cosine as ln(B + sqrt(B*B - 1)). For B between -1 and 1
                    // the square root is NaN, which is returned as NaN. Example: B 1 gives 0.
                    BigDecimal angleCheckCoshInverseAngle3 = new BigDecimal(decimalB.doubleValue());
                    if (Double.isNaN(Math.log(angleCheckCoshInverseAngle3.doubleValue() + Math.sqrt(angleCheckCoshInverseAngle3.doubleValue() * angleCheckCoshInverseAngle3.doubleValue() - 1.0)))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.log(angleCheckCoshInverseAngle3.doubleValue() + Math.sqrt(angleCheckCoshInverseAngle3.doubleValue() * angleCheckCoshInverseAngle3.doubleValue() - 1.0)))) {
                        return "Infinity";
                    }

                    try {
                        bigDecimalResult = new BigDecimal(Math.log(angleCheckCoshInverseAngle3.doubleValue() + Math.sqrt((angleCheckCoshInverseAngle3.doubleValue() * angleCheckCoshInverseAngle3.doubleValue()) - 1.0)));
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        return "Math Error";
                    }

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                //Function for Inverse hyperbolic Tan
                case 'z':
                    // Inverse hyperbolic tangent as 0.5 * ln((1 + B) / (1 - B)). B of 1 or -1
                    // gives an infinite logarithm, returned as Infinity, and B above 1 gives NaN.
                    // Example: B 0 gives 0.
                    BigDecimal angleCheckTanhInverseAngle = new BigDecimal(decimalB.doubleValue());
                    if (Double.isNaN((Math.log((angleCheckTanhInverseAngle.doubleValue() + 1.0) / (1.0 - angleCheckTanhInverseAngle.doubleValue()))) * 0.5)) {
                        return "NaN";
                    }
                    if (Double.isInfinite((Math.log((angleCheckTanhInverseAngle.doubleValue() + 1.0) / (1.0 - angleCheckTanhInverseAngle.doubleValue()))) * 0.5)) {
                        return "Infinity";
                    }

                    try {
                        bigDecimalResult = new BigDecimal((Math.log((angleCheckTanhInverseAngle.doubleValue() + 1.0) / (1.0 - angleCheckTanhInverseAngle.doubleValue()))) * 0.5);
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        return "Math Error";
                    }
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;


                //Function for logarithm and Logarithm Base 10
                case 'l':
                    // Base-10 logarithm of B: 0 gives Infinity and negative values give NaN.
                    if (Double.isNaN(Math.log10(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.log10(decimalB.doubleValue()))) {
                        return "Infinity";
                    }
                    bigDecimalResult = new BigDecimal(Math.log10(decimalB.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";// "b" indicates presence of logarithm operator

                    break;


                // Natural logarithm of B, with the same 0 and negative cases as 'l'.
                case 'n':
                    if (Double.isNaN(Math.log(decimalB.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.log(decimalB.doubleValue()))) {
                        return "Infinity";
                    }

                    bigDecimalResult = new BigDecimal(Math.log(decimalB.doubleValue()));

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }

                    substringCheck += "b";// "b" indicates presence of logarithm operator

                    break;


                // Logarithm of B in base A, computed as log10(B) / log10(A). Example: A 2, B 8
                // gives 3. Base 1 divides by zero, giving Infinity, or NaN when B is also 1.
                // Without an A the final check reports Syntax Error.
                case 'k':
                    //Checking for NaN and Infinity
                    if (Double.isNaN(Math.log10(decimalB.doubleValue()) / Math.log10(decimalA.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.log10(decimalB.doubleValue()) / Math.log10(decimalA.doubleValue()))) {
                        return "Infinity";
                    }

                    bigDecimalResult = new BigDecimal(Math.log10(decimalB.doubleValue()) / Math.log10(decimalA.doubleValue()));
                    break;

                //Root Operator
                case 'r':

                    //Procedure for calculating roots
                    try {
                        // Root of degree A, computed as B ^ (1 / A). Example: A 3, B 8 gives about
                        // 2. A of 0 makes the BigDecimal division throw ArithmeticException, which
                        // is reported as Syntax Error.
                        if (Double.isNaN(Math.pow(decimalB.doubleValue(), BigDecimal.ONE.divide(decimalA, mc).doubleValue()))) {
                            return "NaN";
                        }
                        if (Double.isInfinite(Math.pow(decimalB.doubleValue(), BigDecimal.ONE.divide(decimalA, mc).doubleValue()))) {
                            return "Infinity";
                        }

                        try {
                            bigDecimalResult = new BigDecimal(Math.pow(decimalB.doubleValue(), BigDecimal.ONE.divide(decimalA, mc).doubleValue()), mc);
                        } catch (NumberFormatException e) {
                            Crashlytics.logException(e);
                            return "Math Error";
                        }
                    } catch (ArithmeticException e) {
                        return "Syntax Error";
                    }

                    break;

                // Permutations A! / (A - B)!. Both operands must parse as integers without a
                // decimal point and must not be negative. Example: A 5, B 2 gives 120 / 6 = 20.
                case 'p':
                    int intCheckA, intCheckB;
                    BigDecimal permFactorialB = new BigDecimal(1);
                    BigDecimal permFactorialAB = new BigDecimal(1);
                    bigDecimalResult = new BigDecimal(1);

                    try {
                        intCheckA = Integer.parseInt(decimalB.toString());
                        intCheckB = Integer.parseInt(decimalA.toString());

                    } catch (NumberFormatException e) {
                        return "Syntax Error";
                    }
                    if (intCheckA < 0 || intCheckB < 0) {
                        return "Syntax Error";
                    }

                    if (decimalA.intValue() == 0) {
                        permFactorialB = new BigDecimal(1);
                    } else {
                        for (count = 1; count <= decimalA.intValue(); count++) {
                            permFactorialB = permFactorialB.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }
                    }

                    BigDecimal permFactorialAB2 = decimalA.subtract(decimalB, mc);
                    if (permFactorialAB2.intValue() == 0) {
                        permFactorialAB = new BigDecimal(1);
                    } else {
                        //Calculating decimalA-decimalB
                        for (count = 1; count <= permFactorialAB2.intValue(); count++) {
                            permFactorialAB = permFactorialAB.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }
                    }
                    bigDecimalResult = permFactorialB.divide(permFactorialAB, mc);
                    bigDecimalResult = bigDecimalResult.round(mc);
                    bigDecimalResult = bigDecimalResult.stripTrailingZeros();


                    break;

                // Combinations A! / (A - B)! / B!, rounded to a whole number through double.
                // Example: A 5, B 2 gives 120 / 6 / 2 = 10.
                case 'i':
                    BigDecimal comFactorialB = new BigDecimal(1);
                    BigDecimal comFactorialAB = new BigDecimal(1);
                    BigDecimal comFactorialB2 = new BigDecimal(1);
                    int checkCN, checkCR;

                    bigDecimalResult = new BigDecimal(1);

                    try {
                        checkCN = Integer.parseInt(decimalB.toString());
                        checkCR = Integer.parseInt(decimalA.toString());
                    } catch (NumberFormatException e) {
                        return "Syntax Error";
                    }
                    if (decimalA.intValue() == 0) {
                        comFactorialB = new BigDecimal(1);
                    } else {
                        for (count = 1; count <= decimalA.intValue(); count++) {
                            comFactorialB = comFactorialB.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }

                    }
                    BigDecimal comFactorialAB2 = decimalA.subtract(decimalB, mc);
                    if (comFactorialAB2.intValue() == 0) {
                        comFactorialAB = new BigDecimal(1);
                    } else {
                        for (count = 1; count <= comFactorialAB2.intValue(); count++) {
                            comFactorialAB = comFactorialAB.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }
                    }

                    bigDecimalResult = comFactorialB.divide(comFactorialAB, mc);
                    if (decimalB.intValue() == 0) {
                        comFactorialB2 = new BigDecimal(1);
                    } else {
                        for (count = 1; count <= decimalB.intValue(); count++) {
                            comFactorialB2 = comFactorialB2.multiply(new BigDecimal(String.valueOf(count)), mc);
                        }
                    }

                    bigDecimalResult = bigDecimalResult.divide(comFactorialB2, mc);
                    bigDecimalResult = new BigDecimal(Math.round(bigDecimalResult.doubleValue()));
                    break;

                // Adds A and B just as '+' does, but the table ranks it with '*' and '/'.
                case 'm':
                    bigDecimalResult = decimalA.add(decimalB, mc);
                    break;


                // Absolute value of B, putting A back like the other one-argument functions.
                case 'f':
                    BigDecimal absoluteValue = new BigDecimal(decimalB.doubleValue());
                    if (Double.isNaN(Math.abs(absoluteValue.doubleValue()))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.abs(absoluteValue.doubleValue()))) {
                        return "Infinity";
                    }
                    bigDecimalResult = new BigDecimal(Math.abs(absoluteValue.doubleValue()));
                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }
                    substringCheck += "b";
                    break;

                // Division at 100 digits, with a zero dividend checked first: 0 $ 0 gives 0, while
                // a non-zero A over 0 gives Math Error.
                case '$':
                    if(decimalA.compareTo(BigDecimal.ZERO)==0){

                        bigDecimalResult = BigDecimal.ZERO;
                    } else if(decimalB.compareTo(BigDecimal.ZERO)==0) {
                        return "Math Error";
                    } else {
                        bigDecimalResult = decimalA.divide(decimalB, mcDivide);
                    }

                    break;

                // '%' is rejected outright.
                case '%':
                    return "Syntax Error";

                //Function for Inverse hyperbolic Sine
                case 'j':


                    // Inverse hyperbolic sine as ln(B + sqrt(B*B + 1)). Example: B 0 gives 0.
                    BigDecimal hyperbInverseVal = new BigDecimal(decimalB.doubleValue());
                    if (Double.isNaN(Math.log(hyperbInverseVal.doubleValue() + Math.sqrt((hyperbInverseVal.doubleValue() * hyperbInverseVal.doubleValue()) + 1.0)))) {
                        return "NaN";
                    }
                    if (Double.isInfinite(Math.log(hyperbInverseVal.doubleValue() + Math.sqrt((hyperbInverseVal.doubleValue() * hyperbInverseVal.doubleValue()) + 1.0)))) {
                        return "Infinity";
                    }

                    try {
                        bigDecimalResult = new BigDecimal(Math.log(hyperbInverseVal.doubleValue() + Math.sqrt((hyperbInverseVal.doubleValue() * hyperbInverseVal.doubleValue()) + 1.0)));
                    } catch (NumberFormatException e) {
                        Crashlytics.logException(e);
                        return "Math Error";
                    }

                    if (!substringCheck.equals("a")) {
                        strA += " " + decimalA;
                    }

                    substringCheck += "b";
                    break;

                case '\u00a3':
                    return "Syntax Error";

            }

            // Still exactly "a" means there was no A and no one-argument function added "b"; for
            // example "3 +" has only B.
            if (substringCheck.equals("a")) {
                return "Syntax Error";
            }
            //Transfer result value into result String

            if (bigDecimalResult.signum() == 0) {
                strA = strA + " 0 ";
            } else {
                // The result goes after what remains of the stack, with a space on each side. With
                // nothing left the string starts with a space, as in " 11 ", which the final
                // Double.parseDouble check accepts.
                strA = strA + " " + String.valueOf(bigDecimalResult) + " ";
            }

            return strA;
        }

        /**
         * Index of the table row for a symbol. With no match the result is 0, the '+' row, so an
         * unknown character is ranked as precedence 2 and left-associative.
         */
        public int operatorIndex(char a) {
            int matchQuotedString = 0;
            for (int count2=0; count2 < operators.length; count2++) {
                if (a == operators[count2][0].charAt(0)) {
                    matchQuotedString = count2;
                }
            }
            return matchQuotedString;
        }

        /**
         * Queries every row of the sciconstants table through MainActivity.constants, fetching the
         * FROM columns in ORDER_BY order; the caller closes the cursor.
         */
        private Cursor getConstant(){
            return MainActivity.constants.getReadableDatabase().query("sciconstants",
                    FROM,
                    null,
                    null,
                    null,
                    null,
                    ORDER_BY
            );
        }

        /**
         * True when Double.parseDouble accepts the text, which includes surrounding spaces, "NaN"
         * and "Infinity".
         */
        public boolean isDoubleCheck(String stringNumber) {

            try {

                double d = Double.parseDouble(stringNumber);

            } catch (NumberFormatException e) {

                return false;

            }

            return true;

        }

        /**
         * Empty, so the thread ends as soon as it is started; plotCalculate and the parsing
         * methods run on whichever thread calls them.
         */
        @Override
        public void run() {
        }

    }

    /**
     * Turns pinch gestures into scaleFactor changes, which integerUpdate applies on the next
     * onDraw.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            //Pinching in zooms out, pinching out zooms in
            scaleFactor *= 1.0f - detector.getScaleFactor() + 1.0f;
            // Each call multiplies scaleFactor by 2 minus the detector's factor. Example: fingers
            // spreading by 10% give 1.1, so scaleFactor is multiplied by 0.9, the increments
            // shrink and a smaller range is shown. The product is kept between 0.1 and 10.
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 10.0f));
            invalidate();
            ScaleDraw = true;
            return true;
        }
    }
}
