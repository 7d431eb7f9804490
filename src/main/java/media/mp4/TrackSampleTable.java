/*
 * Holds a track's per-sample offsets, sizes, timestamps and flags as parallel arrays of equal
 * length. It finds sync samples near a time by a binary search on timestamps, then a linear scan
 * for the key-frame flag.
 */
package media.mp4;

import com.google.android.exoplayer2.C;

import util.ArrayUtils;
import util.Checks;

public final class TrackSampleTable {

    public final Track track;
    public final int sampleCount;
    public final int[] sizes;
    public final int maximumSize;
    public final long[] offsets;
    public final long[] timestamps;
    public final int[] flags;
    public final long durationUs;

    public TrackSampleTable(Track track, long[] offsets, int[] sizes, int maximumSize, long[] timestamps, int[] flags, long durationUs) {
        // The arrays must all have the same length or checkArgument throws; sampleCount is then
        // that shared length.
        Checks.checkArgument(sizes.length == timestamps.length);
        Checks.checkArgument(offsets.length == timestamps.length);
        Checks.checkArgument(flags.length == timestamps.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maximumSize = maximumSize;
        this.timestamps = timestamps;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleCount = offsets.length;
        if (flags.length > 0) {
            // This writes into the caller's flags array, setting BUFFER_FLAG_LAST_SAMPLE on the
            // final entry; an empty table is left as it is.
            flags[flags.length - 1] = flags[flags.length - 1] | C.BUFFER_FLAG_LAST_SAMPLE;
        }
    }

    public int getIndexOfEarlierOrEqualSyncSample(long timeUs) {
        // Walks back from the index binarySearchFloor returns until a sample has
        // BUFFER_FLAG_KEY_FRAME, so the result is at or before that index; a negative start index
        // or no key frame gives -1.
        for (int i = ArrayUtils.binarySearchFloor(timestamps, timeUs, true, false); i >= 0; i--) {
            if ((flags[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return i;
            }
        }
        return -1;
    }

    public int getIndexOfLaterOrEqualSyncSample(long timeUs) {
        // Walks forward from the binarySearchCeil index to the first key frame; a start index at
        // or past the end, or no key frame, gives -1.
        for (int i = ArrayUtils.binarySearchCeil(timestamps, timeUs, true, false); i < timestamps.length; i++) {
            if ((flags[i] & C.BUFFER_FLAG_KEY_FRAME) != 0) {
                return i;
            }
        }
        return -1;
    }
}
