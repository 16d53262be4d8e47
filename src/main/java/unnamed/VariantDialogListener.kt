package unnamed

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ComicsReaderPresenter

/**
 * The answer to the reader's store-rating prompt (mode 10): four stars or more open the store
 * (the reader then claims the rating reward on return); fewer only thank the user. Either way the
 * prompt closes and the presenter notes when it was answered.
 */
class VariantDialogListener(
    private val dialog: ReaderRateDialog,
    private val mode: Int,
    private val activity: ComicsReaderActivity,
    private val presenter: ComicsReaderPresenter,
) {

    fun onRated(rating: Float) {
        if (mode != 10) {
            return
        }
        presenter.latestRate = System.currentTimeMillis()
        SideWalkLog.logEvent(
            EventLog(1, "2.127.1", activity.preMdl, activity.preMdlID, et = "p125=${rating.toInt()}")
        )
        dialog.dismissSafely()
        if (rating >= 4f) {
            AppSettings.isGpRate = true
            activity.openMarketRating(false)
        } else {
            ToastUtils.showRes(com.elnonix.manga.R.string.thanks_for_rating)
        }
    }
}
