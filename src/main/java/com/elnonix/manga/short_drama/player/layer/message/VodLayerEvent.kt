/*
 * Declares one callback through which layers receive integer event codes such as
 * VodLayerEventConstant.SHOW_LOADING.
 */
package com.elnonix.manga.short_drama.player.layer.message

interface VodLayerEvent {
    /**
     * 处理组件间事件
     */
    fun onLayerEvent(codeEvent: Int)
}
