/*
 * A non-instantiable namespace for one nested IOException subtype.
 */
package source;

import java.io.IOException;

public final class HttpSource {

    private HttpSource() {
    }

    /**
     * Reading from a http source failed.
     */
    public static class HttpSourceException extends IOException {
    }
}
