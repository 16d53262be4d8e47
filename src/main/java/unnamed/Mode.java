/*
 * Five fixed instances, each holding an enabled flag and a sticky flag, collected in VALUES.
 */
package unnamed;

public final class Mode {
    public static final Mode DEFAULT = new Mode(0, true, false);
    public static final Mode DISABLED;
    public static final Mode PRIMARY;
    public static final Mode SECONDARY;
    public static final Mode[] VALUES;
    public final boolean enabled;
    public final boolean sticky;

    static {
        // The second entry has no named constant and is reachable only through VALUES. It is the
        // only instance with sticky set.
        Mode mode = new Mode(1, true, true);
        DISABLED = new Mode(2, false, false);
        PRIMARY = new Mode(3, true, false);
        SECONDARY = new Mode(4, true, false);
        VALUES = new Mode[]{DEFAULT, mode, DISABLED, PRIMARY, SECONDARY};
    }

    public Mode(int ordinal, boolean enabled, boolean sticky) {
        this.enabled = enabled;
        this.sticky = sticky;
    }
}
