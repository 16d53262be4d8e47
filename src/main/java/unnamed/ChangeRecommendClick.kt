package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.elnonix.manga.comics_reader.adapter.ComicsReaderAdapter

/**
 * A click on a key of the reader list's end-of-book row. Built (8, adapter, holder): the Change key
 * of the guess-you-like books; the row's refresh picture turns until the next books rebind the row,
 * and the reader is asked for them.
 */
class ChangeRecommendClick(
    private val kind: Int,
    private val adapter: ComicsReaderAdapter,
    private val holder: ComicsReaderAdapter.RecommendViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            8 -> {
                val animation = RotateAnimation(
                    0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    duration = 600
                    repeatCount = Animation.INFINITE
                    interpolator = LinearInterpolator()
                }
                adapter.refreshAnimation = animation
                holder.binding.progress.startAnimation(animation)
                adapter.listener?.onGuessLikeChangeClick()
            }
        }
    }
}
