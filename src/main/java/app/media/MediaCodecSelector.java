/*
 * Defines how decoders are chosen: a list for a given MIME type and security or tunneling need,
 * plus a single passthrough decoder. DEFAULT forwards the list query straight to MediaCodecUtil
 * and builds the passthrough entry from the decoder found for "audio/raw".
 */
package app.media;

import java.util.List;

public interface MediaCodecSelector {

    MediaCodecSelector DEFAULT = new MediaCodecSelector() {

        @Override
        public List<MediaCodecInfo> getDecoderInfos(
                String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
                throws MediaCodecUtil.DecoderQueryException {
            return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        }

        @Override
        public MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
            // The raw-audio lookup asks for neither a secure nor a tunneling decoder. When none
            // exists, the method returns null instead of throwing.
            MediaCodecInfo decoderInfo = MediaCodecUtil.getDecoderInfo("audio/raw", false, false);
            // Only the name is copied from the found decoder. The three middle arguments are null
            // and the boolean flags are fixed values, so the found decoder's own capabilities are
            // not carried over.
            return decoderInfo == null
                    ? null
                    : new MediaCodecInfo(
                    decoderInfo.name, null, null, null, true, false, true, false, false, false);
        }

    };

    List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException;

    MediaCodecInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException;

}
