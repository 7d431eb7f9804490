package services;

/**
 * A service component that a TypedHolder holds.
 */
public interface ServiceComponent {
}
