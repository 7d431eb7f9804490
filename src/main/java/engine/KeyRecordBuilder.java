/*
 * Holds one KeyRecord together with a flag that build() sets.
 */
package engine;

/**
 * Builds a KeyRecord in place. After build() hands instance out, needsCopy is set, and the next
 * writer calls copyOnWrite() so that the built record stays as it was.
 */
public final class KeyRecordBuilder {
    public KeyRecord instance;
    public boolean needsCopy;

    public KeyRecordBuilder(KeyRecord instance) {
        this.instance = instance;
    }

    /**
     * Shallow copy: value is shared with the old record, not duplicated. needsCopy is left as it
     * was.
     */
    public void copyOnWrite() {
        KeyRecord copy = new KeyRecord();
        copy.typeName = instance.typeName;
        copy.value = instance.value;
        copy.materialKind = instance.materialKind;
        instance = copy;
    }

    /**
     * Returns the live instance, not a copy, so a write made without copyOnWrite first also
     * changes the returned record.
     */
    public KeyRecord build() {
        needsCopy = true;
        return instance;
    }
}
