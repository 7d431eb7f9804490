package engine;

/**
 * Listener for the render (video) events that a TypedHolder posts.
 */
public interface RenderEventListener {
}
