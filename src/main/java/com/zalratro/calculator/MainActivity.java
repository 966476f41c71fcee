package com.zalratro.calculator;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;

import static com.zalratro.calculator.Constants.*;

/**
 * The main screen: keypad, the equation and its answer rendered by KaTeX, the history list, and
 * the drawer with the function and constant panels. The statics are also read by DrawingPanel.
 */
public class MainActivity extends Activity {

    /**
     * The equation in the evaluators' format; '|' marks the cursor, where input goes.
     */
    public static String currentEquation = "|";
    /**
     * The equation last handed to evaluation, with the constants' values in place.
     */
    public static String u = "";
    public static EventsData constants;
    /**
     * Checked means degrees.
     */
    public static CompoundButton angleButton;

    /**
     * KaTeX for each token of the equation that is not LaTeX already, backslashes doubled for
     * JsHandler's JavaScript string.
     */
    static final String[][] LATEX = {{"~", "-"}, {"*", "\\\\times"}, {"/", "\\\\div"}, {"o", "!"},
            {"s(", "\\\\sin("}, {"c(", "\\\\cos("}, {"t(", "\\\\tan("}, {"d(", "\\\\sin^{-1}("},
            {"v(", "\\\\cos^{-1}("}, {"g(", "\\\\tan^{-1}("}, {"l(", "\\\\log("}, {"n(", "\\\\ln("}};

    /**
     * The widget's evaluator, with angles converted only while angleButton is on degrees.
     */
    CalculatorWidgetProvider evaluator = new CalculatorWidgetProvider() {
        @Override
        public double angleCheck(Double x) {
            return angleButton.isChecked() ? super.angleCheck(x) : x;
        }

        @Override
        public double radToDegrees(Double x) {
            return angleButton.isChecked() ? super.radToDegrees(x) : x;
        }
    };
    boolean dark;
    String colour;
    JsHandler equationHandler, answerHandler;
    EquationPanel equationPanel;
    EquationList history;
    HistoryCursorAdapter historyAdapter;
    FunctionData functions;
    FunctionCursorAdapter functionAdapter;
    EditText functionNameField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dark = "dark".equals(PreferenceManager.getDefaultSharedPreferences(this).getString("theme", "light"));
        setTheme(dark ? android.R.style.Theme_DeviceDefault : android.R.style.Theme_DeviceDefault_Light_DarkActionBar);
        colour = dark ? "white" : "black";
        setContentView(R.layout.activity_main);
        angleButton = (CompoundButton) findViewById(R.id.angleButton);

