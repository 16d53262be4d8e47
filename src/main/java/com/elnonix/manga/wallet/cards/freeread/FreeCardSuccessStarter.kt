/*
 * Thin entry point that passes the context, chapter id and free-card list to
 * GetFreeCardSuccessActivity's start4validPeriod with a fixed true flag.
 */
package com.elnonix.manga.wallet.cards.freeread

object FreeCardSuccessStarter {

    suspend fun startWithValidPeriod(context: android.content.Context, chapterId: Long, playload: List<ModelFreeCard>) {
        GetFreeCardSuccessActivity.Companion.start4validPeriod(context, chapterId, playload, true)
    }
}
