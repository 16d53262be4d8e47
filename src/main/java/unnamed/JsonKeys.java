package unnamed;

public abstract class JsonKeys {
    /**
     * Escaped once when the class loads and shared by every caller.
     */
    public static final ValueHolder KEYS = ValueHolder.escapeAsJsonStrings(new String[]{"nm", "c", "o", "tr", "hd"});
}
