package player;

/**
 * The format of the metadata that a Metadata.Entry wraps.
 */
public final class HttpClient {
}
