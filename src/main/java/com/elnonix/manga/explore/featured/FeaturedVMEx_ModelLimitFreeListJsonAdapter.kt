/*
 * Decodes and encodes a FeaturedVMEx.ModelLimitFreeList from a JSON object with "list" and "tms"
 * keys. The list elements go through a parameterized List<ModelBookInfo> adapter. Only "tms"
 * clears a mask bit, so its presence alone decides between the direct constructor and the cached
 * reflective defaults constructor.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeaturedVMEx_ModelLimitFreeListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeaturedVMEx.ModelLimitFreeList>() {

    val options: JsonReader.Options = JsonReader.Options.of("list", "tms")

    /**
     * Built from a parameterized type so that each array element is decoded as
     * FeaturedVMEx.ModelBookInfo.
     */
    val listAdapter: JsonAdapter<List<FeaturedVMEx.ModelBookInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                FeaturedVMEx.ModelBookInfo::class.java
            ), emptySet(), "list"
        )

    val tmsAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "tms")

    @Volatile
    var constructorRef: Constructor<FeaturedVMEx.ModelLimitFreeList>? = null

    override fun fromJson(reader: JsonReader): FeaturedVMEx.ModelLimitFreeList {
        var list: List<FeaturedVMEx.ModelBookInfo>? = null
        var tms: Long? = 0L
        reader.beginObject()
        var localMask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Reading "list" clears no mask bit, so only "tms" affects which constructor
                    // runs.
                    list = listAdapter.fromJson(reader)
                }
                1 -> {
                    tms = tmsAdapter.fromJson(reader)
                    // A JSON null for "tms" throws because the constructor takes it as a primitive
                    // long.
                    if (tms == null) {
                        throw Util.unexpectedNull("tms", "tms", reader)
                    }
                    localMask = localMask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Without "tms" the defaults constructor supplies its default value
        val result = if (localMask == 0xfffffffd.toInt()) {
            FeaturedVMEx.ModelLimitFreeList(tms!!, list)
        } else {
            // The lookup declares the parameters as list, primitive long, int mask and the marker
            // type, and the found constructor is cached for later decodes.
            val constructor = constructorRef ?: FeaturedVMEx.ModelLimitFreeList::class.java.getDeclaredConstructor(
                List::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(list, tms ?: 0L, localMask, null)
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: FeaturedVMEx.ModelLimitFreeList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listAdapter.toJson(writer, value.list)
        writer.name("tms")
        tmsAdapter.toJson(writer, value.tms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FeaturedVMEx.ModelLimitFreeList)"
}
