package unnamed

import android.content.DialogInterface
import com.elnonix.manga.comics_reader.ComicsReaderExitAction
import com.elnonix.manga.comics_reader.ComicsReaderPresenter

/**
 * The reader's add-to-shelf prompt shown on leaving closed (mode 0): the prompt is gone and the
 * reader goes on leaving (the exit's next step).
 */
class BalanceDismissListener(
    private val mode: Int,
    private val presenter: ComicsReaderPresenter,
    private val exitAction: ComicsReaderExitAction?,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        if (mode != 0) {
            return
        }
        presenter.favoriteDialog = null
        exitAction?.invoke()
    }
}
