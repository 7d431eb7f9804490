// Stand-in for OneSignal's com.onesignal.OSSubscriptionState (not served here): a push subscription
// state that is never subscribed.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

public class OSSubscriptionState {
    private final String userId;
    private final String pushToken;
    private final boolean subscribed;

    public OSSubscriptionState(String userId, String pushToken, boolean subscribed) {
        this.userId = userId;
        this.pushToken = pushToken;
        this.subscribed = subscribed;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId == null ? JSONObject.NULL : userId);
            json.put("pushToken", pushToken == null ? JSONObject.NULL : pushToken);
            json.put("isSubscribed", subscribed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
