/*
 * Handles the server reply to a package purchase for a chapter and reports both the success and
 * the failure path on ComicsPayViewModel.autoPayResult as a PkgPayResult that carries the chapter,
 * index and price. success parses a ModelChapterPkgPayResult off the caller's dispatcher, then
 * switches on its code. Depending on the code, it marks the chapter paid, moves ticket counts,
 * refreshes package offers or applies coin and diamond offsets to the shared UserViewModel. Ticket
 * deductions and the analytics amount use the price passed to the constructor, not an amount from
 * the reply.
 */
package com.elnonix.manga.comics_reader.pay

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelChapterPkgPayResult
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt
import unnamed.ResultInfo

class PayPkgCallback(
    val viewModel: ComicsPayViewModel,
    val isRetain: Boolean,
    val quantity: Int,
    val contentId: String,
    val chapter: ModelChapterDetail,
    val price: Float,
    val contentType: String,
    val index: Int
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        // The placeholder's priceType is filled from quantity, and no other field is set, because
        // there is no reply to parse.
        val pkgResult =
            ModelChapterPkgPayResult(priceType = quantity)
        viewModel.autoPayResult.postValue(
            ResultInfo(
                code,
                PkgPayResult(chapter.chapterId, chapter, index, price, pkgResult),
                message
            )
        )
    }

    override suspend fun success(data: String) {
        val pkgResult = withContext(Dispatchers.Default) {
            fromJson<ModelChapterPkgPayResult>(data)
        }
        val code = pkgResult.code
        val offsetDiamond = pkgResult.giftGoods
        val offsetCoin = pkgResult.goods
        val priceType = pkgResult.priceType
        when (code) {
            1000 -> {
                // Unlike single-chapter payments, this runs for every 1000 reply. When isRetain is
                // set, quantity is stored as the auto-pay type; otherwise an active auto-pay is
                // switched off through updateAutoPay and the field is reset to 0.
                viewModel.autoPayType =
                    if (isRetain) {
                        quantity
                    } else {
                        if (viewModel.autoPayType > 0) {
                            viewModel.updateAutoPay(0, contentId)
                        }
                        0
                    }
                chapter.isPaid = true
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).setOffset(offsetCoin, offsetDiamond)
                when (priceType) {
                    6 -> {
                        // The deduction uses the requested price, rounded: 3.0f removes three
                        // tickets, and 2.5f also removes three because roundToInt rounds ties up.
                        chapter.greenTicketCount -= price.roundToInt()
                    }

                    7 -> {
                        chapter.redTicketCount -= price.roundToInt()
                    }
                }
                // payResult gets the updated chapter before autoPayResult is posted at the end.
                viewModel.payResult.postValue(chapter)
                // analytics label for the pay type
                val payType = when(priceType) {
                    1 -> "Coin"

                    2 -> "Gems"

                    6 -> "Green ticket"

                    7 -> "Red ticket"
                    else -> {
                        "others"
                    }
                }
                val bundle = Bundle()
                bundle.putString("content_id", contentId)
                bundle.putString("content_type", contentType)
                bundle.putString("pay_type", payType)
                // price is a Float, so a price of 30f is logged as "30.0".
                bundle.putString("pay_amount", price.toString())
                FirebaseAnalytics.getInstance(AppContext.get()).logEvent("book_pay", bundle)
            }
            1203 -> {
                when (priceType) {
                    6 -> {
                        // Under 1203 only the package offer that matches the reply's priceType is
                        // replaced.
                        chapter.eternalTicketPkPay = pkgResult.eternalTicketPkPay
                    }
                    7 -> {
                        chapter.borrowTicketPkPay = pkgResult.borrowTicketPkPay
                    }
                    else -> {
                        // Any type other than 6 or 7 refreshes the gems packages together.
                        chapter.goodsPkPay = pkgResult.goodsPkPay
                        chapter.goodsPkPays = pkgResult.goodsPkPays
                    }
                }
            }
            1200 -> {
                viewModel.payResult.postValue(chapter)
            }
            1201 -> {
                when (priceType) {
                    6 -> {
                        // Under 1201 the ticket totals are replaced by the server's counts, while
                        // other types apply the coin and diamond offsets.
                        chapter.greenTicketCount = pkgResult.eternalTicketGoods
                    }
                    7 -> {
                        chapter.redTicketCount = pkgResult.borrowTicketGoods
                    }
                    else -> {
                        ViewModelProvider(
                            AppContext.viewModelStoreOwner,
                            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                        ).get(UserViewModel::class.java).setOffset(
                            offsetCoin, offsetDiamond
                        )
                    }
                }
            }
        }
        // Every code ends up here, listed or not, so each success posts to autoPayResult exactly
        // once, with a null msg sent as an empty message.
        viewModel.autoPayResult.postValue(
            ResultInfo(
                pkgResult.code,
                PkgPayResult(chapter.chapterId, chapter, index, price, pkgResult), pkgResult.msg ?: ""
            )
        )
    }
}
