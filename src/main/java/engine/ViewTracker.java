/*
 * Views are held through WeakReference, so a tracked view can be collected and its entry's get()
 * then returns null. Clicks arrive per ViewGroup, touches per view.
 */
package engine;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

/**
 * Tracks an ad's views by name and takes their clicks and touches.
 */
public interface ViewTracker {
    JSONObject stateJson();

    JSONObject infoJson();

    Map<String, WeakReference<View>> getViews();

    void onClick(ViewGroup group);

    void onTouch(View view, MotionEvent motionEvent);
}
