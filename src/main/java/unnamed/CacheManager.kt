package unnamed

import androidx.core.app.NotificationManagerCompat
import com.elnonix.manga.libbase.BaseApp

/**
 * App-wide state read from the system.
 */
object CacheManager {
    /**
     * Whether the user lets the app post notifications.
     */
    @JvmStatic
    fun isNotificationEnabled(): Boolean =
        NotificationManagerCompat.from(BaseApp.getInstance()).areNotificationsEnabled()
}
