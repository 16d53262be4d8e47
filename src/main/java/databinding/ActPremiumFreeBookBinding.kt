/*
 * Exposes the three lists and the error stub of R.layout.act_premium_free_book. The inflate
 * overloads build the layout and pass it to bind. bind resolves the four children through the
 * shared find helper, so a missing id fails at binding time and not at first use.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.act_premium_free_book: the Premium free-book page (category chips, books, error stub). */
class ActPremiumFreeBookBinding private constructor(
    private val rootView: LinearLayout,
    val categoryList: RecyclerView,
    val channelList: RecyclerView,
    val comicsList: RecyclerView,
    val errorStub: ViewStub
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActPremiumFreeBookBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActPremiumFreeBookBinding {
            // false is passed so the inflater uses parent only for layout params. The optional
            // attach happens on the next line and is skipped when parent is null.
            val root = inflater.inflate(R.layout.act_premium_free_book, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ActPremiumFreeBookBinding = ActPremiumFreeBookBinding(
            view as LinearLayout,
            find(view, R.id.category_list),
            find(view, R.id.channel_list),
            find(view, R.id.comics_list),
            find(view, R.id.error_stub)
        )

        /**
         * Searches only the root's descendants and never the root itself. On a miss it throws
         * NullPointerException with the resource name, for example "…:id/error_stub".
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
