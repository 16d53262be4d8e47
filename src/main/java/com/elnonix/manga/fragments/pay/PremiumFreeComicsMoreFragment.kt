/*
 * Shows a two-column grid of comics a user can claim, with a banner, a claimed list and a
 * next-time line above it. Data comes from one list endpoint. loadData fetches the first page with
 * timestamp 0 and replaces the adapter's content, while readMore sends back the timestamp the last
 * reply carried and appends items, so that field works as a paging cursor. Changes to the shared
 * UserViewModel's login state and coin info clear and reload the list. A tap checks login and coin
 * type, then opens login or payment, shows a toast, or sends a claim request whose result code
 * picks the follow-up; a successful claim returns through the event bus to freeComicsReceive, so
 * the fragment stays registered from afterInit until destroy.
 */
package com.elnonix.manga.fragments.pay

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.reflect.TypeToken
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.payment.LossSubscriptionActivity
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.databinding.FragmentPremiumFreeComicsMoreBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.login.AccountHelp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import app.manga.core.ui.callback.ReceiveCallback
import unnamed.AppContext
import ua.GsonHolder
import unnamed.ToastUtils
import unnamed.AppSettings as AppConfig
import com.elnonix.manga.util.EventBusHelper
import ma.ApiRequest
import com.elnonix.manga.libbase.http.ErrorViewHelper
import app.shared.base.util.http.HttpClient
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsGot as ComicInfo
import com.elnonix.manga.model.pay.ModelPremiumFreeComics as FreeComicItem
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive as ReceiveResult
import com.elnonix.manga.view.DialogHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import com.beldelio.eventlog.SideWalkLog

/**
 * 付费漫画-Premium 免费看 更多
 */
class PremiumFreeComicsMoreFragment : BaseFragment<FragmentPremiumFreeComicsMoreBinding>(FragmentPremiumFreeComicsMoreBinding::inflate) {

    /**
     * Serves paging, both click listeners and the span lookup, and receives the ReceiveResult
     * updates that freeComicsReceive takes from the event bus.
     */
    val adapter = PremiumFreeComicsMoreAdapter()
    /**
     * Paging cursor: loadData zeroes it and every successful list reply replaces it with its
     * timestamp field. readMore therefore asks for the page after the last one received. A reply
     * without the field sets it back to 0.
     */
    private var timestamp: Long = 0
    /**
     * Error layout inflated from the vsError stub on first use by showErrorView and reused
     * afterwards; destroy clears it.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    override fun afterInit() {
        super.afterInit()
        // freeComicsReceive only gets the ReceiveResult posted after a successful claim while this
        // registration holds; destroy undoes it.
        EventBusHelper.register(this)

        // The UserViewModel comes from the app-wide AppContext store, not the fragment's own, so
        // every screen using that store reads the same login and coin state.
        ViewModelProvider(
            AppContext.mViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java).apply {
            // Any change of login state drops the shown items and the next-time line, then starts
            // a first-page load with the refresh animation. LiveData also delivers an already-set
            // value right after observe, so this can start the first load.
            loggedIn.observe(this@PremiumFreeComicsMoreFragment) {
                adapter.clear()
                binding?.tvNextTime?.visibility = View.GONE
                binding?.srlContainer?.autoRefreshAnimationOnly()
                loadData()
            }
            // A positive coinType reloads the list unless the next-time line is visible. A
            // coinType of 0 or less only hides that line.
            coinInfo.observe(this@PremiumFreeComicsMoreFragment) {
                if (it.coinType > 0) {
                    if (binding?.tvNextTime?.visibility != View.VISIBLE) {
                        loadData()
                    }
                } else {
                    binding?.tvNextTime?.visibility = View.GONE
                }
            }
        }
    }

    override fun init() {
        val context = context ?: return
        // Two columns: items of view type 1 take one column each, so two fit per row, while every
        // other view type spans both columns.
        val gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) != 1) {
                    2
                } else {
                    1
                }
            }
        }
        binding?.rvContainer?.layoutManager = gridLayoutManager
        binding?.rvContainer?.adapter = adapter
    }

    /**
     * Public reload entry, the same as a pull to refresh except that it starts the refresh
     * animation itself.
     */
    fun refreshAfterNetworkRestore() {
        binding?.srlContainer?.autoRefreshAnimationOnly()
        loadData()
    }

