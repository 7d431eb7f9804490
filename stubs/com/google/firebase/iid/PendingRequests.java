// Stand-in for an internal type of Firebase Instance ID (not served here): tasksByRequest maps
// each pending request to its task. Used only by the orphan file app/keys/TypedHolder.java.
package com.google.firebase.iid;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class PendingRequests {
    public final Map<Pair<String, String>, Object> tasksByRequest = new HashMap<>();
}
