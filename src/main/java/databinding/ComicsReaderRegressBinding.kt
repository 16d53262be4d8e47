/*
 * Exposes the cover, title, content and confirm views of R.layout.comics_reader_regress. The
 * inflate overloads build the tree and call bind, which casts the root to ConstraintLayout and
 * resolves the four children through find. A missing child throws before the binding exists.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.comics_reader_regress: The reader's returning-user gift dialog: cover, title, text and confirm. */
class ComicsReaderRegressBinding private constructor(
    private val rootView: ConstraintLayout,
    val ivCover: SimpleDraweeView,
    val tvTitle: TextView,
    val tvContent: TextView,
    val tvConfirm: TextView
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComicsReaderRegressBinding = inflate(inflater, null, false)

        /**
         * This overload is the only path that can attach. The plain overload passes a null parent
         * and false.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ComicsReaderRegressBinding {
            // Inflating unattached but with parent keeps the parent's layout params on the root.
            // addView runs only when asked and when parent is non-null.
            val root = inflater.inflate(R.layout.comics_reader_regress, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * A non-ConstraintLayout root throws ClassCastException before any find call. After that
         * the children are resolved in argument order.
         */
        @JvmStatic
        fun bind(view: View): ComicsReaderRegressBinding = ComicsReaderRegressBinding(
            view as ConstraintLayout,
            find(view, R.id.iv_cover),
            find(view, R.id.tv_title),
            find(view, R.id.tv_content),
            find(view, R.id.tv_confirm)
        )

        /**
         * Only the descendants are searched. A miss becomes a NullPointerException whose message
         * ends with the id's resource name.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
