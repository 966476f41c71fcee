/*
 * Card fragment whose view holds a WebView that loads a fixed https page each time the view is
 * created, with JavaScript on and a wide viewport; the factory sets only a "msg" argument.
 */
package com.zalratro.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebFragment extends Fragment{

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_card_web, container, false);
        WebView myWebView = (WebView) rootView.findViewById(R.id.webTutorial);
        WebSettings settings = myWebView.getSettings();
        settings.setUseWideViewPort(true);
        // Setting any WebViewClient keeps link navigation inside this WebView rather than handing
        // it to an external browser app.
        myWebView.setWebViewClient(new WebViewClient());
        settings.setJavaScriptEnabled(true);
        myWebView.loadUrl("https://www.youtube.com/watch?v=tfhyH3sjdV0");
        return rootView;
    }
    public static WebFragment newInstance(String text) {
        WebFragment f = new WebFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

}
