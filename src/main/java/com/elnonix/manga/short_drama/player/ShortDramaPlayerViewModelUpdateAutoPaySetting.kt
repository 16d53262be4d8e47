/*
 * Posts the auto-pay choice to the server. Only on success does it publish detail with isAutoPay
 * replaced, and failures and exceptions leave animeDetail untouched.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ApiPostRequest

internal class ShortDramaPlayerViewModelUpdateAutoPaySetting(
    private val isAutoPay: Int,
    private val viewModel: ShortDramaPlayerViewModel,
    private val detail: ShortDramaPlayerViewModel.ModelAnimeDetail
) {
    suspend operator fun invoke() {
        try {
            val request = ApiPostRequest("https://playlet-api.service.example/api/anime/playlet/auto_pay_setting")
            request.params["auto_pay"] = isAutoPay
            if (request.postSynchronize().isSuccess) {
                // The copy is built from the detail passed in, so changes made to animeDetail
                // since then are replaced.
                viewModel.animeDetail.setValue(detail.copy(isAutoPay = isAutoPay))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
