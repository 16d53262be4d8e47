/*
 * Extends StateEntry with one mutable long timestamp.
 */
package unnamed;

public final class TimeStampState extends StateEntry {

    public long timeStamp;
}
