/*
 * Holds the scheme UUID passed at construction in a public final field.
 */
package media.mp4;

import java.util.UUID;

public class PsshSchemeData {

    public final UUID uuid;

    public PsshSchemeData(UUID uuid, int version, byte[] data) {
        this.uuid = uuid;
    }
}
