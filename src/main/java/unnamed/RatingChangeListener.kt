package unnamed

import android.widget.RatingBar
import com.elnonix.manga.view.CustomHintRewardDialog

/**
 * The rating bar of the rate-us prompt: a rating the user gives goes to the prompt's
 * [CustomHintRewardDialog.ratingListener], and the prompt closes. [type] names the prompt variant
 * the listener serves; every variant does the same.
 */
class RatingChangeListener(
    private val dialog: CustomHintRewardDialog,
    private val type: Int
) : RatingBar.OnRatingBarChangeListener {

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Ratings set by code (the bar's own reset) are not the user's answer.
        if (!fromUser) return
        dialog.ratingListener?.onRatingChanged(rating)
        dialog.dismiss()
    }
}
