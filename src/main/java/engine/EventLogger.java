/*
 * Logs one named event from an origin, with its parameters in a Bundle.
 */
package engine;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String origin, String name, Bundle params);
}
