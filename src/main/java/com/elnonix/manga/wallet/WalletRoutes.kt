package com.elnonix.manga.wallet

import android.content.Context
import android.content.Intent
import com.elnonix.manga.wallet.cards.CardsPackageActivity
import com.elnonix.manga.wallet.gems.GemsActivity
import com.elnonix.manga.wallet.purchasedbooks.PurchasedWorksActivity
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordActivity
import com.elnonix.manga.wallet.ticket.TicketActivity
import unnamed.UiUtils

/**
 * The screens that the wallet opens: other sections' screens (payment, mall, web pages, free
 * codes), which are not in the build yet, named by class so the wallet starts them by name; and
 * the wallet's own pages that are (gems, tickets, purchase records, purchased works, card bag).
 */
object WalletRoutes {
    const val RECHARGE = "com.elnonix.manga.payment.RechargeActivity"
    const val MALL_HOME = "com.dalvano.api.mall.home.MallHomeActivity"
    const val WEB_VIEW = "com.elnonix.manga.main.WebViewActivity"
    const val FREE_CODE_RECORD = "com.elnonix.manga.increase.free_code.FreeCodeRecordAct"
    const val FREE_CARD_RECORD = "com.elnonix.manga.wallet.cards.freeread.FreeCardRecordActivity"
    const val FREE_CARD_SUCCESS = "com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity"
    const val RESUPPLY_RECORD = "com.elnonix.manga.wallet.cards.resupply.ResupplyRecordActivity"
    const val PREMIUM_TRIAL_RECORD = "com.elnonix.manga.wallet.cards.premiumtrial.PremiumTrialRecordActivity"
    @JvmField val GEMS: String = GemsActivity::class.java.name
    @JvmField val TICKET: String = TicketActivity::class.java.name
    @JvmField val PURCHASE_RECORD: String = PurchaseRecordActivity::class.java.name
    @JvmField val CARDS_PACKAGE: String = CardsPackageActivity::class.java.name
    @JvmField val PURCHASED_WORKS: String = PurchasedWorksActivity::class.java.name

    /** An explicit intent for the screen [className] of this app. */
    @JvmStatic
    fun intent(context: Context, className: String): Intent = Intent().setClassName(context, className)

    /**
     * The recharge screen for [sourceType]; the book and chapter ids go along only for source
     * types 2 and 7, and they are empty here.
     */
    @JvmStatic
    fun openRecharge(context: Context, sourceType: Int, mdl: String, et: String) {
        val intent = intent(context, RECHARGE).putExtra("source_type", sourceType)
        if (sourceType == 2 || sourceType == 7) {
            intent.putExtra("manga_id", "")
            intent.putExtra("chapter_id", "")
        }
        UiUtils.startContextWithExtras(context, intent, true, mdl, et)
    }

    /** The mall home on [mallType], first plate, not opened from the settings. */
    @JvmStatic
    fun openMallHome(context: Context, mallType: Int, mdl: String, et: String) {
        val intent = intent(context, MALL_HOME)
            .putExtra("mall_type", mallType)
            .putExtra("plate_id", 0)
            .putExtra("isSetting", false)
        UiUtils.startContextWithExtras(context, intent, true, mdl, et)
    }

    /** The card bag on [tab]; source type 0 shows its tabs. */
    @JvmStatic
    fun openCardsPackage(context: Context, tab: Int, mdl: String, et: String) {
        val intent = intent(context, CARDS_PACKAGE)
            .putExtra("tab", tab)
            .putExtra("sourceType", 0)
        UiUtils.startContextWithDefaults(context, intent, mdl, et, 2)
    }
}
