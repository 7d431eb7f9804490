/*
 * Value object with one decoder's description, copied field by field from ExoPlayer's codec record
 * by MediaCodecUtil.getDecoderInfos. Every field is final and set once in the constructor.
 */
package app.media;

import android.media.MediaCodecInfo.CodecCapabilities;

/**
 * A decoder that MediaCodecUtil found: its name, the MIME types it was chosen for, its
 * capabilities and flags.
 */
public final class MediaCodecInfo {
    public final String name;
    public final String mimeType;
    public final String codecMimeType;
    /**
     * Stored as given; the constructor makes no copy of the capabilities object.
     */
    public final CodecCapabilities capabilities;
    /**
     * getDecoderInfos always passes false for this flag.
     */
    public final boolean passthrough;
    public final boolean hardwareAccelerated;
    public final boolean softwareOnly;
    public final boolean vendor;
    public final boolean adaptive;
    public final boolean secure;

    /**
     * No argument is checked, so a null name or capabilities is stored as it is.
     */
    public MediaCodecInfo(String name, String mimeType, String codecMimeType, CodecCapabilities capabilities,
            boolean passthrough, boolean hardwareAccelerated, boolean softwareOnly, boolean vendor, boolean adaptive,
            boolean secure) {
        this.name = name;
        this.mimeType = mimeType;
        this.codecMimeType = codecMimeType;
        this.capabilities = capabilities;
        this.passthrough = passthrough;
        this.hardwareAccelerated = hardwareAccelerated;
        this.softwareOnly = softwareOnly;
        this.vendor = vendor;
        this.adaptive = adaptive;
        this.secure = secure;
    }
}
