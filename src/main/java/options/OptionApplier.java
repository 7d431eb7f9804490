/*
 * Maps one Option to the resulting Settings object.
 */
package options;

import settings.Settings;

/**
 * Gives the settings that result from applying an option.
 */
public interface OptionApplier {
    Settings apply(Option option);
}
