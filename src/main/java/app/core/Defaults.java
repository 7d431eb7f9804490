package app.core;

import java.util.ArrayList;

public class Defaults {

    /**
     * Zero, read by FaviconFetcher as its default value.
     */
    public final static int DEFAULT_VALUE = 0;

    static {
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
    }

}
