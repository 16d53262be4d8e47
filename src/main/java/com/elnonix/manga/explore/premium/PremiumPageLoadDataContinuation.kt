/*
 * Turns the premium page reply into what the page shows. On success it rebuilds the gift-bag list
 * in a fixed order and inserts marker items of fixed types into the section list. It then posts
 * the model to pageData with code 1000. A failed request or an unsuccessful reply posts a
 * ResultInfo with no model.
 */
package com.elnonix.manga.explore.premium

import com.google.gson.Gson
import kotlinx.coroutines.withContext
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import unnamed.AppSettings
import unnamed.ResultInfo
import unnamed.ServerPrefs

class PremiumPageLoadDataContinuation(val viewModel: PremiumPageViewModel) : ApiResultCode() {
    override suspend fun failure(code: Int, msg: String, isNetworkError: Boolean) {
        viewModel.pageData.postValue(
            ResultInfo(msg, isNetworkError, code, null)
        )
    }

    override suspend fun success(resultJson: String) {
        val parser = withContext(Dispatchers.IO) {
            Gson().fromJson(
                resultJson,
                ModelPremiumPage::class.java
            )
        }
        if (parser.isSuccess) {
            val user = parser.user
            val data = parser.list
            val giftBags = mutableListOf<ModelPremiumPageGiftBag>()
            // Only the first type-3 bag is kept, tagged with the user's subType, or 0 when there
            // is no user.
            parser.giftBag?.firstOrNull { it.type == 3 }?.let {
                it.subType = user?.subType ?: 0
                giftBags.add(it)
            }
            // A type-901 bag built from premiumBookCfg is added unless the user's accountType is
            // 3.
            if (user == null || user.accountType != 3) {
                parser.premiumBookCfg?.let {
                    giftBags.add(
                        ModelPremiumPageGiftBag(
                            type = 901,
                            limitNum = it.limitNum,
                            days = it.days
                        )
                    )
                }
            }
            if (ServerPrefs.userIsFirstSubscription) {
                parser.giftBag?.firstOrNull { it.giftType == 2 && it.type == 6 }?.let {
                    it.subType = user?.subType ?: 0
                    giftBags.add(it)
                }
            }
            // A negative language value counts as 0, and the type-902 entry is added only for 0.
            // Type 903 always ends the list.
            if ((if (AppSettings.getLanguage2() < 0) 0 else AppSettings.getLanguage2()) == 0) {
                giftBags.add(
                    ModelPremiumPageGiftBag(type = 902)
                )
            }
            giftBags.add(
                ModelPremiumPageGiftBag(type = 903)
            )
            parser.giftBag = giftBags

            // Example: sections [1, 2] for an accountType-3 user become [0, 98, 1, 4, 2], then 99
            // if premiumCpList exists, then 100.
            data.add(0, ModelPremiumPageItem(type = 0))
            if ((user?.accountType ?: 0) == 3) {
                data.add(1, ModelPremiumPageItem(type = 98))
            }
            data.indexOfFirst { it.type == 1 }.takeIf { it != -1 }?.let {
                data.add(it + 1, ModelPremiumPageItem(type = 4))
            }
            parser.premiumCpList?.let {
                data.add(ModelPremiumPageItem(type = 99))
            }
            data.add(ModelPremiumPageItem(type = 100))
            viewModel.pageData.postValue(
                ResultInfo("", false, 1000, parser)
            )
        } else {
            // An unsuccessful reply takes the failure path with isNetworkError false and a null
            // message as empty.
            failure(parser.code, parser.msg ?: "", false)
        }
    }
}
