/*
 * Turns the server reply to a single chapter payment into updated chapter state, wallet offsets,
 * analytics and a posted result. success parses a ModelChapterPay and switches on its code to
 * change the chapter, ComicsPayViewModel and the shared UserViewModel. Like failure, it then
 * removes the chapter's index from paidChapterIds and posts a ResultInfo. The LiveData that
 * receives it depends on the constructor: coinsChangeResult when isAutoPay is set, payPkgResult
 * when payType is 9, and payChapterResult otherwise. The requested payType steers this routing and
 * adState, while most side effects inside the code branches depend on the priceType the server
 * returned.
 */
package com.elnonix.manga.comics_reader.pay

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelChapterAutoPayResult
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelChapterPay
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelChapterPayResult
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelChapterWait4FreePayResult
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import kotlin.math.roundToInt
import unnamed.ResultInfo

/**
 * The constructor values are only read, never reassigned, and carry the request's settings into
 * both callbacks.
 */
class PayCallback(
    val isAutoPay: Boolean,
    val incrementRetry: Boolean,
    val viewModel: ComicsPayViewModel,
    val isRetain: Boolean,
    val payType: Int,
    val chapterId: String,
    val chapter: ModelChapterDetail,
    val adPayBase: Boolean,
    val contentType: String,
    val price: Number
) : ApiResultCode() {

    override suspend fun failure(code: Int, message: String, network: Boolean) {
        // Only requests flagged with incrementRetry increase retryCount, both here and in the
        // fallback branch of success.
        if (incrementRetry) {
            chapter.apply {
                retryCount += 1

            }
        }
        viewModel.apply {
            // The chapter index is removed on failure and on success alike, so it is gone from
            // paidChapterIds after either callback.
            paidChapterIds.remove(chapter.chapterIndex)
        }
        // For payType 5, failure always posts adState false, while success posts whether the code
        // was 1000.
        if (payType == 5) viewModel.adState.postValue(false)
        if (isAutoPay) {
            // Failure results wrap a ModelChapterPay that carries only the requested priceType, so
            // observers can still tell which kind of payment failed.
            viewModel.coinsChangeResult.postValue(
                ResultInfo(
                    code,
                    ModelChapterAutoPayResult(chapter, ModelChapterPay(priceType = payType)),
                    message
                )
            )
        } else {

            if (payType == 9) {
                viewModel.payPkgResult.postValue(
                    ResultInfo(
                        code,
                        ModelChapterWait4FreePayResult(chapter.chapterId, chapter, ModelChapterPay(priceType = payType)),
                        message
                    )
                )
            } else {
                viewModel.payChapterResult.postValue(
                    ResultInfo(
                        code,
                        ModelChapterPayResult(chapter.chapterId, chapter, ModelChapterPay(priceType = payType)),
                        message
                    )
                )
            }
        }
    }

    override suspend fun success(data: String) {
        // Decoding runs on Dispatchers.Default, and the rest of the method continues on the
        // caller's context.
        val result = withContext(Dispatchers.Default) {
            fromJson<ModelChapterPay>(data)
        }
        val code = result.code
        val offsetDiamond = result.giftGoods
        val offsetCoin = result.goods
        val payCoin = result.costPrice
        val payGems = result.price
        when (code) {
            1000 -> {
                // The auto-pay setting changes for manual payments and for retried ones; a plain
                // auto-pay leaves autoPayType as it is.
                if (!isAutoPay || incrementRetry) {
                    viewModel.autoPayType =
                        if (isRetain) {
                            payType
                        } else {
                            // updateAutoPay is called only when auto-pay was on. For example, with
                            // autoPayType 2 and isRetain false, updateAutoPay(0, chapterId) runs
                            // and the field becomes 0; with autoPayType 0, only the field is
                            // written.
                            if (viewModel.autoPayType > 0) {
                                viewModel.updateAutoPay(0, chapterId)
                            }
                            0
                        }
                }
                chapter.isPaid = true
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).setOffset(offsetCoin, offsetDiamond)
                // These side effects use the priceType from the reply, not the requested payType.
                when (result.priceType) {
                    5 -> {
                        if (!adPayBase) {
                            val adMode = chapter.adMode
                            // The ad counter grows only when adPayBase is false and the chapter
                            // has no active ad mode; a null adMode counts as inactive.
                            if (adMode == null || !adMode.isAdMode) {
                                AppSettings.chapterAdPayCount += 1
                            }
                        }
                    }

                    6 -> {
                        // Tickets are spent by the price rounded to the nearest integer, so a
                        // price of 1.0 removes one ticket.
                        chapter.greenTicketCount -= payGems.roundToInt()
                    }

                    7 -> {
                        chapter.redTicketCount -= payGems.roundToInt()
                    }
                    8 -> {
                        viewModel.passCardPaid = true
                    }
                }
                // payResult receives the updated chapter before the result for the specific code
                // is posted below on a separate LiveData.
                viewModel.payResult.postValue(chapter)
                // analytics label for the pay type
                val payTypeName = when(result.priceType) {
                    1 -> "Coin"

                    2 -> "Gems"

                    5 -> "ad"

                    6 -> "Green ticket"

                    7 -> "Red ticket"
                    8 -> "pass card"
                    9 -> "Wait free"
                    else -> {
                        "others"
                    }
                }
                val bundle = Bundle()
                bundle.putString("content_id", chapterId)
                bundle.putString("content_type", contentType)
                bundle.putString("pay_type", payTypeName)
                // price is a Number, so its text follows its runtime type: an Int 30 logs as "30",
                // a Float 30f as "30.0".
                bundle.putString("pay_amount", price.toString())
                FirebaseAnalytics.getInstance(AppContext.get()).logEvent("book_pay", bundle)
                result.speedUpCard?.let {
                    // A null count is read as 0, so the card is posted only when show is true and
                    // at least one card remains.
                    if (it.show && (it.count ?: 0) > 0) {
                        viewModel.wait4FreePayResult.postValue(it)
                    }
                }
            }
            1203 -> {
                when (result.priceType) {
                    1 -> {
                        chapter.apply {
                            // Under 1203 the chapter's prices are replaced from the reply, with
                            // price going to the shown price and costPrice to the cost field, for
                            // coins and gems alike.
                            coinPrice = payGems
                            coinCostPrice = payCoin
                        }
                    }
                    2 -> {
                        chapter.apply {
                            gemsPrice = payGems
                            gemsCostPrice = payCoin
                        }
                    }
                    6 -> {
                        chapter.greenTicketPrice = payGems.roundToInt()
                    }
                    7 -> {
                        chapter.redTicketPrice = payGems.roundToInt()
                    }
                }
            }
            1200 -> {
                // The parsed priceType is overwritten with the requested payType, so the result
                // posted below carries the type that was asked for.
                result.priceType = payType
                viewModel.payResult.postValue(chapter)
            }
            1201 -> {
                when (result.priceType) {
                    6 -> {
                        // Under 1201 the ticket counts are replaced with the server's totals
                        // rather than decremented; types other than 6, 7 and 8 apply the coin and
                        // diamond offsets instead.
                        chapter.greenTicketCount = result.eternalTicketGoods
                    }
                    7 -> {
                        chapter.redTicketCount = result.borrowTicketGoods
                    }
                    8 -> {
                        chapter.passCardCount = 0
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
            1221 -> {
                // 1221 sets the pass card count to zero and changes nothing else on the chapter.
                chapter.passCardCount = 0
            }
            else -> {
                // Any code not listed counts as a retry when incrementRetry is set, the same as a
                // failure.
                if (incrementRetry) {
                    chapter.retryCount += 1
                }
            }
        }
        viewModel.apply {
            paidChapterIds.remove(chapter.chapterIndex)
        }
        if (payType == 5) viewModel.adState.postValue(code == 1000)
        if (isAutoPay) {
            // The full parsed reply goes into the result, unlike the placeholder used in failure;
            // a null msg is posted as an empty message.
            viewModel.coinsChangeResult.postValue(
                ResultInfo(
                    result.code,
                    ModelChapterAutoPayResult(chapter, result),
                    result.msg ?: ""
                )
            )
        } else {

            if (payType == 9) {
                viewModel.payPkgResult.postValue(
                    ResultInfo(
                        result.code,
                        ModelChapterWait4FreePayResult(chapter.chapterId, chapter, result),
                        result.msg ?: ""
                    )
                )
            } else {
                viewModel.payChapterResult.postValue(
                    ResultInfo(
                        result.code,
                        ModelChapterPayResult(chapter.chapterId, chapter, result),
                        result.msg ?: ""
                    )
                )
            }
        }
    }
}
