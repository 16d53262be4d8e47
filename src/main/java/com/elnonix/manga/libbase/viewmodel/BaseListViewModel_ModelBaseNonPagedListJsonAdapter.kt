/*
 * Converts JSON objects with the keys "list", "msg" and "code" to and from
 * BaseListViewModel.ModelBaseNonPagedList<T>, for the one element type T given in types. The init
 * block gets one delegate adapter per key from Moshi. fromJson reads the keys in any order, skips
 * unknown keys, builds the object, and then sets msg and code on it afterwards. toJson writes the
 * three keys in a fixed order.
 */
package com.elnonix.manga.libbase.viewmodel

import java.lang.reflect.Constructor
import java.lang.reflect.Type
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types

class BaseListViewModel_ModelBaseNonPagedListJsonAdapter<T>(moshi: Moshi, types: Array<Type>) : JsonAdapter<BaseListViewModel.ModelBaseNonPagedList<T>>() {

    /**
     * Indices 0, 1 and 2 of these names select the branches in fromJson, so the order of the names
     * must match those branches.
     */
    private val options: Options = Options.of("list", "msg", "code")
    private val listAdapter: JsonAdapter<List<T>>
    private val msgAdapter: JsonAdapter<String>
    private val codeAdapter: JsonAdapter<Int>
    @Volatile
    private var cachedConstructor: Constructor<*>? = null

    init {
        // Any count other than one fails with IllegalArgumentException before any adapter is
        // built.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
        // For example, types[0] = String yields List<String>, so element conversion goes to
        // Moshi's adapter for that type.
        val tListType: Type = Types.newParameterizedType(List::class.java, types[0])
        listAdapter = moshi.adapter(tListType, emptySet(), "list")

        val v: Set<Annotation> = emptySet()
        msgAdapter = moshi.adapter(String::class.java, v, "msg")
        codeAdapter = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "code")
    }

    override fun fromJson(reader: JsonReader): BaseListViewModel.ModelBaseNonPagedList<T> {
        reader.beginObject()

        var list: List<T>? = null
        var msg: String? = null
        var msgSet: Boolean = false
        var code: Int? = null
        // Each cleared bit marks a constructor parameter that was read from the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for list throws instead of leaving list null, and bit 0 is
                    // cleared only after a non-null value is read.
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // msgSet separates an explicit null from an absent key, so an absent msg
                    // leaves the constructor's value in place.
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                2 -> {
                    // code is not a constructor parameter, so it has no mask bit and is applied
                    // after construction.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: BaseListViewModel.ModelBaseNonPagedList<T>
        // Only bit 0 is tracked, so -1 and inv(1) gives -2 exactly when list was read.
        if (mask0 == -2) {
            @Suppress("UNCHECKED_CAST")
            result = BaseListViewModel.ModelBaseNonPagedList(
                list = list as MutableList<T>
            )
        } else {
            // Missing parameters fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<*> = cachedConstructor ?:
            (BaseListViewModel.ModelBaseNonPagedList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.cachedConstructor = it }
            // The mask tells the constructor which parameters take defaults, and list is passed as
            // null in that case. The lookup result is kept in cachedConstructor so later calls
            // reuse it.
            result = localConstructor.newInstance(
                list,
                mask0,
                null
            ) as BaseListViewModel.ModelBaseNonPagedList<T>
        }
        if (msgSet) {
            result.msg = msg
        }
        // An absent code keeps the value the constructor gave.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: BaseListViewModel.ModelBaseNonPagedList<T>?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(61, "GeneratedJsonAdapter(BaseListViewModel.ModelBaseNonPagedList)")

}
