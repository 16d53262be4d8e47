package app.client.core.model

import com.elnonix.manga.model.ModelFreeItem

/**
 * One section of the free books (api/new/find/freeBooks): its [id] (1 the limited-time books with
 * the countdown, 2 and 3 the free ones), its [title] and its books.
 */
class FreeSection(
    val id: Int = 0,
    val title: String? = null,
    val items: List<ModelFreeItem>? = null
)
