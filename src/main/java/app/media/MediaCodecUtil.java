/*
 * Thin adapter over ExoPlayer's MediaCodecUtil. It forwards the query, wraps the library's checked
 * exception in this class's own DecoderQueryException, and copies each result into
 * app.media.MediaCodecInfo, so callers never handle the library types. getDecoderInfo reuses the
 * list query and takes its first entry.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device's decoders for a MIME type, through ExoPlayer's codec list.
 */
public final class MediaCodecUtil {

    /**
     * Only static methods; the class is never instantiated.
     */
    private MediaCodecUtil() {
    }

    /**
     * The decoders for mimeType, best first; an empty list when there is none.
     */
    public static List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        List<com.google.android.exoplayer2.mediacodec.MediaCodecInfo> found;
        try {
            found = com.google.android.exoplayer2.mediacodec.MediaCodecUtil.getDecoderInfos(mimeType, secure, tunneling);
        } catch (com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException e) {
            // The library's exception is kept as the cause, so its message and stack trace stay
            // reachable.
            throw new DecoderQueryException(e);
        }
        // Sized to the result, and the loop keeps the library's order, so index 0 stays the
        // preferred decoder.
        List<MediaCodecInfo> infos = new ArrayList<>(found.size());
        for (com.google.android.exoplayer2.mediacodec.MediaCodecInfo info : found) {
            // passthrough is fixed to false for every copied decoder.
            infos.add(new MediaCodecInfo(info.name, info.mimeType, info.codecMimeType, info.capabilities, false,
                    info.hardwareAccelerated, info.softwareOnly, info.vendor, info.adaptive, info.secure));
        }
        return infos;
    }

    /**
     * The best decoder for mimeType, or null when there is none.
     */
    public static MediaCodecInfo getDecoderInfo(String mimeType, boolean secure, boolean tunneling)
            throws DecoderQueryException {
        List<MediaCodecInfo> infos = getDecoderInfos(mimeType, secure, tunneling);
        return infos.isEmpty() ? null : infos.get(0);
    }

    /**
     * Scores a decoder; DecoderInfoComparator puts higher scores first.
     */
    public interface ScoreProvider {
        int getScore(MediaCodecInfo info);
    }

    /**
     * The device's codec list could not be read.
     */
    public static class DecoderQueryException extends Exception {
        public DecoderQueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
