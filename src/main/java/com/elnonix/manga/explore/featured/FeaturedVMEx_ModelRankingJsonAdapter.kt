/*
 * Converts a ranking between JSON and FeaturedVMEx.ModelRanking with Moshi, using one delegate
 * adapter each for the name, type and list fields. fromJson walks the object's keys and records in
 * a bit mask which defaulted fields it actually read. When both name and type were read it calls
 * the plain constructor; otherwise it calls Kotlin's synthetic defaults constructor so that
 * missing fields take their declared defaults. toJson writes the three fields back in the same
 * order.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils

class FeaturedVMEx_ModelRankingJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedVMEx.ModelRanking>() {
    /**
     * The index of each key here is the value selectName returns, so this order must match the 0,
     * 1 and 2 branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "type", "list")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")
    /**
     * Null is accepted for the list, so a JSON null or a missing "list" key never throws.
     */
    private val listAdapter: JsonAdapter<List<FeaturedVMEx.ModelBookInfo>?> =
        moshi.adapter<List<FeaturedVMEx.ModelBookInfo>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                FeaturedVMEx.ModelBookInfo::class.java
            ), emptySet(), "list"
        )
    /**
     * The reflective constructor is looked up on first need and then reused. Volatile makes a
     * stored lookup visible across threads, and a race only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<FeaturedVMEx.ModelRanking>? =
        null

    override fun fromJson(reader: JsonReader): FeaturedVMEx.ModelRanking {
        var _name: String? = null
        // _type starts from whatever ViewUtils.beginObject returns, and that same call precedes
        // the loop, which is matched by reader.endObject below.
        var _type: Int? = ViewUtils.beginObject(reader, 0)
        var _list: List<FeaturedVMEx.ModelBookInfo>? = null
        // All bits start set. A bit is cleared once its field is read: bit 0 for name and bit 1
        // for type. The list is not tracked.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // An explicit JSON null for name throws instead of falling back to a default.
                    _name = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }

                1 -> {
                    _type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }

                2 -> {
                    _list = listAdapter.fromJson(reader)
                }

                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"x"} gives a mask of -1 and ~1, which is 0xfffffffe. That is not
        // -4, so the synthetic constructor runs and type takes its default.
        return if (mask0 == 0xfffffffc.toInt()) {
            FeaturedVMEx.ModelRanking(
                _name!!,
                _type!!,
                _list
            )
        } else {
            // Not every defaulted property was read: use the synthetic constructor with the bit mask
            val localConstructor: Constructor<FeaturedVMEx.ModelRanking> =
                cachedConstructor ?: FeaturedVMEx.ModelRanking::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { cachedConstructor = it }
            // Each set bit in mask0 makes Kotlin ignore the passed argument and use that
            // parameter's default.
            localConstructor.newInstance(
                _name, // name
                _type, // type
                _list, // list
                mask0, // mask0
                null // DefaultConstructorMarker
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FeaturedVMEx.ModelRanking?) {
        // A null value is reported and written as a JSON null.
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("type")
        // The key "list" is handed to this call, and no writer.name("list") precedes the list
        // value on the next line.
        ReaderUtils.writeIntNamed(value.type, intAdapter, writer, "list")
        listAdapter.toJson(writer, value.list)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(47, "GeneratedJsonAdapter(FeaturedVMEx.ModelRanking)")
    }
}
