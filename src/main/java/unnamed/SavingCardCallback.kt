package unnamed

import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel
import com.elnonix.manga.libbase.view.CustomDialog

/**
 * The reader's saving-card prompt (mode 6): "open" turns on the automatic use of the saving card
 * for the book's locked chapters; closing leaves it off.
 */
class SavingCardCallback(private val viewModel: ComicsPayViewModel, private val mode: Int) : CustomDialog.DialogListener {

    override fun onConfirm() {
        if (mode == 6) {
            viewModel.autoUseSavingCard = true
        }
    }

    override fun cancel() {
        if (mode == 6) {
            viewModel.autoUseSavingCard = false
        }
    }
}
