/*
 * An image view that typesets an equation string on a white background using plain Canvas calls.
 * equationDraw walks the string left to right and hands the brace-delimited groups after '^', '_'
 * and 'f' to powerDraw, subscriptDraw and fracDraw. Those methods recurse into each other and
 * return the index of the group's closing '}', so each caller resumes just after it. All drawing
 * shares the static cursor posX, advanced 60 px per plain glyph. Vertical placement is passed down
 * as y and shifted by multiples of raiseInc, using counts from neumerFracCount and denomFracCount.
 * getCurrentEquation stores the text and requests a redraw.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

public class EquationPanel extends AppCompatImageView
{
    /**
     * This is the vertical step per counted nested item; a count of 2 shifts glyphs by 200 px.
     */
    float raiseInc = 100f;
    /**
     * Being static, these are shared by every instance and method. equationDraw resets both to
     * (10, 300) before each pass.
     */
    static int posX = 10, posY = 300;
    Paint equationPaint;
    Paint greyPaint;
    Paint linePaint;

    int ScHeight;
    int ScWidth;
    static DisplayMetrics display;
    private String currentEquation;
    public EquationPanel(Context context) 
    {
        super(context);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
        display = new DisplayMetrics();
        ScHeight = display.heightPixels;
        ScWidth = display.widthPixels;
        setEquationPaint();
    }
    public EquationPanel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        }
        // The cast needs the view to be inflated with an Activity context, whose window supplies
        // the screen size.
        display = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(display);
        ScHeight = display.heightPixels;
        ScWidth = display.widthPixels;
        setEquationPaint();
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // The white fill wipes the previous frame before the equation is redrawn.
        canvas.drawColor(Color.WHITE);
        if(currentEquation!=null) {
            Log.i("equationPanel",currentEquation);
            equationDraw(currentEquation, canvas);
        }
    }
    public int moveToTopFrac(String equation, int j)
    {
        return(j);
    }
    /**
     * From j, the scan goes to the first '{' and tracks brace depth until it returns to zero, then
     * returns the index after the matching '}'. Example: "f{1}{2}" with j = 0 returns 4, the
     * denominator's '{'.
     */
    public int moveToBottomFrac(String equation, int j)
    {
        while (equation.charAt(j)!='{')
        {
            j++;
        }
        int k = 1;
        j++;
        while(k !=0)
        {
            if(equation.charAt(j)=='{')
            {
                k++;
            }
            if(equation.charAt(j)=='}')
            {
                k--;
            }
            j++;
        }
        return(j);
    }
    /**
     * j sits just after an opening brace, so depth starts at 1. The walk counts each 'f' and '_'
     * until depth returns to zero or the string ends. Example: "^{f{1}{2}}" with j = 2 skips the
     * numerator "1" and returns 1.
     */
    public int neumerFracCount(String equation, int j)
    {

        int count = 0;
        int visited = 0;
        Log.i("0", equation.charAt(j) + " ");
        int k = 1;
        while(k !=0 )
        {
            if(equation.charAt(j)=='{')
            {
                k++;
            }
            if(equation.charAt(j)=='}')
            {
                k--;
            }
            if(equation.charAt(j)=='f')
            {
                count ++;
                if(visited==0)
                {
                    // Lands on the numerator's '}', so the denominator's '{' is counted next.
                    j=moveToBottomFrac(equation,j)-1;
                    visited =1;
                }
            }
            if(equation.charAt(j)=='_')
            {
                count++;
            }
            j++;
            // If the braces never balance, reaching the end of the string returns the count
            // gathered so far.
            if(j>=equation.length())
            {
                return(count);
            }
            Log.i("1", equation + " " + equation.charAt(j) + " "+ j);
        }
        Log.i("1", equation + " " + equation.charAt(j) + " "+ j);
        return(count);
    }
    /**
     * This has the same depth walk as neumerFracCount, but it counts 'f' and '^' and skips
     * nothing.
     */
    public int denomFracCount(String equation, int j)
    {
        int count = 0;
        Log.i("0", equation.substring(0,j)+"R"+equation.charAt(j)+"R"+equation.substring(j,
                equation.length()));
        int k = 1;
        while(k !=0 )
        {
            if(equation.charAt(j)=='{')
            {
                k++;
            }
            if(equation.charAt(j)=='}')
            {
                k--;
            }
            if(equation.charAt(j)=='f')
            {
                count ++;
            }
            if(equation.charAt(j)=='^')
            {
                count ++;
            }
            j++;
            if(j>=equation.length())
            {
                return(count);
            }
        }
        Log.i("1", equation + " " + equation.charAt(j) + " "+ j);
        return(count);
    }
    /**
     * j is at '^'. Glyphs are drawn 50 px above y and a further count * raiseInc higher. Example:
     * y = 300 and count = 1 give a baseline at 150. Returns the index of the closing '}', so a
     * group that holds this one goes on just past it.
     */
    public int powerDraw(String equation, int j, float y, Canvas canvas)
    {
        y -=50;
        while(equation.charAt(j)!='{')
        {
            if (j >= equation.length()) {
                return (j - 1);
            }
            j++;
            if (j >= equation.length()) {
                return (j - 1);
            }
        }
        j++;
        if (j >= equation.length()) {
            return (j - 1);
        }
        // count lifts nested fractions, plain glyphs and grey blocks; nested '^' and '_' receive y
        // unshifted.
        int count = neumerFracCount(equation,j);
        while (equation.charAt(j)!='}')
        {
            if(equation.charAt(j)=='^')
            {
                j = powerDraw(equation,j,y,canvas) + 1;
            }
            else if(equation.charAt(j)=='f')
            {
                j = fracDraw(equation,j, y-(count)*raiseInc,canvas) + 1;
            }
            else if(equation.charAt(j)==' ')
            {
                j++;
            }
            else if(equation.charAt(j)=='_')
            {
                j = subscriptDraw(equation,j,y,canvas) + 1;
            }
            else if (equation.charAt(j)=='s')
            {
                // 's' draws an outlined box and 't' a filled grey block. Neither advances posX, so
                // the next glyph starts at the same x.
                canvas.drawRect(posX,y-80,posX+60,y-20,linePaint);
                j++;
            }
            else if (equation.charAt(j)==' ' || equation.charAt(j)=='{' || equation.charAt(j)=='}')
            {
                j++;
            }
            else if (equation.charAt(j)=='t')
            {
                greyPaint.setStrokeWidth(8.0f);
                greyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                greyPaint.setColor(Color.GRAY);
                canvas.drawRect(posX, y- 60, posX + 60, y-(count)*raiseInc, greyPaint);
                j++;
            }
            else
            {
                canvas.drawText(""+equation.charAt(j), posX, y -(count)*raiseInc, equationPaint);
                posX+=60;
                j++;
            }
        }
        // An extra 50 px gap separates the raised group from whatever follows.
        posX+= 50;
        return j;
    }
    /**
     * This mirrors powerDraw but goes downward: y gains 50, and glyphs drop a further count *
     * raiseInc using denomFracCount. Example: y = 300 and count = 1 put glyphs at 450.
     */
    public int subscriptDraw(String equation, int j, float y, Canvas canvas)
    {
        y += 50;
        while(equation.charAt(j)!='{')
        {
            if(j>=equation.length())
            {
                return (j-1);
            }
            j++;
            if(j>=equation.length())
            {
                return (j-1);
            }
        }
        j++;
        if(j>=equation.length())
        {
            return (j-1);
        }
        int count = denomFracCount(equation,j);
        while(equation.charAt(j)!='}')
        {
            if(equation.charAt(j)=='^')
            {
                j = powerDraw(equation,j,y,canvas) + 1;
            }
            else if(equation.charAt(j)=='_')
            {
                j = subscriptDraw(equation,j,y,canvas) + 1;
            }
            else if (equation.charAt(j)=='f')
            {
                j = fracDraw(equation, j, y +(count) * raiseInc, canvas) + 1;
            }
            else if (equation.charAt(j)==' ')
            {
                j++;
            }
            else if (equation.charAt(j)=='s')
            {
                canvas.drawRect(posX,y-80,posX+60,y-20,linePaint);
                j++;
            }
            else if (equation.charAt(j)==' ' || equation.charAt(j)=='{' || equation.charAt(j)=='}')
            {
                j++;
            }
            else if (equation.charAt(j)=='t')
            {
                greyPaint.setStrokeWidth(8.0f);
                greyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                greyPaint.setColor(Color.GRAY);
                canvas.drawRect(posX, y- 60, posX + 60, y+(count)*raiseInc, greyPaint);
                j++;
            }
            else
            {
                canvas.drawText(""+equation.charAt(j), posX, y +(count)*raiseInc,
                        equationPaint);
                posX+=60;
                j++;
            }
        }
        posX+= 50;
        return j;
    }
    public int fracDraw(String equation,int j, float y, Canvas canvas)
    {
        // posXInit is where the denominator restarts and where the fraction bar begins.
        int posXInit = posX;
        y-=50;
        while(equation.charAt(j)!='{')
        {
            if(j>=equation.length())
            {
                return (j-1);
            }
            j++;
            if(j>=equation.length())
            {
                return (j-1);
            }
        }
        j++;
        if(j>=equation.length())
        {
            return (j-1);
        }
        // The numerator sits 50 above y. Its glyphs and nested fractions rise a further count *
        // raiseInc.
        int count = neumerFracCount(equation,j);
        while(equation.charAt(j)!='}')
        {
            if(equation.charAt(j)=='^')
            {
                j = powerDraw(equation,j,y,canvas) + 1;
            }
            else if(equation.charAt(j)=='f')
            {
                j = fracDraw(equation, j, y - raiseInc*(count), canvas) + 1;
            }
            else if (equation.charAt(j)==' ')
            {
                j++;
            }
            else if(equation.charAt(j)=='_')
            {
                j = subscriptDraw(equation,j,y,canvas) + 1;
            }
            else if (equation.charAt(j)=='s')
            {
                canvas.drawRect(posX,y-80,posX+60,y-20,linePaint);
                j++;
            }
            else if (equation.charAt(j)==' ' || equation.charAt(j)=='{' || equation.charAt(j)=='}')
            {
                j++;
            }
            else if (equation.charAt(j)=='t')
            {
                greyPaint.setStrokeWidth(8.0f);
                greyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                greyPaint.setColor(Color.GRAY);
                canvas.drawRect(posX, y- 60, posX + 60, y-raiseInc*(count), greyPaint);
                j++;
            }
            else
            {
                canvas.drawText(""+equation.charAt(j), posX, y -raiseInc*(count), equationPaint);
                posX+=60;
                j++;
            }
            Log.i("j", j + " "+equation.charAt(j) + "  " + equation.length() + " " + equation);
        }
        // The numerator's right edge is kept so the bar can span whichever line is wider.
        int finalPosXNum = posX;
        posX = posXInit;
        // The denominator baseline sits 100 below the numerator's. Example: y = 300 gives a
        // numerator at 250 and a denominator at 350 when counts are 0.
        y=y+100;
        // From the numerator's '}', the scan moves forward to the denominator's opening '{'.
        while(equation.charAt(j)!='{')
        {
            if(j>=equation.length())
            {
                return (j-1);
            }
            j++;
            if(j>=equation.length())
            {
                return (j-1);
            }
        }
        j++;
        if(j>=equation.length())
        {
            return (j-1);
        }
        count = denomFracCount(equation,j);
        Log.i("equation",count+" "+equation+" "+equation.charAt(j));
        while(equation.charAt(j)!='}') {
            if (equation.charAt(j) == '^') {
                j = powerDraw(equation, j, y, canvas) + 1;
            } else if (equation.charAt(j) == 'f') {
                j = fracDraw(equation, j, y + (count)*raiseInc, canvas) + 1;
            } else if (equation.charAt(j) == ' ') {
                j++;
            } else if (equation.charAt(j) == '_') {
                j = subscriptDraw(equation, j, y, canvas) + 1;
            } else if (equation.charAt(j) == 's') {
                // In the denominator, 's' and 't' boxes span y - 60 to y without the count shift
                // that plain glyphs get.
                canvas.drawRect(posX, y - 60, posX + 60, y, linePaint);
                j++;
            } else if (equation.charAt(j) == ' ' || equation.charAt(j) == '{' || equation.charAt(j) == '}') {
                j++;
            } else if (equation.charAt(j) == 't') {
                greyPaint.setStrokeWidth(8.0f);
                greyPaint.setColor(Color.GRAY);
                greyPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                canvas.drawRect(posX, y - 60, posX + 60, y, greyPaint);
                j++;
            } else {
                canvas.drawText("" + equation.charAt(j), posX, y + (count)*raiseInc, equationPaint);
                posX += 60;
                j++;
            }
            Log.i("j", j + " " + equation.charAt(j) + "  " + equation.length() + " " + equation);
        }
        Log.i("pos",posX+" "+finalPosXNum);
        // The cursor ends at the wider line. Example: numerator "12" ends 120 px right of posXInit
        // and denominator "3" ends at 60, so posX keeps the numerator's edge.
        if(posX < finalPosXNum)
        {
            posX = finalPosXNum;
        }
        // The bar sits 85 above the denominator baseline. With y = 300 and counts of 0, that is
        // 265, just under the numerator.
        canvas.drawLine(posXInit, y - 85, posX,y - 85, linePaint);
        return j;
    }
    /**
     * Only plain characters are drawn here, at posY. Braces and spaces are skipped, and the other
     * markers delegate their groups.
     */
    public void equationDraw(String equation, Canvas canvas)
    {
        // posX is static and every glyph advances it, so without this reset each redraw would
        // start further right.
        posX = 10;
        posY = 300;
        for(int i=0; i<equation.length();i++)
        {
            if(equation.charAt(i)=='^')
            {
                // The returned index is the group's closing '}', so the loop's i++ steps past it.
                i = powerDraw(equation,i,posY,canvas);
            }
            else if (equation.charAt(i)==' ' || equation.charAt(i)=='{' || equation.charAt(i)=='}')
            {

            }
            else if (equation.charAt(i)==' ' || equation.charAt(i)=='{' || equation.charAt(i)=='}')
            {

            }
            else if(equation.charAt(i)=='_')
            {
                i = subscriptDraw(equation,i,posY,canvas);
            }
            else if(equation.charAt(i)=='f')
            {
                i = fracDraw(equation,i,posY,canvas);
            }
            else
            {
                canvas.drawText(""+equation.charAt(i), posX, posY, equationPaint);
                posX+=60;
            }
        }
    }
    /**
     * equationPaint draws 100 px black text. linePaint, an 8 px black stroke, draws fraction bars
     * and 's' boxes. greyPaint is reconfigured before each grey block.
     */
    public void setEquationPaint()
    {
        equationPaint = new Paint();
        equationPaint.setColor(Color.BLACK);
        equationPaint.setAntiAlias(true);
        equationPaint.setStyle(Paint.Style.FILL);
        equationPaint.setTextSize(100f);
        linePaint = new Paint();
        linePaint.setColor(Color.BLACK);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8.0f);
        greyPaint = new Paint();
        greyPaint.setColor(Color.GRAY);
        greyPaint.setAntiAlias(true);
        greyPaint.setStrokeWidth(0);
    }
    /**
     * Null is stored as an empty string, which onDraw then draws as nothing. postInvalidate
     * schedules onDraw and may be called from any thread.
     */
    public void getCurrentEquation(String equation)
    {
        if(equation!=null){
            this.currentEquation = equation;
        }
        else
        {
            this.currentEquation = "";
        }
        this.postInvalidate();
    }
}
