package decoder;

import a3.u_2;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;

import h3.c_2;
import h3.k_2;
import h3.l_2;
import h3.q_2;

import java.io.IOException;

import x2.d_2;
import x2.e_2;
import x2.f_2;

/**
 * Decodes an ImageDecoder.Source into a bitmap. Size, allocator, memory policy and color space all
 * come from the options and are applied in the header callback.
 */
public abstract class BitmapSourceDecoder<T> implements f_2 {
    public final q_2 hardwareConfig = q_2.a();

    public final u_2<T> decodeSource(
            final ImageDecoder.Source source, final int requestedWidth, final int requestedHeight, e_2 options)
            throws IOException {
        final DecodeFormat decodeFormat = options.c(l_2.f);
        final k_2 scaleStrategy = options.c(k_2.f);
        d_2<Boolean> hardwareOption = l_2.i;
        // A missing hardware option counts as false, so the hardware allocator is considered only
        // when the option is explicitly true.
        final boolean hardwareAllowed = options.c(hardwareOption) != null && options.c(hardwareOption).booleanValue();
        final PreferredColorSpace preferredColorSpace = options.c(l_2.g);
        ImageDecoder.OnHeaderDecodedListener headerListener = new ImageDecoder.OnHeaderDecodedListener() {
            @Override
            @SuppressLint("Override")
            public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source headerSource) {
                // The decoder may only be configured inside onHeaderDecoded, so every decoder
                // setting lives in this callback.
                if (hardwareConfig.b(requestedWidth, requestedHeight, hardwareAllowed, false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                // Only PREFER_RGB_565 asks for the low-RAM policy. Other formats keep
                // ImageDecoder's default.
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(ImageDecoder.DecodeException exception) {
                        // Returning false makes an incomplete or corrupt image fail with the
                        // exception, rather than giving a partly decoded bitmap.
                        return false;
                    }
                });
                Size size = info.getSize();
                // Integer.MIN_VALUE stands for the image's own size
                int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
                int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;
                // For example, a 4000x3000 image with a 1000x1000 target and a returned scale of
                // 0.25 gets a target size of 1000x750.
                float scale = scaleStrategy.b(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                int resizedWidth = Math.round(size.getWidth() * scale);
                int resizedHeight = Math.round(scale * size.getHeight());
                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    size.getWidth();
                    size.getHeight();
                }
                decoder.setTargetSize(resizedWidth, resizedHeight);
                int sdkInt = Build.VERSION.SDK_INT;
                ColorSpace.Named named;
                // Display P3 needs API 28. On 26 and 27 only sRGB is requested, and below 26 no
                // target color space is set.
                if (sdkInt >= 28) {
                    // Display P3 is chosen only when it was requested and the source reports a
                    // wide-gamut color space. A null color space falls back to sRGB.
                    if (preferredColorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null
                            && info.getColorSpace().isWideGamut()) {
                        named = ColorSpace.Named.DISPLAY_P3;
                    } else {
                        named = ColorSpace.Named.SRGB;
                    }
                } else {
                    if (sdkInt < 26) {
                        return;
                    }
                    named = ColorSpace.Named.SRGB;
                }
                decoder.setTargetColorSpace(ColorSpace.get(named));
            }
        };
        // This instance must be a c_2, and its field b goes into the result with the bitmap.
        c_2 bitmapDecoder = (c_2) this;
        // Decode failures, including partial images, surface as IOException to the caller.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, headerListener);
        if (Log.isLoggable("BitmapImageDecoder", Log.VERBOSE)) {
            bitmap.getWidth();
            bitmap.getHeight();
        }
        return (u_2<T>) new h3.d_2(bitmap, bitmapDecoder.b);
    }

    @Override
    public u_2 a(Object source, int width, int height, e_2 options) throws IOException {
        // The source must be an ImageDecoder.Source; any other object throws ClassCastException.
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    @Override
    public boolean b(Object source, e_2 options) {
        // Every source is accepted, whatever the options.
        return true;
    }
}
