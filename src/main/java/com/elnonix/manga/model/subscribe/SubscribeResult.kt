package com.elnonix.manga.model.subscribe

import com.elnonix.manga.FavoriteComics

/**
 * The answer to liking (subscribing to) comics, api/new/user/likeBooks, with the shelf rows the
 * server returns in [comics]; and what a list screen posts after a like or unlike: which row
 * ([position]) and which way ([subscribed]), with [code] 1000 or the failure's [code] and [msg].
 */
class SubscribeResult(
    var code: Int = 1000,
    var msg: String? = null,
    var position: Int = -1,
    var subscribed: Boolean = false,
    var comics: List<FavoriteComics> = emptyList()
) {
    /** A success for the row at [position]; [msg] stays as given. */
    constructor(msg: String?, position: Int, subscribed: Boolean) :
        this(1000, msg, position, subscribed)
}
