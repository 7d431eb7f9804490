/*
 * Cannot be instantiated; it only groups its nested IOException subtype.
 */
package source;

import java.io.IOException;

public final class UdpSource {

    private UdpSource() {
    }

    /**
     * Reading from a udp source failed.
     */
    public static class UdpSourceException extends IOException {
    }
}
