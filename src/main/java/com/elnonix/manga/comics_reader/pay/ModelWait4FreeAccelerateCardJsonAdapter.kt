/*
 * Parses the speed-up card JSON by matching each key against a fixed options table. A bit mask
 * tracks which of the five fields were seen, and that decides between the plain constructor and
 * Kotlin's default-arguments constructor. The reflective constructor is looked up lazily and
 * cached in a volatile field. Writing emits all five keys in declaration order and passes nulls
 * through the nullable adapters.
 */
package com.elnonix.manga.comics_reader.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** Reads and writes [ModelWait4FreeAccelerateCard]; absent keys keep the constructor defaults. */
class ModelWait4FreeAccelerateCardJsonAdapter(moshi: Moshi) : JsonAdapter<ModelWait4FreeAccelerateCard>() {
    /**
     * selectName returns indexes in this order, so cases 0 to 4 in fromJson must follow it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("show", "count", "bookCount", "expireTime", "saveTime")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "show")
    /**
     * Uses the boxed Int type, so a JSON null reads as null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "count")
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expireTime")

    @Volatile
    private var constructorRef: Constructor<ModelWait4FreeAccelerateCard>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ModelWait4FreeAccelerateCard)"

    override fun fromJson(reader: JsonReader): ModelWait4FreeAccelerateCard {
        // Starts with all bits set, and each key found clears its bit: show 1, count 2, bookCount
        // 4, expireTime 8, saveTime 16.
        var mask = -1
        var show: Boolean? = false
        var count: Int? = null
        var bookCount: Int? = null
        var expireTime: Long? = null
        var saveTime: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // show is non-nullable, so an explicit JSON null throws rather than falling
                    // back to false.
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show", "show", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    bookCount = nullableIntAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    expireTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    saveTime = nullableLongAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // Keys outside the five are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is all ones with the low five bits cleared, meaning every key appeared, so the
        // primary constructor gets real values. If saveTime is missing, only bits 1 to 8 clear,
        // the mask is -16, and the default path runs instead.
        if (mask == -32) {
            return ModelWait4FreeAccelerateCard(show!!, count, bookCount, expireTime, saveTime)
        }
        // This synthetic constructor takes the mask, whose set bits mean "use the default", plus a
        // marker. A concurrent first call may look it up twice, but both lookups store the same
        // constructor.
        val constructor = constructorRef ?: ModelWait4FreeAccelerateCard::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaObjectType,
            Long::class.javaObjectType, Long::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Locals for missing keys still hold null, but their set mask bits make the constructor
        // substitute defaults; a missing count, for example, becomes 0.
        return constructor.newInstance(show, count, bookCount, expireTime, saveTime, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ModelWait4FreeAccelerateCard?) {
        // Non-null only; nullable values must go through nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value.show)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("bookCount")
        nullableIntAdapter.toJson(writer, value.bookCount)
        writer.name("expireTime")
        nullableLongAdapter.toJson(writer, value.expireTime)
        writer.name("saveTime")
        nullableLongAdapter.toJson(writer, value.saveTime)
        writer.endObject()
    }
}
