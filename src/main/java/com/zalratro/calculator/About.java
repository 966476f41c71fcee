/*
 * Shows the about screen without a title bar and makes the privacy policy link inside it open when
 * tapped.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

public class About extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about);

        TextView privacy_policy = (TextView) findViewById(R.id.privacy_policy_link);
        privacy_policy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
