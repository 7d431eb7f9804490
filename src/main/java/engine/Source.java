package engine;

/**
 * A source of data.
 */
public interface Source {
}
