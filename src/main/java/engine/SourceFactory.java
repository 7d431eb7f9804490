/*
 * Produces a Source on each createSource() call.
 */
package engine;

public interface SourceFactory {
    Source createSource();
}
