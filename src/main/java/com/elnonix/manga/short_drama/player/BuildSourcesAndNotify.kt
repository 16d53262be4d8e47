package com.elnonix.manga.short_drama.player

import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel.ModelAnimeDetail
import unnamed.AppContext
import unnamed.StringResourceIds
import kotlinx.coroutines.Deferred

internal suspend fun ShortDramaPlayerViewModel.buildSourcesAndNotify(
    initJob: Deferred<*>,
    detail: ModelAnimeDetail,
    signMap: Map<String, String>,
) {
    // Player initialisation must finish first, so no source is built before the player can take
    // it.
    initJob.await()
    val ts = ArrayList<TUIVideoSource>()
    // A null or empty cps list still publishes the detail, with an empty source list.
    detail.cps?.forEach {
        it.animeId = detail.animeId
        it.animeName = detail.name
        it.descriptions = detail.descriptions
        it.cpCount = detail.cpCount
        it.cover = detail.cover
        it.name = AppContext.get().getString(StringResourceIds.ep_x, it.index)
        // only episodes with a playback signature become playable sources
        signMap[it.fileId]?.also { sign ->
            it.pSign = sign
            ts.add(
                TUIVideoSource().apply {
                    fileId = it.fileId
                    pSign = sign
                    appId = 0 // VOD app id placeholder
                    isAutoPlay = true
                    setExtInfoAndNotify(it)
                },
            )
        }
    }
    // The detail is posted before the source list, so observers of videoSources find animeDetail
    // already updated; episodes without a sign stay in the detail. Posted, since the answer
    // arrives off the main thread.
    animeDetail.postValue(detail)
    videoSources.postValue(ts)
}
