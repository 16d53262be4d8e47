package unnamed

import android.view.View
import com.elnonix.manga.comics_reader.ComicsReaderBackSubscribeDialog

/** A button of [ComicsReaderBackSubscribeDialog]: closes it and hands [type] to its listener. */
class SubscribeDialogClick(
    private val dialog: ComicsReaderBackSubscribeDialog,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.listener.onSubscribeClick(type)
    }
}
