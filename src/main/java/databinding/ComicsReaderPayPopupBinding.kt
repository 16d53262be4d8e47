/*
 * Exposes the views of R.layout.comics_reader_pay_popup: the close toolbar, the balance and
 * countdown lines, the wait-free text, the pay list, the auto switch, the new-user image and the
 * guide. inflate builds the tree without a parent, and bind fills 13 constructor slots from 12
 * lookups.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.elnonix.manga.databinding.LayoutToolbarReaderBinding

/** Binds R.layout.comics_reader_pay_popup: the reader's list pay popup (ComicsReaderPayPopup3). */
class ComicsReaderPayPopupBinding private constructor(
    private val rootView: View,
    val rlContainer: View,
    val ibtnClose: LayoutToolbarReaderBinding,
    val clContainer: View,
    val ivClose: ImageView,
    val tvDiamondHint: TextView,
    val tvBalance: TextView,
    val tvCountdownHint: TextView,
    val tvCountdown: TextView,
    val tvWaitFree: TextView,
    val containerList: RecyclerView,
    val switchAuto: SwitchCompat,
    val newUserContainer: ImageView,
    val guide: TextView
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComicsReaderPayPopupBinding =
            bind(inflater.inflate(R.layout.comics_reader_pay_popup, null, false))

        /**
         * The root is passed twice, so rlContainer and getRoot() are the same view. ibtn_close is
         * found and handed to LayoutToolbarReaderBinding.bind, and only that result is stored. The
         * remaining lookups run in argument order, and the first miss throws.
         */
        @JvmStatic
        fun bind(view: View): ComicsReaderPayPopupBinding = ComicsReaderPayPopupBinding(
            view,
            view,
            LayoutToolbarReaderBinding.bind(find(view, R.id.ibtn_close)),
            find(view, R.id.cl_container),
            find(view, R.id.iv_close),
            find(view, R.id.tv_diamond_hint),
            find(view, R.id.tv_balance),
            find(view, R.id.tv_countdown_hint),
            find(view, R.id.tv_countdown),
            find(view, R.id.tv_wait_free),
            find(view, R.id.container_list),
            find(view, R.id.switch_auto),
            find(view, R.id.new_user_container),
            find(view, R.id.guide)
        )

        /**
         * Searches the descendants only. Without a match it throws a NullPointerException carrying
         * the id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