    override fun setListener() {
        super.setListener()
        // Pull to refresh reloads from the first page; both the reply and the error path of
        // loadData call finishRefresh to stop the indicator.
        binding?.srlContainer?.setOnRefreshListener {
            loadData()
        }
        // Paging requested by the adapter goes to readMore, which uses the cursor kept in
        // timestamp.
        adapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                readMore()
            }
        })
        adapter.setOnItemClickListener(object :
            PremiumFreeComicsMoreAdapter.Listener {
            // Checks run in this order. Not logged in opens login. Logged in with no positive
            // coinType in coinInfo opens the pay page. AppConfig.coinType of 1 or 2 only shows an
            // upgrade toast. Any other value claims the comic through receiveFreeComics, which
            // logs its own event in the reply handler.
            override fun onItemClick(item: FreeComicItem) {
                context?.let {
                    if (ViewModelProvider(
                            AppContext.mViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java).isLogin()
                    ) {
                        val userSubInfo = ViewModelProvider(
                            AppContext.mViewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(
                            UserViewModel::class.java
                        ).coinInfo.value
                        // Reads the cached coinInfo value as it stands; a null value counts as
                        // coinType 0 and leads to the pay page.
                        if ((userSubInfo?.coinType ?: 0) <= 0) {
                            (activity as? BaseActivity<*>)?.let { act ->
                                val log = EventLog(
                                    event = 1,
                                    mdl = "2.21.2",
                                    mdl_pre = act.preMdl,
                                    et_pre = act.preMdlID,
                                    p = "p108=false|||p110=false"
                                )
                                // The pay page receives the same mdl and et that the logged event
                                // carries, and the event is logged after the launch.
                                PremiumPayActivity2.launch(
                                    act,
                                    10,
                                    log.mdl,
                                    log.et
                                )
                                SideWalkLog.logEvent(log)
                            }
                        } else {
                            // This check uses AppConfig.coinType, not the coinInfo value tested
                            // above, so the two come from different sources.
                            if (AppConfig.coinType == 1 || AppConfig.coinType == 2) {
                                ToastUtils.showRes(R.string.premium_tour_upgrade)
                                (activity as? BaseActivity<*>)?.let { act ->
                                    SideWalkLog.logEvent(
                                        EventLog(
                                            event = 1,
                                            mdl = "2.21.2",
                                            mdl_pre = act.preMdl,
                                            et_pre = act.preMdlID,
                                            p = "p108=false|||p110=true"
                                        )
                                    )
                                }
                            } else {
                                receiveFreeComics(item)
                            }
                        }
                    } else {
                        (activity as? BaseActivity<*>)?.let { act ->
                            val log = EventLog(
                                event = 1,
                                mdl = "2.21.2",
                                mdl_pre = act.preMdl,
                                et_pre = act.preMdlID,
                                p = "p108=false|||p110=false"
                            )
                            // The login call receives the same mdl and et as the event logged
                            // right after it.
                            AccountHelp.login(
                                context = act,
                                pageName = log.mdl,
                                pageId = log.et
                            )
                            SideWalkLog.logEvent(log)
                        }
                    }
                }
            }

            // This callback opens the comic's detail page rather than claiming it; sourceType is
            // passed through as given.
            override fun onReceiveClick(item: FreeComicItem) {
                context?.let {
                    DetailActivity.start(
                        context = it,
                        mangaId = item.id,
                        sourceType = 93
                    )
                }
            }

        })
    }

    /**
     * Loads the first page and replaces all adapter content. Zeroing the cursor first makes the
     * request always start from the beginning, and the reply then sets it for later readMore
     * calls. Parsing happens in onResponse, and every view change is posted to the UI thread.
     */
    private fun loadData() {
        timestamp = 0
        ApiRequest("api/new/premiumBook/list").apply {
            setTag(toString())
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onResponse(response: String) {
                    val json = JSONObject(response)
                    val bannerUrl = json.optString("adImg")
                    val desc = json.optString("content")
                    val nextTime = json.optString("nextTime")
                    // myList and list are JSON arrays held as strings inside the reply. optString
                    // yields an empty string for a missing key, which Gson turns into null rather
                    // than an empty list.
                    val receivedList = GsonHolder.gson.fromJson<List<ComicInfo>>(
                        json.optString("myList"),
                        object :
                            TypeToken<List<ComicInfo>>() {}.type
                    )
                    val freeList = GsonHolder.gson.fromJson<List<FreeComicItem>>(
                        json.optString("list"),
                        object :
                            TypeToken<List<FreeComicItem>>() {}.type
                    )
                    val nextPage = json.optBoolean("nextPage", false)
                    val count = json.optInt("count", 0)
                    // Stores the cursor that the next readMore call will send.
                    timestamp = json.optLong("timestamp", 0)
                    postOnUiThread({
                        (activity as? BaseActivity<*>)?.let { act ->
                            SideWalkLog.logEvent(
                                EventLog(
                                    event = 2,
                                    mdl = "2.21",
                                    mdl_pre = act.preMdl,
                                    et_pre = act.preMdlID
                                )
                            )
                        }
                        binding?.srlContainer?.finishRefresh()
                        // A count of 0 or less is passed to setData as a boolean flag, together
                        // with the raw nextTime string.
                        adapter.setData(
                            bannerUrl,
                            receivedList,
                            desc,
                            freeList,
                            count <= 0,
                            nextTime
                        )
                        // BaseMoreAdapter.getLoadMode maps nextPage to the adapter's load mode; a
                        // missing key counts as false.
                        adapter.setLoadMode(BaseMoreAdapter.getLoadMode(nextPage))
                        // The next-time line needs all three conditions: logged in,
                        // AppConfig.coinType of at least 3, and a non-blank nextTime. For example,
                        // coinType 2 with nextTime set still hides it.
                        if (ViewModelProvider(
                                AppContext.mViewModelStore,
                                ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                            ).get(UserViewModel::class.java).isLogin() && AppConfig.coinType >= 3 && nextTime.isNotBlank()
                        ) {
                            binding?.tvNextTime?.visibility = View.VISIBLE
                            binding?.tvNextTime?.text = getString(R.string.prem_tour_next, nextTime)
                        } else {
                            binding?.tvNextTime?.visibility = View.GONE
                        }
                    })
                }

                // Stops the refresh indicator and always shows the message as a toast.
                // showErrorView adds the full-page error only when the adapter holds at most one
                // entry.
                override fun onError(code: Int, msg: String, httpCode: Boolean) {
                    postOnUiThread({
                        binding?.srlContainer?.finishRefresh()
                        showErrorView(code, msg, httpCode)
                        ToastUtils.show(msg)
                    })
                }
            }
            execute()
        }
    }

    /**
     * Appends the next page using the cursor from the last reply. Unlike loadData it reads only
     * list, nextPage and timestamp, so the banner, description and claimed list stay as first
     * loaded.
     */
    private fun readMore() {
        ApiRequest("api/new/premiumBook/list").apply {
            setTag(toString())
            addParam("timestamp", timestamp)
            callback = object : HttpClient.ApiCallback() {
                override fun onResponse(response: String) {
                    val json = JSONObject(response)
                    val freeList = GsonHolder.gson.fromJson<List<FreeComicItem>>(
                        json.optString("list"),
                        object :
                            TypeToken<List<FreeComicItem>>() {}.type
                    )
                    val nextPage = json.getBoolean("nextPage")
                    timestamp = json.optLong("timestamp", 0)
                    postOnUiThread({
                        binding?.srlContainer?.finishRefresh()
                        adapter.addData(freeList)
                        adapter.setLoadMode(BaseMoreAdapter.getLoadMode(nextPage))
                    })
                }

                // A failed page keeps the items shown and only sets the adapter's load mode to 3.
                // The cursor is left unchanged, so the next loadMore asks for the same page again.
                override fun onError(code: Int, msg: String, httpCode: Boolean) {
                    postOnUiThread({
                        adapter.setLoadMode(3)
                    })
                }
            }
            execute()
        }
    }

    /**
     * Claims one comic by its id. Every reply path hides the progress view shown here and logs an
     * EventLog; the else branch does this by handing over to onError.
     */
    private fun receiveFreeComics(item: FreeComicItem) {
        showProgress()
        ApiRequest("api/new/premiumBook/receive").apply {
            setTag(toString())
            addParam("id", item.id)
            // The codes below are told apart here, so every answer of the server comes to onResponse.
            callback = object : HttpClient.ApiCallback(true) {
                override fun onResponse(response: String) {
                    GsonHolder.gson.fromJson<ReceiveResult>(
                        response,
                        object : TypeToken<ReceiveResult>() {}.type
                    ).apply {
                        // 1210 updates the score state, opens the loss page and reloads the list
                        // from scratch. 1117 stores premiumNum and then either marks the limit in
                        // the adapter for premium users or shows a toast. 1000 and 1102 store
                        // premiumNum, broadcast the result and show a reminder dialog. Any other
                        // code goes to onError.
                        when (code) {
                            1210 -> {
                                postOnUiThread({
                                    hideProgress()
                                    // updateScoreState is given the premiumNum from this reply before the
                                    // loss page opens, so the shared user state is already changed
                                    // when the list reloads.
                                    ViewModelProvider(
                                        AppContext.mViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    ).get(UserViewModel::class.java).updateScoreState(premiumNum)
                                    // With a null context the loss page is skipped, but the reload
                                    // below still runs.
                                    context?.let { LossSubscriptionActivity.start(it) }
                                    adapter.clear()
                                    binding?.tvNextTime?.visibility = View.GONE
                                    binding?.srlContainer?.autoRefreshAnimationOnly()
                                    loadData()
                                    (activity as? BaseActivity<*>)?.let { act ->
                                        SideWalkLog.logEvent(
                                            EventLog(
                                                event = 1,
                                                mdl = "2.21.2",
                                                mdl_pre = act.preMdl,
                                                et_pre = act.preMdlID,
                                                p = "p108=false|||p110=false"
                                            )
                                        )
                                    }
                                })
                            }
                            1117 -> {
                                postOnUiThread({
                                    hideProgress()
                                    ViewModelProvider(
                                        AppContext.mViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    ).get(UserViewModel::class.java)
                                        .setLevelCount(premiumNum.toLong())
                                    if (ViewModelProvider(
                                            AppContext.mViewModelStore,
                                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                        ).get(UserViewModel::class.java).isPremium()
                                    ) {
                                        // The isPremium check reads the state just changed by
                                        // setLevelCount above, so the order of the two calls
                                        // matters.
                                        adapter.receiveLimit()
                                    } else {
                                        ToastUtils.show(msg ?: getString(R.string.error_load_data_network))
                                    }
                                    (activity as? BaseActivity<*>)?.let { act ->
                                        SideWalkLog.logEvent(
                                            EventLog(
                                                event = 1,
                                                mdl = "2.21.2",
                                                mdl_pre = act.preMdl,
                                                et_pre = act.preMdlID,
                                                p = "p108=false|||p110=true"
                                            )
                                        )
                                    }
                                })
                            }
                            1000, 1102 -> {
                                postOnUiThread({
                                    hideProgress()
                                    ViewModelProvider(
                                        AppContext.mViewModelStore,
                                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                                    ).get(UserViewModel::class.java)
                                        .setLevelCount(premiumNum.toLong())
                                    // Inside apply and the posted lambda, this is the
                                    // ReceiveResult. The bus delivers it on the main thread to
                                    // freeComicsReceive, which updates the adapter, and also to
                                    // any other subscribers.
                                    EventBusHelper.post(this)
                                    (activity as? BaseActivity<*>)?.let { act ->
                                        DialogHelper.showFreeComicsReceiveRemindDialog(
                                            act,
                                            this,
                                            ReceiveCallback(act, item)
                                        )
                                        SideWalkLog.logEvent(
                                            EventLog(
                                                event = 1,
                                                mdl = "2.21.2",
                                                mdl_pre = act.preMdl,
                                                et_pre = act.preMdlID,
                                                p = "p108=true|||p110=true"
                                            )
                                        )
                                    }
                                })
                            }
                            else -> {
                                // Goes to the callback's onError with httpCode false, so the user
                                // sees the server's msg, or a network error string when msg is
                                // null, as a toast.
                                onError(
                                    code,
                                    msg ?: BaseApp.instance.getString(R.string.error_load_data_network),
                                    false
                                )
                            }
                        }
                    }
                }

                // Also reached from the else branch above. It hides progress, shows the toast and
                // logs the p110=true variant.
                override fun onError(code: Int, msg: String, httpCode: Boolean) {
                    postOnUiThread({
                        hideProgress()
                        ToastUtils.show(msg)
                        (activity as? BaseActivity<*>)?.let { act ->
                            SideWalkLog.logEvent(
                                EventLog(
                                    event = 1,
                                    mdl = "2.21.2",
                                    mdl_pre = act.preMdl,
                                    et_pre = act.preMdlID,
                                    p = "p108=false|||p110=true"
                                )
                            )
                        }
                    })
                }
            }
            execute()
        }
    }

    /**
     * Shows the full-page error only when the adapter holds at most one entry, so a list with
     * content keeps it and gets only the toast. The first call inflates the vsError stub, which a
     * ViewStub allows once, and caches the binding. Later calls reuse it and pass true as the last
     * argument instead of false.
     */
    fun showErrorView(code: Int, msg: String, httpCode: Boolean) {
        if (adapter.getDataCount() > 1) return

        val errorHelper =
            errorBinding
                ?.also { ErrorViewHelper.showError(this, it, code, msg, httpCode, true) }
        if (errorHelper == null) {
            binding?.vsError?.let { stub ->
                LayoutDataEmptyBinding.bind(stub.inflate()).let {
                    errorBinding = it
                    it.root.setBackgroundResource(R.color.white)
                }
                ErrorViewHelper.showError(this, errorBinding, code, msg, httpCode, false)
            }
        }
    }

    /**
     * Runs on the main thread for each ReceiveResult posted on the bus, including the one this
     * fragment posts after a claim. The isDestroy check skips the adapter update once the fragment
     * is torn down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun freeComicsReceive(receiveResult: ReceiveResult) {
        if (isDestroy()) return
        adapter.receive(receiveResult)
    }

    /**
     * Leaves the bus so no ReceiveResult reaches a destroyed fragment, and drops the cached error
     * binding.
     */
    override fun destroy() {
        errorBinding = null
        EventBusHelper.unregister(this)
    }
}
