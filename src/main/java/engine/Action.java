package engine;

/**
 * An action that TypedHolder stands for.
 */
public interface Action {
}
