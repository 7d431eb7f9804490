package engine;

/**
 * Where an executor-bound TypedHolder dispatches to.
 */
public interface DispatchTarget {
}
