/*
 * Runs the plot screen. It shows a DrawingPanel, four tap targets that shift the x and y axis
 * limits, two fields giving the step for each axis, and a reset image. Every tap parses both step
 * fields before checking which view was tapped, so a bad value in either field blocks all four
 * shifts and reset alike. Valid positive steps go to the panel's xMax/yMax increase and decrease
 * methods, and the panel is told its surface is destroyed on pause and again on stop.
 */
package com.zalratro.calculator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class PlotActivity extends Activity implements View.OnClickListener {

    DrawingPanel surfacePlot;
    SurfaceHolder holder;
    TextView xMaxPlus, xMaxMinus, yMaxPlus, yMaxMinus;
    EditText xAxisStep, yAxisStep;
    ImageView resetAxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.plot);
        surfacePlot = (DrawingPanel) findViewById(R.id.plot_canvas);
        surfacePlot.getHolder();

        xMaxPlus = (TextView)findViewById(R.id.xMaxPlus);
        xMaxPlus.setOnClickListener(this);
        // Found by R.id.xMinusPlus, which is also the id the click switch matches for this view.
        xMaxMinus = (TextView)findViewById(R.id.xMinusPlus);
        xMaxMinus.setOnClickListener(this);
        yMaxPlus = (TextView)findViewById(R.id.yMaxPlus);
        yMaxPlus.setOnClickListener(this);
        yMaxMinus = (TextView)findViewById(R.id.yMinusPlus);
        yMaxMinus.setOnClickListener(this);

        xAxisStep = (EditText) findViewById(R.id.xAxisStep);
        yAxisStep = (EditText) findViewById(R.id.yAxisStep);
        
        resetAxis = (ImageView)findViewById(R.id.resetAxis);
        resetAxis.setOnClickListener(this);
    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onPause() {
        // Runs on every pause and onStop repeats it, so the panel's surfaceDestroyed has to
        // tolerate being called twice in a row.
        surfacePlot.surfaceDestroyed(holder);
        super.onPause();
    }

    @Override
    public void onStop() {
        surfacePlot.surfaceDestroyed(holder);
        Log.i("d", "View Stop");
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        float xStep, yStep;
        // Float.parseFloat trims surrounding whitespace and accepts forms like "1e3", but an empty
        // field throws and is caught below.
        try {
            xStep = Float.parseFloat(xAxisStep.getText().toString());
            yStep = Float.parseFloat(yAxisStep.getText().toString());
        }
        catch(NumberFormatException nfe) {
            Toast.makeText(this, "Ensure Input is Number", Toast.LENGTH_LONG).show();
            return;
        }
        switch (v.getId()) {
            case R.id.resetAxis:
                surfacePlot.resetAxis();
                break;
            // The xMaxPlus view calls xMaxDecrease and xMaxMinus calls xMaxIncrease; the y pair is
            // wired the same way.
            case R.id.xMaxPlus:
                // A step of 0, a negative step, or "NaN" (which parses but makes xStep > 0 false)
                // shows the toast instead of shifting the axis.
                if(xStep > 0) {
                    surfacePlot.xMaxDecrease(xStep);
                }
                else {
                    Toast.makeText(this, "Ensure Step is Greater Than 0", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.xMinusPlus:
                if(xStep > 0) {
                    surfacePlot.xMaxIncrease(xStep);
                }
                else {
                    Toast.makeText(this, "Ensure Step is Greater Than 0", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.yMaxPlus:
                if(yStep > 0) {
                    surfacePlot.yMaxDecrease(yStep);
                }
                else {
                    Toast.makeText(this, "Ensure Step is Greater Than 0", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.yMinusPlus:
                if(yStep > 0) {
                    surfacePlot.yMaxIncrease(yStep);
                }
                else {
                    Toast.makeText(this, "Ensure Step is Greater Than 0", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
