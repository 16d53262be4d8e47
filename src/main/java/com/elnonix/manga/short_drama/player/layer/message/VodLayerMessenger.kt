package com.elnonix.manga.short_drama.player.layer.message

/**
 * Passes events between the layers of one video page: the info layers send a code, every layer
 * registered with addEvent receives it (see VodLayerEventConstant).
 */
class VodLayerMessenger {

    private val events = mutableListOf<VodLayerEvent>()

    fun addEvent(event: VodLayerEvent) {
        if (!events.contains(event)) {
            events.add(event)
        }
    }

    fun removeEvent(event: VodLayerEvent) {
        events.remove(event)
    }

    /** Sends codeEvent, which carries no data, to every registered layer in the order added. */
    fun sendEmptyMsg(codeEvent: Int) {
        events.toList().forEach { it.onLayerEvent(codeEvent) }
    }
}
