/*
 * Converts ModelBookDetail.ModelPremiumBook to and from a JSON object with five keys, none of
 * which may be null. fromJson reads the keys in any order through shared Boolean, Long and Int
 * adapters, and clears one bit of mask0 for each key it reads. If all five were read, it calls the
 * constructor directly. Otherwise it passes mask0 to a constructor looked up once by reflection
 * and cached, so missing keys get their declared defaults. toJson writes every key in the same
 * order as options.
 */
package com.elnonix.manga.comics_reader

import com.elnonix.manga.comics_reader.ModelBookDetail.ModelPremiumBook
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class ModelBookDetail_ModelPremiumBookJsonAdapter(moshi: Moshi) : JsonAdapter<ModelPremiumBook>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("isOwn", "freeTimestamp", "count", "freeDays", "nextReceiveTime")

    /**
     * Used only for isOwn.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isOwn")

    /**
     * Shared by freeTimestamp and nextReceiveTime; the name argument is just the first of the two.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "freeTimestamp")

    /**
     * Shared by count and freeDays; the name argument is just the first of the two.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")

    @Volatile
    private var constructorCache: Constructor<ModelPremiumBook>? = null

    override fun fromJson(jsonReader: JsonReader): ModelPremiumBook {
        // Each cleared bit marks a field that was read; fields left unread use the constructor defaults.
        var mask0 = -1

        var isOwn: Boolean? = false
        var freeTimestamp: Long? = 0L
        var count: Int? = 0
        var freeDays: Int? = 0
        var nextReceiveTime: Long? = 0L

        jsonReader.beginObject()
        while (jsonReader.hasNext()) {
            // Example: for "count", selectName returns 2, and the branch clears bit 2 with
            // 0xfffffffb, which is ~4.
            when (jsonReader.selectName(options)) {
                0 -> {
                    isOwn = booleanAdapter.fromJson(jsonReader)
                    if (isOwn == null) {
                        // An explicit null throws, while an absent key gets the default, so the
                        // two cases differ.
                        throw unexpectedNull(
                            "isOwn", "isOwn", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    freeTimestamp = longAdapter.fromJson(jsonReader)
                    if (freeTimestamp == null) {
                        throw unexpectedNull(
                            "freeTimestamp", "freeTimestamp", jsonReader
                        )
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    count = intAdapter.fromJson(jsonReader)
                    if (count == null) {
                        throw unexpectedNull("count", "count", jsonReader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    freeDays = intAdapter.fromJson(jsonReader)
                    if (freeDays == null) {
                        throw unexpectedNull("freeDays", "freeDays", jsonReader)
                    }

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    nextReceiveTime = longAdapter.fromJson(jsonReader)
                    if (nextReceiveTime == null) {
                        throw unexpectedNull("nextReceiveTime", "nextReceiveTime", jsonReader)
                    }

                    // nextReceiveTime is field 4, so 0xffffffef is ~(1 shl 4), that is ~16.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    jsonReader.skipName()
                    jsonReader.skipValue()
                }
            }
        }
        jsonReader.endObject()
        // 0xffffffe0 is -32, with bits 0 to 4 cleared, one per key. Example: for {"isOwn":true},
        // mask0 stays at 0xfffffffe, so the other four fields take their constructor defaults.
        if (mask0 == 0xffffffe0.toInt()) {

            return ModelPremiumBook(
                isOwn = isOwn!!,
                freeTimestamp = freeTimestamp!!,
                count = count!!,
                freeDays = freeDays!!,
                nextReceiveTime = nextReceiveTime!!
            )
        } else {

            @Suppress("DEPRECATION")
            var localConstructor = constructorCache
            if (localConstructor == null) {

                // The parameter types are the five fields in declaration order, then the Int mask,
                // then the marker. A mismatch throws NoSuchMethodException when this line runs.
                localConstructor = ModelPremiumBook::class.java.getDeclaredConstructor(
                    java.lang.Boolean.TYPE,
                    java.lang.Long.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    java.lang.Long.TYPE,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorCache = localConstructor
            }
            // Values whose mask bit is still set are the placeholders false, 0 and 0L, and the
            // constructor replaces them with its defaults.
            return localConstructor.newInstance(
                isOwn,
                freeTimestamp,
                count,
                freeDays,
                nextReceiveTime,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all five keys on every call, whether or not a value equals its default.
     */
    override fun toJson(jsonWriter: JsonWriter, value_: ModelPremiumBook?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        jsonWriter.beginObject()
        jsonWriter.name("isOwn")
        booleanAdapter.toJson(jsonWriter, value_.isOwn)
        jsonWriter.name("freeTimestamp")
        longAdapter.toJson(jsonWriter, value_.freeTimestamp)
        jsonWriter.name("count")
        intAdapter.toJson(jsonWriter, value_.count)
        jsonWriter.name("freeDays")
        intAdapter.toJson(jsonWriter, value_.freeDays)
        jsonWriter.name("nextReceiveTime")
        longAdapter.toJson(jsonWriter, value_.nextReceiveTime)
        jsonWriter.endObject()
    }

    /**
     * A capacity of 54 is the exact length: 21 for "GeneratedJsonAdapter(", 32 for the type name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(54)
        .append("GeneratedJsonAdapter(")
        .append("ModelBookDetail.ModelPremiumBook")
        .append(')').toString()
}
