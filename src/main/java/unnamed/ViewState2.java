package unnamed;

/**
 * Mutable holder for one int and three boolean flags, which start at 0 and false.
 */
public final class ViewState2 {
    public int value;
    public boolean primary;
    public boolean secondary;
    public boolean tertiary;
}
