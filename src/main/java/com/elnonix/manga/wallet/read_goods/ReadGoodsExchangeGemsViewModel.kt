/*
 * Loads a list of reading-goods exchange items and exchanges one of them for gems, publishing
 * outcomes through two LiveData streams: the inherited data for the list and exchangeResult for
 * exchanges. loadData fetches the list, stores the reported balance in the shared UserViewModel,
 * marks every item empty when state exceeds 1, assigns rank drawables and posts the list.
 * exchangeGems checks an item locally against the balance UserViewModel currently holds and
 * against the item's exchange limit, then sends the request. ExchangeGemsCallback parses the
 * reply, updates the item in place and the UserViewModel, and posts to exchangeResult, so loadData
 * and exchanges both feed the balance that later checks read.
 */
package com.elnonix.manga.wallet.read_goods

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import unnamed.AppContext

import ma.ApiCallback
import ma.ApiRequest

import com.elnonix.manga.libbase.model.APIModel as ApiResponse
import unnamed.BaseModel
import ua.GsonHolder

import com.google.gson.reflect.TypeToken

class ReadGoodsExchangeGemsViewModel : BaseViewModel<List<ReadGoodsExchangeGemsViewModel.ReadGoodsItem>>() {
    /**
     * Receives every exchange outcome, from both the local pre-checks and the server reply, so
     * observers can branch on the same codes (4000, 1201, 1117) either way.
     */
    val exchangeResult = MutableLiveData<BaseViewModel.Result<ExchangeGemsResult>>()
    /**
     * Copied from the list response on each successful loadData; it stays 0 until the first load
     * succeeds.
     */
    var nextReadingGoods = 0

    /**
     * force bypasses the balance and exchange-limit checks but not the empty check, and on a 1000
     * reply it also skips the UserViewModel gem and balance updates.
     */
    fun exchangeGems(item: ReadGoodsItem, force: Boolean = false) {
        // Items are marked empty by loadData when the list state is above 1, so nothing is sent
        // and 4000 is posted with no payload.
        if (item.isEmpty) {
            exchangeResult.postValue(BaseViewModel.Result(4000, null, "", false))
            return
        }
        // Reads the user's balance from the UserViewModel kept in the app-wide store, so it
        // reflects the last loadData or successful exchange.
        val myReadingGoods = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        ).get(UserViewModel::class.java)
            .readGoods()
        // An item costing 50 with a balance of 30 fails here with 1201 and no request is made.
        if (myReadingGoods < item.myReadingGoods && !force) {
            exchangeResult.postValue(BaseViewModel.Result(1201, null, "", false))
            return
        }
        // With total 3 and exchangeCount 3, the item has reached its limit and 1117 is posted.
        if (item.exchangeCount >= item.total && !force) {
            exchangeResult.postValue(BaseViewModel.Result(1117, null, "", false))
            return
        }

