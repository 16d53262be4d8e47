/*
 * Reads and writes ModelBaseList JSON objects with Moshi, where list, nextPage and timestamp are
 * constructor arguments and msg and code are properties inherited from the base model. Delegate
 * adapters are resolved once in init, and the list adapter is built for the caller's single type
 * argument. fromJson skips unknown keys and clears one bit in a mask for each constructor argument
 * it reads. A complete body goes through the ordinary constructor, while a partial one goes
 * through a reflected defaults constructor that is looked up once and then reused. msg and code
 * are assigned after construction in both paths.
 */
package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList
import java.lang.reflect.Constructor
import java.lang.reflect.Type
import kotlin.collections.emptySet
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options

class BaseListViewModel_ModelBaseListJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<ModelBaseList<T>>() {
    /**
     * selectName returns the position of a key in this list, and the when branches below rely on
     * that order.
     */
    private val options: Options = Options.of(
        "list",
        "nextPage",
        "timestamp",
        "msg",
        "code"
    )

    private val listAdapter: JsonAdapter<MutableList<T>>

    private val nextPageAdapter: JsonAdapter<Boolean>

    private val timestampAdapter: JsonAdapter<Long>

    private val msgAdapter: JsonAdapter<String>

    private val codeAdapter: JsonAdapter<Int>

    @Volatile
    private var constructorRef: Constructor<ModelBaseList<T>>? = null

    init {
        // The generic type needs exactly one argument, and it drives the element type of the list
        // adapter.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        val type = ActivityNavigator.newParameterizedType(MutableList::class.java, types[0])
        val emptySet = emptySet<Annotation?>()
        listAdapter = moshi.adapter(type, emptySet, "list")
        nextPageAdapter = moshi.adapter(Boolean::class.java, emptySet, "nextPage")
        timestampAdapter = moshi.adapter(Long::class.java, emptySet, "timestamp")
        msgAdapter = moshi.adapter(String::class.java, emptySet, "msg")
        codeAdapter = moshi.adapter(Int::class.java, emptySet, "code")
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(53, "GeneratedJsonAdapter(BaseListViewModel.ModelBaseList)")
    }

    override fun fromJson(reader: JsonReader): ModelBaseList<T>{
        var msgWasPresent = false

        reader.beginObject()
        var nextPage: Boolean = false
        var timestamp: Long = 0L
        var code: Int? = null
        // -1 sets every bit; bits 0 to 2 are cleared as list, nextPage and timestamp are found.
        var mask0 = -1
        var msg: String? = null
        var list_: MutableList<T>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list_ = listAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    nextPage = nextPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // timestamp is a non-null Long, so a JSON null throws, while an absent key
                    // leaves bit 2 set and the default 0L applies.
                    timestamp = timestampAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // Only the presence of msg is tracked here; a null value is kept and assigned
                    // later.
                    msg = msgAdapter.fromJson(reader)
                    msgWasPresent = true
                }
                4 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()

        // If all three keys were read, the mask equals 0xfffffff8. A body with only list gives
        // 0xfffffffe instead, so nextPage and timestamp fall back to their defaults through the
        // reflected constructor.
        val localConstructor: Constructor<ModelBaseList<T>> = if (mask0 == 0xfffffff8.toInt()) {
            return ModelBaseList(
                    list_!!,
                    nextPage,
                    timestamp
            ).also {
                if (msgWasPresent) {
                    it.msg = msg
                }
                it.code = code ?: it.code
            }
        } else {
            // The constructor's parameters are list, primitive boolean, primitive long, the int
            // mask and a marker. The false and 0L placeholders are ignored wherever their mask bit
            // is set.
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: (ModelBaseList::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.Long::class.javaPrimitiveType,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<ModelBaseList<T>>).apply { this@BaseListViewModel_ModelBaseListJsonAdapter.constructorRef = this }
        }
        return localConstructor.newInstance(
                list_,
                nextPage,
                timestamp,
                mask0,
                null
        ).also {
            // An absent msg key leaves the object's own msg unchanged, and an absent code key
            // keeps its own code.
            if (msgWasPresent) {
                it.msg = msg
            }
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelBaseList<T>?) {
        // Nothing is written for null apart from a log line, so callers must wrap the adapter to
        // write nulls.
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("list")
            listAdapter.toJson(writer, value_.list)
            writer.name("nextPage")
            ReaderUtils.writeBooleanNamed(value_.nextPage, nextPageAdapter, writer, "timestamp")
            ReaderUtils.writeLongNamed(value_.timestamp, timestampAdapter, writer, "msg")
            msgAdapter.toJson(writer, value_.msg)
            writer.name("code")
            codeAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }
}
