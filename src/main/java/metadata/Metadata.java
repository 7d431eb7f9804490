/*
 * Cannot be instantiated; it only namespaces Entry, whose implementations must also meet the
 * Parcelable contract so they can pass through a Parcel.
 */
package metadata;

import android.os.Parcelable;

import player.HttpClient;

public final class Metadata {

    private Metadata() {
    }

    /**
     * One metadata item. An entry that wraps metadata of another format reports that format and
     * the wrapped bytes; EntryDefaults gives null for both.
     */
    public interface Entry extends Parcelable {
        HttpClient getWrappedMetadataFormat();

        byte[] getWrappedMetadataBytes();
    }
}
