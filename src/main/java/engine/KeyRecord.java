/*
 * A mutable three-field record. The static setters write a given record directly, while newBuilder
 * wraps a fresh empty record in a KeyRecordBuilder.
 */
package engine;

/**
 * A key's type name, its serialized value and its material kind.
 */
public final class KeyRecord {
    public String typeName;
    public EncodedBytes value;
    /**
     * Stays 0 until set, since int fields default to zero.
     */
    public int materialKind;

    public static KeyRecordBuilder newBuilder() {
        return new KeyRecordBuilder(new KeyRecord());
    }

    public static void setTypeName(KeyRecord record, String typeName) {
        record.typeName = typeName;
    }

    public static void setValue(KeyRecord record, EncodedBytes value) {
        record.value = value;
    }

    public static void setMaterialKind(KeyRecord record, int materialKind) {
        record.materialKind = materialKind;
    }
}
