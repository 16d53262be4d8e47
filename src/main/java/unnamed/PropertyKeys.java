package unnamed;

public abstract class PropertyKeys {
    /**
     * Built once when the class loads. The three keys keep the order they are passed in here.
     */
    public static final ValueHolder propertyKeys = ValueHolder.escapeAsJsonStrings("nm", "hd", "it");
}
