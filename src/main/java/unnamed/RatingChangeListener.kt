package unnamed

import android.app.Dialog
import android.widget.RatingBar
import com.elnonix.manga.view.CustomHintDialog
import com.elnonix.manga.view.CustomHintRewardDialog

/**
 * The rating bar of the rate-us prompt: a rating the user gives goes to the prompt's
 * [CustomHintRewardDialog.ratingListener] (type 1) or [CustomHintDialog.presenter] (type 0), and
 * the prompt closes.
 */
class RatingChangeListener(
    private val dialog: Dialog,
    private val type: Int
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Ratings set by code (the bar's own reset) are not the user's answer.
        if (!fromUser) return
        if (type == 0) (dialog as CustomHintDialog).presenter?.onRatingChanged(rating)
        else (dialog as CustomHintRewardDialog).ratingListener?.onRatingChanged(rating)
        dialog.dismiss()
    }
}
