/*
 * A non-instantiable holder that namespaces its nested IOException subtype.
 */
package source;

import java.io.IOException;

public final class AssetSource {

    private AssetSource() {
    }

    /**
     * Reading from a asset source failed.
     */
    public static class AssetSourceException extends IOException {
    }
}
