package com.elnonix.manga.explore.featured

import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel
import java.lang.reflect.ParameterizedType

class RecentRecommendBookListParser(
    private val json: String
) {
    /**
     * Parses the list JSON on the caller's dispatcher. A null result from fromJson, such as a
     * literal null payload, throws NullPointerException through the !! operator.
     */
    suspend operator fun invoke(): BaseListViewModel.ModelBaseList<ModelSimpleBookDetail> {
        // Take the full generic type from the reference's type argument, falling back to the raw class
        val genericSuperclass = RecentRecommendBookListTypeReference().javaClass.genericSuperclass
        val type = (genericSuperclass as ParameterizedType?)?.actualTypeArguments?.firstOrNull()
            ?: BaseListViewModel.ModelBaseList::class.java
        return GsonUtil.getMoshi()
            .adapter<BaseListViewModel.ModelBaseList<ModelSimpleBookDetail>>(type)
            .fromJson(json)!!
    }
}
