package com.elnonix.manga.detail

import com.elnonix.manga.profile.setting.GetFreeCardSuccessActivity

import model.FreeCardInfo

/**
 * Hides progress, then opens the success screen with the expiry time and cards.
 */
internal class FreeCardSuccessAction(private val activity: ComicsMultiDetailActivity, private val expireTime: Long, private val list: List<FreeCardInfo>) : () -> Unit {
    override fun invoke() {
        activity.hideProgress()
        GetFreeCardSuccessActivity.start(activity, expireTime, list)
    }
}
