/*
 * Shows a bottom-anchored dialog that cannot be cancelled and lists ModelBorrowTicketBarInfo
 * entries, one row per ticket. The init block binds the views by hand, so a layout missing any
 * required id throws before the dialog is shown. onCreate sizes the dialog to the screen width,
 * logs an event if the activity is still reachable, and sets up a vertical list with
 * TicketBarAdapter. The tv_more button expands the adapter through showAll.
 */
package com.elnonix.manga.detail

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.model.detail.ModelBorrowTicketBarInfo
import java.lang.ref.WeakReference
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.databinding.ItemTicketDetailBinding
import ja.ClickListenerWrapper
import unnamed.DensityUtils
import unnamed.DialogBuilder
import unnamed.DialogTicketDetailBinding

/**
 * Bottom sheet listing the reading tickets the user holds for this comic (how many chapters each
 * opens and until when); at most five show until "all tickets" is tapped.
 */
class TicketDetailDialog(
    activity: BaseActivity<*>,
    private val tickets: List<ModelBorrowTicketBarInfo>
) : Dialog(activity, R.style.dlg_bottom) {
    /**
     * A weak reference keeps no strong hold on the activity, and once it has been cleared onCreate
     * skips the event log.
     */
    private val activityRef: WeakReference<BaseActivity<*>> = WeakReference(activity)

    /**
     * Assigned once in init, so every view it holds exists before onCreate touches it.
     */
    private val binding: DialogTicketDetailBinding

    init {
        // Inflated with no parent, so the root's size comes only from the layout params given to
        // setContentView in onCreate.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ticket_detail, null, false)
        // Bind the dialog's views; fails with the id of the first missing one
        var id = R.id.bg_content
        binding = run bind@{
            if (ViewBindings.findChildViewById<View>(view as ViewGroup, id) != null) {
                id = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<View>(view, id) as ImageView?
                if (ivClose != null) {
                    id = R.id.rv_container
                    val rvContainer = ViewBindings.findChildViewById<View>(view, id) as RecyclerView?
                    if (rvContainer != null) {
                        id = R.id.tv_confirm
                        val tvConfirm = ViewBindings.findChildViewById<View>(view, id) as CustomTextView?
                        if (tvConfirm != null) {
                            id = R.id.tv_more
                            val tvMore = ViewBindings.findChildViewById<View>(view, id) as CustomTextView?
                            if (tvMore != null) {
                                id = R.id.tv_tips
                                val tvTips = ViewBindings.findChildViewById<View>(view, id) as CustomTextView?
                                if (tvTips != null) {
                                    id = R.id.tv_title
                                    if ((ViewBindings.findChildViewById<View>(view, id) as CustomTextView?) != null) {
                                        // Reached only when all seven lookups succeed, and the
                                        // cast assumes the layout's top view is a
                                        // ConstraintLayout.
                                        return@bind DialogTicketDetailBinding(
                                            view as ConstraintLayout,
                                            ivClose,
                                            rvContainer,
                                            tvConfirm,
                                            tvMore,
                                            tvTips,
                                            4
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Any failed lookup falls through to this line, because the only exit before it is the
            // return@bind above.
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The full screen width is used, together with the BOTTOM gravity set below, so the sheet
        // spans the bottom edge.
        val width = DensityUtils.getScreenWidth(context)
        val root = binding.root
        val more = binding.tvMore
        val rvContainer = binding.rvContainer
        setContentView(root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        activityRef.get()?.let {
            // The event carries preMdl and preMdlID from the activity that opened the dialog.
            SideWalkLog.logEvent(EventLog(4, "2.5.40", it.preMdl, it.preMdlID))
        }
        window?.setGravity(Gravity.BOTTOM)
        rvContainer.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val adapter = TicketBarAdapter(tickets)
        rvContainer.adapter = adapter

        // The button appears only when there are more than five tickets. With exactly five, every
        // row already fits under the cap; with seven, five rows show plus the button.
        more.visibility = if (tickets.size > 5) View.VISIBLE else View.GONE

        // "All tickets" lists the rest and goes away; confirm and close both dismiss.
        more.setOnClickListener(ClickListenerWrapper({ _: View ->
            adapter.showAll()
            more.visibility = View.GONE
        }, more))

        binding.tvTips.setText(R.string.detail_tickets_tips)

        val tvConfirm = binding.tvConfirm
        tvConfirm.setOnClickListener(ClickListenerWrapper({ _: View -> dismiss() }, tvConfirm))
        val ivClose = binding.ivClose
        ivClose.setOnClickListener(ClickListenerWrapper({ _: View -> dismiss() }, ivClose))
    }

    /** One row a ticket: the chapters it opens and when it runs out; five rows until [showAll]. */
    class TicketBarAdapter(private val tickets: List<ModelBorrowTicketBarInfo>) :
        RecyclerView.Adapter<TicketBarAdapter.Holder>() {

        /**
         * Starts false, and only showAll sets it, so once expanded the list stays expanded for
         * this adapter's lifetime.
         */
        private var all = false

        fun showAll() {
            all = true
            // A full refresh is needed because the count jumps from the cap to tickets.size in one
            // step.
            notifyDataSetChanged()
        }

        /**
         * With 3 tickets this gives 3; with 8 it gives 5 before showAll and 8 after.
         */
        override fun getItemCount(): Int = if (all) tickets.size else minOf(tickets.size, 5)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemTicketDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // getItemCount never exceeds tickets.size, so the position is always a valid index.
            val ticket = tickets[position]
            val context = holder.itemView.context
            holder.binding.tvCount.text = ticket.payCps.toString()
            // payCps serves twice here: once to pick the plural form and once as the number
            // formatted into it.
            holder.binding.tvName.text =
                context.resources.getQuantityString(R.plurals.ticket_detail, ticket.payCps, ticket.payCps)
            holder.binding.tvExpireTime.text = formatTime(ticket.time)
        }

        class Holder(val binding: ItemTicketDetailBinding) : RecyclerView.ViewHolder(binding.root)
    }

    companion object {

        const val defaultIndex = 0

        /** When a ticket runs out, as the detail page and this list show it. */
        @JvmStatic
        fun formatTime(time: Long): String = DialogBuilder.formatTime(time)

    }

}
