/*
 * Loads the user's coin order records (income or spending) page by page over HTTP and passes them
 * to a CoinsRecordView. Both loadData and readMore build the same request, parse the JSON reply
 * into ModelOrderList and post view updates on the main dispatcher. They share lastTimestamp as a
 * paging cursor: loadData resets it and stores the reply's timestamp, and readMore sends that
 * value to get the next page. Only loadData also pushes the returned balances into the app-wide
 * UserViewModel.
 */
package com.elnonix.manga.wallet.coins

import androidx.lifecycle.ViewModelProvider


import com.google.gson.reflect.TypeToken
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.viewmodel.UserViewModel

import androidx.datastore.preferences.protobuf.GsonHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.elnonix.manga.model.pay.ModelOrderList

import com.elnonix.manga.libbase.http.HttpRequest

import presenter.BasePresenter

import unnamed.ToastUtil

import wallet.CoinsRecordView
import unnamed.AppContext

class CoinsRecordPresenter(private val coinsRecordView: CoinsRecordView) :
    BasePresenter<CoinsRecordView>(coinsRecordView) {
    /**
     * Paging cursor taken from the last successful reply; 0 asks for the first page.
     */
    private var lastTimestamp: Long = 0

    fun loadData(isIncome: Boolean) {
        // Start again from the first page
        lastTimestamp = 0
        val builder = APIBuilder("api/new/user/order/list")
        builder.setTag(coinsRecordView.tag())
        builder.addParam("orderType", 1)
        // Income maps to type 2 and anything else to 3; readMore must use the same mapping to
        // continue the same list.
        builder.addParam("type", if (isIncome) 2 else 3)
        builder.addParam("timestamp", lastTimestamp)
        builder.callBack = object : HttpRequest.ResponseListener {
            override fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                // If the view or its activity is gone, the safe call yields null, so neither the
                // callback nor the toast runs.
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    coinsRecordView.loadDataFailed(statusCode, msg, shouldCheckNetwork)
                    ToastUtil.show(msg)
                }
            }

            override fun loginInvalid() {
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    coinsRecordView.loginInvalid()
                }
            }

            override fun success(response: String) {
                val result: ModelOrderList = GsonHelper.gson.fromJson(
                    response,
                    object : TypeToken<ModelOrderList>() {}.type
                )
                // The cursor is stored before the view is told, so a readMore started after the
                // list is shown uses this page's timestamp.
                lastTimestamp = result.timestamp
                // Refresh the user's balances shared across the app
                ViewModelProvider(
                    AppContext.viewModelStore,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst())
                ).get(UserViewModel::class.java)
                    .updateGoods(
                        result.goods,
                        result.giftGoods
                    )
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    coinsRecordView.hideProgress()
                    // A null list becomes an empty one, so the view always gets a list; hasNext
                    // tells it whether to offer more.
                    coinsRecordView.loadDataSuccess(result.list ?: listOf(), result.hasNext)
                }
            }
        }
        builder.post()
    }

    fun readMore(isIncome: Boolean) {
        val builder = APIBuilder("api/new/user/order/list")
        builder.setTag(coinsRecordView.tag())
        builder.addParam("orderType", 1)
        builder.addParam("type", if (isIncome) 2 else 3)
        // Called before any successful loadData, this sends 0 and fetches the first page again.
        builder.addParam("timestamp", lastTimestamp)
        builder.callBack = object : HttpRequest.ResponseListener {
            override fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    // The cursor is left unchanged on failure, so a retry asks for the same page.
                    coinsRecordView.readMoreFailed()
                    ToastUtil.show(msg)
                }
            }

            override fun loginInvalid() {
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    coinsRecordView.loginInvalid()
                }
            }

            override fun success(response: String) {
                val result: ModelOrderList = GsonHelper.gson.fromJson(
                    response,
                    object : TypeToken<ModelOrderList>() {}.type
                )
                // Unlike loadData, this path neither updates balances nor hides progress.
                lastTimestamp = result.timestamp
                getView()?.getActivity()?.launch(Dispatchers.Main) {
                    coinsRecordView.readMoreSuccess(result.list ?: listOf(), result.hasNext)
                }
            }
        }
        builder.post()
    }
}
