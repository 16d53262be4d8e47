package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Leads a reader who has no free Premium chapters left to the Premium offer of the reader
 * (payment section's PremiumPayReaderDialogAct, named so that the reader builds without it).
 */
object PremiumGuide {

    const val PREMIUM_PAY_READER = "com.elnonix.manga.payment.premium.PremiumPayReaderDialogAct"

    @JvmStatic
    fun showPremiumDialog(activity: Activity, mdl: String, mdlID: String) {
        val intent = Intent().setClassName(activity, PREMIUM_PAY_READER)
        intent.putExtra("source_type", 8)
        ActivityNavigator.startActivity(activity, intent, true, mdl, mdlID)
    }
}
