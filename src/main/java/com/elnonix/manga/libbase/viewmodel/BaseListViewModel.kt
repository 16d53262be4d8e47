package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The paged models differ only in timestamp type, Long versus nullable String. Every field has a
 * default, so absent JSON keys fall back to it.
 */
open class BaseListViewModel : ViewModel() {

    val listData = MutableLiveData<Any?>()

    var lastTimestamp: Long = 0

    @JsonClass(generateAdapter = true)
    class ModelBaseList<T>(
        var list: MutableList<T> = mutableListOf(),
        var nextPage: Boolean = false,
        val timestamp: Long = 0L
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    class ModelBaseList4TimeString<T>(
        var list: MutableList<T> = mutableListOf(),
        val nextPage: Boolean = false,
        val timestamp: String? = ""
    ) : APIModel()

    @JsonClass(generateAdapter = true)
    class ModelBaseNonPagedList<T>(
        val list: MutableList<T> = mutableListOf()
    ) : APIModel()
}
