/*
 * Lists the callbacks a player layer uses to reach its host. TUIErrorLayer skips its error display
 * when autoReloadData(false) returns true, and it reads animeId and currentCp for its event log.
 */
package com.elnonix.manga.short_drama.player.layer

import com.elnonix.manga.short_drama.player.ShortDramaPlayerViewModel

interface TUILayerBridge {
    fun autoReloadData(isTapRefresh: Boolean): Boolean
    fun showEpisodes(isMore: Boolean)
    fun showMenuDlg()
    fun subscribe()
    fun fullScreen()
    fun hideStatusBars()
    fun onLongPressRate(isLongPress: Boolean)
    fun setRate(rate: Float)
    fun showStatusBars()
    fun playAd()
    fun onPlayProgress(current: Long, duration: Long, playable: Long)
    fun onPlayerPause(currentPlayTime: Float)
    fun postExtInfoToCurLayer(extInfo: Any?)
    val animeId: Int
    val currentCp: ShortDramaPlayerViewModel.ModelAnimeCPS?
}
