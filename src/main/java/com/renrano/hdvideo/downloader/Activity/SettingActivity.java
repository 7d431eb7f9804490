/*
 * Shows the preferences from setting_preferences in a framework PreferenceFragment that fills the
 * whole activity content.
 */
package com.renrano.hdvideo.downloader.Activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.renrano.hdvideo.downloader.R;

/**
 * The settings that the browser reads from the default preferences: the home page
 * ("HomePageKey") and the parallel download limit ("downloadLimitKey").
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Settings");
        // On recreation the fragment manager restores the fragment it had, so a second one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Preference values from this XML are stored in the app's default shared preferences.
            addPreferencesFromResource(R.xml.setting_preferences);
        }
    }
}
