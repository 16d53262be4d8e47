/*
 * Builds one log tag by prefixing a fixed name through WorkManager's Logger.
 */
package unnamed;

public abstract class TrackerTags {
   public static final String tag = androidx.work.Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr");
}