        constants = new EventsData(this);
        SQLiteDatabase constantData = constants.getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(constantData, TABLE_NAME) == 0) {
            for (String line : getResources().getStringArray(R.array.sci_constants)) {
                String[] field = line.split(",");
                ContentValues row = new ContentValues();
                row.put(SYMBOL, field[0]);
                row.put(SYM_MAIN, field[1]);
                row.put(SYM_BOTTOM, field[2]);
                row.put(VALUE, field[3]);
                row.put(FAVOURITE, "0");
                constantData.insert(TABLE_NAME, null, row);
            }
        }

        equationHandler = jsHandler(R.id.equationView);
        answerHandler = jsHandler(R.id.answerView);
        // the page has to be loaded before the equation can be rendered into it
        ((WebView) findViewById(R.id.equationView)).setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                showEquation();
            }
        });
        equationPanel = new EquationPanel(this);

        history = new EquationList(this);
        historyAdapter = new HistoryCursorAdapter(this, historyRows());
        ((ListView) findViewById(R.id.historyList)).setAdapter(historyAdapter);

        DrawerHandle_new drawerHandle = DrawerHandle_new.attach(findViewById(R.id.drawerView),
                R.layout.drawer_handle_function, R.layout.drawer_handle_constant, 0.35f, 0, this);
        drawerHandle.setVerticalOffset(0.5f, "constant");

        functions = new FunctionData(this);
        functionAdapter = new FunctionCursorAdapter(this, functionRows());
        functionNameField = (EditText) findViewById(R.id.functionNameField);
        ListView functionList = (ListView) findViewById(R.id.functionList);
        functionList.setAdapter(functionAdapter);
        functionList.setOnItemClickListener(insertText(R.id.function_used));

        ListView constantList = (ListView) findViewById(R.id.constantList);
        constantList.setAdapter(new ConstantCustomCursorAdapter_check(this,
                constantData.query(TABLE_NAME, null, null, null, null, null, null)));
        constantList.setOnItemClickListener(insertText(R.id.symbol));
        ((ListView) findViewById(R.id.favouriteConst)).setOnItemClickListener(insertText(R.id.symbol));
    }

    /**
     * Registers a JsHandler on the WebView and loads the KaTeX page into it.
     */
    JsHandler jsHandler(int webViewId) {
        WebView view = (WebView) findViewById(webViewId);
        JsHandler handler = new JsHandler(this, view, currentEquation);
        view.getSettings().setJavaScriptEnabled(true);
        view.addJavascriptInterface(handler, "JsHandler");
        view.setBackgroundColor(Color.TRANSPARENT);
        view.loadUrl("file:///android_asset/equation.html");
        return handler;
    }

    Cursor historyRows() {
        return history.getReadableDatabase().query(TABLE_EQUA_LIST, null, null, null, null, null, _ID + " DESC");
    }

    Cursor functionRows() {
        return functions.getReadableDatabase().query(TABLE_NAME_FUNC, null, null, null, null, null, null);
    }

    /**
     * Inserts the text of a tapped row's view at the cursor, as one operand.
     */
    AdapterView.OnItemClickListener insertText(final int textId) {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                insert(" " + ((TextView) row.findViewById(textId)).getText().toString().trim() + " ");
            }
        };
    }

    /**
     * A key's tag is its text in the equation: digits, '.' and the sign join the number, any
     * other key goes in with a space on each side.
     */
    public void keyPress(View key) {
        String text = (String) key.getTag();
        insert(text.matches("[0-9.-]") ? text : " " + text + " ");
    }

    /**
     * Puts the text in front of the cursor, without doubling a space.
     */
    void insert(String text) {
        int cursor = currentEquation.indexOf('|');
        String before = currentEquation.substring(0, cursor);
        if ((before.isEmpty() || before.endsWith(" ")) && text.startsWith(" ")) {
            text = text.substring(1);
        }
        currentEquation = before + text + currentEquation.substring(cursor);
        showEquation();
    }

    /**
     * Closes the innermost open group: ')' for '(', '}' for '{'.
     */
    public void closeBracket(View key) {
        String before = currentEquation.substring(0, currentEquation.indexOf('|'));
        for (int i = before.length() - 1, depth = 0; i >= 0; i--) {
            char c = before.charAt(i);
            if (c == ')' || c == '}') {
                depth++;
            } else if ((c == '(' || c == '{') && depth-- == 0) {
                insert(c == '(' ? " ) " : " } ");
                return;
            }
        }
    }

    /**
     * Removes the last digit, or else the last whole token, in front of the cursor.
     */
    public void deleteKey(View key) {
        int cursor = currentEquation.indexOf('|');
        String before = currentEquation.substring(0, cursor).replaceAll(" +$", "");
        before = before.matches(".*[0-9.-]") ? before.substring(0, before.length() - 1)
                : before.substring(0, before.lastIndexOf(' ') + 1);
        before = before.replaceAll(" +$", "");
        // a token ends at a space, a number joins the next digit
        if (!before.isEmpty() && !before.matches(".*[0-9.-]")) {
            before += " ";
        }
        currentEquation = before + currentEquation.substring(cursor);
        showEquation();
    }

    public void clearKey(View key) {
        currentEquation = "|";
        showEquation();
        answerHandler.answerFnCall("", colour);
    }

    /**
     * Evaluates the equation with the widget's evaluator, shows the answer and adds a history row.
     */
    public void equalsKey(View key) {
        String equation = currentEquation.replace("|", "");
        if (equation.trim().isEmpty()) {
            return;
        }
        u = equation;
        Cursor rows = constants.getReadableDatabase().query(TABLE_NAME, new String[]{SYMBOL, VALUE},
                null, null, null, null, null);
        while (rows.moveToNext()) {
            u = u.replace(rows.getString(0), rows.getString(1));
        }
        rows.close();
        // the chain of the widget's calculateAnswer
        String answer = evaluator.findRepeatingDecimal(
                evaluator.postfixRead(evaluator.shuntYard(evaluator.insertOperationSpaces(u) + " "))).trim();
        if (answer.length() > 21) {
            answer = answer.substring(0, 21);
        }
        answer = evaluator.removeBlankfromString(answer);
        answerHandler.answerFnCall(answer, colour);

        ContentValues row = new ContentValues();
        row.put(EQUA, equation);
        row.put(KEY_IMAGE, image(equation));
        row.put(KEY_ANSWER_IMAGE, image(answer));
        history.getWritableDatabase().insert(TABLE_EQUA_LIST, null, row);
        historyAdapter.changeCursor(historyRows());
    }

    /**
     * The text as EquationPanel draws it, as PNG bytes.
     */
    byte[] image(String text) {
        Bitmap bitmap = Bitmap.createBitmap(60 * text.length() + 120, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        try {
            equationPanel.equationDraw(text, canvas);
        } catch (StringIndexOutOfBoundsException unclosedPower) {
            // EquationPanel reads past the end of a power left open; what it drew so far stays
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG ignores the quality; hosts that read it as a compression level get the smallest row
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, png);
        return png.toByteArray();
    }

    /**
     * Sends the equation, each token as KaTeX, to the equation page.
     */
    void showEquation() {
        StringBuilder latex = new StringBuilder();
        for (String token : currentEquation.split(" ")) {
            for (String[] pair : LATEX) {
                if (pair[0].equals(token)) {
                    token = pair[1];
                    break;
                }
            }
            latex.append(token).append(' ');
        }
        // KaTeX renders nothing while a group is open, so the page closes each '{' left open
        String shown = latex.toString();
        for (int open = shown.replace("}", "").length() - shown.replace("{", "").length(); open > 0; open--) {
            latex.append("} ");
        }
        equationHandler.jsFnCall(latex.toString().trim(), colour);
    }

    public void saveFunction(View key) {
        ContentValues row = new ContentValues();
        row.put(FUNCTION_NAME, functionNameField.getText().toString());
        row.put(FUNCTION_USED, currentEquation.replace("|", ""));
        functions.getWritableDatabase().insert(TABLE_NAME_FUNC, null, row);
        functionAdapter.changeCursor(functionRows());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuPlot:
                startActivity(new Intent(this, PlotActivity.class));
                return true;
            case R.id.menuSettings:
                SettingsFragment settings = new SettingsFragment();
                getFragmentManager().beginTransaction().add(android.R.id.content, settings)
                        .addToBackStack(null).commit();
                getFragmentManager().executePendingTransactions();
                // opaque over the main screen, and the touches stay with it
                settings.getView().setBackgroundColor(dark ? Color.BLACK : Color.WHITE);
                settings.getView().setClickable(true);
                return true;
            case R.id.menuHelp:
                startActivity(new Intent(this, Help.class));
                return true;
            case R.id.menuAbout:
                startActivity(new Intent(this, About.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
