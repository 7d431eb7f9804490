/*
 * Holds one shared static counter starting at zero; nothing here changes it.
 */
package app.core;

public class Counters {
    public Counters() {

    }

    public static int counter = 0;

}
