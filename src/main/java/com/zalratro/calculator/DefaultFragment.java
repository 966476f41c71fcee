/*
 * Fragment that inflates the same about layout as the About activity; newInstance puts the given
 * msg into its argument bundle.
 */
package com.zalratro.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DefaultFragment extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, and the
     * arguments set by newInstance survive that recreation.
     */
    public DefaultFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.about, container, false);
    }

    // newInstance constructor for creating fragment with arguments
    public static DefaultFragment newInstance(String msg) {
        DefaultFragment fragmentDemo = new DefaultFragment();
        Bundle args = new Bundle();
        args.putString("msg", msg);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }
}
