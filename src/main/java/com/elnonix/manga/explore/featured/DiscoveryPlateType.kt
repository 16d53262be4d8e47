package com.elnonix.manga.explore.featured

/**
 * The Discover plates whose rows the app builds itself (their content comes from other requests or
 * from the local history); every other plate id is UNKNOWN and is shown as the server describes it.
 */
enum class DiscoveryPlateType(val plateId: Int) {
    /** The books read last, from the reading history (view type 10003). */
    RECENT_READ(10),

    /** The rankings, loaded from api/new/find/discover/ranking/list. */
    RANKING(13),

    /** The new-user tags with their books, loaded from api/new/newuser/tags/booklist. */
    NEW_TAGS(16),

    UNKNOWN(-1)
}
