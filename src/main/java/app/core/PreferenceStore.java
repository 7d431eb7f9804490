/*
 * Stores a list of strings under one preference key as a single string joined with a fixed
 * separator, and splits it back on load.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {

    public SharedPreferences prefs;

    public void saveList(String key, ArrayList<String> values) {
        prefs.edit().putString(key, TextUtils.join("\u201a\u2017\u201a", values.toArray(new String[values.size()]))).apply();
    }

    public PreferenceStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }



    public ArrayList<String> loadList(String key) {
        // A missing key reads as an empty string, which splits to an empty list; a value
        // containing the separator comes back as several entries.
        return new ArrayList<String>(Arrays.asList(TextUtils.split(prefs.getString(key, ""), "\u201a\u2017\u201a")));
    }

}
