package com.elnonix.manga.explore.ticket

import androidx.recyclerview.widget.LinearLayoutManager
import basebinding.LayoutRecyclerviewEmptyTransparentBinding
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.TopicComparator
import com.elnonix.manga.comics_reader.adapter.ReceivedObserver
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.ItemClickListener
import unnamed.ToastUtil

/**
 * Shows the gift list for the one title passed in the "title" argument.
 */
class TicketGiftFragment :
    BaseFragment<LayoutRecyclerviewEmptyTransparentBinding>(LayoutRecyclerviewEmptyTransparentBinding::inflate) {

    companion object {
    }

    private var title = ""
    private var adapter: TicketGiftAdapter? = null

    override fun initData() {
        val hotTitle = BaseApp.getInstance().getString(R.string.all)
        title = arguments?.getString("title") ?: ""
        // The second argument is true only on the page whose title equals the "All" string.
        adapter = TicketGiftAdapter(title, title == hotTitle)
        binding?.let {
            it.rvContainer.layoutManager = LinearLayoutManager(it.root.context)
            it.rvContainer.adapter = adapter
        }
        // A blank title gets an empty list with zero values and the host's mdl and mdlId.
        if (title.isBlank()) {
            val activity = activity as? TicketGiftActivity
            activity?.let { host ->
                adapter?.setData(
                    emptyList(),
                    0,
                    0L,
                    host.mdl,
                    host.mdlId
                )
            }
        }
    }

    override fun observeActivityData() {
        (activity as? TicketGiftActivity)?.apply {
            viewModel.giftListResult.observe(this, ReceivedObserver(11, this@TicketGiftFragment, this))
            viewModel.receiveResult.observe(this, TopicComparator(this@TicketGiftFragment, 21))
        }
    }

    override fun onFirstVisible() {
    }

    override fun setItemListener() {
        adapter?.listener = object : ItemClickListener<ModelTicketGiftComics> {
            override fun onDetail(item: ModelTicketGiftComics, mdl: String, p: String) {
                (activity as? TicketGiftActivity)?.let {
                    // The click's mdl becomes the event id; the host's mdl and mdlId identify the
                    // source.
                    val eventLog = EventLog(
                        1,
                        mdl,
                        it.mdl,
                        it.mdlId,
                        ex1 = p
                    )
                    DetailActivity.start(it, item.bookId, eventLog.mdl, eventLog.et)
                    SideWalkLog.d(eventLog)
                }
            }

            override fun onReceive(comics: ModelTicketGiftComics?, mdl: String, p: String) {
                (activity as? TicketGiftActivity)?.let { host ->
                    host.apply {
                        // When the flag is true, the claim is never sent and a sign-in toast
                        // appears. Progress is shown only when a request goes out.
                        if (viewModel.visibilityFlag.value == true) {
                            ToastUtil.showToast(R.string.please_sign_in)
                        } else {
                            showProgress()
                            viewModel.receiveTicketGift2(comics)
                        }
                    }
                    // This event is logged whether or not the claim was sent.
                    val eventLog = EventLog(
                        1,
                        mdl,
                        host.mdl,
                        host.mdlId,
                        ex1 = p
                    )
                    SideWalkLog.d(eventLog)
                }
            }
        }
    }
}
