/*
 * Captures the holder and all four size values when posted. degrees and aspect travel unchanged
 * alongside width and height, and run() reads none of them.
 */
package engine;

import app.keys.TypedHolder;

/**
 * Posted by TypedHolder.postSize with a video size. The listener types carry no callback for it,
 * so running it delivers nothing.
 */
public final class SizeTask implements Runnable {
    public final TypedHolder holder;
    public final int width;
    public final int height;
    public final int degrees;
    public final float aspect;

    public SizeTask(TypedHolder holder, int width, int height, int degrees, float aspect) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.degrees = degrees;
        this.aspect = aspect;
    }

    @Override
    public void run() {
    }
}
