/*
 * Backs the premium channel screen. It builds the main page, loads the activity and recommend
 * rows, pages through a fixed category list one name at a time, pages the free-comics list and a
 * category search by server timestamps, and reports claim results for gifts, tasks and free books.
 * Each network call runs on the IO dispatcher through APIBuilder, and its callback posts into a
 * MutableLiveData the screen observes, so results arrive through postValue rather than return
 * values. Construction also opens a billing connection; once setup reports OK, it queries
 * subscriptions, publishes the newest purchase and closes the connection. categoryOffset and
 * categoryTimestamp are cursors shared by loadData, loadCategories and loadAllCategory.
 */
package com.elnonix.manga.explore.premium.test

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.beldelio.eventlog.EventLog
import com.squareup.moshi.JsonClass
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.explore.premium.ModelPremiumChannelPage
import com.elnonix.manga.explore.premium.ModelPremiumChannelGift
import com.elnonix.manga.explore.premium.ModelPremiumPageInfo
import com.elnonix.manga.explore.premium.ModelPremiumChannelItem
import com.elnonix.manga.explore.premium.ModelPremiumPageItem2
import com.elnonix.manga.libbase.BaseApp
import unnamed.AppSettings
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.util.LogUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.PagedData
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.BaseViewModel.ResultData
import com.elnonix.manga.model.category.ModelCategory
import com.elnonix.manga.model.category.ModelCategoryResult
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsReceive
import com.elnonix.manga.model.task.ModelReceived
import jsonutil.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.max

class PremiumChannelVM : BaseViewModel<ModelPremiumChannelPage>() {
    /**
     * Counts reconnect attempts after a disconnect. Every setup callback resets it to 0, so the
     * limit of three applies only to disconnects between setup results.
     */
    private var retryCount = 0
    /**
     * Set by the first OK setup so that a later setup callback after a reconnect does not run the
     * purchase query again.
     */
    private var setupFinished = false
    /**
     * Becomes true once a non-empty purchase list has been processed; pending reconnect coroutines
     * check it and stop rebinding. It is written from an IO coroutine.
     */
    var exceptionOrderHandled = false
    /**
     * Receives only the purchase with the largest purchaseTime, and only when the query returned
     * at least one purchase.
     */
    val exceptionPurchase = MutableLiveData<Purchase>()
    /**
     * The purchase-update listener does nothing, so this client serves only to query existing
     * purchases. Pending purchases are enabled for one-time products.
     */
    private val billingClient = BillingClient.newBuilder(BaseApp.getInstance())
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .setListener { _, _ -> }
        .build()

    /**
     * Initializers and init blocks run in declaration order, so billingClient exists here. The
     * fields declared below are not yet initialised, and bindService and its callbacks touch only
     * billing fields declared above.
     */
    init {
        bindService()
    }

    /**
     * Carries either the built page or a failure with message and state and null data.
     */
    val pagedData = MutableLiveData<ResultData<ModelPremiumChannelPage>>()
    val freeComics = MutableLiveData<List<ModelPremiumPageInfo>>()
    //    activity
    val activityItem = MutableLiveData<ModelPremiumChannelItem>()
    //    recommend
    val recommendItem = MutableLiveData<ModelPremiumChannelItem>()

    // categories
    val pageItems = MutableLiveData<PagedData<ModelPremiumChannelItem>>()
    /**
     * Index into categories of the next name to request. It advances only on a successful response
     * and is reset to 0 by a successful loadData.
     */
    private var categoryOffset = 0
    /**
     * The order of these names sets the paging order of loadCategories, and each name is both the
     * request value and the row title. The list size decides when the end row is added.
     */
    val categories = arrayListOf(
        "Romance",
        "Action",
        "BL",
        "Fantasy",
        "Drama",
        "Eastern Fantasy",
        "Eastern Romance",
        "GL",
        "Sci-fi",
        "LGBTQ+",
        "Slice of Life",
        "Comedy",
        "Horror",
        "Mystery"
    )
    // categories all
    private var loadCategoryJob: Job? = null
    /**
     * Server paging cursor for loadAllCategory; 0 marks the request for a first page.
     */
    private var categoryTimestamp = 0L
    val categoryItems = MutableLiveData<PagedData<ModelCategory>>()
    /**
     * Updated only when a search response has been parsed, so it names the category whose results
     * were last posted.
     */
    var selectedCategory = "ALL"

