package ticket

import unnamed.BaseModel

/** A book that given tickets can be used on. */
data class BookItem(
    val mangaId: String = "",
    val name: String = "",
    val cover: String = "",
    val category: List<String>? = null
) : BaseModel()
