/*
 * Shows a two-column grid of premium free comics with a header listing the comics already
 * received, and keeps it in step with the server and with receive events. Each load goes through
 * loadData, which runs the request on the IO dispatcher and then switches to the main thread to
 * replace the adapter's header fields and comic list. Refresh gestures, adapter callbacks, login
 * changes and activity results all lead into that same loadData. Receive events from the event bus
 * patch the adapter in place instead of reloading. The event bus registration made in afterInit is
 * undone in destroy.
 */
package com.elnonix.manga.payment.premium

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.FragmentPremiumFreeComicsMoreBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComics
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsGot
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ColorIds
import unnamed.ComicUtils
import unnamed.DownloadEventBus
import unnamed.ErrorViewBinding
import com.elnonix.manga.payment.premium.PremiumFreeComicsAdapter
import unnamed.ResponseListener
import unnamed.SpanSizeCallback
import unnamed.StringResourceIds
import unnamed.ToastUtils
import unnamed.ViewHelper
import unnamed.showErrorView

class PremiumFreeComicsMoreFragment :
    BaseFragment<FragmentPremiumFreeComicsMoreBinding>(FragmentPremiumFreeComicsMoreBinding::inflate) {

    /**
     * Bound from the error ViewStub on the first failure that finds the screen nearly empty, then
     * kept so later failures reuse it instead of inflating the stub again; cleared in destroy.
     */
    private var errorView: ErrorViewBinding? = null
    /**
     * Holds the running request so the next load can cancel it, keeping at most one request from
     * this fragment in flight.
     */
    private var loadJob: Job? = null

    private val adapter = PremiumFreeComicsAdapter()

    private var page = 0L

    override fun onActivityResultOk() {
        binding?.srlContainer?.o()
        loadData()
    }

    fun loadData() {
        // Cancelling first stops a slower earlier response from overwriting the data of the newer
        // request.
        loadJob?.cancel()
        // The page is reset before every request, so each call asks for page 0.
        page = 0L
        loadJob = launch(Dispatchers.IO) {
            api.premiumFreeComicsMore(page, object : ResponseListener() {
                override suspend fun success(response: String) {
                    val obj = JSONObject(response)
                    page += 1
                    val banner = obj.optString("image")
                    val gotList = fromJson<List<ModelPremiumFreeComicsGot>>(obj.optString("receivedRecords"))
                    val content = obj.optString("description")
                    val data = fromJson<List<ModelPremiumFreeComics>>(obj.optString("comicsList"))
                    val count = obj.optInt("available")
                    val nextTime = obj.optString("nextReceiveTime")
                    // An empty comics list counts as having no further page, which later sets the
                    // footer state to 0.
                    val hasNextPage = data.isNotEmpty()
                    // The adapter and views are only changed on the main thread, so every UI
                    // update happens inside this block.
                    withContext(Dispatchers.Main) {
                        (activity as? BaseActivity<*>)?.let {
                            SideWalkLog.logEvent(EventLog(2, "2.21", it.preMdl, it.preMdlID))
                        }
                        binding?.srlContainer?.p()
                        adapter.apply {
                            // With available = 0 or less, noMoreData becomes true; with available
                            // = 2 it stays false.
                            noMoreData = count <= 0
                            this.nextTime = nextTime
                            // Receive marks added by earlier events are dropped because the fresh
                            // server lists replace them.
                            receivedIds.clear()
                            this.banner = banner
                            this.content = content
                            this.gotList.clear()
                            this.gotList.addAll(gotList)
                            this.comics.clear()
                            this.comics.addAll(data)
                        }.notifyDataSetChanged()
                        adapter.footerState = if (hasNextPage) 1 else 0
                        val userViewModel = ViewModelProvider(
                            AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.instance)
                        )[UserViewModel::class.java]
                        // The label appears only when all three hold: the user is logged in, the
                        // login setting is 3 or above, and the server sent a non-blank time.
                        if (userViewModel.isLoggedIn && AppSettings.loginSettingValue >= 3 && !nextTime.isBlank()) {
                            binding?.tvNextTime?.visibility = View.VISIBLE
                            binding?.tvNextTime?.text =
                                getString(StringResourceIds.premium_free_comics_next_receive_time, nextTime)
                        } else {
                            binding?.tvNextTime?.visibility = View.GONE
                        }
                    }
                }

                override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                    withContext(Dispatchers.Main) {
                        binding?.srlContainer?.p()
                        // A data count of at most one is treated as an empty screen, so only then
                        // does the error view cover the content; otherwise the existing list stays
                        // and only the toast shows.
                        if (adapter.getDataCount() <= 1) {
                            errorView?.let {
                                showErrorView(it, statusCode, msg, shouldCheckNetwork, true)
                            } ?: let {
                                // A ViewStub can be inflated only once, so from here on the
                                // binding stored in errorView is reused.
                                binding?.vsError?.inflate()?.let {
                                    errorView = ErrorViewBinding.bind(it)
                                    errorView?.rootView?.setBackgroundResource(ColorIds.white_dark_1212)
                                    showErrorView(errorView, statusCode, msg, shouldCheckNetwork, false)
                                }
                            }
                        }
                        // The toast is shown on every failure, whether or not the error view
                        // appears.
                        ToastUtils.showToast(msg)
                    }
                }
            })
        }
    }

    override fun afterInit() {
        DownloadEventBus.register(this)
        ViewModelProvider(AppContext.viewModelStore, ComicUtils.getInstance(BaseApp.instance))[
            UserViewModel::class.java].apply {
            // Any change of login state reloads, since the lists and the next-time label depend on
            // the user.
            loggedIn.observe(this@PremiumFreeComicsMoreFragment) {
                loadData()
            }
            coinInfo.observe(this@PremiumFreeComicsMoreFragment) {
                // Rebinds only position 0 with the "coin" payload, so the adapter can update that
                // item partly instead of redrawing the whole grid.
                adapter.notifyItemChanged(0, "coin")
            }
        }
    }

    override fun destroy() {
        errorView = null
        DownloadEventBus.unregister(this)
    }

    override fun init() {
        context?.let {
            // Two spans per row; SpanSizeCallback receives this fragment to work out each item's
            // span.
            binding?.rvContainer?.layoutManager = GridLayoutManager(it, 2).apply {
                orientation = GridLayoutManager.VERTICAL
                spanSizeLookup = SpanSizeCallback(this@PremiumFreeComicsMoreFragment)
            }
            binding?.rvContainer?.adapter = adapter
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        adapter.listener = PremiumAdvanceHandler {
            loadData()
        }
        adapter.clickListener = ViewHelper {
            loadData()
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freeComicsReceive(receive: ModelPremiumFreeComicsReceive) {
        // Events can still arrive after the fragment is destroyed; those are ignored.
        if (isDestroy()) return
        adapter.apply {
            receivedIds.add(receive.id)
            // Prepended so the newest receive is first in the header's list.
            gotList.add(0, ModelPremiumFreeComicsGot(receive.id, receive.cover, receive.name, receive.expireTime))
            notifyItemChanged(0)
            // Both branches rebind positions 1 through comics.size with the "receive" payload;
            // with 6 comics that is positions 1 to 6. A count of zero also sets noMoreData first,
            // so those rebinds see it.
            if (receive.count > 0) {
                notifyItemRangeChanged(1, comics.size, "receive")
            } else {
                noMoreData = true
                notifyItemRangeChanged(1, comics.size, "receive")
            }
        }
    }
}
