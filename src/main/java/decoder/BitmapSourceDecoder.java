/*
 * Decodes an ImageDecoder.Source into a bitmap resource for Glide. decode casts its input to a
 * Source and passes it to decodeSource. decodeSource reads the decode format, downsample strategy,
 * hardware permission and preferred colour space from the Options. It then sets up the platform
 * decoder in a header callback: allocator, memory policy, target size and colour space. The
 * resulting bitmap is wrapped in a BitmapResource together with the subclass's bitmap pool.
 */
package decoder;

import com.bumptech.glide.load.engine.Resource;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Size;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.PreferredColorSpace;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

import java.io.IOException;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public abstract class BitmapSourceDecoder<T> implements ResourceDecoder {
    /**
     * Glide's shared singleton that decides whether a hardware bitmap may be used for given
     * dimensions.
     */
    public final HardwareConfigState hardwareConfig = HardwareConfigState.getInstance();

    public final Resource<T> decodeSource(
            final ImageDecoder.Source source, final int requestedWidth, final int requestedHeight, Options options)
            throws IOException {
        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy scaleStrategy = options.get(DownsampleStrategy.OPTION);
        Option<Boolean> hardwareOption = Downsampler.ALLOW_HARDWARE_CONFIG;
        // A missing ALLOW_HARDWARE_CONFIG option counts as false, so hardware bitmaps need the
        // option set to true.
        final boolean hardwareAllowed = options.get(hardwareOption) != null && options.get(hardwareOption).booleanValue();
        final PreferredColorSpace preferredColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);
        // Called once the image header is known and before pixels are decoded; settings made on
        // the decoder here apply to this decode only.
        ImageDecoder.OnHeaderDecodedListener headerListener = new ImageDecoder.OnHeaderDecodedListener() {
            @Override
            @SuppressLint("Override")
            public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source headerSource) {
                // Hardware allocation is used only when Glide's hardware state allows it for the
                // requested size and the option permitted it; otherwise pixels go in ordinary
                // memory.
                if (hardwareConfig.isHardwareConfigAllowed(requestedWidth, requestedHeight, hardwareAllowed, false)) {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    // PREFER_RGB_565 maps to the low-RAM policy, which lets the decoder choose a
                    // smaller pixel format.
                    decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                decoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(ImageDecoder.DecodeException exception) {
                        // Returning false makes a truncated or partly broken image fail with the
                        // DecodeException instead of producing a partial bitmap.
                        return false;
                    }
                });
                Size size = info.getSize();
                // Integer.MIN_VALUE stands for the image's own size
                int targetWidth = requestedWidth == Integer.MIN_VALUE ? size.getWidth() : requestedWidth;
                int targetHeight = requestedHeight == Integer.MIN_VALUE ? size.getHeight() : requestedHeight;
                // If the strategy returns 0.25 for a 4000x3000 image, the target size becomes
                // round(1000.0) by round(750.0), that is 1000x750.
                float scale = scaleStrategy.getScaleFactor(size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                int resizedWidth = Math.round(size.getWidth() * scale);
                int resizedHeight = Math.round(scale * size.getHeight());
                decoder.setTargetSize(resizedWidth, resizedHeight);
                int sdkInt = Build.VERSION.SDK_INT;
                ColorSpace.Named named;
                // From Android P, DISPLAY_P3 is used only when it is preferred and the image's own
                // colour space is wide-gamut; every other case decodes to sRGB.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    if (preferredColorSpace == PreferredColorSpace.DISPLAY_P3 && info.getColorSpace() != null
                            && info.getColorSpace().isWideGamut()) {
                        named = ColorSpace.Named.DISPLAY_P3;
                    } else {
                        named = ColorSpace.Named.SRGB;
                    }
                } else {
                    // On O the target is sRGB; below O the callback returns early and leaves the
                    // colour space unset, with allocator, policy and size already applied.
                    if (sdkInt < Build.VERSION_CODES.O) {
                        return;
                    }
                    named = ColorSpace.Named.SRGB;
                }
                decoder.setTargetColorSpace(ColorSpace.get(named));
            }
        };
        // This instance must be a BitmapImageSourceDecoder, and its pool goes into the result with the bitmap.
        BitmapImageSourceDecoder bitmapDecoder = (BitmapImageSourceDecoder) this;
        // decodeBitmap calls the header listener during decoding and throws IOException for an
        // unreadable source, which passes on to the caller.
        Bitmap bitmap = ImageDecoder.decodeBitmap(source, headerListener);
        // The unchecked cast to Resource<T> holds for callers whose T is Bitmap.
        return (Resource<T>) new BitmapResource(bitmap, bitmapDecoder.bitmapPool);
    }

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        // Width and height pass through unchanged, including Integer.MIN_VALUE for the image's own
        // size, which the header callback resolves.
        return decodeSource((ImageDecoder.Source) source, width, height, options);
    }

    @Override
    public boolean handles(Object source, Options options) {
        // Accepting every source means Glide offers this decoder any input it is registered for.
        return true;
    }
}
