package tags;

/**
 * A tag passed when a TypedHolder is made by kind.
 */
public interface Tag {
}
