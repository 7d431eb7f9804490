package engine;

/**
 * Told how a future ended: b with its result, or onFailure with the error.
 */
public interface FutureListener {
    void b(Object result);

    void onFailure(Throwable error);
}
