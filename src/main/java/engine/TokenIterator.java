/*
 * Walks text from offset 0. Each next() asks the parser's rule for the next separator and cuts the
 * text there, so the parser must have been built from a SplitRule. Empty text still yields one
 * empty token.
 */
package engine;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.keys.TypedHolder;

/**
 * Gives the pieces of text between the separators that the parser's rule finds, empty pieces
 * included.
 */
public final class TokenIterator implements Iterator<String> {
    public final Parser parser;
    public final TypedHolder holder;
    public final CharSequence text;
    // Where the next token starts; -1 once the last one was given.
    public int offset;

    public TokenIterator(Parser parser, TypedHolder holder, CharSequence text) {
        this.parser = parser;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return offset != -1;
    }

    @Override
    public String next() {
        if (offset == -1) {
            throw new NoSuchElementException();
        }
        // Example with a comma rule on "a,,b": "a" (offset moves to 2), then "" (to 3), then "b"
        // with no separator left, so offset becomes -1.
        int separator = parser.rule.indexIn(text, offset);
        String token;
        // A trailing separator still yields one more empty token: "a," gives "a" and then "".
        if (separator == -1) {
            token = text.subSequence(offset, text.length()).toString();
            offset = -1;
        } else {
            token = text.subSequence(offset, separator).toString();
            offset = separator + 1;
        }
        return token;
    }
}
