package unnamed

import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref

/** Values the server's configuration sets for the reader, kept in the app's shared preferences. */
object RemoteConfigs {
    /** The reader's pay popup shows the second Premium banner. */
    @JvmStatic var isPremiumBannerV2: Boolean by BooleanPref("premium_banner_v2", false)
}
