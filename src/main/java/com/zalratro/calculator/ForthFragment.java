/*
 * Supplies one help page: newInstance builds the fragment with its string stored under the "msg"
 * argument key, and onCreateView inflates fragment_card_4 as its view.
 */
package com.zalratro.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ForthFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout resource that'll be returned
        return inflater.inflate(R.layout.fragment_card_4, container, false);
    }

    // newInstance constructor for creating fragment with arguments
    public static ForthFragment newInstance(String test) {
        ForthFragment fragmentForth = new ForthFragment();
        Bundle args = new Bundle();
        args.putString("msg", test);
        // Arguments must be set before the fragment is attached; the Bundle is kept when the
        // system recreates the fragment.
        fragmentForth.setArguments(args);
        return fragmentForth;
    }

}
