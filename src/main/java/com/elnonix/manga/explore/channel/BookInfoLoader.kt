/*
 * Requests chosen display fields for the given manga IDs and passes the reply to BookInfoRequest,
 * which stores them locally.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.http.APIBuilder

class BookInfoLoader(private val mangaIds: List<String>?) {

    suspend fun run() {
        val builder = APIBuilder("api/new/find/discover/bookInfos")
        builder.put("mangaIds", mangaIds)
        // BookInfoRequest later reads several of these fields, such as img and stateDetail.
        builder.put(
            "field",
            listOf(
                "lastPlusCpNameInfo",
                "state",
                "stateDetail",
                "lastPlusChapterCount",
                "img",
                "pics"
            )
        )
        builder.put("groupIds", arrayListOf("0"))
        builder.listener = BookInfoRequest()
        builder.execute()
    }

}
