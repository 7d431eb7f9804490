/*
 * Exactly one of rule and factory is non-null, set by whichever constructor ran.
 */
package engine;

/**
 * Made from a SplitRule, it tells where text splits into tokens; made from a key factory, it
 * parses serialized keys with it.
 */
public final class Parser {
    public final SplitRule rule;
    public final KeyHandler.KeyFactory factory;

    public Parser(SplitRule rule) {
        this.rule = rule;
        this.factory = null;
    }

    public Parser(KeyHandler.KeyFactory factory) {
        this.rule = null;
        this.factory = factory;
    }

    /**
     * Needs a factory-built Parser; on a rule-built one factory is null and this throws
     * NullPointerException.
     */
    public KeyMessage parse(EncodedBytes serialized) throws MalformedDataException {
        return factory.parseKey(serialized);
    }
}
