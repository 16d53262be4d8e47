package com.elnonix.manga.profile

import android.content.Context
import android.content.Intent

/**
 * The screens that the profile tab opens, named by class: they belong to other sections (account,
 * settings, wallet, tasks, payment, mall, invite), which bring them into the build, so the tab
 * starts them by name.
 */
object ProfileRoutes {
    const val PERSONAL_DETAIL = "com.elnonix.manga.profile.personal.PersonalDetailActivity"
    const val ACCOUNT_EDIT = "com.elnonix.manga.profile.setting.AccountEditActivity"
    const val SETTING = "com.elnonix.manga.activities.setting.SettingActivity"
    const val MY_COMMENTS = "com.elnonix.manga.profile.inbox.MyCommentsActivity"
    @JvmField val PREMIUM: String = com.elnonix.manga.payment.premium.PremiumActivity::class.java.name
    const val RECHARGE = "com.elnonix.manga.payment.RechargeActivity"
    const val RECHARGE_HELPER = "com.elnonix.manga.payment.RechargeHelperActivity"
    const val WALLET = "com.elnonix.manga.wallet.WalletActivity"
    @JvmField val TASK: String = com.elnonix.manga.task.TaskAct::class.java.name
    const val MALL_HOME = "com.dalvano.api.mall.home.MallHomeActivity"
    @JvmField val INVITATION: String = com.elnonix.manga.activities.InvitationActivity::class.java.name

    /** An explicit intent for the screen [className] of this app. */
    @JvmStatic
    fun intent(context: Context, className: String): Intent = Intent().setClassName(context, className)
}
