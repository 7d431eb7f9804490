/*
 * Static fallbacks that ignore the entry passed in and always return null for both the format and
 * the bytes.
 */
package metadata;

import player.HttpClient;

/**
 * What an entry that wraps no other metadata reports.
 */
public final class EntryDefaults {

    private EntryDefaults() {
    }

    public static HttpClient getWrappedMetadataFormat(Metadata.Entry entry) {
        return null;
    }

    public static byte[] getWrappedMetadataBytes(Metadata.Entry entry) {
        return null;
    }
}
