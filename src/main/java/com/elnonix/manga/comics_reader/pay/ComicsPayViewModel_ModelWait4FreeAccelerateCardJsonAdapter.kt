/*
 * Converts between JSON objects and ComicsPayViewModel.ModelWait4FreeAccelerateCard with Moshi.
 * fromJson reads each known key through a delegate adapter and records in a bit mask which
 * properties arrived. It then builds the object with the plain constructor, or with a cached
 * synthetic constructor that applies the class defaults for the missing ones. toJson writes the
 * five properties in a fixed order, passing the key that follows show to a ReaderUtils helper.
 */
package com.elnonix.manga.comics_reader.pay

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class ComicsPayViewModel_ModelWait4FreeAccelerateCardJsonAdapter(moshi: Moshi) : JsonAdapter<ComicsPayViewModel.ModelWait4FreeAccelerateCard>() {
    /**
     * The order of these names sets the indices that selectName returns, so indices 0 to 4 must
     * stay in step with the when branches and the mask bits.
     */
    private val options: Options = Options.of("show", "count", "bookCount", "expireTime", "saveTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "show")
    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.adapter(Integer::class.java, emptySet(), "count")
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(java.lang.Long::class.java, emptySet(), "expireTime")

    @Volatile
    private var constructorCache: Constructor<ComicsPayViewModel.ModelWait4FreeAccelerateCard>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ComicsPayViewModel.ModelWait4FreeAccelerateCard)"
    }

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelWait4FreeAccelerateCard {
        // All bits start set, and each property that is read clears its own bit (show is bit 0, up
        // to saveTime at bit 4), so a bit still set afterwards marks an absent property.
        var mask0 = -1
        reader.beginObject()
        var show: Boolean? = false
        var count: Int? = null
        var bookCount: Int? = null
        var expireTime: Long? = null
        var saveTime: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra keys in the
                    // input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for show throws the exception from
                    // Util.unexpectedNull, while the other four properties accept null and keep
                    // it.
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show",
                        "show", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    count = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    bookCount = nullableIntegerAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    expireTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    saveTime = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared, so every property was present and the ordinary
        // constructor needs no defaults.
        if (mask0 == -32) {
            return ComicsPayViewModel.ModelWait4FreeAccelerateCard(
                show!!, count, bookCount, expireTime, saveTime)
        }
        // Some fields were absent: the synthetic constructor fills in their defaults from the mask
        kotlin.run {
            val localConstructor: Constructor<ComicsPayViewModel.ModelWait4FreeAccelerateCard> =
                this.constructorCache ?: ComicsPayViewModel.ModelWait4FreeAccelerateCard::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Integer::class.java,
                    Integer::class.java, java.lang.Long::class.java, java.lang.Long::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            // The mask and a null marker come last; for input holding only show and count, mask0
            // is -4, so bits 2 to 4 make the constructor use its own defaults for bookCount,
            // expireTime and saveTime.
            return localConstructor.newInstance(show, count, bookCount, expireTime, saveTime,
                mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ComicsPayViewModel.ModelWait4FreeAccelerateCard?) {
        // A null value is passed to ErrorLogger.error with a hint about nullSafe, and nothing is
        // written.
        if (value_ == null) {
            return ErrorLogger.error(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        // The next key, "count", is handed to this helper, which is why no writer.name("count") call
        // follows.
        ReaderUtils.writeBooleanNamed(value_.show, booleanAdapter, writer,
            "count")
        nullableIntegerAdapter.toJson(writer, value_.count)
        writer.name("bookCount")
        nullableIntegerAdapter.toJson(writer, value_.bookCount)
        writer.name("expireTime")
        nullableLongAdapter.toJson(writer, value_.expireTime)
        writer.name("saveTime")
        nullableLongAdapter.toJson(writer, value_.saveTime)
        writer.endObject()
    }
}
