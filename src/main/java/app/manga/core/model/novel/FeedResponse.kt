package app.manga.core.model.novel

/**
 * One answer of api/novel/find/home: the sections [data], the paging cursor [timestamp] and, on the
 * first page, every section sort [type] of the channel (the later pages ask for them two at a time).
 */
class FeedResponse(
    var data: List<ExploreSection>? = null,
    var timestamp: String? = null,
    var type: List<Int>? = null
)
