/*
 * A single action with no arguments or result, run by perform().
 */
package engine;

public interface Trigger {
    void perform();
}
