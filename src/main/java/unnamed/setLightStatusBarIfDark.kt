package unnamed

import android.app.Activity

/** The extension form of [AndroidViewUtils.setLightStatusBarIfDark] for this activity's window. */
fun Activity.setLightStatusBarIfDark(colored: Boolean) = AndroidViewUtils.setLightStatusBarIfDark(this, colored)
