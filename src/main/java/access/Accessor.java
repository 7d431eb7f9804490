package access;

/**
 * Gives a KeyVisitor access to a value of type T.
 */
public interface Accessor<T> {
}
