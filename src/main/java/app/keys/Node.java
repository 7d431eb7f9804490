package app.keys;

/**
 * A node that a KeyVisitor visits.
 */
public interface Node {
}
