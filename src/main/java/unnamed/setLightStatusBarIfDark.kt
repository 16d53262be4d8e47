package unnamed

import android.app.Activity

/** Dark status-bar text on a light bar ([AndroidViewUtils.setLightStatusBarIfDark]). */
fun Activity.setLightStatusBarIfDark(colored: Boolean) = AndroidViewUtils.setLightStatusBarIfDark(this, colored)
