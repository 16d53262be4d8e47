/*
 * Runs the ticket-giving page, which has a horizontal ticket row, a horizontal day row and a
 * three-column book grid. Each of the three lists has its own adapter, created in initCustom.
 * initData connects the ticketList and bookList LiveData of TicketGiveViewModel to observers.
 * loadData then posts the borrow-list request on the IO dispatcher and asks the view model for the
 * selected day's books. The click listeners set in setListener collapse the header, switch the day
 * and reload books, or open DetailActivity, and each one logs an EventLog. The back key and back()
 * open a confirmation dialog, and its button finishes the activity.
 */
package com.elnonix.manga.check_in

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.http.APIBuilder
import databinding.DialogDeleteBinding
import databinding.TicketGiveBinding
import ja.ClickListenerWrapper
import kotlinx.coroutines.Dispatchers
import listener.ClickListener
import observer.ComicsLiveDataObserver
import placeholder.PlaceholderHelper2
import unnamed.WindowUtils
import ticket.BookItem
import ticket.BorrowListCallback
import ticket.TicketGiveObserver
import ticket.TicketGiveOffsetListener
import ticket.TicketGiveRunnable
import ticket.TicketGiveViewModel

class TicketGiveAct : BaseActivity<TicketGiveBinding>(TicketGiveBinding::inflate) {

    companion object {
        const val DEFAULT_TAB = 0

    }

    var ticketAdapter: TicketGiveAdapter? = null
    var ticketDayAdapter: TicketDayAdapter? = null
    var bookAdapter: TicketGiveBookAdapter? = null

    val viewModel: TicketGiveViewModel by viewModels()

    /**
     * Holds the day passed to loadBooks. loadData resets it to empty, and a click on a day
     * replaces it.
     */
    var selectedDay = ""
    var placeholderHelper: PlaceholderHelper2? = null

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        WindowUtils.setStatusBar(this, false)
        // Events of page 96 carry the page's source.
        SideWalkLog.addPageUniversalParams(96, "p352" to preMdlID)
        binding.rvTickets.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ticketAdapter = TicketGiveAdapter(preMdl, preMdlID)
        binding.rvTickets.adapter = ticketAdapter
        binding.rvDays.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ticketDayAdapter = TicketDayAdapter(preMdl, preMdlID)
        binding.rvDays.adapter = ticketDayAdapter
        val layoutManager = GridLayoutManager(this, 3)
        binding.rvBooks.layoutManager = layoutManager
        bookAdapter = TicketGiveBookAdapter(preMdl, preMdlID)
        binding.rvBooks.adapter = bookAdapter
        // Posted rather than run now, so the runnable runs on the main thread after initCustom
        // returns.
        binding.collapsingToolbar.post(TicketGiveRunnable(this, 1))
        placeholderHelper = PlaceholderHelper2(PlaceholderHelper2.Builder(binding.root).apply {
            placeholderLayoutId = R.layout.placeholder_layout_trans
        })
    }

    override fun initData() {
        // Both observers are bound to this activity's lifecycle, so they stop receiving updates
        // once it is destroyed.
        viewModel.ticketList.observe(this, TicketGiveObserver(this, 0))
        viewModel.bookList.observe(this, ComicsLiveDataObserver(this, 2))
        loadData()
        placeholderHelper?.show()
    }

    /**
     * Shows the placeholder again before reloading, so it covers the page while both requests are
     * repeated.
     */
    override fun refreshAfterNetworkRestore() {
        placeholderHelper?.show()
        loadData()
    }

    override fun setListener() {
        binding.appBar.addOnOffsetChangedListener(TicketGiveOffsetListener(this, 0))
        ticketAdapter?.itemClickListener = object : ClickListener<Int> {
            override fun onClick(item: Int, mdl: String, p: String) {
                // Scrolls so the content starts just below the header image, then collapses the
                // app bar.
                binding.scrollView.smoothScrollTo(0, binding.ivHeader.bottom)
                binding.appBar.setExpanded(false)
                SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID))
            }
        }
        ticketDayAdapter?.itemClickListener = object : ClickListener<String> {
            override fun onClick(item: String, mdl: String, p: String) {
                // The day is stored first, so a later loadData call resets it to empty rather than
                // keeping the clicked day.
                selectedDay = item
                showProgress()
                viewModel.loadBooks(selectedDay)
                SideWalkLog.logEvent(EventLog(1, mdl, preMdl, preMdlID, et = p))
            }
        }
        bookAdapter?.itemClickListener = object : ClickListener<BookItem> {
            override fun onClick(item: BookItem, mdl: String, p: String) {
                // The EventLog is built once. Inside apply, this.mdl and et read that log's own
                // properties, which were built from the click's mdl and p, so the detail page
                // receives the same values that are logged.
                EventLog(1, mdl, preMdl, preMdlID, et = p).apply {
                    DetailActivity.start(
                        this@TicketGiveAct,
                        item.mangaId,
                        this.mdl,
                        et
                    )
                    SideWalkLog.logEvent(this)
                }
            }
        }
    }

    // Requests the borrow list, then the books of the selected day.
    fun loadData() {
        // Each reload starts over from the empty default day rather than the last day that was
        // clicked.
        selectedDay = ""
        val builder = APIBuilder("api/new/borrow/list")
        builder.listener = BorrowListCallback(viewModel)
        // Sent off the main thread, in this page's lifecycle.
        launch(Dispatchers.IO) { builder.post() }
        // Called without waiting for the borrow-list post, which runs separately on the IO
        // dispatcher.
        viewModel.loadBooks(selectedDay)
    }

    // Asks for confirmation before leaving the page.
    override fun back() {
        // Logs the back action with a fixed mdl before the dialog is built.
        SideWalkLog.logEvent(EventLog(1, "2.96.5", preMdl, preMdlID))
        val view = View.inflate(this, R.layout.dialog_delete, null)
        val dialogBinding = DialogDeleteBinding.bind(view)
        val dialog = Dialog(this, R.style.CustomDialog)
        // Neither the back key nor a touch outside the dialog dismisses it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        // Finishes the page first, then dismisses the dialog if it is still showing. Any exception
        // from dismiss is swallowed.
        dialogBinding.tvGet.setOnClickListener(ClickListenerWrapper({ _: View ->
            finish()
            try {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
            }
        }, dialogBinding.tvGet))
        // Converts 296 dp to pixels, rounded to the nearest pixel. For example, at a density of
        // 3.0 the value is 888.5, which truncates to 888.
        val width = (resources.displayMetrics.density * 296.0f + 0.5f).toInt()
        val layoutParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(dialogBinding.root, layoutParams)
        // Any exception from show is swallowed, which leaves the page open with no dialog.
        try {
            if (!dialog.isShowing) {
                dialog.show()
            }
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the back-key down event is consumed and sent to back(). All other keys and actions
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun destroy() {}


}
