package frame

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The app-wide holder of the daily-task header's free-card entries ([frameList]) and of the
 * premium and gift states whose change reloads the task list ([premiumInfo], [giftInfo]).
 * Nothing in the tree fills them yet: no request for the entries is in the tree.
 */
class FrameViewModel : ViewModel() {
    val frameList = MutableLiveData<List<FrameItem>>()
    val premiumInfo = MutableLiveData<Any>()
    val giftInfo = MutableLiveData<Any>()
}
