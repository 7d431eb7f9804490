/*
 * The listener field is public and mutable; onFailed receives both the payload and the Throwable.
 */
package engine;

/**
 * A pipeline whose listener hears how each step ended.
 */
public class Pipeline {
    public Listener listener;

    public interface Listener {
        void onCompleted(Payload payload);

        void onFailed(Payload payload, Throwable error);
    }
}
