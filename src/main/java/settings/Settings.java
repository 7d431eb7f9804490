/*
 * Two maps keyed by string, one for option values and one for flags.
 */
package settings;

import java.util.HashMap;
import java.util.Map;

import options.Option;

/**
 * Options by key; flags marks the keys that were set.
 */
public class Settings {
    public final Map<String, Option> values = new HashMap<>();
    public final Map<String, Boolean> flags = new HashMap<>();

    /**
     * Both maps are new, but the Option objects in them are shared with the original.
     */
    public Settings copy() {
        Settings copy = new Settings();
        copy.values.putAll(values);
        copy.flags.putAll(flags);
        return copy;
    }

    /**
     * Writes only values; flags is left as it was.
     */
    public void set(String key, Option option) {
        values.put(key, option);
    }
}
