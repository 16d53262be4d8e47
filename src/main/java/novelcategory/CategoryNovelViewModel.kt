package novelcategory

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.http.APIBuilder
import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search.SearchNovelItem
import ua.GsonHolder

/**
 * Novels by genre: the genres (api/novel/category/list) and the novels of one genre in one sort
 * order (api/novel/category/search), paged by the server's timestamp. [categories] and [novels]
 * get a [BaseListViewModel.ListState]; a first page of novels has isRefresh set and replaces the
 * list, later pages are appended.
 */
class CategoryNovelViewModel : ViewModel() {

    /** One novel genre as the server lists it. */
    class Category(val id: String? = "", val name: String? = "")

    private class Page<T>(
        val list: List<T>? = null,
        val nextPage: Boolean = false,
        val timestamp: Long = 0L
    )

    val categories = MutableLiveData<BaseListViewModel.ListState<Category>>()
    val novels = MutableLiveData<BaseListViewModel.ListState<SearchNovelItem>>()

    /** The cursor of the next page; 0 asks for the first page. */
    private var timestamp = 0L

    /** Counts [loadNovels] calls; an answer for an older one is dropped. */
    @Volatile
    private var generation = 0

    fun loadCategories() {
        val builder = APIBuilder("api/novel/category/list")
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                val page = GsonHolder.gson.fromJson<Page<Category>>(result, object : TypeToken<Page<Category>>() {}.type)
                categories.postValue(BaseListViewModel.ListState(true, data = page.list.orEmpty()))
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                categories.postValue(BaseListViewModel.ListState(true, code = code, msg = errorText(msg), shouldCheckNetwork = shouldCheckNetwork))
            }
        }
        viewModelScope.launch(Dispatchers.IO) { builder.post() }
    }

    /** The first page of [category]'s novels in [sort] order. */
    fun loadNovels(category: Category?, sort: Int) {
        timestamp = 0L
        generation++
        search(category, sort, true)
    }

    /** The next page of [category]'s novels, from the cursor of the last page. */
    fun loadMore(category: Category?, sort: Int) = search(category, sort, false)

    private fun search(category: Category?, sort: Int, first: Boolean) {
        val builder = APIBuilder("api/novel/category/search")
        category?.name?.let { builder.params["name"] = it }
        builder.params["sort"] = sort
        category?.id?.let { builder.params["id"] = it }
        builder.params["timestamp"] = timestamp
        val requestGeneration = generation
        builder.listener = object : HttpRequest.ResponseListener() {
            override suspend fun success(result: String) {
                if (requestGeneration != generation) return
                val page = GsonHolder.gson.fromJson<Page<SearchNovelItem>>(result, object : TypeToken<Page<SearchNovelItem>>() {}.type)
                timestamp = page.timestamp
                novels.postValue(BaseListViewModel.ListState(first, if (page.nextPage) 1 else 0, data = page.list.orEmpty()))
            }

            override suspend fun failure(code: Int, msg: String, shouldCheckNetwork: Boolean) {
                if (requestGeneration != generation) return
                // A failed next page leaves the footer failed (3); a tap asks for it again.
                novels.postValue(BaseListViewModel.ListState(first, 3, code, msg = errorText(msg), shouldCheckNetwork = shouldCheckNetwork))
            }
        }
        viewModelScope.launch(Dispatchers.IO) { builder.post() }
    }

    private fun errorText(msg: String): String =
        msg.ifBlank { BaseApp.instance.getString(R.string.loading_data_error) }
}
