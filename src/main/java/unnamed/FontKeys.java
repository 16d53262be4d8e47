package unnamed;

public abstract class FontKeys {
    public static final ValueHolder FONT_KEYS;

    static {
        // Built once at class load and shared through FONT_KEYS.
        FONT_KEYS = ValueHolder.escapeAsJsonStrings(new String[]{"fFamily", "fName", "fStyle", "ascent"});
    }
}
