package com.elnonix.manga.detail

import android.content.Intent
import com.elnonix.manga.libbase.ActivityLauncher
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.model.ModelMangaBase
import unnamed.AppPreferences

/**
 * Hides progress, then opens the success screen with the expiry time and cards: the card's time
 * left ("validPeriod") and its books ("list", as JSON). The expiry is kept for the app; a card that
 * has already run out (or none) clears it and opens nothing.
 */
internal class FreeCardSuccessAction(private val activity: ComicsMultiDetailActivity, private val expireTime: Long, private val list: List<ModelMangaBase>) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()
        // The time left in milliseconds: an expiry of now + 86_400_000 gives one day.
        val validPeriod = if (expireTime > 0L) expireTime - System.currentTimeMillis() else 0L
        if (validPeriod <= 0L) {
            AppPreferences.setFreeCardExpireTime(0L)
            return
        }
        AppPreferences.setFreeCardExpireTime(expireTime)
        // GetFreeCardSuccessActivity (the wallet's free-read card screen), opened by name.
        val intent = Intent().setClassName(activity, GET_FREE_CARD_SUCCESS)
            .putExtra("validPeriod", validPeriod)
            .putExtra("list", GsonUtil.gson.toJson(list))
        ActivityLauncher.startActivity(activity, intent, activity.preMdl, activity.preMdlID)
    }

    companion object {
        const val GET_FREE_CARD_SUCCESS = "com.elnonix.manga.wallet.cards.freeread.GetFreeCardSuccessActivity"
    }
}
