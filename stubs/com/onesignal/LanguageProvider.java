// Stand-in for an internal type of the OneSignal SDK (not served here): gives the language
// setting. Used only by the orphan file app/transition/ResultWrapper.java.
package com.onesignal;

public interface LanguageProvider {
    String getLanguage();
}
