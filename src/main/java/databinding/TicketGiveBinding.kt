/*
 * Collects the ticket-giving page's collapsing app bar, header image, scroll view and its three
 * lists of tickets, days and books. inflate creates the layout without a parent and hands it to
 * bind. bind casts the root to CoordinatorLayout and resolves each child through the need
 * extension, stopping at the first absent id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/** Binds R.layout.ticket_give (the ticket-giving page, check_in.TicketGiveAct). */
class TicketGiveBinding private constructor(
    private val rootView: CoordinatorLayout,
    val appBar: AppBarLayout,
    val collapsingToolbar: CollapsingToolbarLayout,
    val ivHeader: ImageView,
    val scrollView: NestedScrollView,
    val rvTickets: RecyclerView,
    val rvDays: RecyclerView,
    val rvBooks: RecyclerView
) : ViewBinding {

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TicketGiveBinding =
            bind(inflater.inflate(R.layout.ticket_give, null, false))

        @JvmStatic
        fun bind(view: View): TicketGiveBinding = TicketGiveBinding(
            view as CoordinatorLayout, view.need(R.id.app_bar), view.need(R.id.collapsing_toolbar),
            view.need(R.id.iv_header), view.need(R.id.scroll_view), view.need(R.id.rv_tickets),
            view.need(R.id.rv_days), view.need(R.id.rv_books)
        )

        /**
         * As an extension on View, need is called on the root itself, which becomes the search
         * root. T is inferred from the constructor parameter and passed explicitly to
         * findChildViewById.
         */
        private fun <T : View> View.need(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
    }
}
