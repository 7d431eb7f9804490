// Stand-in for an internal type of the OneSignal SDK (not served here), kept under its obfuscated
// name sa.c1_2: the SDK's preferences; a names its preference file, f reads a string. The
// stand-in stores nothing, so f gives the default. Used only by the orphan file
// app/transition/ResultWrapper.java.
package sa;

public final class c1_2 {
    public static final String a = "OneSignal";

    private c1_2() {
    }

    public static String f(String prefsName, String key, String defValue) {
        return defValue;
    }
}
