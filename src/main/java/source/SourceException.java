package source;

import java.io.IOException;

/**
 * Reading from a data source failed.
 */
public class SourceException extends IOException {
}
