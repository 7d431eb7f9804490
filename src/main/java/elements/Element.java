package elements;

/**
 * One item of a CompositeKey.
 */
public interface Element {
}
