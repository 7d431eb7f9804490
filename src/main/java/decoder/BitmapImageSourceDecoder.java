/*
 * Binds the generic source decoder to Bitmap and keeps the Glide BitmapPool it was built with in a
 * public field.
 */
package decoder;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * The bitmap decoder: BitmapSourceDecoder hands its pool to each decoded BitmapResource.
 */
public final class BitmapImageSourceDecoder extends BitmapSourceDecoder<Bitmap> {
    public final BitmapPool bitmapPool;

    public BitmapImageSourceDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }
}
