/*
 * Turns an infix equation string into space-separated postfix with a shunting-yard pass and draws
 * the leading part of that postfix text on a green view. onDraw converts MainActivity.u with
 * shuntYard on every draw, then postFixDraw writes characters one gap-width slot apart until the
 * first operator character. The operators table is shared: postFixDraw uses only its symbols,
 * while shuntYard also reads precedence and associativity through operatorIndex. The constructors
 * fill the static DisplayMetrics that onDraw reads for its text size.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * The three SurfaceHolder.Callback methods below have empty bodies; all drawing comes from onDraw.
 */
public class EquationPanel_postfix extends android.support.v7.widget.AppCompatImageView implements SurfaceHolder.Callback{
    // A subclass of View that draws the equation in postfix form.

    static DisplayMetrics display;

    float raiseInc = 100;

    Paint greyPaint;
    Paint equationPaint;
    Paint linePaint;
    static int posX = 10;
    static int posY = 300;

    /**
     * Rows are {symbol, precedence, associativity}, with precedence parsed from its string at each
     * comparison and 'r' marking symbols that do not pop an equal-precedence top. Brackets rank 1,
     * below every operator, so popping for any symbol ranked 2 or higher halts at an open bracket.
     */
    String [][] operators = {{"+","2","l"},{"~","2","l"},{"*","3","l"},{"m","3","l"},{"/","3","l"},{"$","3","l"},{"^","4","r"},{"£","4","r"},{"%","4","r"},{"o","4","r"},{"s","4","l"},{"r","4","l"},{"#","4","l"},{"k","4","l"},{"t","4","l"},{"f","4","l"},{"c","4","l"},{"d","4","l"},{"g","4","l"},{"v","4","l"},{"l","4","l"},{"n","4","l"},{"q","4","l"},{"w","4","l"},{"u","4","l"},{"z","4","l"},{"h","4","l"},{"j","4","l"},{"p","4","l"},{"i","4","l"},{"(","1","l"},{"[","1","l"},{"]","1","l"},{")","1","l"},{"}","1","l"},{"{","1","l"},{"_","1","l"}};

    private String currentEquation;

    int ScWidth;
    int ScHeight;

    public EquationPanel_postfix(Context context, AttributeSet attr){
        super(context,attr);
        // display is static and shared by all instances, and each constructor replaces it; the
        // cast below throws ClassCastException unless the Context is an Activity.
        display = new DisplayMetrics();

        WindowManager w = ((Activity)getContext()).getWindowManager();
        w.getDefaultDisplay().getMetrics(display);
    }

    public EquationPanel_postfix(Context context){
        super(context);
        display = new DisplayMetrics();

        WindowManager w = ((Activity)getContext()).getWindowManager();
        w.getDefaultDisplay().getMetrics(display);
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        canvas.drawColor(Color.GREEN);

        TextPaint tp = new TextPaint();
        // text size scaled by screen density so it looks the same on all
        // screen sizes.
        tp.setAntiAlias(true);
        // With density 2.0 the size is 32 px, and gap rounds to the same 32.
        tp.setTextSize(16*display.density);
        tp.setColor(Color.BLACK);

        // horizontal gap between drawn characters, matching the text size
        int gap = Math.round((16*display.density));


        // The equation is reconverted from MainActivity.u at each draw; text starts at x = 1 on
        // baseline y = 200.
        postFixDraw(canvas,shuntYard(MainActivity.u),gap,200,tp);

    }

    public void postFixDraw(Canvas c,String s,int gap,int y,TextPaint tp){

        Log.i("in","e"+s+"e");

        // A lone "|" is treated as nothing to draw.
        if(s.equals("|")){
            return;
        }

        // The count is not changed inside the loop, so it only decides whether drawing starts: a
        // string with no tokens draws nothing, and the loop ends by the break or a return.
        int characteristic = countObjects(s);

        int currentPos = 0;

        while(characteristic>0){

            if(currentPos>=s.length()){
                break;
            }

            Log.i("char",s.charAt(currentPos)+" "+currentPos+" "+s.length());

            // stops drawing at the first operator
            for(int i =0;i<operators.length;i++){
                // Any table symbol, brackets and letters such as 's' included, or '|' ends
                // drawing, so only characters before the first operator appear; '-', '.', digits
                // and spaces are drawn.
                if(s.charAt(currentPos) == operators[i][0].charAt(0) || s.charAt(currentPos) == '|'){
                    return;
                }
            }
            // x = gap*currentPos + 1 gives every character, spaces included, its own slot; with
            // gap 32, "3 4 +" draws '3' at x = 1 and '4' at x = 65, then stops at '+'.
            c.drawText(""+s.charAt(currentPos),gap*currentPos+1,y,tp);
            currentPos +=1;
        }




    }

