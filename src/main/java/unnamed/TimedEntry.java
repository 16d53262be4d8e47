/*
 * Holds a loader together with a Date, both fixed at construction.
 */
package unnamed;

import java.util.Date;

public final class TimedEntry {

    public final Loader loader;

    public final Date date;

    public TimedEntry(Loader loader, Date date) {
        this.loader = loader;
        this.date = date;
    }
}