    // receive
    val premiumFreeReceive = MutableLiveData<ModelPremiumFreeComicsReceive>()
    /**
     * Both claim LiveData carry the claimed item and its event log back with the result code, so
     * the observer knows which item the result belongs to.
     */
    val giftReceive = MutableLiveData<ResultData<ModelReceiveGift>>()
    val taskReceive = MutableLiveData<ResultData<ModelReceiveGift>>()

    // free comics list
    private var freeComicsTimestamp = 0L

    // The names PremiumChannelFragment reads, beside the view model's own.
    val purchase get() = exceptionPurchase
    val pageData get() = pagedData
    val actItem get() = activityItem
    val recItem get() = recommendItem
    val categoryMore get() = pageItems
    /**
     * The setter writes categoryOffset directly, which lets the screen rewind or skip category
     * paging without a reload.
     */
    var categoryIndex
        get() = categoryOffset
        set(value) { categoryOffset = value }
    val categoryResult get() = categoryItems
    val freeComicsReceive get() = premiumFreeReceive
    /**
     * Starts an asynchronous subscription query whether or not the billing client is connected.
     */
    fun queryPurchase() = queryExceptionOrder()
    fun loadCategory(category: String, isClear: Boolean) = loadAllCategory(category, isClear)

    /**
     * Called from init and from the retry coroutine. It returns early when the client is already
     * connected, so overlapping calls do not reconnect a live client.
     */
    private fun bindService() {
        if (billingClient.isReady) {
            return
        }
        LogUtil.i(TAG, "start init BillingClient")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val  responseCode = billingResult.responseCode
                val  debugMessage = billingResult.debugMessage
                LogUtil.i(TAG, "onBillingSetupFinished: $responseCode $debugMessage")
                // Reset on every setup result, including failures, so each successful or failed
                // setup restores the full retry budget.
                retryCount = 0
                if (setupFinished) return
                when (responseCode) {
                    // 0 is BillingResponseCode.OK. Other codes are only logged, and no retry
                    // starts from here; retries come only from the disconnect callback.
                    0 -> {
                        setupFinished = true
                        queryExceptionOrder()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                LogUtil.i(TAG, "onServiceDisconnected")
                // Example: three disconnects with no setup callback in between use up the budget,
                // and a fourth disconnect is ignored.
                if (retryCount >= 3) {
                    return
                }
                retryCount += 1
                // Launched in viewModelScope, so a pending retry is cancelled when the view model
                // is cleared.
                viewModelScope.launch {
                    delay(1000)
                    // Once a purchase has been handled, a scheduled retry does not reconnect.
                    if (exceptionOrderHandled) return@launch
                    bindService()
                }
            }
        })
    }

    /**
     * A null (failed) or empty result leaves all state unchanged and keeps the connection open, so
     * a later call can try again.
     */
    private fun queryExceptionOrder() {
        viewModelScope.launch(Dispatchers.IO) {
            queryPurchases()?.let { purchases ->
                if (purchases.isNotEmpty()) {
                    // Finds the newest purchase. Because the comparison is strict and starts at 0,
                    // ties keep the first one seen and a purchase with purchaseTime 0 or less is
                    // never chosen. Example: times 100, 250, 250 pick the first 250.
                    var maxExceptionOrder: Purchase? = null
                    var maxOrderTime = 0L
                    purchases.forEach {
                        if (it.purchaseTime > maxOrderTime) {
                            maxExceptionOrder = it
                            maxOrderTime = it.purchaseTime
                        }
                    }
                    maxExceptionOrder?.let {
                        exceptionPurchase.postValue(it)
                    }
                    // Set even when no purchase was chosen, as long as the list was non-empty.
                    exceptionOrderHandled = true
                    if (billingClient.isReady) {
                        billingClient.endConnection()
                    }
                }
            }
        }
    }

    /**
     * 查询最近订单
     */
    private suspend fun queryPurchases(): List<Purchase>? {
        // A client that is not ready only logs a warning; the query is still issued, and its
        // response code decides the result.
        if (!billingClient.isReady) {
            LogUtil.w(
                TAG,
                "queryPurchases: BillingClient is not ready"
            )
        }
        val params = QueryPurchasesParams.newBuilder()
            .setProductType("subs")
            .build()
        val result = billingClient.queryPurchasesAsync(params)
        LogUtil.d(
            TAG,
            "queryPurchases result ${result.billingResult.responseCode}, ${result.purchasesList}"
        )
        // A non-OK code yields null, which the caller treats as nothing to do. OK yields the list,
        // which may be empty.
        return if (result.billingResult.responseCode != 0) {
            null
        } else {
            result.purchasesList
        }
    }

    // ================================================================================ Tab ================================================================================

    /**
     * 查询运营活动或推荐
     * @param type 1:运营活动 2:推荐
     */
    fun loadActOrRec(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/premiumBook/recommend/booklist")
            builder.addParam("type", type)
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val modelData = JsonUtil.fromJson<ModelPremiumPageItem2>(result)
                    if (modelData.isSuccess) {
                        // Only type 1 chains into type 2, so the recommend row loads after the
                        // activity row posts. An unsuccessful activity response skips recommend
                        // too. Any type other than 1 posts to recommendItem.
                        if (type == 1) {
                            activityItem.postValue(
                                ModelPremiumChannelItem(
                                    title = modelData.title,
                                    list = modelData.list
                                )
                            )
                            // 运营活动设置完以后 再调用推荐
                            loadActOrRec(2)
                        } else {
                            recommendItem.postValue(
                                ModelPremiumChannelItem(
                                    title = modelData.title,
                                    list = modelData.list
                                )
                            )
                        }
                    }
                }

                // Failures post nothing, so both rows keep their previous values.
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                }
            })
            builder.post()
        }
    }

    /**
     * 查询免费专享 类目数据
     */
    fun loadCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            // Captured before the request, so the page that starts at offset 0 is marked first
            // even though the offset changes on success.
            val isFirst = categoryOffset == 0
            val size = 1
            val list = arrayListOf<String>()
            // With size 1 each call requests at most one name. Example: offset 3 gives
            // ["Fantasy"], and an offset at or past 14 gives an empty list.
            for (i in categoryOffset until categoryOffset + size) {
                if (i < categories.size) {
                    val gender = categories[i]
                    list.add(gender)
                }
            }
            val builder = APIBuilder("api/new/premiumBook/free/categories/booklist")
            builder.addParam("categories", list)
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val modelData = JsonUtil.fromJson<BaseListViewModel.ModelBaseList<List<ModelPremiumPageInfo>>>(
                        result
                    )
                    if (modelData.isSuccess) {
                        // Advances by the number of names sent and only on success, so after a
                        // failure the next call requests the same category again.
                        categoryOffset += list.size
                        val items = arrayListOf<ModelPremiumChannelItem>()
                        // The response holds one book list per requested name, matched by index;
                        // entries beyond the requested names are dropped.
                        modelData.list.forEachIndexed { index, data ->
                            if (list.size > index) {
                                items.add(
                                    ModelPremiumChannelItem(
                                        type = 8,
                                        title = list[index],
                                        list = data
                                    )
                                )
                            }
                        }
                        // 如果表格全部都加载完了 加一个No More
                        if (categoryOffset >= categories.size) {
                            items.add(
                                ModelPremiumChannelItem(type = 9)
                            )
                        }
                        // The second argument is 1 while categories remain and 0 once all have
                        // been requested.
                        pageItems.postValue(
                            PagedData(
                                isFirst,
                                if (categoryOffset < categories.size) 1 else 0,
                                list = items
                            )
                        )
                    } else {
                        // An unsuccessful body goes through failure with isShow false, so the
                        // observer gets the same state-only PagedData as for a transport error.
                        failure(
                            modelData.code,
                            modelData.msg ?: "",
                            false
                        )
                    }
                }

                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    pageItems.postValue(
                        PagedData(
                            isFirst,
                            state = state,
                            state_msg = message
                        )
                    )
                }
            })
            builder.post()
        }
    }

    fun loadData() {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/premiumBook/v3/page/list")
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun success(result: String) {
                    val data = JsonUtil.fromJson<ModelPremiumChannelPage>(result)
                    if (data.isSuccess) {
                        // A successful page load restarts both category paging and the category
                        // search from their first pages.
                        categoryOffset = 0
                        categoryTimestamp = 0
                        val user = data.user
                        // For premiumType 3 with cfg present, a gift of type 901 is built from cfg
                        // and put at the front of giftBags. If giftBags is null, nothing is
                        // inserted.
                        if (user != null && user.premiumType == 3) {
                            val cfg = data.cfg
                            val activity = data.experienceCard
                            cfg?.let {
                                // Adds the experience card's freeBookNum to cfg.num with a floor
                                // of 0 and writes it back into cfg. Examples: 2 + 3 gives 5, and
                                // -4 + 1 gives 0. A result of 0 marks the inserted gift as
                                // received.
                                it.num = max(it.num + (activity?.freeBookNum ?: 0), 0)
                                val giftBags = data.giftBags
                                giftBags?.add(
                                    0,
                                    ModelPremiumChannelGift(
                                        num = it.num,
                                        isReceived = it.num == 0,
                                        expireTime = it.expireTime,
                                        days = it.days,
                                        type = 901,
                                        giftType = it.giftType,
                                    )
                                )
                            }
                        }
                        // Reads local history on the IO thread. When chapterIndex is above 0 the
                        // progress reads lastReadChapter/lastChapterCount, e.g. "12/40"; without
                        // history or progress it shows the no-chapter string.
                        data.myList?.forEach {
                            val chapter =
                                AppDatabase.historyDao()
                                    .findByMangaId(it.id)
                            chapter?.let { book ->
                                if (book.chapterIndex > 0) {
                                    it.progress = "${book.lastReadChapter}/${book.lastChapterCount}"
                                } else {
                                    it.progress = BaseApp.getInstance().getString(R.string.comic_no_chapter)
                                }
                            } ?: run {
                                it.progress = BaseApp.getInstance().getString(R.string.comic_no_chapter)
                            }
                        }

                        var giftBags = data.giftBags
                        if (user != null && user.premiumType == 3) {
                            // 是否已领取 false 还未领取；true 已领取
                            val sortRule = listOf(false, true)
                            val sortComparator = Comparator<ModelPremiumChannelGift> { first, second ->
                                // 根据sortRule规则获取first和second的排序值，并进行大小比较
                                val result = sortRule.indexOf(first.isReceived).compareTo(sortRule.indexOf(second.isReceived))
                                return@Comparator result
                            }
                            // sortedWith is stable, so order within each group is kept and the
                            // inserted gift stays first among the unreceived. Example: received A,
                            // unreceived B, received C becomes B, A, C.
                            giftBags = giftBags?.sortedWith(sortComparator)?.toMutableList()
                            data.giftBags = giftBags
                        }

                        // For premiumType above 0, a type 1 row goes to the top, and types 2
                        // (skipped when premiumType is 2), 6 and 7 follow the server rows.
                        // Otherwise types 1 to 4 are appended after the server rows.
                        if (user != null && user.premiumType > 0) {
                            data.items
                                .add(0, ModelPremiumChannelItem(type = 1))
                            if (user.premiumType != 2) {
                                data.items.add(ModelPremiumChannelItem(type = 2))
                            }
                            data.items.add(ModelPremiumChannelItem(type = 6))
                            data.items.add(ModelPremiumChannelItem(type = 7))
                        } else {
                            data.items.add(ModelPremiumChannelItem(type = 1))
                            data.items.add(ModelPremiumChannelItem(type = 2))
                            data.items.add(ModelPremiumChannelItem(type = 3))
                            data.items.add(ModelPremiumChannelItem(type = 4))
                        }
                        pagedData.postValue(
                            ResultData(data)
                        )
                    } else {
                        failure(
                            data.code,
                            data.msg ?: "",
                            false
                        )
                    }
                }

                // Posts null data with the caller's isShow; an unsuccessful body arrives here with
                // isShow false.
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    pagedData.postValue(
                        ResultData(isShow, message, state, null)
                    )
                }
            })
            builder.post()
        }
    }

    /**
     * 加载免费专区漫画
     */
    fun loadFreeComics() {
        // The timestamp cursor starts at 0, is replaced by each successful response and is sent on
        // the next call. loadData does not reset it, so repeated calls keep moving forward.
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/premiumBook/free/recommend/booklist")
            builder.addParam("timestamp", freeComicsTimestamp)
            builder.callback = (object : HttpRequest.ResponseListener() {
                // A failure posts nothing and leaves the cursor unchanged, so the next call
                // repeats the same request.
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                }

                override suspend fun success(result: String) {
                    val data =
                        JsonUtil.fromJson<BaseListViewModel.ModelBaseList<ModelPremiumPageInfo>>(
                            result
                        )
                    if (data.isSuccess) {
                        freeComicsTimestamp = data.timestamp
                        // Posts only this response's batch, not merged with earlier batches.
                        freeComics.postValue(data.list)
                    }
                }
            })
            builder.post()
        }
    }

    companion object {
        private const val TAG = "PremiumPageViewModel"
        const val NONE = 0
    }

    /**
     * Pairs a claimed gift with its event log so that one LiveData value carries both the result
     * and its context.
     */
    @JsonClass(generateAdapter = true)
    data class ModelReceiveGift(
        val gift: ModelPremiumChannelGift,
        val log: EventLog
    )

    /**
     * 领取权益点
     */
    fun receiveTask(item: ModelPremiumChannelGift, eventLog: EventLog) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/excitationsys/task/receive")
            // taskId is sent only when non-null, and isDouble is always false.
            item.taskId?.let { builder.addParam("taskId", it) }
            builder.addParam("isDouble", false)
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    taskReceive.postValue(ResultData(state, ModelReceiveGift(item, eventLog), message))
                }

                override suspend fun success(result: String) {
                    val data = JsonUtil.fromJson<ModelReceived>(result)
                    // The body's code is passed through as the state, so an unsuccessful server
                    // code still arrives here. Unlike receiveGift, no message is passed.
                    taskReceive.postValue(ResultData(data.code, ModelReceiveGift(item, eventLog)))
                }
            })
            builder.post()
        }
    }

    /**
     * 领取权益点
     */
    fun receiveGift(item: ModelPremiumChannelGift, eventLog: EventLog) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/excitationsys/premium/gift/receive")
            // Sends the item's own giftType and type, so for the gift inserted by loadData the
            // type is 901.
            builder.addParam("giftType", item.giftType)
            builder.addParam("type", item.type)
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    giftReceive.postValue(ResultData(state, ModelReceiveGift(item, eventLog), message))
                }

                override suspend fun success(result: String) {
                    val data = JsonUtil.fromJson<APIModel>(result)
                    // The server code and message go out as a ResultData with the same fields as a
                    // failure, so the observer tells them apart by the code.
                    giftReceive.postValue(
                        ResultData(
                            data.code,
                            ModelReceiveGift(item, eventLog),
                            data.msg ?: ""
                        )
                    )
                }
            })
            builder.post()
        }
    }

    /**
     * 免费领取
     */
    fun receivePremiumFreeBook(bookId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val builder = APIBuilder("api/new/premiumBook/receive")
            builder.addParam("id", bookId)
            builder.callback = (object : HttpRequest.ResponseListener() {
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    // A failure is wrapped in the success model with state as code and the
                    // message, so one LiveData reports both outcomes.
                    val result = ModelPremiumFreeComicsReceive()
                    result.code = state
                    result.msg = message
                    premiumFreeReceive.postValue(result)
                }

                override suspend fun success(result: String) {
                    val data =
                        JsonUtil.fromJson<ModelPremiumFreeComicsReceive>(
                            result
                        )
                    premiumFreeReceive.postValue(data)
                }
            })
            builder.post()
        }
    }
    // ================================================================================ Tab-all ================================================================================

    fun loadAllCategory(category: String, isClear: Boolean) {
        // Clearing the cursor makes this request a first page, so the observer replaces its list.
        if (isClear) {
            categoryTimestamp = 0
        }
        // Cancels the previous search coroutine before launching the new one, so that
        // loadCategoryJob always holds only the newest search.
        loadCategoryJob?.cancel(null)
        loadCategoryJob = viewModelScope.launch(Dispatchers.IO) {
            var value = category
            try {
                // Percent-encodes the name for the request. If encoding throws, the raw category
                // is sent instead.
                value = Uri.encode(category)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val group = arrayListOf("10002603")
            val builder = APIBuilder("api/new/book/searchV2").apply {
                addParam("sex", AppSettings.getGender2())
                addParam("name", value)
                addParam("state", 0)
                addParam("paymentStatus", 3)
                addParam("sourceType", 0)
                addParam("sort", 1)
                addParam("timestamp", categoryTimestamp)
                addParam("groupIds", group)
            }

            builder.callback = (object : HttpRequest.ResponseListener() {
                // isFirst is derived from the cursor at failure time, which the failure does not
                // change.
                override suspend fun failure(state: Int, message: String, isShow: Boolean) {
                    categoryItems.postValue(
                        PagedData(
                            categoryTimestamp == 0L,
                            state = state,
                            state_msg = message,
                            showToast = isShow
                        )
                    )
                }

                override suspend fun success(result: String) {
                    val data = JsonUtil.fromJson<ModelCategoryResult>(
                        result
                    )
                    // Read before the cursor is overwritten, because the overwrite would hide
                    // whether this was the first page.
                    val isFirst = categoryTimestamp == 0L
                    // The cursor and selectedCategory update on any parsed response, even one
                    // whose code is not a success; that code goes out as the state.
                    categoryTimestamp = data.timestamp
                    selectedCategory = category
                    categoryItems.postValue(
                        PagedData(
                            isFirst,
                            if (data.nextPage) 1 else 0,
                            state = data.code,
                            list = data.list ?: arrayListOf(),
                            state_msg = data.msg ?: ""
                        )
                    )
                }
            })
            builder.post()
        }
    }
}
