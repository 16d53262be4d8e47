/*
 * Holds one shared logger, tagged with this class's simple name, "LogTag".
 */
package unnamed;

import com.google.android.gms.internal.engage.zzd;

public abstract class LogTag {

    public static final zzd logger = new zzd(LogTag.class.getSimpleName());
}