    /**
     * Every space except one at index 0 closes a token, and a last character that is not a space
     * closes one more: "3 4 +" gives 3, "3 4 " gives 2.
     */
    public int countObjects(String s){

        if(s.equals("")){
            return 0;
        }

        int counter = 0;

        for(int i=0;i<s.length();i++){
            if(!(i == 0 && s.charAt(i)==' ')){
                if(i == s.length()-1 && !(s.charAt(i) == ' ')){
                    counter +=1;
                }else if(s.charAt(i) == ' '){
                    counter += 1;
                }
            }
        }
        return counter;
    }

    public void equationDraw(String s,Canvas c){

    }



    /**
     * Builds three paints: black fill text at a fixed 100 px rather than the density-scaled size
     * in onDraw, a black 8 px stroke, and grey with a 0 (hairline) stroke width.
     */
    public void setEquationPaint(){

        // sets the style for drawing
        equationPaint = new Paint();

        equationPaint.setColor(Color.BLACK);
        equationPaint.setAntiAlias(true);
        equationPaint.setStyle(Paint.Style.FILL);
        equationPaint.setTextSize(100);

        linePaint = new Paint();

        linePaint.setColor(Color.BLACK);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(8);

        greyPaint = new Paint();

        greyPaint.setColor(Color.GRAY);
        greyPaint.setAntiAlias(true);
        greyPaint.setStrokeWidth(0);
    }

    /**
     * Stores the postfix form of e, or "" for null; postInvalidate requests a redraw and, unlike
     * invalidate, may be called off the UI thread.
     */
    public void getCurrentEquation(String e){
        if(e != null) {
            currentEquation = shuntYard(e);
        }else{
            currentEquation = "";
        }
        postInvalidate();
    }

