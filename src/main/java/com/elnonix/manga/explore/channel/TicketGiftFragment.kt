/*
 * Shows a list of ticket-gift comics in a RecyclerView, fed by the hosting TicketGiftActivity's
 * view model. initViews builds the adapter from the "title" argument and attaches it. setListeners
 * routes gift requests to the view model and comic clicks to DetailActivity, logging both.
 * observeViewModel pushes list updates into the adapter and reacts to gift results. Every step
 * reaches the activity through a safe cast, so outside a TicketGiftActivity those steps do
 * nothing, and setListeners has no effect unless the adapter already exists.
 */
package com.elnonix.manga.explore.channel

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.R
import com.elnonix.manga.libbase.databinding.LayoutRecyclerviewEmptyTransparentBinding
import unnamed.ToastUtil
import unnamed.AppContext

class TicketGiftFragment :
    BaseFragment<LayoutRecyclerviewEmptyTransparentBinding>(LayoutRecyclerviewEmptyTransparentBinding::inflate) {

    /**
     * Null until initViews runs, so each later use goes through a safe call.
     */
    private var adapter: TicketGiftAdapter? = null
    private var title = ""

    override fun initViews() {
        title = arguments?.getString("title") ?: ""
        // The second flag is true only when the title equals the string fetched through AppContext
        // with that fixed id.
        adapter = TicketGiftAdapter(
            title,
            title == AppContext.get().getString(2131953497)
        )
        binding?.apply {
            rvContainer.apply {
                layoutManager = LinearLayoutManager(root.context)
                // The qualified this is needed because inside apply a bare adapter would mean the
                // RecyclerView's own property.
                adapter = this@TicketGiftFragment.adapter
            }
        }
        // Without a title the list starts out empty
        if (title.isBlank()) {
            (activity as? TicketGiftActivity)?.let {
                adapter?.setData(emptyList(), 0, 0L, it.preMdl, it.preMdlId)
            }
        }
    }

    /**
     * Left empty because the list arrives only through the activity's view model observed below.
     */
    override fun loadData() {}

    override fun setListeners() {
        adapter?.apply {
            listener = object : OnItemClickListener<ModelTicketGiftComics> {
                override fun onReceiveGift(comics: ModelTicketGiftComics?, mdl: String, p: String) {
                    (activity as? TicketGiftActivity)?.let {
                        // While a request is loading, a toast replaces a second request, but the
                        // event is logged in both branches.
                        if (it.viewModel.loadingLiveData?.value == true) {
                            ToastUtil.show(2131953490)
                        } else {
                            it.showProgress()
                            it.viewModel.receiveTicketGift2(comics)
                        }
                        SideWalkLog.addEvent(
                            EventLog(
                                1,
                                mdl,
                                it.preMdl,
                                it.preMdlId,
                                extend = p
                            )
                        )
                    }
                }

                override fun onComicClick(item: ModelTicketGiftComics, mdl: String, p: String) {
                    (activity as? TicketGiftActivity)?.let {
                        // One log object feeds both DetailActivity's mdl and et arguments and the
                        // event recorded after navigation.
                        val log = EventLog(1, mdl, it.preMdl, it.preMdlId, extend = p)
                        DetailActivity.start(
                            it,
                            item.bookId,
                            log.mdl,
                            log.et
                        )
                        SideWalkLog.addEvent(log)
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
        (activity as? TicketGiftActivity)?.let {
            // Observers are bound to the fragment's view lifecycle. A null
            // list is shown as empty.
            it.viewModel.comicsListLiveData.observe(viewLifecycleOwner, Observer { it1 ->
                (activity as? TicketGiftActivity)?.let {
                    // Unlike the empty list set in initViews, this passes the activity's timestamp
                    // instead of 0L.
                    adapter?.setData((it1 ?: mutableListOf()), 0, it.timestamp, it.preMdl, it.preMdlId)
                }
            })
            it.viewModel.receiveResultLiveData.observe(viewLifecycleOwner, Observer {
                (activity as? TicketGiftActivity)?.let { activity ->
                    activity.hideProgress()
                    // 1 reloads the list, 2 only hides progress, -1 shows the network toast, and
                    // any other value, null included, shows the generic error.
                    when (it) {
                        1 -> {
                            activity.viewModel.refresh()
                        }
                        2 -> {

                        }
                        -1 -> {
                            ToastUtil.show(R.string.toast_net_error)
                        }
                        else -> {
                            ToastUtil.show(R.string.common_error_tips)
                        }
                    }
                }
            })
        }
    }

    companion object
}
