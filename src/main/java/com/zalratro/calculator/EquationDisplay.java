/*
 * A SurfaceView runs a background thread that keeps painting its surface red. On each pass the
 * thread reads MainActivity.currentEquation, converts it from infix to space-separated postfix,
 * and logs the result. The surface callbacks, pause and resume start and stop that thread through
 * the volatile mRunning flag; the stop paths join the thread, so they return only once the loop
 * has exited. shuntYard is a shunting-yard pass that keeps its operator stack as a String of
 * single characters. For each character it asks operatorIndex for a row of the operators table,
 * which gives precedence and associativity.
 */
package com.zalratro.calculator;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class EquationDisplay extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
    /*
    Operator position [0]:
        Operator symbol.
    Operator position [1]:
        Precedence of operator, higher values bind tighter.
    Operator position [2]:
        l - left associative;
        r - right associative.
    */

    private Thread mEquationThread = null;
    public SurfaceHolder mSurfaceHolder;
    public Paint mPaint;
    public Path mPath;
    public Context mContext;
    Bitmap bufferBitmap;
    DisplayMetrics display;
    int ScWidth, ScHeight;
    /**
     * Lookups go through operatorIndex, which compares only the first character of column 0. All
     * brackets and '_' have the lowest precedence, 1, so the popping loop in shuntYard stops on
     * reaching an opener.
     */
    String operators[][] = new String[][]
            {
            {"+", "2","l"}, {"~", "2","l"},
            {"*", "3","l"}, {"m", "3","l"},
            {"/", "3","l"}, {"$", "3","l"},
            {"^", "4","r"}, {"\u00a3", "4","r"},
            {"%", "4","r"}, {"o", "4","r"},
            {"s", "4","l"}, {"r", "4","l"},
            {"#", "4","l"}, {"k", "4","l"},
            {"t", "4","l"}, {"f", "4","l"},
            {"c", "4","l"}, {"d", "4","l"},
            {"g", "4","l"}, {"v", "4","l"},
            {"l", "4","l"}, {"n", "4","l"},
            {"q", "4","l"}, {"w", "4","l"},
            {"u", "4","l"}, {"z", "4","l"},
            {"h", "4","l"}, {"j", "4","l"},
            {"p", "4","l"}, {"i", "4","l"},
            {"(", "1","l"}, {"[", "1","l"},
            {"]", "1","l"}, {")", "1","l"},
            {"}", "1","l"}, {"{", "1","l"},
        {"_", "1","l"}
    };
    String operatorEnds[][] = new String[][]
            {
                    {"S"}, {"T"}, {"C"},
                    {"L"}, {"G"}, {"V"},
                    {"D"}, {"N"},{"O"},

                    {"Q"},
                    {"W"},
                    {"U"}, {"Z"},
                    {"H"},
                    {"J"},
                    {"F"},

            };
    /**
     * Volatile, so the loop thread sees the UI thread clear it.
     */
    volatile Boolean mRunning;
    public EquationDisplay(Context context)
    {
        super(context);
        init(context);
    }
    public EquationDisplay(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }
    public EquationDisplay(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Registering this view as the holder's callback is what lets surfaceCreated, surfaceChanged
     * and surfaceDestroyed start and stop the loop thread.
     */
    private void init(Context context)
    {
        Log.i("init",";s;dodifhh");
        mContext = context;
        getHolder().addCallback(this);
        mSurfaceHolder = getHolder();
        display = new DisplayMetrics();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // The flag is set before start, so the first test of mRunning in run sees true instead of
        // an unset value.
        mRunning = true;
        // Create and start the main loop
        mEquationThread = new Thread(this);
        mEquationThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // surfaceCreated has started the loop already; one starts here only when none runs.
        if (mEquationThread == null || !mEquationThread.isAlive()) {
            mRunning = true;
            // Create and start the main loop
            mEquationThread = new Thread(this);
            mEquationThread.start();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // Clearing the flag ends run's loop after its current pass. join then blocks the caller
        // until the thread has exited, so the canvas is not locked again once the surface is torn
        // down. An interrupt while waiting is ignored.
        mRunning = false;
        try {mEquationThread.join();
        }
        catch(InterruptedException e)
        {

        }
    }
    /**
     * This uses the same stop sequence as surfaceDestroyed, for the host to call when it pauses.
     */
    public void pause()
    {
        mRunning = false;
        try {mEquationThread.join();
        }
        catch(InterruptedException e)
        {

        }
    }
    /**
     * A new thread is created on every call, with no check for one that is already running.
     */
    public void resume()
    {
        mRunning = true;
        // Create and start the main loop
        mEquationThread = new Thread(this);
        mEquationThread.start();
    }
    @Override
    public void run()
    {
        Log.i("here", ";s;dodifhh");
        String equation=null;
        Canvas canvas;
        while(mRunning){
            // Only a valid surface can be locked. While it is invalid, the loop keeps polling
            // without drawing.
            if (mSurfaceHolder.getSurface().isValid())
            {
                canvas = mSurfaceHolder.lockCanvas();
                canvas.save();
                canvas.drawColor(Color.RED);
                // The static field is read fresh on every pass, so a change made elsewhere is
                // picked up on the next frame. The text is only converted and logged, never drawn.
                equation = MainActivity.currentEquation;

                canvas.restore();
                Log.i("postttttt",shuntYard(equation));
                // Every lockCanvas must be paired with this call, which shows the red frame and
                // releases the surface for the next pass.
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

    }
    /**
     * Numbers are runs of digits, '-' or '.' that end at a space; every other character is treated
     * as a one-character operator or bracket. Output tokens are separated by single spaces with no
     * trailing space. Example: "3 + 4 * 2" pushes '+', then pushes '*' because 3 > 2, and flushes
     * to "3 4 2 * +".
     */
    public String shuntYard(String equation)
    {
        String postFix ="", stack = "";
        char temp;

        for(int i =0 ; i < equation.length();i++)
        {
            temp =equation.charAt(i);

            if(equation.charAt(i) == 'S' || equation.charAt(i) == 'O')
            {
                // These markers are skipped
            }
            else if(equation.charAt(i) == '0' ||equation.charAt(i) == '1' ||equation.charAt(i) == '2' ||
                    equation.charAt(i) == '3' ||equation.charAt(i) == '4' ||equation.charAt(i) == '5' ||
                    equation.charAt(i) == '6' ||equation.charAt(i) == '7' ||equation.charAt(i) == '8' ||
                    equation.charAt(i) == '9' ||equation.charAt(i) == '-' ||equation.charAt(i) == '.')
            {
                // The number is copied until a space. i is left on that space, or on the last
                // character, so the for loop's i++ resumes after it. A leading '-' or '.' starts a
                // number just as a digit does.
                while(equation.charAt(i)!=' ')
                {
                    postFix += equation.charAt(i);
                    if (i==equation.length()-1)
                        break;
                    i++;
                }
                // A number ends at a space or at the very end; either way a space separates it
                // from what follows.
                if(equation.charAt(i)==' ' || i==equation.length()-1)
                {
                    postFix += " ";
                }
            }
            else if(temp == ' ')
            {

            }
            else if(temp == '(')
            {
                // Openers are pushed with no precedence check. A closer later pops down to its own
                // kind.
                stack += temp;
            }
            else if(temp == '{')
            {
                stack += temp;
            }
            else if(temp == '[')
            {
                stack += temp;
            }
            else if(temp == ')')
            {
                // Characters are popped from the top down until a '(' is reached, each appended to
                // the output with a trailing space. Because the stack shrinks by one each step, k
                // always indexes the current top. With no '(' on the stack, the k == 0 test stops
                // the loop once the stack is empty.
                if(stack.length() != 0)
                {
                    for(int k =stack.length()-1; stack.charAt(k) != '(';k--)
                    {
                        if(stack.charAt(k) != '(') {
                            postFix += stack.charAt(k) + " ";
                            stack = stack.substring(0, stack.length() - 1);
                        }
                        if(k == 0)
                        {
                            break;
                        }
                    }
                }

                // This removes the nearest '(' from the top, dropping the opener without writing
                // it to the output.
                for(int k = stack.length()-1; k >=0;k--)
                {
                    if(stack.charAt(k) =='(')
                    {
                        stack = (stack.substring(0,k) + stack.substring(k+1,stack.length()));
                        break;
                    }
                }
            }
            else if(temp == ']')
            {
                // ']' follows the same pop-then-remove sequence as ')', keyed on '['. The '}'
                // branch below does the same with '{'.
                if(stack.length() != 0)
                {
                    for (int k = stack.length() - 1; stack.charAt(k) != '['; k--) {
                        if (stack.charAt(k) != '[') {
                            postFix += stack.charAt(k) + " ";
                            stack = stack.substring(0, stack.length() - 1);
                        }
                        if (k == 0) {
                            break;
                        }
                    }
                }
                for(int k = stack.length()-1; k >=0;k--)
                {
                    if(stack.charAt(k) =='[')
                    {
                        stack = (stack.substring(0,k) + stack.substring(k+1,stack.length()));
                        break;
                    }
                }
            }
            else if(temp == '}')
            {
                if(stack.length() != 0)
                {
                    for (int k = stack.length() - 1; stack.charAt(k) != '{'; k--) {
                        if (stack.charAt(k) != '{') {
                            postFix += stack.charAt(k) + " ";
                            stack = stack.substring(0, stack.length() - 1);
                        }
                        if (k == 0) {
                            break;
                        }
                    }
                }
                for(int k = stack.length()-1; k >=0;k--)
                {
                    if(stack.charAt(k) =='{')
                    {
                        stack = (stack.substring(0,k) + stack.substring(k+1,stack.length()));
                        break;
                    }
                }
            }
            else
            {
                // An operator is compared with the stack top only when the stack is non-empty and
                // its top is not an opener.
                if(!stack.equals("") && stack.charAt(stack.length()-1) != '(' &&
                        stack.charAt(stack.length()-1) != '{' &&
                        stack.charAt(stack.length()-1) != '[' )
                {
                    // The incoming operator is pushed straight on when it binds tighter, or when
                    // it ties and is right-associative. Example: "2 ^ 3 ^ 2" stacks both '^' and
                    // yields "2 3 2 ^ ^".
                    if (Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1])>
                            Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length()-1))][1]) ||
                            (Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1])==
                                    Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length()-1))][1]) &&
                                    operators[operatorIndex(equation.charAt(i))][2].equals("r")))
                    {
                        stack += temp;
                    }
                    else
                    {
                        // Reaching this branch means the while test already holds on entry, so at
                        // least one operator is popped and x ends true. Pops continue while the
                        // top binds tighter, or ties with a left-associative incoming operator.
                        // Example: '+' arriving over '*' pops '*' first.
                        boolean x = false;
                        while( (Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1])<
                                Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length()-1))][1])) ||
                                ((Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1])==
                                Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1])) &&
                                        (operators[operatorIndex(equation.charAt(i))][2].equals("l"))))
                        {
                            x = true;
                            postFix += stack.charAt(stack.length()-1) + " ";
                            if(stack.length()!=0)
                            {
                                stack = stack.substring(0,stack.length() -1 );
                            }

                            // The while test reads the top character, so the loop has to leave as
                            // soon as the stack is empty.
                            if(stack.length()==0)
                            {
                                break;
                            }
                        }
                        if(x)
                        {
                            stack += temp;
                        }
                    }
                }
                else
                {
                    // With an empty stack, or an opener on top, the operator is simply pushed.
                    if(temp != ' ')
                    {
                        stack += temp;
                    }
                }
            }
        }

        // Remaining operators are flushed top-down. Only the last one appended, the bottom of the
        // stack, gets no trailing space.
        String joiner = "";
        for(int i = stack.length()-1; i>=0;i--)
        {
            if(i != 0)
            {
                joiner = stack.charAt(i)+ " ";
            }
            else
            {
                joiner = stack.charAt(i)+ "";
            }
            postFix += joiner;
        }
        return (postFix);
    }
    /**
     * A linear scan keeps the last matching row. A character missing from the table yields 0, the
     * '+' row, with precedence 2 and left associativity.
     */
    public int operatorIndex(char operator)
    {
        int index = 0;
        for(int i = 0; i < operators.length; i++)
        {
            if(operator == operators[i][0].charAt(0))
                index = i;
        }
        return index;
    }
}
