package unnamed

import android.view.ViewGroup
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity

/**
 * A screen's step posted to run once its views are laid out. Kind 21: the recharge draw page
 * ([RechargeDiscountActivity]) draws under the system bars, so its top and title move below the
 * status bar and its bottom space and content clear the navigation bar (case 21 of the tree's
 * unbuilt merged InsetsApplier).
 */
class ActivityRunnable(private val activity: RechargeDiscountActivity, private val kind: Int) : Runnable {
    override fun run() {
        val binding = activity.binding
        val topInset = AndroidViewUtils.getStatusBarHeight(binding.root)
        val bottomInset = AndroidViewUtils.getNavigationBarHeight(binding.root)
        binding.bgTitle.setPaddingRelative(binding.bgTitle.paddingStart, topInset, binding.bgTitle.paddingEnd, binding.bgTitle.paddingBottom)
        // A fixed 24dp plus the top inset.
        (binding.tvTitle.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = AndroidViewUtils.dpToPx(activity, 24f) + topInset
            binding.tvTitle.layoutParams = it
        }
        // A fixed 30dp plus the bottom inset; the content below gets the bare inset as padding.
        binding.spaceSub.layoutParams = binding.spaceSub.layoutParams.also {
            it.height = AndroidViewUtils.dpToPx(activity, 30f) + bottomInset
        }
        binding.svLottery.setPaddingRelative(binding.svLottery.paddingStart, binding.svLottery.paddingTop, binding.svLottery.paddingEnd, bottomInset)
        // A fixed 52dp plus the top inset.
        (binding.clAwardUp.root.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = AndroidViewUtils.dpToPx(activity, 52f) + topInset
            binding.clAwardUp.root.layoutParams = it
        }
    }
}
