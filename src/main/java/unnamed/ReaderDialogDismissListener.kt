package unnamed

import android.content.DialogInterface
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.comics_reader.ComicsReaderPresenter

/**
 * A reader dialog closed: mode 0, the age-rating confirmation (the dimmed window is restored);
 * mode 2, the saving-card prompt (the list may scroll again and the visible rows are checked).
 * The target is the reader activity or its presenter.
 */
class ReaderDialogDismissListener(private val target: Any, private val mode: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        val activity = when (target) {
            is ComicsReaderActivity -> target
            is ComicsReaderPresenter -> target.activityRef
            else -> null
        } ?: return
        if (activity.isDestroy) {
            return
        }
        when (mode) {
            0 -> {
                val window = activity.window
                val attributes = window.attributes
                attributes.alpha = 1f
                window.attributes = attributes
            }
            2 -> {
                activity.setScrollEnabled(true)
                activity.reportScrollPosition()
            }
        }
    }
}
