/*
 * Handles the server reply to a ticket exchange for one chapter. On success it parses the JSON,
 * applies changes that depend on the reply code to the chapter and to the shared UserViewModel,
 * then posts the outcome. On failure it posts a result holding an empty ModelCoinChangeTicket.
 * isSecondary chooses which LiveData on ComicsPayViewModel receives every result:
 * coinChangeTicketResult when true, speedCardResult otherwise. The chapter is changed in place, so
 * observers of payResult and of the posted result see the same object.
 */
package com.elnonix.manga.comics_reader.pay

import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.libbase.model.fromJson
import com.elnonix.manga.comics_reader.ModelChapterDetail
import com.elnonix.manga.comics_reader.pay.ComicsPayViewModel.ModelCoinChangeTicket
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import unnamed.AppContext
import kotlinx.coroutines.Dispatchers
import unnamed.ResultInfo

class BorrowTicketCallback(val chapter: ModelChapterDetail, val viewModel: ComicsPayViewModel, val isSecondary: Boolean) : ApiResultCode() {
    override suspend fun failure(code: Int, message: String, network: Boolean) {
        val ccctr = ModelCoinChangeTicketResult(chapter.chapterId, chapter, ModelCoinChangeTicket())
        if (isSecondary) {
            viewModel.coinChangeTicketResult.postValue(ResultInfo(code, ccctr, message))
        } else {
            viewModel.speedCardResult.postValue(ResultInfo(code, ccctr, message))
        }
    }

    override suspend fun success(data: String) {
        // Parsing runs on Dispatchers.Default, and the function resumes on the caller's context
        // once the value is returned.
        val ccct = withContext(Dispatchers.Default) {
            fromJson<ModelCoinChangeTicket>(data)
        }
        val code = ccct.code
        val offsetGreen = ccct.priceBorrowTicketGoods
        val offsetDiamond = ccct.giftGoods
        val offsetCoin = ccct.goods
        when (code) {
            1000 -> {
                // The reply's amount is added to the current count rather than replacing it: 2
                // tickets held plus a priceBorrowTicketGoods of 3 gives 5.
                chapter.redTicketCount += offsetGreen

                // ViewModelProvider on the app-wide store owner returns the same UserViewModel
                // instance on each call, so the goods and giftGoods offsets reach every screen
                // that shares it.
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).setOffset(
                    offsetCoin, offsetDiamond
                )
            }

            1201 -> {
                ViewModelProvider(
                    AppContext.viewModelStoreOwner,
                    ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
                ).get(UserViewModel::class.java).setOffset(
                    offsetCoin, offsetDiamond
                )
            }

            1200 -> {
                viewModel.payResult.postValue(chapter)
            }
            1203 -> {
                // Under 1203 the chapter's two ticket prices are overwritten with the values from
                // the reply rather than adjusted.
                chapter.greenTicketPrice = ccct.priceEternalTicketGoods
                chapter.redTicketPrice = offsetGreen
            }
        }
        // Every code ends up here, including codes not listed above, and is posted with the full
        // parsed reply; a null msg is posted as an empty message.
        val ccctr = ModelCoinChangeTicketResult(chapter.chapterId, chapter, ccct)
        if (isSecondary) {
            viewModel.coinChangeTicketResult.postValue(ResultInfo(ccct.code, ccctr, ccct.msg ?: ""))
        } else {
            viewModel.speedCardResult.postValue(ResultInfo(ccct.code, ccctr, ccct.msg ?: ""))
        }
    }
}
