/*
 * Lets page JavaScript ask the app to redraw its WebView. Both bridge methods move to the UI
 * thread, then replace the document body with a paragraph holding a span with id "equation", color
 * that span with c, and have KaTeX render the given text into it. jsFnCall draws the entry line in
 * a 30px font with top spacing, and answerFnCall draws the result in a 23px font with almost none.
 * Each call wipes the body first, so only the latest render is visible, and the page must already
 * define katex.
 */
package com.zalratro.calculator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JsHandler {

    /**
     * Supplies the finishing check and the UI thread that both methods post their script to.
     */
    Activity activity;
    /**
     * Target of every script; it is touched only inside the posted Runnable, because WebView calls
     * have to happen on the UI thread.
     */
    WebView webView;
    String equation;
    String TAG = "JsHandler";

    public JsHandler(Activity a, WebView w, String e) {
        activity = a;
        webView = w;
        equation = e;
    }

    /**
     * Page script can reach only methods with this annotation on API 17 and above, and the WebView
     * calls them on its own background thread rather than the UI thread.
     */
    @JavascriptInterface
    public void jsFnCall(String e, final String c) {
        // A null e throws NullPointerException here, before anything is queued.
        if (e.equals("")) {
            e = "";
        }
        // Once the activity is finishing the call is dropped, so no script is posted to a WebView
        // whose activity is going away.
        if(!activity.isFinishing()) {
            // The anonymous Runnable can only capture final locals, and e is a reassigned
            // parameter, so a final copy is made.
            final String finalE = e;
            activity.runOnUiThread(new Runnable() {
                // Lets the KitKat-only evaluateJavascript compile without a lint error; the
                // runtime check below keeps older releases off that branch.
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void run() {
                    // Below API 19 evaluateJavascript does not exist, so the script runs as a
                    // javascript: URL; both branches send identical text.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        // The second argument is the extra-headers map, passed as null; the script
                        // clears the body, builds p then span, styles both at full width and
                        // height, attaches them, and calls katex.render last.
                        webView.loadUrl(   "javascript: " +
                                "document.body.innerHTML = \"\";" +
                                "document.body.style.position = \"relative\";" +
                                "var par = document.createElement(\"p\");" +
                                "var btn = document.createElement(\"span\");" +
                                "par.style.width= \"100%\";" +
                                "par.style.height= \"100%\";" +
                                "btn.style.width= \"100%\";" +
                                "btn.style.height= \"100%\";" +
                                "btn.setAttribute(\"id\", \"equation\");" +
                                "btn.style.font = \"30px arial,serif\";" +
                                "btn.style.color = \"" + c + "\";" +
                                "btn.style.float = \"right\";" +
                                "par.style.margin = \"30px 0px 0px 0px\";" +
                                "btn.style.margin = \"20px 0px 0px 0px\";" +
                                "btn.style.padding = \"10px 0px 0px 0px\";" +
                                "btn.style.textAlign = \"right\";" +
                                "par.appendChild(btn);" +
                                "document.body.appendChild(par);" +
                                "katex.render(\"" + finalE + "\",btn);",
                                null);
                    } else {
                        // The engine reads the leading "javascript: " as a statement label, so the
                        // same text runs unchanged here; the null callback discards the script's
                        // result.
                        webView.evaluateJavascript(    "javascript: " +
                                "document.body.innerHTML = \"\";" +
                                "document.body.style.position = \"relative\";" +
                                "var par = document.createElement(\"p\");" +
                                "var btn = document.createElement(\"span\");" +
                                "par.style.width= \"100%\";" +
                                "par.style.height= \"100%\";" +
                                "btn.style.width= \"100%\";" +
                                "btn.style.height= \"100%\";" +
                                "btn.setAttribute(\"id\", \"equation\");" +
                                "btn.style.font = \"30px arial,serif\";" +
                                "btn.style.color = \"" + c + "\";" +
                                "btn.style.float = \"right\";" +
                                "par.style.margin = \"30px 0px 0px 0px\";" +
                                "btn.style.margin = \"20px 0px 0px 0px\";" +
                                "btn.style.padding = \"10px 0px 0px 0px\";" +
                                "btn.style.textAlign = \"right\";" +
                                "par.appendChild(btn);" +
                                "document.body.appendChild(par);" +
                                "katex.render(\"" + finalE + "\",btn);",
                                null);
                    }
                }
            });
        }
    }

    /**
     * Follows the same flow as jsFnCall but for the result line: 23px font, zero margins on both
     * elements and only 3px top padding on the span.
     */
    @JavascriptInterface
    public void answerFnCall(String ans, final String c) {
        // As in jsFnCall, a null ans throws NullPointerException here.
        if (ans.equals("")) {
            ans = "";
        }
        if (!activity.isFinishing()) {
            final String finalAns = ans;
            activity.runOnUiThread(new Runnable() {
                @TargetApi(Build.VERSION_CODES.KITKAT)
                public void run() {
                    // Same API 19 split as jsFnCall; the two scripts differ only in the order of
                    // the paragraph style assignments, which leaves the result the same.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webView.loadUrl(   "javascript: " +
                                "document.body.innerHTML = \"\";" +
                                "document.body.style.position = \"relative\";" +
                                "var par = document.createElement(\"p\");" +
                                "var ans = document.createElement(\"span\");" +
                                "ans.setAttribute(\"id\", \"equation\");" +
                                "ans.style.font = \"23px arial,serif\";" +
                                "ans.style.color = \"" + c + "\";" +
                                "ans.style.float = \"right\";" +
                                "ans.style.margin = \"0px 0px 0px 0px\";" +
                                "ans.style.padding = \"3px 0px 0px 0px\";" +
                                "ans.style.textAlign = \"right\";" +
                                "par.style.width= \"100%\";" +
                                "par.style.height= \"100%\";" +
                                "ans.style.width= \"100%\";" +
                                "ans.style.height= \"100%\";" +
                                "par.style.margin = \"0px 0px 0px 0px\";" +
                                "par.appendChild(ans);" +
                                "document.body.appendChild(par);" +
                                "katex.render(\"" + finalAns + "\",ans);",
                                null);
                    } else {
                        webView.evaluateJavascript("javascript: " +
                                "document.body.innerHTML = \"\";" +
                                "document.body.style.position = \"relative\";" +
                                "var par = document.createElement(\"p\");" +
                                "var ans = document.createElement(\"span\");" +
                                "ans.setAttribute(\"id\", \"equation\");" +
                                "ans.style.font = \"23px arial,serif\";" +
                                "ans.style.color = \"" + c + "\";" +
                                "ans.style.float = \"right\";" +
                                "ans.style.margin = \"0px 0px 0px 0px\";" +
                                "ans.style.padding = \"3px 0px 0px 0px\";" +
                                "ans.style.textAlign = \"right\";" +
                                "par.style.margin = \"0px 0px 0px 0px\";" +
                                "par.style.width= \"100%\";" +
                                "par.style.height= \"100%\";" +
                                "ans.style.width= \"100%\";" +
                                "ans.style.height= \"100%\";" +
                                "par.appendChild(ans);" +
                                "document.body.appendChild(par);" +
                                "katex.render(\"" + finalAns + "\",ans);",
                                null);
                    }
                }
            });
        }
    }
}
