// Stand-in for an internal type of the OneSignal SDK (not served here): a bundle of values by key.
// Used only by the orphan file app/transition/ResultWrapper.java.
package com.onesignal;

public interface ValueBundle {
    void putString(String key, String value);

    boolean getBoolean(String key, boolean defValue);

    Object getBundle();

    void putLong(String key, Long value);

    Integer getInt(String key);

    Long getLong(String key);

    String getString(String key);

    boolean containsKey(String key);
}