    /**
     * Operands are runs of digits, '-' and '.', copied up to the next space; other non-space
     * characters are operators or brackets. The stack is a String whose last character is the top.
     * Example: "3 * 4 + 2" gives "3 4 * 2 +"; "3 + 4 * 2" gives "3 4 2 * +". e must not be null.
     */
    public String shuntYard(String e) {

        String temp = "";
        String operatorStack = "";

        for(int i=0;i<e.length();i++){
            char current = e.charAt(i);

            if(e.charAt(i) == 'S' || e.charAt(i) == 'O'){
                // skips these symbols
                continue;
            }

            // Tokens must be space-separated: "3+4" is copied whole as a single operand, and a
            // leading '-' as in "-5" stays part of the number.
            if(e.charAt(i) == '0' || e.charAt(i) == '1' ||
                    e.charAt(i) == '2' || e.charAt(i) == '3' || e.charAt(i) == '4'
                    || e.charAt(i) == '5' || e.charAt(i) == '6' || e.charAt(i) == '7' ||
                    e.charAt(i) == '8' || e.charAt(i) == '9' || e.charAt(i) == '-' ||
                    e.charAt(i) == '.'){

                // gets the whole number minus any spaces
                while(e.charAt(i) != ' '){
                    temp = temp+e.charAt(i);
                    // Stopping on the last character keeps i inside the string. An operand at the
                    // very end gets a trailing space too, below.
                    if(i == e.length() -1){
                        // no more characters
                        break;
                    }
                    i +=1;
                }

                if(e.charAt(i) == ' ' || i == e.length() - 1){

                    temp = temp +" ";
                }

                continue;

            }
            else{
                // this else statement is needed otherwise the spaces are added in
                if(e.charAt(i) != ' ') {
                    // open brackets will be pushed to the stack straight away
                    if (e.charAt(i) == '(') {
                        operatorStack = operatorStack + current;
                    }
                    else if (e.charAt(i) == '{') {
                        operatorStack = operatorStack + current;
                    }
                    else if (e.charAt(i) == '[') {
                        operatorStack = operatorStack + current;
                    }
                    // Close Brackets will pop off operators until it reaches the open bracket
                    else if (e.charAt(i) == ')'){
                        if(operatorStack.length() !=0) {

                            // Emits operators top first until '(' is on top; the j == 0 check
                            // stops after the bottom entry, so with no '(' every operator is
                            // emitted and the stack ends empty.
                            for (int j = operatorStack.length() - 1; operatorStack.charAt(j) != '('; j--) {
                                if (!(operatorStack.charAt(j) == '(')) {
                                    temp += operatorStack.charAt(j)+ " ";
                                    operatorStack = operatorStack.substring(0, operatorStack.length() - 1);

                                }
                                if(j==0){
                                    break;
                                }
                            }
                        }

                        // Then deletes the nearest '(' still on the stack; with none, nothing
                        // changes.
                        for (int j = operatorStack.length() - 1; j >= 0; j--) {
                            if (operatorStack.charAt(j) == '('){
                                operatorStack = operatorStack.substring(0,j)+ operatorStack.substring(j+1,operatorStack.length());
                                break;
                            }
                        }
                    }
                    else if (e.charAt(i) == ']'){
                        if(operatorStack.length() !=0){
                            for (int j = operatorStack.length() - 1; operatorStack.charAt(j) != '['; j--) {
                                if (!(operatorStack.charAt(j) == '[')) {
                                    temp += operatorStack.charAt(j)+ " ";
                                    operatorStack = operatorStack.substring(0, operatorStack.length() - 1);
                                }
                                if(j==0){
                                    break;
                                }
                            }
                        }

                        // finds the nearest open bracket on the operator stack
                        for (int j = operatorStack.length() - 1; j >= 0; j--) {
                            if (operatorStack.charAt(j) == '['){
                                operatorStack = operatorStack.substring(0,j)+ operatorStack.substring(j+1,operatorStack.length());
                                break;
                            }
                        }
                    }
                    else if (e.charAt(i) == '}'){
                        if(operatorStack.length() !=0){
                            for (int j = operatorStack.length() - 1; operatorStack.charAt(j) != '{'; j--) {
                                if (!(operatorStack.charAt(j) == '{')) {
                                    temp += operatorStack.charAt(j)+ " ";
                                    operatorStack = operatorStack.substring(0, operatorStack.length() - 1);
                                }
                                if(j==0){
                                break;
                                }
                            }
                        }

                        // finds any pesky open brackets on the operator stack
                        for (int j = operatorStack.length() - 1; j >= 0 ; j--) {

                            if (operatorStack.charAt(j) == '{'){
                                operatorStack = operatorStack.substring(0,j)+ operatorStack.substring(j+1,operatorStack.length());
                                break;
                            }
                        }
                    }
                    else {
                        // handles any random spaces put in
                        if (!operatorStack.equals("")) {
                            // An open bracket on top means the new operator is pushed with no
                            // popping.
                            if (!(operatorStack.charAt(operatorStack.length() - 1) == '(' ||
                                    operatorStack.charAt(operatorStack.length() - 1) == '{'||operatorStack.charAt(operatorStack.length() - 1) == '['))
                            {
                                // Pops only if the incoming operator ranks at or below the top and
                                // is not a right-associative tie. Example: '+' (2) on '*' (3) pops
                                // '*'; '^' on '^' (4, 'r') just pushes, so "2 ^ 3 ^ 2" gives "2 3
                                // 2 ^ ^".
                                if((Integer.parseInt(operators[operatorIndex(e.charAt(i))][1]) <= Integer.parseInt(operators[operatorIndex(operatorStack.charAt(operatorStack.length() - 1))][1]))
                                        && (!(Integer.parseInt(operators[operatorIndex(e.charAt(i))][1]) == Integer.parseInt(operators[operatorIndex(operatorStack.charAt(operatorStack.length() - 1))][1])
                                        && (operators[operatorIndex(e.charAt(i))][2]).equals("r")))){

                                    // pops operators of higher or equal precedence off the stack
                                    boolean done = false;

                                    // The entry test above makes this condition true at first, so
                                    // done is always set and the operator is pushed after popping.
                                    while(Integer.parseInt(operators[operatorIndex(e.charAt(i))][1]) < Integer.parseInt(operators[operatorIndex(operatorStack.charAt(operatorStack.length() - 1))][1])  || (Integer.parseInt(operators[operatorIndex(e.charAt(i))][1])
                                            == Integer.parseInt(operators[operatorIndex(operatorStack.charAt(operatorStack.length() - 1))][1]) &&
                                            operators[operatorIndex(e.charAt(i))][2].equals("l"))){
                                        done = true;

                                        temp = temp +  operatorStack.charAt(operatorStack.length() - 1) + " ";

                                        if(operatorStack.length() != 0) {
                                            operatorStack = operatorStack.substring(0, operatorStack.length() - 1);
                                        }


                                        // Stops on an empty stack because the loop condition reads
                                        // its top character.
                                        if(operatorStack.length() == 0){
                                            break;
                                        }

                                    }

                                    if(done){
                                        operatorStack += current;
                                    }

                                } else {
                                    operatorStack = operatorStack +current;
                                }
                            }
                            else
                            {
                                if(!(current == ' ')) {
                                    operatorStack = operatorStack + current;
                                }
                            }
                        }
                        else {
                            operatorStack = operatorStack + current;
                        }

                    }
                }
            }

        }
        // Drains the stack top first with no space after the bottom entry; with an empty stack the
        // result keeps the trailing space of the last operand.
        for(int i = operatorStack.length() -1; i>=0;i--)
        {
            if(i!=0) {
                temp = temp + operatorStack.charAt(i) + " ";
            }
            else{
                temp = temp + operatorStack.charAt(i);
            }
        }
        return temp;
    }

    /**
     * Linear scan for c's row; a character missing from the table gets 0, the '+' row, and so
     * ranks as a left-associative precedence-2 operator.
     */
    public int operatorIndex(char c){

        int position = 0;

        for(int i = 0; i<operators.length;i++){
            if(c == operators[i][0].charAt(0)) {
                position = i;
            }
        }
        return position;
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
