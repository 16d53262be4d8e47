/*
 * Drives the prize page through GoodDetailView. Both requests carry this presenter's tag so that
 * release can cancel them, and every answer is parsed with Gson and handed to the view on the main
 * looper. A successful load starts the cover timer unless the page is paused; the timer is one
 * self-reposting runnable guarded by the turning and paused flags.
 */
package com.elnonix.manga.activities.good

import android.os.Handler
import android.os.Looper
import com.elnonix.manga.model.good.GoodDetail
import com.elnonix.manga.model.good.GoodResult
import com.elnonix.manga.util.net.RequestQueue
import common.app.core.base.http.HttpCallbacks
import ma.ApiRequest
import ma.ApiCallback
import ua.GsonHolder
import unnamed.ToastUtil

/**
 * Loads a prize, exchanges it for points with the delivery address, and turns its covers every
 * [COVER_DELAY] ms while the page is resumed ([resume]/[pause]). The tree names no path for the
 * detail or the exchange: [DETAIL] and [EXCHANGE] sit beside the named
 * `api/v7/excitation/product/address/edit`.
 */
class GoodDetailPresenter(private val view: GoodDetailView) {
    /**
     * The tag on each request of this presenter, which release passes to RequestQueue to cancel
     * them.
     */
    private val tag = toString()
    private val main = Handler(Looper.getMainLooper())
    /**
     * turning stops resume from posting the runnable twice, and paused keeps a load that ends
     * while the page is in the background from starting the timer.
     */
    private var turning = false
    private var paused = false
    /**
     * Scrolls one cover and posts itself again, so after resume the covers turn at 3000 ms, 6000
     * ms, 9000 ms and so on, until pause removes it.
     */
    private val turn = object : Runnable {
        override fun run() {
            view.scrollToNextCover()
            main.postDelayed(this, COVER_DELAY)
        }
    }

    fun loadDetail(productId: String) {
        val request = ApiRequest(DETAIL)
        request.setTag(tag)
        request.addParam("productId", productId)
        request.callback = object : HttpCallbacks.HttpCallback() {
            override fun onError(code: Int, msg: String, isNetworkError: Boolean) {
                main.post { view.showLoadError() }
            }

            override fun onSuccess(response: String) {
                val detail = GsonHolder.gson.fromJson(response, GoodDetail::class.java)
                main.post {
                    view.showDetail(detail)
                    // A page that is still resumed starts turning once the covers exist; a paused
                    // page waits for its own resume.
                    if (!paused) resume()
                }
            }
        }
        request.execute()
    }

    fun exchange(productId: String, address: String, name: String, district: String, phone: String, zipCode: String, city: String) {
        val request = ApiRequest(EXCHANGE)
        request.setTag(tag)
        request.addParam("productId", productId)
        request.addParam("address", address)
        request.addParam("name", name)
        request.addParam("district", district)
        request.addParam("phone", phone)
        request.addParam("zipCode", zipCode)
        request.addParam("city", city)
        // The page tells the answer's codes apart (1000, 1201, 1106): every answer reaches onSuccess.
        request.callback = object : ApiCallback(true) {
            override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                main.post {
                    view.dismissLoading()
                    ToastUtil.show(msg)
                }
            }

            override fun onSuccess(response: String) {
                val result = GsonHolder.gson.fromJson(response, GoodResult::class.java)
                main.post {
                    view.dismissLoading()
                    view.onExchangeResult(result)
                }
            }
        }
        request.execute()
    }

    fun resume() {
        paused = false
        if (turning) return
        turning = true
        main.postDelayed(turn, COVER_DELAY)
    }

    /**
     * removeCallbacks drops the pending turn, so a later resume starts a fresh 3000 ms wait
     * instead of finishing the old one.
     */
    fun pause() {
        paused = true
        turning = false
        main.removeCallbacks(turn)
    }

    /**
     * Also drops the answers already posted to this handler, so none of them reaches the view
     * after release.
     */
    fun release() {
        pause()
        main.removeCallbacksAndMessages(null)
        RequestQueue.getInstance().cancelRequests(tag)
    }

    companion object {
        const val DETAIL = "api/v7/excitation/product/detail"
        const val EXCHANGE = "api/v7/excitation/product/exchange"
        const val COVER_DELAY = 3000L
    }
}
