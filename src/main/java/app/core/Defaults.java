package app.core;

public class Defaults {

    /**
     * Zero, read as a default value.
     */
    public final static int DEFAULT_VALUE = 0;

}
