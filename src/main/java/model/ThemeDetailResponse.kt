package model

import com.elnonix.manga.libbase.model.APIModel

/**
 * One theme collection as api/new/find/book/theme/detail gives it: its banner [cover], its
 * [description] and the comics it groups.
 */
class ThemeDetailResponse(
    val cover: String? = null,
    val description: String? = null,
    val list: List<ThemeItem>? = null
) : APIModel()
