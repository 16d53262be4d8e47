package com.elnonix.manga.explore.novel

import com.elnonix.manga.StandInServer

/**
 * The novel explore feed as the tests' stand-in server answers it: a first page with a top-three
 * section and a chart (the channel's sort types 1 to 5), then a page of tags, an
 * empty page for type 5, and one page of the update list. [cursor] names the paging cursors, so a
 * test can tell its own requests from earlier ones.
 */
object NovelExploreSamples {

    fun home(cursor: String) = """{"code":1000,"msg":"ok","data":{"timestamp":"$cursor-1","type":[1,2,3,4,5],"data":[""" +
        """{"type":1,"title":"Top novels","data":[{"novelId":501,"name":"Moon Sonata","cover":""},""" +
        """{"novelId":502,"name":"Silver Rain","cover":""}]},""" +
        """{"type":2,"title":"Novel charts","data":[{"novelId":511,"name":"Chart Novel","cover":"","categories":["Fantasy"]}]},""" +
        """{"type":6,"title":"No banner","data":[]}]}}"""

    fun tags(cursor: String) = """{"code":1000,"msg":"ok","data":{"timestamp":"$cursor-2","data":[""" +
        """{"type":3,"title":"Novel tags","data":[{"name":"Romance Tag","categoryId":12,"categoryName":"Romance"}]}]}}"""

    fun empty(cursor: String) = """{"code":1000,"msg":"ok","data":{"timestamp":"$cursor-3","data":[]}}"""

    const val UPDATED = """{"code":1000,"msg":"ok","data":{"list":[""" +
        """{"novelId":521,"name":"Fresh Chapter","cover":"","chapters":12,"isNew":true}],"nextPage":false,"timestamp":99}}"""

    /** Answers the feed's pages afresh, in order (the stand-in server is shared between tests). */
    fun install(cursor: String = "t") {
        StandInServer.server
            .forget("api/novel/find/home")
            .answer("api/novel/find/home", home(cursor))
            .answer("api/novel/find/home", tags(cursor))
            .answer("api/novel/find/home", empty(cursor))
            .forget("api/novel/find/last/updated")
            .answer("api/novel/find/last/updated", UPDATED)
    }
}
