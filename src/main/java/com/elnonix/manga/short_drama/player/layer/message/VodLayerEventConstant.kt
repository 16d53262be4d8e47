package com.elnonix.manga.short_drama.player.layer.message

/**
 * On SHOW_LOADING, the error layer hides and clears its stored error code.
 */
object VodLayerEventConstant {
    /**
     * 用于vod - Loading显示 与 Error错误事件处理
     */
    const val SHOW_LOADING: Int = 0x01 //显示loading界面
}
