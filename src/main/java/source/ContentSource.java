/*
 * Cannot be instantiated; it serves only to namespace the nested IOException subtype.
 */
package source;

import java.io.IOException;

public final class ContentSource {

    private ContentSource() {
    }

    /**
     * Reading from a content source failed.
     */
    public static class ContentSourceException extends IOException {
    }
}
