package unnamed

import android.app.Activity
import android.content.Intent
import com.elnonix.manga.R

/**
 * Starts [intent] as [ActivityNavigator.startActivity] does (the opener's tracking source on the
 * intent; with [isCheckFast], a second launch within 500 ms is dropped), with the screens'
 * slide-in from the right.
 */
fun Activity.startActivityWithAnim(intent: Intent, isCheckFast: Boolean = true, preMdl: String = "", preMdlID: String = "") {
    ActivityNavigator.startActivity(this, intent, isCheckFast, preMdl, preMdlID)
    UiUtils.applyActivityTransition(this, R.anim.anim_activity_right_in, R.anim.anim_null, false)
}
