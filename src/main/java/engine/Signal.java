/*
 * A callback with no arguments and no result, invoked through fire().
 */
package engine;

public interface Signal {
    void fire();
}
