package com.elnonix.manga.comics_reader

import unnamed.DeferredUtils
import unnamed.NetworkStateMonitor

class ComicsReaderExitManager(
    private val activity: ComicsReaderActivity,
    private val presenter: ComicsReaderPresenter
) {

    suspend fun handleExit() {
        // Offered only while the chapter is unchanged. If shown, this exit attempt stops here.
        if (!activity.isChapterChanged) {
            val fragmentManager = activity.supportFragmentManager
            if (
                DeferredUtils.showExitDialogIfNeeded(
                    fragmentManager,
                    activity.mangaId,
                    activity.exchangeViewModel.value.exitDialogData,
                    activity.exchangeViewModel.value.exitDialogOptions,
                    true
                )
            ) {
                return
            }
        }

        // Open popups or no network skip the favorite and rate prompts.
        if (activity.isAnyPopupShowing()) {
            exitReader()
            return
        }

        if (!NetworkStateMonitor.isNetworkAvailable()) {
            exitReader()
            return
        }

        // A true result means that prompt is shown and the exit stops here.
        if (presenter.checkFavoriteDialogStep(ComicsReaderExitAction(this))) return
        if (presenter.showRatePopupIfEligible()) return

        exitReader()
    }

    // Exits the reader unless the rate popup is shown instead.
    fun checkRatePopupAndExit() {
        if (!presenter.showRatePopupIfEligible()) {
            exitReader()
        }
    }
}
