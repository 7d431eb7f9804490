package media.mp4;

/**
 * The track that a TrackSampleTable describes.
 */
public final class Track {
}
