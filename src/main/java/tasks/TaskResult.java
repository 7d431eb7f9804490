package tasks;

/**
 * The result of a finished task.
 */
public interface TaskResult {
}
