/*
 * Card fragment that inflates fragment_card_3 without attaching it, and offers a factory that puts
 * the given text under "msg".
 */
package com.zalratro.calculator;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ThirdFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_card_3, container, false);
    }
    /**
     * The factory is used instead of a constructor so the "msg" argument is restored when the
     * fragment is re-created.
     */
    public static ThirdFragment newInstance(String text) {

        ThirdFragment f = new ThirdFragment();

        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
