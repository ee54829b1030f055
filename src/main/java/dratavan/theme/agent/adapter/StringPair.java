package dratavan.theme.agent.adapter;

/**
 * Representation of a (String, String) pair.
 */
public final class StringPair {

    /**
     * First string of the pair.
     */
    private String name;

    /**
     * Second string of the pair.
     */
    private String value;

    /**
     * {@link StringPair} constructor.
     *
     * @param name  First string of the pair
     * @param value Second string of the pair
     */
    public StringPair(String name, String value) {
        // Both values are stored exactly as given, and null is accepted for either.
        this.name = name;
        this.value = value;
    }
}
