/*
 * Sorts codec infos by a score taken from a supplied provider, with higher scores first.
 */
package app.media;

import java.util.Comparator;

public final class DecoderInfoComparator implements Comparator<MediaCodecInfo> {
    public final MediaCodecUtil.ScoreProvider valueExtractor;

    public DecoderInfoComparator(MediaCodecUtil.ScoreProvider valueExtractor) {
        this.valueExtractor = valueExtractor;
    }

    @Override
    public int compare(MediaCodecInfo first, MediaCodecInfo second) {
        // The operands are reversed to get descending order. For example, scores of 3 for first
        // and 5 for second give 5 - 3 = 2, so first sorts after second.
        return this.valueExtractor.getScore(second) - this.valueExtractor.getScore(first);
    }
}
