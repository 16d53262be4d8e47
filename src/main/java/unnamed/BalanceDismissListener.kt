package unnamed

import android.content.DialogInterface
import com.elnonix.manga.comics_reader.ComicsReaderExitAction
import com.elnonix.manga.comics_reader.ComicsReaderPresenter
import com.elnonix.manga.task.TaskAct

/**
 * A dialog's dismiss by mode. Mode 0: the reader's add-to-shelf prompt shown on leaving closed
 * ([target] the presenter, [arg] the exit's next step): the prompt is gone and the reader goes on
 * leaving. Mode 1: the task center's first-visit gift closed ([target] the task center, [arg] the
 * tokens): the balance rolls up by them, then the exchange guide shows.
 */
class BalanceDismissListener(
    private val mode: Int,
    private val target: Any,
    private val arg: Any?,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                (target as ComicsReaderPresenter).favoriteDialog = null
                (arg as ComicsReaderExitAction?)?.invoke()
            }
            1 -> (target as TaskAct).showRewardAnim(arg as Int, true)
        }
    }
}
