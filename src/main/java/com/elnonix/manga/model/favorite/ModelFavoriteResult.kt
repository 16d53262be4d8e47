package com.elnonix.manga.model.favorite

import com.elnonix.manga.FavoriteComics
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * The answer to a favourite (subscribe) or unfavourite request, and the state the screens post
 * after it: [code] 1000 is success, otherwise [msg] says why. [favorite] and [isSubscribe] tell
 * which way the book went, [type] which list it was in, [position] which row changed. [result]
 * holds the shelf rows the server returns for the books just favourited (likeBooks).
 * A message given as `message` is the same text as [msg].
 */
@JsonClass(generateAdapter = true)
class ModelFavoriteResult(
    var code: Int = 1000,
    msg: String? = null,
    var type: Int = 0,
    var favorite: Boolean = false,
    var position: Int = -1,
    var isSubscribe: Boolean = false,
    message: String? = null,
    var result: List<FavoriteComics> = emptyList(),
) : Serializable {

    var msg: String? = msg ?: message

    val message: String?
        get() = msg

    val isSuccess: Boolean
        get() = code == 1000
}
