package unnamed;

public abstract class ShapeAttributeKeys {

    /**
     * JSON key names expected in character records and their data.
     */
    public static final ValueHolder characterKeys = ValueHolder.escapeAsJsonStrings("ch", "size", "w", "style", "fFamily", "data");

    public static final ValueHolder dataKeys = ValueHolder.escapeAsJsonStrings("shapes");
}
