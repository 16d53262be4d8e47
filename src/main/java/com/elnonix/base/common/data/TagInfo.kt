package com.elnonix.base.common.data

/** A genre or tag a screen opens a tag page for: its id and display name. */
data class TagInfo(
    val id: Long,
    val name: String,
)
