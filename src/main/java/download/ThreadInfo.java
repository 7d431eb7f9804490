/*
 * An immutable value; int offsets keep each position at or below 2147483647.
 */
package download;

/**
 * One download thread's byte range [start, end] of the file at baseUrl.
 */
public class ThreadInfo {
    public final String id;
    public final String baseUrl;
    public final int start;
    public final int end;

    public ThreadInfo(String id, String baseUrl, int start, int end) {
        this.id = id;
        this.baseUrl = baseUrl;
        this.start = start;
        this.end = end;
    }
}
