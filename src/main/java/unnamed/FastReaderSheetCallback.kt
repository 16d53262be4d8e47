package unnamed

import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * The quick preview sheet's states: fully open it turns into a page with its toolbar; half open
 * it is a rounded card without one; dragged away it closes.
 */
class FastReaderSheetCallback(private val fragment: FastReaderFragment) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val binding = fragment.binding ?: return
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                binding.vRoot.setBackgroundResource(R.color.white)
                binding.llReaderTitle.visibility = View.VISIBLE
            }
            BottomSheetBehavior.STATE_HIDDEN -> fragment.dismissAllowingStateLoss()
            else -> {
                binding.vRoot.setBackgroundResource(R.drawable.shape_clear_top_radius_8)
                binding.llReaderTitle.visibility = View.GONE
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
