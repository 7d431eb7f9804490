/*
 * A singleton: the private constructor leaves INSTANCE as the only object.
 */
package engine;

/**
 * The matcher for the characters trimmed off each token: it matches none.
 */
public final class TokenMatcher {
    public static final TokenMatcher INSTANCE = new TokenMatcher();

    private TokenMatcher() {
    }
}
