package app.core.common.ui.explore.trending

import app.core.common.model.explore.CollectionBlock
import com.elnonix.manga.util.net.RequestQueue
import com.google.gson.reflect.TypeToken
import ma.ApiCallback
import ma.ApiRequest
import ua.GsonHolder
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList as PagedResponse

/**
 * The trending page's blocks: pages of api/new/find/home (the comics feed beside the novel feed's
 * api/novel/find/home; channel 10, the server's timestamp cursor), and a new set of tags for the
 * tags block (the same request for block type 27 only). As the novel feed does, a chart or list
 * block (24, 25, 26) is followed by one row per book (2411, 2511, 2611) and a recommended block
 * (17) shows its first book, the others following as rows of type 18; each row's book gets its place.
 */
class TrendingPresenter(private var view: TrendingView?) {
    private val tag = toString()
    private var timestamp = 0L

    fun refresh() {
        timestamp = 0L
        load(true)
    }

    fun loadMore() = load(false)

    private fun load(first: Boolean) {
        request(null).setCallback(object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                postOnUiThread {
                    if (first) view?.loadDataFailed(code, msg, shouldCheckNetwork) else view?.loadMoreFail()
                }
            }

            override fun onSuccess(response: String) {
                val page = parse(response)
                timestamp = page.timestamp
                val blocks = split(page.list)
                postOnUiThread {
                    if (first) view?.loadDataSuccess(blocks, page.nextPage) else view?.loadMoreSuccess(blocks, page.nextPage)
                }
            }
        }).post()
    }

    /** The "next" of the tags block at [headPosition]: another set of tags in its place. */
    fun itemClick(headPosition: Int) {
        request(TYPE_TAGS).setCallback(object : ApiCallback() {
            override fun onFailure(code: Int, msg: String, shouldCheckNetwork: Boolean) {}

            override fun onSuccess(response: String) {
                val tags = parse(response).list.filter { it.type == TYPE_TAGS }
                postOnUiThread { view?.updateTagsData(tags, headPosition) }
            }
        }).post()
    }

    private fun request(type: Int?) = ApiRequest("api/new/find/home").setTag(tag)
        .addParam("channelId", 10L)
        .addParam("timestamp", if (type == null) timestamp else 0L)
        .addParam("types", type?.let { listOf(it) })

    private fun parse(response: String): PagedResponse<CollectionBlock> =
        GsonHolder.gson.fromJson(response, object : TypeToken<PagedResponse<CollectionBlock>>() {}.type)

    private fun split(blocks: List<CollectionBlock>): List<CollectionBlock> {
        val rows = mutableListOf<CollectionBlock>()
        blocks.filter { !it.list.isNullOrEmpty() }.forEach { block ->
            val books = block.list.orEmpty()
            when (block.type) {
                24, 25, 26 -> {
                    rows += block
                    books.forEachIndexed { i, book -> rows += CollectionBlock(block.type * 100 + 11, i, block.name, listOf(book.copy(index = i))) }
                }
                17 -> {
                    rows += block
                    books.drop(1).forEachIndexed { i, book -> rows += CollectionBlock(18, i + 1, block.name, listOf(book.copy(index = i + 1))) }
                }
                else -> rows += block
            }
        }
        return rows
    }

    fun destroy() {
        RequestQueue.getInstance().cancelRequests(tag)
        view = null
    }

    private companion object {
        const val TYPE_TAGS = 27
    }
}
