/*
 * A mutable slot for the pipeline, null until assigned.
 */
package futures;

import engine.Pipeline;

/**
 * A pending future and the pipeline that its outcome goes to.
 */
public class FutureHandle {
    public Pipeline pipeline;
}
