package unnamed;

public abstract class UnitNames {

    public static final ValueHolder NAMES;

    static {
        // Names are kept in this order. Reordering them changes the position each name holds.
        NAMES = ValueHolder.escapeAsJsonStrings("nm", "mm", "hd");
    }
}
