/*
 * Receives raw MotionEvents and describes itself in two separate JSON objects, state and info.
 */
package engine;

import android.view.MotionEvent;

import org.json.JSONObject;

/**
 * Takes touches and reports its state and info as JSON.
 */
public interface TouchTarget {
    void handleTouch(MotionEvent motionEvent);

    JSONObject getStateJson();

    JSONObject getInfoJson();
}
