package unnamed

import com.elnonix.manga.libbase.view.CustomDialog
import com.elnonix.manga.mine.MyFragment
import com.elnonix.manga.mine.subscribe.SubscribeFragment

/**
 * The two answers of a dialog; [kind] picks the job and fixes the types of [target] and [extra].
 * 1: leaving the shelf's pin mode ([MyFragment]) with pins chosen on [extra], the subscriptions
 * page: yes saves the pins, no leaves edit mode without saving them.
 */
class DialogCallback(private val kind: Int, private val target: Any?, private val extra: Any?) :
    CustomDialog.DialogListener {

    override fun onConfirm() {
        when (kind) {
            1 -> (extra as? SubscribeFragment)?.subscribeTopBooks()
        }
    }

    override fun cancel() {
        when (kind) {
            1 -> {
                val fragment = target as MyFragment
                fragment.isEditMode = false
                fragment.isAllChecked = false
                fragment.updateEditState()
            }
        }
    }
}
