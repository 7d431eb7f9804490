/*
 * Each iterator() call asks the holder for a new iterator over the same text, so the tokens can be
 * walked more than once.
 */
package engine;

import java.util.Iterator;

import app.keys.TypedHolder;

/**
 * The tokens of text, read afresh by each iterator.
 */
public final class TokenIterable implements Iterable<String> {
    public final TypedHolder holder;
    public final CharSequence text;

    public TokenIterable(TypedHolder holder, CharSequence text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    public Iterator<String> iterator() {
        return holder.iterateTokens(text);
    }
}
