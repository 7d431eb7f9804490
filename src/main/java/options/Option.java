package options;

/**
 * One option value of a Settings.
 */
public interface Option {
}
