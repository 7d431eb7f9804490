/*
 * Returns an untyped Object, so callers must cast what they get back.
 */
package tasks;

/**
 * Called with a finished task; returns what the continuation gives on.
 */
public interface TaskCallback {
    Object onComplete(TaskResult task);
}
