/*
 * Describes one key type by a name, a material kind and the set of primitive classes it can build.
 * Its KeyFactory turns serialized bytes into a KeyMessage. check rejects an unusable key with a
 * GeneralSecurityException, and createPrimitive builds an object of the requested class from a
 * key.
 */
package engine;

import java.security.GeneralSecurityException;
import java.util.Set;

/**
 * Handles one type of key: names it, parses it through its factory, checks it and makes the
 * primitives it supports.
 */
public interface KeyHandler {
    Set<Class<?>> supportedPrimitives();

    String typeName();

    int materialKind();

    KeyFactory keyFactory();

    void check(KeyMessage key) throws GeneralSecurityException;

    Object createPrimitive(KeyMessage key, Class type) throws GeneralSecurityException;

    /**
     * Parses serialized keys of the class keyClass.
     */
    abstract class KeyFactory {
        public final Class<?> keyClass;

        protected KeyFactory(Class<?> keyClass) {
            this.keyClass = keyClass;
        }

        public abstract KeyMessage parseKey(EncodedBytes serialized) throws MalformedDataException;
    }
}
