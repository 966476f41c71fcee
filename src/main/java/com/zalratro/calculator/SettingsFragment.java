/*
 * Shows the preferences from R.xml.preferences and restarts the host activity whenever the "theme"
 * value changes, so the activity is rebuilt under the new setting. The listener is registered once
 * the activity exists and unregistered in onDestroy, so changes are handled only while the
 * fragment lives.
 */
package com.zalratro.calculator;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.util.Log;

public class SettingsFragment extends PreferenceFragment {

    /**
     * SharedPreferences keeps its listeners weakly, so the fragment holds this one.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        prefListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                        if (key.equals("theme")) {
                            Log.i("hi", "HELLO");
                            getActivity().finish();
                            // finish only schedules the teardown, so the activity still returns
                            // its launch intent and can start a copy of itself.
                            Intent intent = getActivity().getIntent();
                            // NEW_TASK together with CLEAR_TASK starts the copy in a fresh task
                            // after clearing the old task's activities.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getActivity().startActivity(intent);
                        }
                    }
                };
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(prefListener);
    }

    @Override
    public void onDestroy() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
        super.onDestroy();
    }
}
