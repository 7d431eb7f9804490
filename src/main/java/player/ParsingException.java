package player;

import java.io.IOException;

/**
 * The media data could not be parsed.
 */
public class ParsingException extends IOException {
}
