package unnamed

import androidx.lifecycle.ViewModel

/**
 * The discount and coupon that a push or link asked to show. Kept in the app-wide store until the
 * discount screen reads them; -1 means none.
 */
class DiscountViewModel : ViewModel() {
    var pendingDiscountId = -1
        private set

    var pendingCouponId = -1
        private set

    fun setDiscountId(id: Int) {
        pendingDiscountId = id
    }

    fun setCouponId(id: Int) {
        pendingCouponId = id
    }
}
