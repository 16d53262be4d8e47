/*
 * Shows one tab of the ticket-gift screen as a list of books. It reads its title from the
 * arguments, builds a TicketGiftAdapter, and observes the host activity's view model. List answers
 * refill the adapter with all books or with one category's books, and claim answers refresh the
 * claimed item. Adapter callbacks open a book's detail page or start a claim, logging an event in
 * both cases.
 */
package com.elnonix.manga.explore.ticket

import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import unnamed.ToastUtil

class TicketGiftFragment :
    BaseFragment<LayoutRecyclerviewEmptyBinding>(LayoutRecyclerviewEmptyBinding::inflate) {

    companion object {
    }

    private var title = ""
    private var adapter: TicketGiftAdapter? = null

    override fun init() {
        val hotTitle = BaseApp.instance.getString(R.string.all)
        title = arguments?.getString("title") ?: ""
        // The second argument is true only on the "All" page.
        adapter = TicketGiftAdapter(title, title == hotTitle)
        binding?.let {
            it.rvContainer.layoutManager = LinearLayoutManager(it.root.context)
            it.rvContainer.adapter = adapter
        }
        // A blank title gets an empty list with zero received count and zero expiry before any
        // answer arrives.
        if (title.isBlank()) {
            val activity = activity as? TicketGiftActivity
            activity?.let { host ->
                adapter?.setData(
                    emptyList(),
                    0,
                    0L,
                    host.preMdl,
                    host.preMdlID
                )
            }
        }
        observeActivityData()
    }

    private fun observeActivityData() {
        val host = activity as? TicketGiftActivity ?: return
        // Uses the fragment as lifecycle owner; LiveData hands a newly observing page the latest
        // value, so a page created after loading still gets its data.
        host.viewModel.giftListResult.observe(this) { result ->
            // The "All" page lists every book, the others the books of their category.
            val data = result.data ?: return@observe
            // For example, the title "A" reads ticketResult["A"], and a missing key or a null map
            // gives an empty list.
            val list = if (title == BaseApp.instance.getString(R.string.all)) data.list
            else data.ticketResult?.get(title)
            adapter?.setData(list.orEmpty(), data.receivedNum, data.expireTimestamp, host.preMdl, host.preMdlID)
        }
        // Every page that observes refreshes its adapter with the claimed item from each claim
        // answer.
        host.viewModel.receiveResult.observe(this) { adapter?.refresh(it.item) }
    }

    override fun destroy() {}

    override fun setListener() {
        // The safe call attaches nothing if init has not yet built the adapter.
        adapter?.listener = object : TicketGiftAdapter.Listener {
            override fun onDetail(item: ModelTicketGiftComics, mdl: String, p: String) {
                (activity as? TicketGiftActivity)?.let {
                    val eventLog = EventLog(
                        1,
                        mdl,
                        it.preMdl,
                        it.preMdlID,
                        p = p
                    )
                    // Navigation uses the event's mdl and et, and the event is logged after the
                    // detail page is started.
                    DetailActivity.start(it, item.bookId, eventLog.mdl, eventLog.et)
                    SideWalkLog.logEvent(eventLog)
                }
            }

            override fun onReceive(comics: ModelTicketGiftComics?, mdl: String, p: String) {
                (activity as? TicketGiftActivity)?.let { host ->
                    host.apply {
                        // A true flag blocks the claim with a sign-in toast; otherwise a non-null
                        // comic starts the claim behind a progress view that onReceiveResult
                        // hides.
                        if (viewModel.visibilityFlag.value == true) {
                            ToastUtil.showToast(R.string.please_sign_in)
                        } else if (comics != null) {
                            showProgress()
                            viewModel.receiveTicketGift2(comics)
                        }
                    }
                    // Logged after the check, whether or not a claim was sent.
                    val eventLog = EventLog(
                        1,
                        mdl,
                        host.preMdl,
                        host.preMdlID,
                        p = p
                    )
                    SideWalkLog.logEvent(eventLog)
                }
            }
        }
    }
}
