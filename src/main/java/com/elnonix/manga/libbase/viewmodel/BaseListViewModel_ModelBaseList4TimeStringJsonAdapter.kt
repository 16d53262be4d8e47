/*
 * Reads and writes ModelBaseList4TimeString JSON objects with Moshi. The list, nextPage and
 * timestamp keys become constructor arguments, while msg and code are set on the built object
 * afterwards. The init block gets one delegate adapter per value type from Moshi, with the list
 * adapter keyed to the single type argument for T. fromJson reads the object once and records in a
 * bit mask which constructor arguments it saw. If all three were seen it calls the ordinary
 * constructor; otherwise a reflected defaults constructor, cached after its first lookup, fills in
 * the missing arguments.
 */
package com.elnonix.manga.libbase.viewmodel

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel.ModelBaseList4TimeString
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

class BaseListViewModel_ModelBaseList4TimeStringJsonAdapter<T>(moshi: Moshi, types: Array<Type>) :
    JsonAdapter<ModelBaseList4TimeString<T>>() {
    /**
     * This order fixes the indexes that selectName returns: 0 list, 1 nextPage, 2 timestamp, 3
     * msg, 4 code. Reordering these names means reordering the when branches too.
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

    private val timestampAdapter: JsonAdapter<String>

    private val codeAdapter: JsonAdapter<Int>

    @Volatile
    private var constructorRef: Constructor<ModelBaseList4TimeString<T>>? = null

    init {
        // Exactly one Type must be passed in, the argument for T, so that list elements decode as
        // T.
        require(types.size == 1) { "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
        val type = ActivityNavigator.newParameterizedType(MutableList::class.java, types[0])
        val emptySet = emptySet<Annotation?>()
        listAdapter = moshi.adapter(type, emptySet, "list")
        nextPageAdapter = moshi.adapter(Boolean::class.java, emptySet, "nextPage")
        timestampAdapter = moshi.adapter(String::class.java, emptySet, "timestamp")
        codeAdapter = moshi.adapter(Int::class.java, emptySet, "code")
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(64, "GeneratedJsonAdapter(BaseListViewModel.ModelBaseList4TimeString)")
    }

    override fun fromJson(reader: JsonReader): ModelBaseList4TimeString<T> {
        var msgWasPresent = false

        reader.beginObject()
        var nextPage: Boolean = false
        var timestamp: String? = null
        var code: Int? = null
        // Bit i stays set while constructor argument i is absent, so starting at -1 marks all
        // three as absent.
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
                    // A JSON null for list throws rather than falling back to the default empty
                    // list.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    nextPage = nextPageAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // There is no null check because timestamp is String?, so a JSON null is
                    // stored and still counts as present.
                    timestamp = timestampAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    // msg and code are not constructor parameters, so they are only held here
                    // until the object exists.
                    msg = timestampAdapter.fromJson(reader)
                    msgWasPresent = true
                }
                4 -> {
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 is -1 with its low three bits cleared, meaning all three arguments were read.
        // For example, a body with only list and timestamp leaves 0xfffffffd, so bit 1 is still
        // set and the else branch runs.
        val localConstructor: Constructor<ModelBaseList4TimeString<T>> = if (mask0 == 0xfffffff8.toInt()) {
            return ModelBaseList4TimeString(
                    list_!!,
                    nextPage,
                    timestamp
            ).also {
                if (msgWasPresent) {
                    // msg is assigned only when its key appeared, so an explicit null overwrites
                    // it. code keeps the object's own value when its key is absent.
                    it.msg = msg
                }
                it.code = code ?: it.code
            }
        } else {
            // Each set mask bit makes this constructor ignore the value passed in for that
            // argument and use the declared default instead.
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: (ModelBaseList4TimeString::class.java.getDeclaredConstructor(
                    MutableList::class.java,
                    kotlin.Boolean::class.javaPrimitiveType,
                    kotlin.String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ) as Constructor<ModelBaseList4TimeString<T>>).apply { this@BaseListViewModel_ModelBaseList4TimeStringJsonAdapter.constructorRef = this }
        }
        return localConstructor.newInstance(
                list_,
                nextPage,
                timestamp,
                mask0,
                null
        ).also {
            if (msgWasPresent) {
                it.msg = msg
            }
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelBaseList4TimeString<T>?) {
        // A null value writes nothing and only logs.
        if (value_ == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("list")
            listAdapter.toJson(writer, value_.list)
            writer.name("nextPage")
            ReaderUtils.writeBooleanNamed(value_.nextPage, nextPageAdapter, writer, "timestamp")
            value_.timestamp.let { timestampAdapter.toJson(writer, it) }
            writer.name("msg")
            timestampAdapter.toJson(writer, value_.msg)
            writer.name("code")
            codeAdapter.toJson(writer, value_.code)
            writer.endObject()
        }
    }
}
