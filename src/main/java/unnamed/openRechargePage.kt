package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.BaseActivity

/** The recharge (gem shop) screen; sourceType says which screen sent the user there. */
private const val RECHARGE_ACTIVITY = "com.elnonix.manga.payment.RechargeActivity"

private fun rechargeIntent(context: Context, sourceType: Int): Intent =
    Intent().setComponent(ComponentName(context.packageName, RECHARGE_ACTIVITY))
        .putExtra("source_type", sourceType)
        .putExtra("productId", null as String?)

/** Opens the recharge screen, with the calling screen as the event-log source. */
fun openRechargePage(activity: BaseActivity<*>, sourceType: Int) {
    ActivityLauncher.startActivity(activity, rechargeIntent(activity, sourceType), activity.preMdl, activity.preMdlID)
}

/**
 * Opens the recharge screen from an episode that costs more gems than the user has; the drama and
 * the episode go with it, so the screen can return the user there.
 */
fun openEpisodeRecharge(activity: BaseActivity<*>, sourceType: Int, animeId: String, episodeId: String) {
    val intent = rechargeIntent(activity, sourceType)
        .putExtra("anime_id", animeId)
        .putExtra("episode_id", episodeId)
    ActivityLauncher.startActivity(activity, intent, activity.preMdl, activity.preMdlID)
}
