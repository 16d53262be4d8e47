package com.elnonix.manga.wallet.ticket

import com.elnonix.manga.libbase.model.GsonUtil
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

internal fun loadMoreResultFromJson(jsonStr: String): TicketDetailViewModel.ModelTicketDetailResult {
    // Resolve the type argument captured by the type reference, falling back to the raw class
    val genericSuperclass = TicketDetailLoadMoreTypeReference().javaClass.genericSuperclass
    val type: Type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
        ?: TicketDetailViewModel.ModelTicketDetailResult::class.java
    val jsonAdapter = GsonUtil.getMoshi().adapter<TicketDetailViewModel.ModelTicketDetailResult>(type)
    // A literal JSON null makes the adapter return null, which the !! turns into an exception.
    // Malformed input throws from fromJson.
    return jsonAdapter.fromJson(jsonStr)!!
}
