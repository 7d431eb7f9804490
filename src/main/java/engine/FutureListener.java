/*
 * Callback pair for a future's outcome; the result arrives as an untyped Object.
 */
package engine;

/**
 * Told how a future ended: onSuccess with its result, or onFailure with the error.
 */
public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