        val request = ApiRequest(url = "api/new/wallet/myReadingGoods/exchange/goods")
        request.addParam("id", item.id)
        // The callback holds the item itself, so its exchangeCount is changed in place and shared
        // with any list that holds the same object.
        request.callback = ExchangeGemsCallback(force, item, this)
        request.execute()
    }

    fun loadData() {
        val request = ApiRequest(url = "api/new/wallet/myReadingGoods/list")
        // Tags the request with this view model's toString, which identifies the request by this
        // instance.
        request.setTag(toString())
        request.callback = object : ApiCallback() {
            override fun onSuccess(json: String) {
                val data = GsonHolder.gson
                    .fromJson<ReadGoodsListData>(json, GoodsListTypeToken().type)
                // Updates the shared balance before the list is posted, so exchangeGems checks
                // against the fresh value.
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java)
                    .updateReadGoods(data.myReadingGoods)
                if (data.state > 1) {
                    data.list.forEach { it.markEmpty() }
                }

                // Sorts by goods ascending, so the smallest goods value ranks first: with goods 5,
                // 2 and 9, the item with 2 gets ic_rank_1, the one with 5 gets ic_rank_2, and the
                // one with 9 gets ic_rank_4.
                val listRank = data.list.sortedBy { it.goods }
                for (item in data.list) {
                    // Matches by id, so any item sharing an id with a top entry gets the same
                    // badge; the size checks handle lists of zero or one item.
                    if (listRank.isNotEmpty() && item.id == listRank[0].id) {
                        item.drawable = R.drawable.ic_rank_1
                    } else if (listRank.size > 1 && item.id == listRank[1].id) {
                        item.drawable = R.drawable.ic_rank_2
                    } else {
                        item.drawable = R.drawable.ic_rank_4
                    }
                }

                nextReadingGoods = data.nextReadingGoods
                // Posts the original server order; the sorted copy is used only to pick badges.
                this@ReadGoodsExchangeGemsViewModel.data.postValue(BaseViewModel.Result(1000, data.list, "", false))
            }

            override fun onFailure(code: Int, msg: String, cache: Boolean) {
                this@ReadGoodsExchangeGemsViewModel.data.postValue(BaseViewModel.Result(code, null, msg, cache))
            }
        }
        request.execute()
    }

    data class ExchangeGemsResult(
        var item: ReadGoodsItem,
        var data: ExchangeGemsData,
    ) {
        override fun toString(): String = "ModelExchangeGemsResult(item=$item, data=$data)"
    }

    /**
     * Declared as a nested rather than inner class, so it takes the view model explicitly to post
     * results.
     */
    class ExchangeGemsCallback(
        private val force: Boolean,
        private val item: ReadGoodsItem,
        private val model: ReadGoodsExchangeGemsViewModel
    ) : ApiCallback(true) {
        override fun onSuccess(json: String) {
            val data = GsonHolder.gson
                .fromJson<ExchangeGemsData>(json, ExchangeGemsTypeToken().type)
            // Codes 4000, 1201 and 1117 are passed through with the parsed data and message, and
            // any other code goes to onFailure with a null payload.
            when (data.code) {
                1000 -> {
                    if (!force) {
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                            .addGems(data.increaseGoods)
                        ViewModelProvider(
                            AppContext.viewModelStore,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java)
                            .updateReadGoods(data.myReadingGoods)
                    }
                    // Counts the exchange locally so the limit check in exchangeGems holds without
                    // reloading the list; this also happens when force is true.
                    item.exchangeCount += 1
                    model.exchangeResult.postValue(
                        BaseViewModel.Result(
                            1000, ExchangeGemsResult(item, data), "", false
                        )
                    )
                }

                4000 -> {
                    // Sets the count to the limit so later calls for this item stop at the local
                    // 1117 check.
                    item.exchangeCount = item.total
                    model.exchangeResult.postValue(
                        BaseViewModel.Result(
                            data.code,
                            ExchangeGemsResult(item, data), data.msg ?: "", false
                        )
                    )
                }

                1201 -> {
                    // Refreshes the balance from the reply so the next local balance check uses
                    // the server's value.
                    ViewModelProvider(
                        AppContext.viewModelStore,
                        ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                    ).get(UserViewModel::class.java)
                        .updateReadGoods(data.myReadingGoods)
                    model.exchangeResult.postValue(
                        BaseViewModel.Result(
                            data.code,
                            ExchangeGemsResult(item, data), data.msg ?: "", false
                        )
                    )
                }

                1117 -> {
                    item.exchangeCount = item.total
                    model.exchangeResult.postValue(
                        BaseViewModel.Result(
                            data.code,
                            ExchangeGemsResult(item, data), data.msg ?: "", false
                        )
                    )
                }

                else -> onFailure(data.code, data.msg ?: "", false)
            }
        }

        override fun onFailure(code: Int, msg: String, cache: Boolean) {
            model.exchangeResult.postValue(BaseViewModel.Result(code, null, msg, cache))
        }
    }

    /**
     * Only id and drawable are constructor parameters, so the generated data-class members would
     * cover only them; equals, hashCode and toString are overridden to include the body fields as
     * well.
     */
    data class ReadGoodsItem(
        var id: Int,
        var drawable: Int
    ) : BaseModel() {
        var goods = 0f
        var myReadingGoods = 0
        var exchangeCount = 0
        var total = 0
        var isEmpty = false

        fun markEmpty() {
            isEmpty = true
        }

        /**
         * Compares goods with compareTo, which treats NaN as equal to NaN and 0.0f as different
         * from -0.0f, keeping equals consistent with Float.hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReadGoodsItem) return false
            if (id != other.id) return false
            if (goods.compareTo(other.goods) != 0) return false
            if (myReadingGoods != other.myReadingGoods) return false
            if (exchangeCount != other.exchangeCount) return false
            if (total != other.total) return false
            if (isEmpty != other.isEmpty) return false
            return drawable == other.drawable
        }

        override fun hashCode(): Int {
            var result = id
            result = result * 31 + goods.hashCode()
            result = result * 31 + myReadingGoods
            result = result * 31 + exchangeCount
            result = result * 31 + total
            result = result * 31 + if (isEmpty) 1 else 0
            result = result * 31 + drawable
            return result
        }

        override fun toString(): String =
            "ModelReadGoodsExchangeGemsItem(id=$id, goods=$goods, myReadingGoods=$myReadingGoods, " +
                "exchangeCount=$exchangeCount, total=$total, isEmpty=$isEmpty, drawable=$drawable)"
    }

    class ReadGoodsListData : BaseModel() {
        var myReadingGoods = 0
        var state = 0
        var nextReadingGoods = 0
        /**
         * Must be set by Gson before use; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var list: List<ReadGoodsItem>

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReadGoodsListData) return false
            if (myReadingGoods != other.myReadingGoods) return false
            if (state != other.state) return false
            if (nextReadingGoods != other.nextReadingGoods) return false
            return list == other.list
        }

        override fun hashCode(): Int {
            var result = myReadingGoods
            result = result * 31 + state
            result = result * 31 + nextReadingGoods
            result = result * 31 + list.hashCode()
            return result
        }

        override fun toString(): String =
            "ModelReadGoodsExchangeGems(myReadingGoods=$myReadingGoods, state=$state, " +
                "nextReadingGoods=$nextReadingGoods, list=$list)"
    }

    /**
     * Extends the API model, so code and msg used by the callback come from that base class.
     */
    class ExchangeGemsData : ApiResponse() {
        var increaseGoods = 0f
        var myReadingGoods: Int = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExchangeGemsData) return false
            if (myReadingGoods != other.myReadingGoods) return false
            return increaseGoods.compareTo(other.increaseGoods) == 0
        }

        override fun hashCode(): Int = myReadingGoods * 31 + increaseGoods.hashCode()

        override fun toString(): String =
            "ModelReadGoodsExchangeGemsResult(myReadingGoods=$myReadingGoods, increaseGoods=$increaseGoods)"
    }

    /**
     * Subclassing TypeToken keeps the generic type at runtime so Gson can deserialize into these
     * classes.
     */
    class ExchangeGemsTypeToken : TypeToken<ExchangeGemsData>()
    class GoodsListTypeToken : TypeToken<ReadGoodsListData>()
}
