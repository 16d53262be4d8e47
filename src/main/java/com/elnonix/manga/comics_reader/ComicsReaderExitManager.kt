package com.elnonix.manga.comics_reader

import com.elnonix.manga.libbase.util.NetworkUtils

/**
 * Leaving the reader (back or the toolbar's back): before the reader closes it may offer, in
 * order, the exchange-code books, the add-to-shelf prompt and the rate prompt; each shown prompt stops this attempt, and
 * the add-to-shelf prompt goes on leaving when it closes (ComicsReaderExitAction).
 */
class ComicsReaderExitManager(
    private val activity: ComicsReaderActivity,
    private val presenter: ComicsReaderPresenter
) {

    suspend fun handleExit() {
        // Open popups or no network skip the prompts.
        if (activity.isPopupShowing() || !NetworkUtils.isNetworkAvailable()) {
            activity.exitReader()
            return
        }
        // The books the book's exchange code also unlocks; closing that sheet leaves the reader.
        if (ExchangeBookFreeInReaderFragment.showIfNeed(
                activity.supportFragmentManager,
                activity.mangaId,
                activity.exchangeViewModel.codeDetail,
                activity.exchangeViewModel.exchangeBookFree,
                true
            )
        ) return
        if (presenter.checkFavoriteDialogStep(ComicsReaderExitAction(this))) return
        checkRatePopupAndExit()
    }

    /** Exits the reader unless the rate prompt is shown instead. */
    fun checkRatePopupAndExit() {
        if (!presenter.checkVariantDialog()) {
            activity.exitReader()
        }
    }
}
