/*
 * Reports an episode of a drama and waits for the reply inside the coroutine. A toast is raised
 * only on success, and exceptions are just logged.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ApiPostRequest
import unnamed.PremiumStringRes

internal suspend fun ShortDramaPlayerViewModel.reportAnime(detail: ShortDramaPlayerViewModel.ModelAnimeDetail, episodeId: Long, reportType: Int) {
    try {
        val result = ApiPostRequest("https://playlet-api.example/" + "api/anime/playlet/report").apply {
            params["anime_id"] = detail.animeId
            params["episode_id"] = episodeId
            // The server's report type is one above the caller's, for example 0 is sent as 1.
            params["report_type"] = reportType + 1
        }.postSynchronize()
        if (result.isSuccess) {
            toastEvent.value = PremiumStringRes.report_success
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
