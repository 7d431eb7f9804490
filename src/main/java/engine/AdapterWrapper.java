/*
 * A mutable holder with one untyped public field, null until set.
 */
package engine;

/**
 * Holds the adapter whose load is being reported.
 */
public class AdapterWrapper {
    public Object adapter;
}
