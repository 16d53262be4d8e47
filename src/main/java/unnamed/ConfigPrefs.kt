package unnamed

import com.elnonix.manga.libbase.constant.PrefsStore.IntPref

/** Stored settings of the pay popups (the app's shared preferences, as [AppPrefs] keeps them). */
object ConfigPrefs {
    /** The pay popup's layout of options: 2 lists the ad option before gems and packages. */
    @JvmStatic var payPopupStyle: Int by IntPref("pay_popup_style", 0)
}
