package source;

import java.io.IOException;

/**
 * A read from an opened data source failed.
 */
public class SourceReadException extends IOException {
}
