/*
 * A home-screen calculator widget: onUpdate binds each key of the layout to a broadcast back to
 * this provider, and onReceive turns each key press into an edit of an equation kept in static
 * fields, then pushes the new text to every widget instance at once. The equation is kept twice:
 * once in a token form ('~' for subtraction, '*' and '/') that the evaluator reads, and once in
 * the form shown on screen. On '=' calculateAnswer runs a pipeline: insertOperationSpaces
 * separates operators, shuntYard turns infix into space-separated postfix, postfixRead evaluates
 * that with a String used as a value stack and operatorABStack applying each operator, and
 * findRepeatingDecimal formats the result. Arithmetic is done in BigDecimal, with double maths for
 * powers, roots, logarithms and angle functions, and errors travel as the strings "Syntax Error",
 * "Math Error", "NaN" and "Infinity" instead of exceptions.
 */
package com.zalratro.calculator;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Each broadcast may be handled by a fresh provider object, so everything that must last from one
 * key press to the next lives in static fields shared by all widget instances, while the operator
 * tables are instance fields rebuilt with each object.
 */
public class CalculatorWidgetProvider  extends AppWidgetProvider {
	private static final String oneClick = "oneButtonClick";
	private static final String twoClick = "twoButtonClick";
	private static final String threeClick = "threeButtonClick";
	private static final String fourClick = "fourButtonClick";
	private static final String fiveClick = "fiveButtonClick";
	private static final String sixClick = "sixButtonClick";
	private static final String sevenClick = "sevenButtonClick";
	private static final String eightClick = "eightButtonClick";
	private static final String nineClick = "nineButtonClick";
	private static final String zeroClick = "zeroButtonClick";
	private static final String decimalClick = "decimalButtonClick";
	private static final String addClick = "addButtonClick";
	private static final String minusClick = "minusButtonClick";
	private static final String multiplyClick = "multiplyButtonClick";
	private static final String divideClick = "divideButtonClick";
	private static final String clearClick = "clearButtonClick";
	private static final String deleteClick = "deleteButtonClick";
	private static final String powerClick = "powerButtonClick";
	private static final String equalClick = "equalButtonClick";
	private static final String leftClick = "leftButtonClick";
	private static final String rightClick = "rightButtonClick";
	private static final String negativeClick = "negativeButtonClick";
	/**
	 * True only from an '=' press on a non-empty equation until the next broadcast; while it is
	 * set, an operator key restarts the equation from currentAnswer.
	 */
	private static Boolean equalCheck = false;
	/**
	 * Token form read by the evaluator: '~' subtracts, '-' only signs a number, '*' multiplies,
	 * '/' divides. Every key appends exactly one character to both this and
	 * currentEquationDisplay, and the '=' restart sets both to the same text, so the two always
	 * have equal length and delete can trim one character from each.
	 */
	private static String currentEquation = "";
	/**
	 * What the calculation line shows, with '-', '×' and '÷' where the token form has '~', '*' and
	 * '/'.
	 */
	private static String currentEquationDisplay = "";
	/**
	 * Plain-digit value of the last result that parsed as a number; it is empty after clear or
	 * after a result that was an error word.
	 */
	private static String currentAnswer = "";
	/**
	 * Each row holds a symbol, a precedence (1 for brackets, 2 for '+' and '~', 3 for '*', '/' and
	 * their companions, 4 for powers and functions) and an associativity, 'l' or 'r'. isOperation
	 * and operatorIndex match on the symbol and shuntYard compares the other two; because brackets
	 * rank lowest, the popping loop in shuntYard stops when it reaches one.
	 */
	String[][] operators = new String[][] {
			{"+","2","l","+"},{"~","2","l","-"},{"*","3","l","×"},{"m","3","l","+"},{"/","3","l","÷"},{"$","3","l","×"},
			{"^","4","r","^"},{"£","4","r","^"},{"%","4","r","^"},{"o","4","r","^"},
			{"s","4","l","sin("},{"r","4","l","^"},{"#","4","l","^"},{"k","4","l","^"},{"t","4","l","^"},{"f","4","l","^"},{"c","4","l","cos("},{"d","4","l"},
			{"g","4","l"},{"v","4","l"},{"l","4","l"},{"n","4","l"},{"q","4","l"},{"w","4","l"},{"u","4","l"},{"z","4","l"},{"h","4","l"},{"j","4","l"},
			{"p","4","l"},{"i","4","l"},{"(","1","l"},{"[","1","l"},{"]","1","l"},{")","1","l"},{"}","1","l"},{"{","1","l"},{"_","1","l"}};
	String[][] operatorEnds = new String[][] {{"S"},{"T"},{"C"},{"L"},{"G"},{"V"},{"D"},{"N"},{"O"},{"Q"},{"W"},{"U"},{"Z"},{"H"},{"J"},{"F"}};

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {

		final int N = appWidgetIds.length;

		Log.i("Count", "Update" + N);
		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {

			int appWidgetId = appWidgetIds[i];

			// Get the layout for the App Widget and attach an on-click listener
			// to the button
			Log.i("Update","Update");
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);

			Intent intent = new Intent(context, CalculatorWidgetProvider.class);
			intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			// getPendingSelfIntent gives each key a broadcast to this class carrying that key's
			// action string; since the actions differ, the system keeps a separate PendingIntent
			// per key even though all of them use request code 0.
			views.setOnClickPendingIntent(R.id.oneButton, getPendingSelfIntent(context,oneClick));
			views.setOnClickPendingIntent(R.id.twoButton, getPendingSelfIntent(context, twoClick));
			views.setOnClickPendingIntent(R.id.threeButton, getPendingSelfIntent(context, threeClick));
			views.setOnClickPendingIntent(R.id.fourButton, getPendingSelfIntent(context, fourClick));
			views.setOnClickPendingIntent(R.id.fiveButton, getPendingSelfIntent(context, fiveClick));
			views.setOnClickPendingIntent(R.id.sixButton, getPendingSelfIntent(context, sixClick));
			views.setOnClickPendingIntent(R.id.sevenButton, getPendingSelfIntent(context, sevenClick));
			views.setOnClickPendingIntent(R.id.eightButton, getPendingSelfIntent(context, eightClick));
			views.setOnClickPendingIntent(R.id.nineButton, getPendingSelfIntent(context, nineClick));
			views.setOnClickPendingIntent(R.id.zeroButton, getPendingSelfIntent(context, zeroClick));
			views.setOnClickPendingIntent(R.id.decimalButton, getPendingSelfIntent(context, decimalClick));
			views.setOnClickPendingIntent(R.id.addButton, getPendingSelfIntent(context, addClick));
			views.setOnClickPendingIntent(R.id.minusButton, getPendingSelfIntent(context, minusClick));
			views.setOnClickPendingIntent(R.id.multiplyButton, getPendingSelfIntent(context, multiplyClick));
			views.setOnClickPendingIntent(R.id.divideButton, getPendingSelfIntent(context, divideClick));
			views.setOnClickPendingIntent(R.id.clearButton, getPendingSelfIntent(context, clearClick));
			views.setOnClickPendingIntent(R.id.deleteButton, getPendingSelfIntent(context, deleteClick));
			views.setOnClickPendingIntent(R.id.powerButton, getPendingSelfIntent(context, powerClick));
			views.setOnClickPendingIntent(R.id.equalButton, getPendingSelfIntent(context, equalClick));
			views.setOnClickPendingIntent(R.id.negativeButton, getPendingSelfIntent(context, negativeClick));
			views.setOnClickPendingIntent(R.id.leftButton, getPendingSelfIntent(context, leftClick));
			views.setOnClickPendingIntent(R.id.rightButton, getPendingSelfIntent(context, rightClick));



			// Tell the AppWidgetManager to perform an update on the current app widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base class routes system widget broadcasts such as updates to onUpdate; those
		// broadcasts then match none of the key branches below, so they only reset equalCheck and
		// redraw the equation line.
		super.onReceive(context, intent);
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.calculator_widget);
		Log.i("Pressed", "PR " + intent.getAction());
		// Right after '=', an operator continues from the result: 2+3 then '=' shows 5, and '×'
		// then makes the equation 5* (shown as 5×). A digit pressed instead is appended to the old
		// equation, giving 2+34 after '4'.
		if(equalCheck) {
			if(addClick.equals(intent.getAction()) || minusClick.equals(intent.getAction()) ||
					divideClick.equals(intent.getAction()) || multiplyClick.equals(intent.getAction()) ||
					divideClick.equals(intent.getAction()) || powerClick.equals(intent.getAction())){
				currentEquation = currentAnswer;
				currentEquationDisplay = currentAnswer;
			}
		}
		if(oneClick.equals(intent.getAction())) {
			currentEquation += "1";
			currentEquationDisplay += "1";
		}else if(twoClick.equals(intent.getAction())) {
			currentEquation += "2";
			currentEquationDisplay += "2";
		}else if(threeClick.equals(intent.getAction())) {
			currentEquation += "3";
			currentEquationDisplay += "3";
		}else if(fourClick.equals(intent.getAction())) {
			currentEquation += "4";
			currentEquationDisplay += "4";
		}else if(fiveClick.equals(intent.getAction())) {
			currentEquation += "5";
			currentEquationDisplay += "5";
		}else if(sixClick.equals(intent.getAction())) {
			currentEquation += "6";
			currentEquationDisplay += "6";
		}else if(sevenClick.equals(intent.getAction())) {
			currentEquation += "7";
			currentEquationDisplay += "7";
		}else if(eightClick.equals(intent.getAction())) {
			currentEquation += "8";
			currentEquationDisplay += "8";
		}else if(nineClick.equals(intent.getAction())) {
			currentEquation += "9";
			currentEquationDisplay += "9";
		}
		else if(zeroClick.equals(intent.getAction())) {
			currentEquation += "0";
			currentEquationDisplay += "0";
		}else if(negativeClick.equals(intent.getAction())) {
			// The sign key writes '-' into both strings and shuntYard reads '-' as part of a
			// number, so 5, subtract, sign, 3 becomes the tokens 5~-3 and evaluates 5 - (-3) = 8,
			// whereas 3, sign, 2 forms the single token 3-2, which does not parse and gives Syntax
			// Error.
			currentEquation += "-";
			currentEquationDisplay += "-";
		}else if(decimalClick.equals(intent.getAction())) {
			currentEquation += ".";
			currentEquationDisplay += ".";
		}else if(addClick.equals(intent.getAction())) {
			currentEquation += "+";
			currentEquationDisplay += "+";
		}else if(minusClick.equals(intent.getAction())) {
			// Subtraction is stored as '~' so the evaluator can tell it from a sign character;
			// only the display shows '-' for both.
			currentEquation += "~";
			currentEquationDisplay += "-";
		}else if(multiplyClick.equals(intent.getAction())) {
			currentEquation += "*";
			currentEquationDisplay += "×";
		}else if(divideClick.equals(intent.getAction())) {
			currentEquation += "/";
			currentEquationDisplay += "÷";
		}else if(clearClick.equals(intent.getAction())) {
			currentEquation = "";
			currentEquationDisplay = "";
			currentAnswer = "";
			views.setTextViewText(R.id.answerDisplay, "");
		}else if(leftClick.equals(intent.getAction())) {
			currentEquation += "(";
			currentEquationDisplay += "(";
			// Opening a bracket also blanks the answer line, as clear does; the other keys leave
			// the previous answer visible.
			views.setTextViewText(R.id.answerDisplay, "");
		}else if(rightClick.equals(intent.getAction())) {
			currentEquation += ")";
			currentEquationDisplay += ")";
		}else if(deleteClick.equals(intent.getAction())) {
			// Only currentEquation is checked, which is enough because the display string always
			// has the same length.
			if(currentEquation.length() > 0) {
				currentEquation = currentEquation.substring(0, currentEquation.length() - 1);
				currentEquationDisplay = currentEquationDisplay.substring(0, currentEquationDisplay.length() -1);
			}
		}else if(powerClick.equals(intent.getAction())) {
			currentEquation += "^";
			currentEquationDisplay += "^";
		}else if(equalClick.equals(intent.getAction())) {
			calculateAnswer(currentEquation, true, views);
		}
		// Evaluates again and arms equalCheck only when there is something to evaluate; every
		// other broadcast clears the flag, so the continue-from-result rule applies only to the
		// key pressed directly after '='.
		if(equalClick.equals(intent.getAction()) && !currentEquation.equals("")){
			calculateAnswer(currentEquation, false, views);
			equalCheck = true;
		}else{
			equalCheck = false;
		}
		// The equation line is rewritten on every broadcast, so all widget instances show the same
		// shared equation.
		views.setTextViewText(R.id.calculationDisplay, currentEquationDisplay);
		// Pushes the update to every instance of this provider at once, matching the single shared
		// state. The update is partial, so the host keeps the key intents that onUpdate set.
		widgetManager.partiallyUpdateAppWidget(widgetManager.getAppWidgetIds(
				new ComponentName(context, CalculatorWidgetProvider.class)), views);
	}

	/**
	 * Evaluates the static currentEquation; the equation argument only decides whether the answer
	 * line and currentAnswer are updated. Example: the tokens 1/7 become "1 / 7 ", then postfix "1
	 * 7 /", then 0.142857… to 100 digits, which is shown as 0.(142857).
	 */
	private void calculateAnswer(String equation, Boolean check, RemoteViews views) {
		// The extra space keeps the last number separate from the operators shuntYard appends
		// after it; without it 12+3*4 would give "12 3 4* +" and the token 4* would not parse.
		String postfixEquation = shuntYard(insertOperationSpaces(currentEquation) + " ");
		// The raw value is kept apart from the formatted answer so currentAnswer can be built from
		// the full number.
		String answer = postfixRead(postfixEquation);
		String value = answer;
		// The spaces around the value go first, so they take none of the 21 characters.
		answer = findRepeatingDecimal(answer).trim();
		if(answer.length() > 21){
			answer = answer.substring(0,21);
		}
		// With an empty equation the result is discarded: nothing is displayed and currentAnswer
		// keeps its old value.
		if(!equation.equals("")) {
			answer = removeBlankfromString(answer);
			// An operator after '=' goes on from the value itself, in plain digits: the answer
			// shown may be bracketed, cut or in exponent form. After an error it starts afresh.
			try {
				currentAnswer = new BigDecimal(value.trim()).toPlainString();
			} catch (NumberFormatException e) {
				currentAnswer = "";
			}
			views.setTextViewText(R.id.answerDisplay, answer);
		}
	}
	protected PendingIntent getPendingSelfIntent( Context context, String action) {
		Intent intent = new Intent( context, getClass());
		intent.setAction( action);
		return PendingIntent.getBroadcast( context, 0, intent, 0);
	}

	/**
	 * Deletes spaces from the answer text, scanning again after each deletion. "Syntax Error" is
	 * returned first so its space survives; the other results reach here already trimmed and,
	 * having parsed as a double, contain no inner spaces.
	 */
	public String removeBlankfromString(String equation){
		Log.i("in3", equation + "r");
		if(equation.equals("Syntax Error")){
			return equation;
		}
		for(int i = 0; i < equation.length(); i++){
			if(equation.charAt(i) == ' '){
				if(i == 0) {
					Log.i("inf", equation);
					equation = equation.substring(1, equation.length());
					Log.i("outf", equation);
				}else if(i == equation.length() - 1){
					Log.i("in", equation);
					equation = equation.substring(0, equation.length() - 1);
					Log.i("out", equation);
				}else{
					Log.i("in2", equation);
					equation = equation.substring(0, i) + equation.substring(i + 1, equation.length());
					Log.i("out2", equation);
				}
				i = 0;
			}
		}
		Log.i("out3", equation + "r");
		return equation;
	}
	/**
	 * Wraps every character found in the operators table, brackets included, in spaces so that
	 * number tokens end up space-delimited; digits, '.' and the sign '-' are copied as they are.
	 * Example: 12+(3) becomes "12 +  ( 3 ) "; the doubled spaces are harmless because shuntYard
	 * skips spaces.
	 */
	public String insertOperationSpaces(String equation){
		String spaceEquation = "";
		for(int i = 0; i < equation.length(); i++){
			if(isOperation(equation.charAt(i))){
				spaceEquation += " " + equation.charAt(i) + " ";
			}else {
				spaceEquation += equation.charAt(i);
			}
		}
		return spaceEquation;
	}
	/**
	 * Matches only the symbol in the first column of each row of operators.
	 */
	public boolean isOperation(char x){
		for(int i = 0; i < operators.length; i ++){
			if(operators[i][0].equals(String.valueOf(x))){
				return true;
			}
		}
		return false;
	}
	/**
	 * Converts the spaced infix string to postfix by the shunting-yard method, keeping the
	 * operator stack in a String whose last character is the top. Runs starting with a digit, '-'
	 * or '.' are copied out as numbers followed by a space; operators are pushed or pop others
	 * according to their precedence and associativity. Examples: 2^3^2 gives "2 3 2 ^ ^", so it
	 * evaluates 2^9 = 512 because '^' is right-associative, and (1+2)*3 gives "1 2 + 3 *".
	 */
	public String shuntYard(String equation){
		String result = "";
		String stack = "";
		for (int i = 0; i < equation.length(); i++){
			char x = equation.charAt(i);
			if(equation.charAt(i) == 'S' || equation.charAt(i) == 'O'){
				continue;
			} else if(equation.charAt(i) == '0' || equation.charAt(i) == '1' || equation.charAt(i) == '2' ||equation.charAt(i) == '3' ||
					equation.charAt(i) == '4' ||equation.charAt(i) == '5' ||
					equation.charAt(i) == '6' ||equation.charAt(i) == '7' ||
					equation.charAt(i) == '8' ||equation.charAt(i) == '9' ||
					equation.charAt(i) == '-' ||equation.charAt(i) == '.'){
				// Copies the number up to the next space, or to the end of the string when no
				// space follows it.
				while(equation.charAt(i) != ' ') {
					result += equation.charAt(i);
					if (i == equation.length() - 1){
						break;
					}i++;
				}if(equation.charAt(i) == ' ') {
					result +=" "; }
				continue;
			}else if(x == ' '){
				continue;
			}else if(x == '('){
				stack +=x;
				continue;
			}else if(x == '{'){
				stack+=x;
				continue;
			}else if(x == '['){
				stack +=x;
				continue;
			}else if(x == ')'){
				// Pops operators to the output until an '(' is on top or the stack runs out, then
				// deletes the nearest '(' from the stack; with no '(' on the stack, the whole
				// stack is emitted and nothing is deleted.
				if(stack.length() != 0) {
					for(int j = stack.length() - 1;;j--){
						if(stack.charAt(j) == '('){
							break;
						}
						if(stack.charAt(j) != '('){
							result +=stack.charAt(j)+" ";
							stack = stack.substring(0,stack.length() - 1);
						}if(j == 0){
							break;
						}
					}
				}
				for(int j = stack.length() - 1;j>=0;j--){
					if(stack.charAt(j) == '('){
						stack = stack.substring(0,j) + stack.substring(j+1,stack.length());
						break;
					}
				}
				continue;
			}else if(x == ']'){
				// Same steps as for ')', using '[' as the matching opener.
				if(stack.length() != 0) {
					for(int j = stack.length() - 1;;j--){
						if(stack.charAt(j) == '['){
							break;
						}
						if(stack.charAt(j) != '['){
							result +=stack.charAt(j)+" ";
							stack = stack.substring(0,stack.length() - 1);
						}if(j == 0){
							break;
						}
					}
				}
				for(int j = stack.length() - 1;j>=0;j--){
					if(stack.charAt(j) == '['){
						stack = stack.substring(0,j) + stack.substring(j+1,stack.length());
						break;
					}
				}
				continue;
			}else if(x == '}'){
				// Same steps again, using '{' as the matching opener.
				if(stack.length() != 0) {
					for(int j = stack.length() - 1;;j--){
						if(stack.charAt(j) == '{'){
							break;
						}
						if(stack.charAt(j) != '{'){
							result +=stack.charAt(j)+" ";
							stack = stack.substring(0,stack.length() - 1);
						}if(j == 0){
							break;
						}
					}
				}
				for(int j = stack.length() - 1;j>=0;j--){
					if(stack.charAt(j) == '{'){
						stack = stack.substring(0,j) + stack.substring(j+1,stack.length());
						break;
					}
				}
				continue;
			}
			// empty stack or an open bracket on top: push the operator directly
			if (stack.equals("") || stack.charAt(stack.length() - 1) == '(' || stack.charAt(stack.length() - 1) == '{' ||
					stack.charAt(stack.length() - 1) == '[') {
				if (x != ' ') {
					stack += x;
				}
				continue;
			}
			// Push when the incoming operator binds tighter than the top, or equally tight and
			// right-associative, so a second '^' stacks on the first.
			if (Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1]) > Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1])
					|| ((Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1]) == Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() - 1))][1]))
					&& operators[operatorIndex(equation.charAt(i))][2].equals("r"))) {
				stack += x;
				continue;
			}
			// Otherwise pop while the top binds at least as tightly. This test is the exact
			// opposite of the push test above, so the loop runs at least once and popBreak ends
			// true, which pushes x. It stops at a bracket, whose precedence is lowest, or when the
			// stack empties. Example: for 8~2+1, '+' meets '~' at the same precedence and is
			// left-associative, so '~' is popped first, giving "8 2 ~ 1 +" = 7.
			boolean popBreak = false;
			while(Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1]) < Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() -1))][1]) ||
					(Integer.parseInt(operators[operatorIndex(equation.charAt(i))][1]) == Integer.parseInt(operators[operatorIndex(stack.charAt(stack.length() -1))][1]) &&
							operators[operatorIndex(equation.charAt(i))][2].equals("l"))){
				popBreak = true;
				result += stack.charAt(stack.length() - 1) + " ";
				if(stack.length() != 0) {
					stack = stack.substring(0, stack.length() - 1);
				}if(stack.length() == 0){
					break;
				}
			}if(popBreak){
				stack+= x;
			}
		}
		// Leftover operators are emitted top first, with no space after the last one.
		for(int i = stack.length()-1; i >= 0;i--){
			if(i != 0){
				result += stack.charAt(i) +" ";
			}else{
				result += stack.charAt(i);
			}
		}
		return result;
	}
	/**
	 * Evaluates the postfix string with answerStack, a String of space-separated values whose
	 * rightmost entry is the top. Each number token is appended with a trailing space, and each
	 * operator hands the stack to operatorABStack, which removes its operands from the right end
	 * and appends the result. An error word other than "Syntax Error" fails the final parse, so
	 * "Math Error" is shown as "Syntax Error", while "NaN" and "Infinity" parse as doubles and can
	 * be shown.
	 */
	public String postfixRead(String postfixEquation){
		String answerStack = "";
		boolean digits = false;
		for(int i = 0; i < postfixEquation.length();i++){
			if(postfixEquation.charAt(i) == '0' || postfixEquation.charAt(i) == '1' || postfixEquation.charAt(i) == '2' ||postfixEquation.charAt(i) == '3' ||
					postfixEquation.charAt(i) == '4' ||postfixEquation.charAt(i) == '5' ||
					postfixEquation.charAt(i) == '6' ||postfixEquation.charAt(i) == '7' ||
					postfixEquation.charAt(i) == '8' || postfixEquation.charAt(i) == '9' ||
					postfixEquation.charAt(i) == '-' ||postfixEquation.charAt(i) == '.'){
				while(postfixEquation.charAt(i) != ' '){
					answerStack += postfixEquation.charAt(i);
					if(i == postfixEquation.length() - 1){
						digits = true;
						break;
					}
					i++;
					digits = true;
				}
				if(postfixEquation.charAt(i) == ' '){
					answerStack += " ";
				}
				continue;
			}else{
				// Drops the space after the number just pushed before an operator is applied;
				// operatorABStack also skips a trailing space, which is what it sees after a
				// previous result.
				if(digits){
					answerStack = answerStack.substring(0,answerStack.length()-1);
					digits = false;
				}
				// The symbols in the table are distinct, so each character triggers at most one
				// operation, and spaces match no row.
				for(int j = 0; j < operators.length;j++){
					if(postfixEquation.charAt(i) == operators[j][0].charAt(0)){
						answerStack = operatorABStack(answerStack,postfixEquation.charAt(i));
						if(answerStack.equals("Syntax Error")){
							return "Syntax Error";
						}
					}
				}
			}
		}
		// The stack is valid only if it holds a single value: Double.parseDouble ignores
		// surrounding spaces but rejects two values, so 3(4), whose postfix is "3 4 ", is a Syntax
		// Error because nothing multiplies the two values.
		if(isDoubleCheck(answerStack)) {
			return answerStack;
		}else{
			return "Syntax Error";
		}
	}
	/**
	 * Returns the index of the row whose symbol matches, or 0 when none does, which makes an
	 * unknown character rank like '+'.
	 */
	public int operatorIndex(char x){
		int y = 0;
		for(int i = 0; i < operators.length; i ++){
			if(x == operators[i][0].charAt(0)){
				y = i;
			}
		}
		return y;
	}
	/**
	 * Applies operator x to the top of the value-stack string: the rightmost token becomes b, the
	 * one before it becomes a, both are cut off and the result is appended as " value ". Example:
	 * "12 3 4" with '*' reads b = 4 and a = 3 and returns "12 12 ". With only one value, a stays 0
	 * and aCheck becomes "a", which turns every two-operand operator into Syntax Error.
	 */
	public String operatorABStack(String equation, char x){
		// An operator with no value before it, such as an equation made of '+' alone, arrives with
		// an empty stack.
		if(equation.equals("")){
			return "Syntax Error";
		}
		boolean check = false;
		// For these capital letters the stack comes back unchanged.
		switch(x){
			case 'C':
				check = true;
				break;
			case 'D':
				check = true;
				break;
			case 'G':
				check = true;
				break;
			case 'H':
				check = true;
				break;
			case 'J':
				check = true;
				break;
			case 'O':
				check = true;
				break;
			case 'Q':
				check = true;
				break;
			case 'S':
				check = true;
				break;
			case 'T':
				check = true;
				break;
			case 'U':
				check = true;
				break;
			case 'V':
				check = true;
				break;
			case 'W':
				check = true;
				break;
			case 'Z':
				check = true;
				break;
			default:
				break;
		}
		if(check){
			return equation;
		}

		BigDecimal answer = new BigDecimal("0.0");
		BigDecimal a = new BigDecimal(0);
		BigDecimal b = new BigDecimal(0);
		StringBuilder builder = new StringBuilder("");
		String answerStack = equation;
		String aCheck = "";
		MathContext mc;
		// deal walks leftward from the end of the stack; a trailing space left by an earlier
		// result is stepped over first.
		int deal = answerStack.length() - 1;
		if(answerStack.charAt(deal) == ' '){
			deal--;
		}
		for(; answerStack.charAt(deal)!= ' ';deal--){
			builder.insert(0,answerStack.charAt(deal));
			if(deal == 0){
				break;
			}
		}
		// Cutting at deal removes b together with the space before it.
		answerStack = answerStack.substring(0,deal);
		if(isDoubleCheck(String.valueOf(builder))){
			// BigDecimal cannot hold NaN or infinity, so an operand that parses to either ends the
			// evaluation with that word, and the rest of the stack is dropped.
			if(Double.isNaN(Double.parseDouble(String.valueOf(builder)))){
				return "NaN";
			}
			if(Double.isInfinite(Double.parseDouble(String.valueOf(builder)))){
				return "Infinity";
			}
			b = new BigDecimal(String.valueOf(builder));
			// Moves from the separating space onto the last character of a; when b began at index
			// 0 this gives -1, meaning there is no a.
			deal--;
		}else{
			return "Syntax Error";
		}
		if(deal >= 0){
			builder = new StringBuilder("");
			for(; answerStack.charAt(deal)!= ' ';deal--){
				builder.insert(0,answerStack.charAt(deal));
				if(deal == 0){
					break;
				}
			}
			answerStack = answerStack.substring(0,deal);
			if(isDoubleCheck(String.valueOf(builder))){
				if(Double.isNaN(Double.parseDouble(String.valueOf(builder)))){
					return "NaN";
				}
				if(Double.isInfinite(Double.parseDouble(String.valueOf(builder)))){
					return "Infinity";
				}
				a = new BigDecimal(String.valueOf(builder));
			}else{
				return "Syntax Error";
			}
		}else{
			aCheck = "a";
		}
		// Precision is the longer operand's string length, but at least 15 digits; the length
		// counts sign, point and exponent characters too, so a = -12345678901234567 (18
		// characters) sets 18 digits.
		if(a.toString().length() > b.toString().length()){
			if(a.toString().length() <= 15){
				mc = new MathContext(15,RoundingMode.HALF_UP);
			}else{
				mc = new MathContext(a.toString().length(),RoundingMode.HALF_UP);
			}
		}else{
			if(b.toString().length() <= 15){
				mc = new MathContext(15,RoundingMode.HALF_UP);
			}else{
				mc = new MathContext(b.toString().length(),RoundingMode.HALF_UP);
			}
		}
		switch (x) {
			case '+':
				answer = a.add(b, mc);
				break;
			case 'm':
				answer = a.add(b, mc);
				break;
			case '~':
				answer = a.subtract(b, mc);
				break;
			case '*':
				answer = a.multiply(b, mc);
				break;
			case '$':
				// A zero dividend gives 0 before the divisor is tested, so 0$0 is 0 while 5$0 is
				// Math Error, unlike '/', which returns Infinity.
				if(a.compareTo(BigDecimal.ZERO) == 0){
					answer = BigDecimal.ZERO;
					break;
				}
				if(b.compareTo(BigDecimal.ZERO) == 0){
					return "Math Error";
				}
				// Quotients are rounded to 100 significant digits, half up; 1/3 becomes 0.333…
				// with 100 threes, which findRepeatingDecimal shows as 0.(3).
				mc = new MathContext(100, RoundingMode.HALF_UP);
				answer = a.divide(b, mc);
				break;
			case '/':
				if(b.compareTo(BigDecimal.ZERO) == 0){
					return "Infinity";
				}
				Log.i("ab", a + "  " + b);
				// A zero divisor has returned "Infinity" above; a zero dividend returns 0.
				if(a.compareTo(BigDecimal.ZERO) == 0){
					answer = BigDecimal.ZERO;
					break;
				}
				mc = new MathContext(100, RoundingMode.HALF_UP);
				answer = a.divide(b, mc);
				break;
			case '^':
				// The power is computed in double and rounded to mc; new BigDecimal(double) throws
				// NumberFormatException for NaN or an infinite value, e.g. for -8^0.5, and that is
				// reported as Math Error.
				try{
					answer = new BigDecimal(Math.pow(a.doubleValue(), b.doubleValue()), mc);
				}catch(NumberFormatException e){
					return "Math Error";
				}
				break;
			// Uses only b: one half of ln((1 + b)/(1 - b)). b = 1 gives Infinity and b = 2 gives
			// NaN, since ln(3/-1) is undefined.
			case 'z':
				BigDecimal num1 = new BigDecimal(b.doubleValue());
				if(Double.isNaN((1.0/2.0)*(Math.log((1 + num1.doubleValue())/(1 - num1.doubleValue()))))){
					return "NaN";
				}
				if(Double.isInfinite((1.0/2.0)*(Math.log((1 + num1.doubleValue())/(1 - num1.doubleValue()))))){
					return "Infinity";
				}
				try{
					num1 = new BigDecimal((1.0/2.0)*(Math.log((1 + num1.doubleValue())/(1 - num1.doubleValue()))));
				}catch(NumberFormatException e){
					return "Math Error";
				}
				answer = num1;
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Product of 1 through b; b must be written as an integer that fits in an int, so 5.0
			// or a negative b is a Syntax Error, 0 gives 1 and 5 gives 120.
			case 'o':
				answer = BigDecimal.ONE;
				try{
					int temp1 = Integer.parseInt(b.toString());
					if(temp1 != 0){
						if(temp1 > 0){
							for(int i = 1; i <= b.intValue(); i++){
								answer = answer.multiply(new BigDecimal(String.valueOf(i)), mc);
							}
						}else{
							return "Syntax Error";
						}
					}
				}catch(NumberFormatException e){
					return "Syntax Error";
				}
				if(!aCheck.equals("a")){
					answerStack += " " + a.toString();
				}
				aCheck += "b";
				break;
			// Computes b to the power 1/a, the a-th root of b, with 1/a first rounded to mc; a = 0
			// makes the divide throw ArithmeticException, reported as Syntax Error.
			case 'r':
				try {
					if (Double.isNaN(Math.pow(b.doubleValue(), BigDecimal.ONE.divide(a, mc).doubleValue()))) {
						return "NaN";
					}
				}catch(ArithmeticException e){
					return "Syntax Error";
				}
				if(Double.isInfinite(Math.pow(b.doubleValue(), BigDecimal.ONE.divide(a, mc).doubleValue()))){
					return "Infinity";
				}
				try{
					answer = new BigDecimal(Math.pow(b.doubleValue(), BigDecimal.ONE.divide(a, mc).doubleValue()), mc);
				}catch(NumberFormatException e){
					return "Math Error";
				}
				break;
			// b is taken in degrees and angleCheck converts it to radians before Math.sin, so 30
			// gives about 0.5, a double result rather than an exact one.
			case 's':
				if(Double.isNaN(Math.sin(angleCheck(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(Math.sin(angleCheck(b.doubleValue())))){
					return "Infinity";
				}
				BigDecimal num = new BigDecimal(angleCheck(b.doubleValue()));
				answer = new BigDecimal(Math.sin(num.doubleValue()));
				// One-operand functions pop a as well, so a is pushed back here when there was
				// one, zero too. aCheck gets "b" so the missing-operand check at the end does not
				// fire.
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'c':
				if(Double.isNaN(Math.cos(angleCheck(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(Math.cos(angleCheck(b.doubleValue())))){
					return "Infinity";
				}
				BigDecimal num2 = new BigDecimal(angleCheck(b.doubleValue()));
				answer = new BigDecimal(Math.cos(num2.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 't':
				if(Double.isNaN(Math.tan(angleCheck(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(Math.tan(angleCheck(b.doubleValue())))){
					return "Infinity";
				}
				BigDecimal num3 = new BigDecimal(angleCheck(b.doubleValue()));
				answer = new BigDecimal(Math.tan(num3.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Logarithm of b in base a, computed as log10 b / log10 a; a = 1 divides by zero and
			// gives Infinity, or NaN when b is also 1.
			case 'k':
				if(Double.isNaN(Math.log10(b.doubleValue())/Math.log10(a.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.log10(b.doubleValue())/Math.log10(a.doubleValue()))){
					return "Infinity";
				}
				answer = new BigDecimal(Math.log10(b.doubleValue())/Math.log10(a.doubleValue()));
				break;
			// Base-10 logarithm of b: b = 0 yields negative infinity, reported as "Infinity", and
			// a negative b yields NaN.
			case 'l':
				if(Double.isNaN(Math.log10(b.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.log10(b.doubleValue()))){
					return "Infinity";
				}
				answer = new BigDecimal(Math.log10(b.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Natural logarithm of b, with the same zero and negative cases as the base-10 one.
			case 'n':
				if(Double.isNaN(Math.log(b.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.log(b.doubleValue()))){
					return "Infinity";
				}
				answer = new BigDecimal(Math.log(b.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'q':
				if(Double.isNaN(Math.sinh(b.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.sinh(b.doubleValue()))){
					return "Infinity";
				}
				num3 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(Math.sinh(num3.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// a! / (a - b)!, with both values non-negative integers; a = 5 and b = 2 give 120 / 6
			// = 20.
			case 'p':
				BigDecimal a2 = BigDecimal.ONE;
				BigDecimal a3 = BigDecimal.ONE;
				try{
					int temp2 = Integer.parseInt(b.toString());
					int temp3 = Integer.parseInt(a.toString());
					if(temp2 >= 0 && temp3 >= 0){
						if(a.intValue() == 0){
							a2 = BigDecimal.ONE;
						}else{
							for(int i = 1; i <= a.intValue(); i++){
								a2 = a2.multiply(new BigDecimal(String.valueOf(i)), mc);
							}
						}
						a = a.subtract(b, mc);
					}else{
						return "Syntax Error";
					}
					if(a.intValue() == 0){
						a3 = BigDecimal.ONE;
					}else{
						for(int i = 1; i <= a.intValue(); i++){
							a3 = a3.multiply(new BigDecimal(String.valueOf(i)), mc);
						}
					}
					answer = a2.divide(a3, mc);
					answer = answer.round(mc);
					answer = answer.stripTrailingZeros();
				}catch(NumberFormatException e){
					return "Syntax Error";
				}
				break;
			// a! / ((a - b)! b!), rounded to the nearest whole number through a double; a = 5 and
			// b = 2 give 120 / 6 / 2 = 10.
			case 'i':
				a2 = BigDecimal.ONE;
				a3 = BigDecimal.ONE;
				try{
					int temp2 = Integer.parseInt(b.toString());
					int temp3 = Integer.parseInt(a.toString());
					if(a.intValue() == 0){
						a2 = BigDecimal.ONE;
					}else{
						for(int i = 1; i <= a.intValue(); i++){
							a2 = a2.multiply(new BigDecimal(String.valueOf(i)), mc);
						}
					}
					a = a.subtract(b, mc);
					if(a.intValue() == 0){
						a3 = BigDecimal.ONE;
					}else{
						for(int i = 1; i <= a.intValue(); i++){
							a3 = a3.multiply(new BigDecimal(String.valueOf(i)), mc);
						}
					}
					a2 = a2.divide(a3, mc);
					if(b.intValue() == 0){
						a3 = BigDecimal.ONE;
					}else{
						a3 = BigDecimal.ONE;
						for(int i = 1; i <= b.intValue(); i++){
							a3 = a3.multiply(new BigDecimal(String.valueOf(i)), mc);
						}
					}
					a2 = a2.divide(a3, mc);
					a2 = new BigDecimal(Math.round(a2.doubleValue()));
					answer = a2;
				}catch(NumberFormatException e){
					return "Syntax Error";
				}
				break;
			// Arcsine of b converted to degrees by radToDegrees, so b = 1 gives about 90; a b
			// outside -1 to 1 gives NaN.
			case 'd':
				if(Double.isNaN(radToDegrees(Math.asin(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(radToDegrees(Math.asin(b.doubleValue())))){
					return "Infinity";
				}
				num1 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(radToDegrees(Math.asin(num1.doubleValue())));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'g':
				if(Double.isNaN(radToDegrees(Math.atan(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(radToDegrees(Math.atan(b.doubleValue())))){
					return "Infinity";
				}
				num1 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(radToDegrees(Math.atan(num1.doubleValue())));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Arccosine of b in degrees, so b = 0 gives about 90; as with the arcsine, a b outside
			// -1 to 1 gives NaN.
			case 'v':
				if(Double.isNaN(radToDegrees(Math.acos(b.doubleValue())))){
					return "NaN";
				}
				if(Double.isInfinite(radToDegrees(Math.acos(angleCheck(b.doubleValue()))))){
					return "Infinity";
				}
				num1 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(radToDegrees(Math.acos(num1.doubleValue())));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'w':
				if(Double.isNaN(Math.cosh(b.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.cosh(b.doubleValue()))){
					return "Infinity";
				}
				num1 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(Math.cosh(num1.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'u':
				if(Double.isNaN(Math.tanh(b.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.tanh(b.doubleValue()))){
					return "Infinity";
				}
				num1 = new BigDecimal(b.doubleValue());
				answer = new BigDecimal(Math.tanh(num1.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			case 'f':
				num1 = new BigDecimal(b.doubleValue());
				if(Double.isNaN(Math.abs(num1.doubleValue()))){
					return "NaN";
				}
				if(Double.isInfinite(Math.abs(num1.doubleValue()))){
					return "Infinity";
				}
				answer = new BigDecimal(Math.abs(num1.doubleValue()));
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Computes ln(b + sqrt(b² - 1)), which is NaN for any b below 1 because the square
			// root is undefined there.
			case 'h':
				num1 = new BigDecimal(b.doubleValue());
				if(Double.isNaN(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() - 1)))){
					return "NaN";
				}
				if(Double.isInfinite(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() - 1)))){
					return "Infinity";
				}
				try{
					answer = new BigDecimal(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() - 1)));
				}catch(NumberFormatException e){
					return "Math Error";
				}
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
			// Computes ln(b + sqrt(b² + 1)), defined for every finite b.
			case 'j':
				num1 = new BigDecimal(b.doubleValue());
				if(Double.isNaN(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() + 1)))){
					return "NaN";
				}
				if(Double.isInfinite(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() + 1)))){
					return "Infinity";
				}
				try{
					answer = new BigDecimal(Math.log(num1.doubleValue() + Math.sqrt(num1.doubleValue()*num1.doubleValue() + 1)));
				}catch(NumberFormatException e){
					return "Math Error";
				}
				if(!aCheck.equals("a")){
					answerStack += " " + a;
				}
				aCheck += "b";
				break;
		}
		// A two-operand operator that found no a still has aCheck equal to "a"; the one-operand
		// cases changed it to "ab".
		if(aCheck.equals("a")){
			return "Syntax Error";
		}
		// A zero result is pushed as plain 0, so forms like 0.0 or 0E-10 never reach the display;
		// other results use toString, which may be exponent form such as 1E+3, and both parsers
		// accept that when it is read back.
		if(answer.signum() == 0){
			answerStack += " 0 ";
		}else{
			answerStack += " " + answer.toString() + " ";
		}
		return answerStack;
	}
	/**
	 * Shortens a long decimal by bracketing a block of digits that repeats. A block of length L
	 * starting right after position j counts once for each copy that follows it directly, and four
	 * copies are enough: 1/7 = 0.142857142857… becomes 0.(142857) and 1/3 becomes 0.(3). Starts
	 * after the point are tried in order, each with block lengths from 1 upward; the first block
	 * that repeats at least once and then either reaches four copies or hits the end of the string
	 * decides the result.
	 */
	public String findRepeatingDecimal(String equation){
		if(equation.equals("Syntax Error")){
			return equation;
		}
		String scienceNotation = "";
		// An exponent suffix such as E-7 is cut off here and reattached to every value returned.
		for(int i = 0; i < equation.length();i++){
			if(equation.charAt(i) == 'E'){
				scienceNotation = equation.substring(i,equation.length());
				equation = equation.substring(0,i);
			}
		}
		for(int i = 0; i < equation.length(); i++){
			if(equation.charAt(i) == '.'){
				// A fractional part of at most 8 digits (9 characters with the point) is returned
				// unchanged.
				if(equation.substring(i,equation.length()).length() <= 9){
					return equation+scienceNotation;
				}
				for(int j = i; j < equation.length(); j ++){
					for(int k = j + 1;k + (k-j-1) < equation.length(); k ++) {
						String temp = equation.substring(j + 1, k + 1);
						if (2 * k < equation.length()) {
							int count = 0;
							int m = k + 1;
							// count how often the candidate block repeats right after itself
							while (temp.equals(equation.substring(m, m + temp.length()))) {
								count++;
								if (count >= 4) {
									if (temp.length() == 1) {
										return (equation.substring(0, j + 1) + "(" + temp + ")"+scienceNotation);
									}
									return (equation.substring(0, j + 1) + "(" + temp.substring(0, 1) + temp.substring(1, temp.length() - 1) +
											temp.substring(temp.length() - 1, temp.length()) + ")"+scienceNotation);
								}
								m += temp.length();
								// When the copies reach the end of the string before four are
								// found, the block is bracketed only if it is longer than a third
								// of the fractional part, point included; otherwise the number
								// comes back unchanged. Example: 0.123412341 has a fractional part
								// of 10 characters, the block 1234 repeats once, and 4 > 10/3 = 3,
								// so it returns 0.(1234).
								if(m + temp.length() >= equation.length()){
									if(temp.length() > ((equation.substring(i,equation.length()).length())/3)){
										if (temp.length() == 1) {
											return (equation.substring(0, j + 1) + "(" + temp + ")"+scienceNotation);
										}
										return (equation.substring(0, j + 1) + "(" + temp.substring(0, 1) + temp.substring(1, temp.length() - 1) +
												temp.substring(temp.length() - 1, temp.length()) + ")"+scienceNotation);
									}else{
										return equation+scienceNotation;
									}
								}
							}
						}
					}
				}
			}

		}
		return equation+scienceNotation;
	}

	/**
	 * Double.parseDouble accepts surrounding whitespace, exponent forms and the words NaN and
	 * Infinity, so this test admits operand tokens, earlier results and a final stack holding a
	 * single value.
	 */
	public boolean isDoubleCheck(String x){
		try {
			Double.parseDouble(x);
		} catch(NumberFormatException e) {
			return false;
		}
		return true;
	}

	// degrees to radians
	public double angleCheck(Double x){
		return x * 0.017453292519944444;
	}

	/**
	 * The reverse of angleCheck, applied to the radian results of the arcsine, arctangent and
	 * arccosine so that those return degrees.
	 */
	public double radToDegrees(Double x){
		return x * 57.29577951307855;
	}
}
