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
import unnamed.DensityUtils
import unnamed.DialogTicketDetailBinding
import unnamed.ErrorUtils
import com.elnonix.manga.wallet.ticket.TicketAdapter
import unnamed.TicketClickListener
import unnamed.ViewFinder
import unnamed.ViewUtils

/**
 * Bottom sheet listing the given tickets.
 */
class TicketDetailDialog(
    activity: BaseActivity<*>,
    private val tickets: List<ModelBorrowTicketBarInfo>
) : Dialog(activity, R.style.dlg_bottom) {
    /**
     * The activity is held weakly so this dialog does not keep it alive. If it has been collected,
     * the open event is not logged.
     */
    private val activityRef: WeakReference<BaseActivity<*>> = WeakReference(activity)

    private val binding: DialogTicketDetailBinding

    init {
        // Inflated with no parent, so the layout params come only from setContentView.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_ticket_detail, null, false)
        // Bind the dialog's views; fails with the id of the first missing one
        var id = R.id.bg_content
        // This runs at construction, so the binding exists before onCreate. bg_content and
        // tv_title are only checked for presence and are not kept.
        binding = run bind@{
            if (ViewFinder.findChildViewById(id, view) != null) {
                id = R.id.iv_close
                val ivClose = ViewFinder.findChildViewById(id, view) as ImageView?
                if (ivClose != null) {
                    id = R.id.rv_container
                    val rvContainer = ViewFinder.findChildViewById(id, view) as RecyclerView?
                    if (rvContainer != null) {
                        id = R.id.tv_confirm
                        val tvConfirm = ViewFinder.findChildViewById(id, view) as CustomTextView?
                        if (tvConfirm != null) {
                            id = R.id.tv_more
                            val tvMore = ViewFinder.findChildViewById(id, view) as CustomTextView?
                            if (tvMore != null) {
                                id = R.id.tv_tips
                                val tvTips = ViewFinder.findChildViewById(id, view) as CustomTextView?
                                if (tvTips != null) {
                                    id = R.id.tv_title
                                    if ((ViewFinder.findChildViewById(id, view) as CustomTextView?) != null) {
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
            // id holds the first view that could not be found.
            ErrorUtils.fail("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside taps do not dismiss this dialog.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // Spans the full screen width and sits at the bottom of the window, with its height
        // wrapping the content.
        val width = DensityUtils.getScreenWidth(context)
        val root = binding.root
        val more = binding.tvMore
        val rvContainer = binding.rvContainer as RecyclerView
        setContentView(root, LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT))
        activityRef.get()?.let {
            SideWalkLog.logEvent(EventLog(4, "2.5.40", it.sourceModule, it.sourceModuleId))
        }
        window?.setGravity(Gravity.BOTTOM)
        rvContainer.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        rvContainer.adapter = TicketAdapter().also {
            it.items = tickets
        }

        // Shown only when there are more than five tickets. For example, 6 tickets show it and 5
        // hide it.
        more.visibility = if (tickets.size > 5) View.VISIBLE else View.GONE

        // The second argument tells the three actions apart: 0 for more, 1 for confirm, 2 for
        // close.
        ViewUtils.setOnClick(TicketClickListener(this, 0), more)

        (binding.tvTips as CustomTextView).setText(R.string.detail_tickets_tips)

        val tvConfirm = binding.tvConfirm
        ViewUtils.setOnClick(TicketClickListener(this, 1), tvConfirm)
        val ivClose = binding.ivClose
        ViewUtils.setOnClick(TicketClickListener(this, 2), ivClose)
    }

    companion object {

        const val defaultIndex = 0

    }

}
