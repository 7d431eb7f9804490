/*
 * Holds one metadata entry: a string key, raw value bytes, a type indicator and a locale. It is
 * Parcelable: writeToParcel writes these in a fixed order and the private Parcel constructor reads
 * them back in the same order. Equality and hashing cover all four fields, with the byte array
 * compared by content, and the wrapped-format methods delegate to EntryDefaults.
 */
package media.mp4;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

import hash.HashCodes;
import metadata.EntryDefaults;
import player.HttpClient;
import text.StringBuilders;

public final class MdtaMetadataEntry implements metadata.Metadata.Entry {

    public final String key;
    public final byte[] value;
    public final int typeIndicator;
    public final int locale;
    public MdtaMetadataEntry(String key, byte[] value, int typeIndicator, int locale) {
        this.key = key;
        this.value = value;
        this.typeIndicator = typeIndicator;
        this.locale = locale;
    }
    /**
     * The reads must mirror writeToParcel exactly: key, the length used to size value, the bytes,
     * the type indicator, then the locale. Changing either side alone breaks unparceling.
     */
    private MdtaMetadataEntry(Parcel in) {
        key = in.readString();
        // The array is sized from the written length first because readByteArray needs a
        // destination of exactly the parceled length.
        value = new byte[in.readInt()];
        in.readByteArray(value);
        typeIndicator = in.readInt();
        locale = in.readInt();
    }

    @Override
    public HttpClient getWrappedMetadataFormat() {
        return EntryDefaults.getWrappedMetadataFormat(this);
    }

    @Override
    public byte[] getWrappedMetadataBytes() {
        return EntryDefaults.getWrappedMetadataBytes(this);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeInt(value.length);
        dest.writeByteArray(value);
        dest.writeInt(typeIndicator);
        dest.writeInt(locale);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Classes are compared with getClass rather than instanceof, so only exact
        // MdtaMetadataEntry instances can be equal; key must be non-null, or key.equals throws.
        if (other == null || MdtaMetadataEntry.class != other.getClass()) {
            return false;
        }
        MdtaMetadataEntry otherEntry = (MdtaMetadataEntry) other;
        return (key.equals(otherEntry.key) && Arrays.equals(value, otherEntry.value) && typeIndicator == otherEntry.typeIndicator && locale == otherEntry.locale);
    }

    @Override
    public int hashCode() {
        // Starts from HashCodes.combine of key with 527 and 31, then folds in value's content
        // hash, the type indicator and the locale with factor 31, so entries that are equal by
        // equals also hash alike.
        return ((((HashCodes.combine(key, 527, 31) + Arrays.hashCode(value)) * 31) + typeIndicator) * 31) + locale;
    }

    @Override
    public String toString() {
        // Only the key is printed; value, type indicator and locale are left out.
        StringBuilder builder = StringBuilders.newBuilder("mdta: key=");
        builder.append(key);
        return builder.toString();
    }

    /**
     * Android rebuilds instances from a Parcel through this static CREATOR field.
     */
    public static final Parcelable.Creator<MdtaMetadataEntry> CREATOR = new Parcelable.Creator<MdtaMetadataEntry>() {
        @Override
        public MdtaMetadataEntry createFromParcel(Parcel in) {
            return new MdtaMetadataEntry(in);
        }

        @Override
        public MdtaMetadataEntry[] newArray(int size) {
            return new MdtaMetadataEntry[size];
        }

    };

}
