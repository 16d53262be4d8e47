/*
 * Exposes one shared ActivityLauncher, created once when the interface is first initialized.
 */
package unnamed;

import com.elnonix.manga.libbase.ActivityLauncher;

public interface Defaults2 {
   ActivityLauncher DEFAULT_INSTANCE = new ActivityLauncher(13);
}
