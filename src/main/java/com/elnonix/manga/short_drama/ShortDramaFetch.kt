package com.elnonix.manga.short_drama

import com.elnonix.manga.AppDatabase
import com.elnonix.manga.libbase.model.GsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiPostRequest
import unnamed.ApiResultCode
import unnamed.AppSettings
import unnamed.ShortDramaHistory

/** The content language the lists are kept in; none chosen counts as 0. */
private fun language(): Int = AppSettings.getLanguage2().let { if (it < 0) 0 else it }

/** A watched drama as the lists show it: progress is the episode reached. */
private fun ShortDramaHistory.toItem() = ModelShortDramaItem(
    animeId = animeId,
    cover = cover,
    name = title,
    category = category,
    progress = episodeIndex.toString(),
    cpCount = episodes.toString(),
)

/**
 * Loads the channel page (api/anime/playlet/home): the banner, daily hits and new arrivals go out
 * as channelData, the trending grid as trendingData. A failure goes out as a channelData holding
 * only the code and msg, marked loaded when the page had been shown before; pageState tells that
 * the load ended either way.
 */
internal suspend fun fetchHomeData(viewModel: ShortDramaViewModel) {
    ApiPostRequest("api/anime/playlet/home").apply {
        params["language"] = language()
        callback = object : ApiResultCode() {
            override suspend fun success(response: String) {
                val data = withContext(Dispatchers.Default) {
                    GsonUtil.moshi.adapter(ModelShortDramaChannelData::class.java).fromJson(response)!!
                }
                viewModel.channelData.postValue(data)
                viewModel.trendingData.postValue(data.trendingNow.orEmpty())
                viewModel.pageState.postValue(data.code)
            }

            override suspend fun failure(statusCode: Int, msg: String, shouldCheckNetwork: Boolean) {
                val failed = ModelShortDramaChannelData()
                failed.code = statusCode
                failed.msg = msg
                failed.loaded = viewModel.channelData.value?.let { it.isSuccess || it.loaded == true } == true
                viewModel.channelData.postValue(failed)
                viewModel.pageState.postValue(statusCode)
            }
        }
        post()
    }
}

/** The dramas being watched in the content language, newest first, for the continue-watching row. */
internal suspend fun fetchContinueWatchingData(viewModel: ShortDramaViewModel) {
    val histories = AppDatabase.shortDramaHistoryDao().getHistories(language())
    viewModel.historyData.postValue(histories)
    viewModel.continueWatchingData.postValue(histories.map { it.toItem() })
}

/** The favourites of the content language, and the favourites page built from them. */
internal suspend fun fetchFavoriteData(viewModel: ShortDramaViewModel) {
    viewModel.favoriteData.postValue(AppDatabase.shortDramaFavoriteDao().getFavorites(language()))
    ShortDramaViewModel.loadLocalFavorites(viewModel)
}

/** The history page: the watched dramas of the content language, newest first. */
internal suspend fun fetchHistoryData(viewModel: ShortDramaViewModel) {
    val histories = AppDatabase.shortDramaHistoryDao().getHistories(language())
    viewModel.historyData.postValue(histories)
    viewModel.homeData.postValue(histories.map { it.toItem() })
}

/**
 * Removes dramas from the favourites: each one the server lets go of (is_favorite 0) leaves the
 * local favourites too; then the favourites page is loaded again.
 */
internal suspend fun batchUnfavorite(ids: List<Int>, viewModel: ShortDramaViewModel) {
    for (animeId in ids) {
        try {
            val request = ApiPostRequest("api/anime/playlet/favorite")
            request.params["anime_id"] = animeId
            request.params["is_favorite"] = 0
            if (request.postSynchronize().isSuccess) {
                AppDatabase.shortDramaFavoriteDao().cancelFavoriteByAnimeId(animeId)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fetchFavoriteData(viewModel)
}

/** Removes dramas from the watch history, then loads the history page and the continue-watching row again. */
internal suspend fun deleteHistory(ids: List<Int>, viewModel: ShortDramaViewModel) {
    AppDatabase.shortDramaHistoryDao().deleteByAnimeIds(ids)
    fetchHistoryData(viewModel)
    fetchContinueWatchingData(viewModel)
}
