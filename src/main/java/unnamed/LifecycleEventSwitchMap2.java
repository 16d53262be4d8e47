/*
 * Builds once, when the class loads, a table from each Lifecycle.Event ordinal to a case number
 * from 1 to 7, so a switch over events can run over plain ints. Slots not filled keep 0, which
 * matches no case.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

/**
 * Maps each lifecycle event's ordinal to its switch case number.
 */
abstract public class LifecycleEventSwitchMap2
{
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        // Sized from the enum at run time, so every ordinal it reports indexes within bounds.
        int[] map = new int[Lifecycle.Event.values().length];
        try {
            // Each entry is guarded on its own: if a constant is absent at run time,
            // NoSuchFieldError skips only that entry and the others still get their numbers.
            map[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_START.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_RESUME.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Lifecycle.Event.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
