package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.model.APIModel
import unnamed.JsonGenerate
import androidx.lifecycle.MutableLiveData
import unnamed.ViewModelCloseables

/**
 * The paged models differ only in timestamp type, Long versus nullable String. Every field has a
 * default, so absent JSON keys fall back to it.
 */
open class BaseListViewModel : ViewModelCloseables() {

    val listData = MutableLiveData<Any?>()

    var lastTimestamp: Long = 0

    @JsonGenerate(generateAdapter = true)
    class ModelBaseList<T>(
        var list: MutableList<T> = mutableListOf(),
        var nextPage: Boolean = false,
        val timestamp: Long = 0L
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    class ModelBaseList4TimeString<T>(
        var list: MutableList<T> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: String? = ""
    ) : APIModel()

    @JsonGenerate(generateAdapter = true)
    class ModelBaseNonPagedList<T>(
        val list: MutableList<T> = mutableListOf()
    ) : APIModel()
}
