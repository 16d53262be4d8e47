/*
 * Converts between JSON objects and ModelDailyFreeHome for Moshi. fromJson walks the object's keys
 * and matches each against options by index. It reads values with delegate adapters built once
 * from the Moshi instance, and marks which of the four list keys appeared by clearing bits of
 * mask0. When all four appeared it calls the primary constructor; otherwise it calls the cached
 * synthetic defaults constructor with the mask, and then applies msg and code afterwards as
 * mutable properties. toJson writes every property back under the same key names.
 */
package com.elnonix.manga.dailyfree

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelDailyFreeHomeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelDailyFreeHome>() {

    /**
     * selectName returns positions in this list, so the numbered when branches in fromJson depend
     * on this order; the JSON key for newBooks is spelled nnewBooks here and in toJson, and the
     * two must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "banner",
        "continueRead",
        "top9",
        "nnewBooks",
        "msg",
        "code"
    )

    private val bannerAdapter: JsonAdapter<List<ModelDailyFreeBanner>> =
            moshi.adapter(Types.newParameterizedType(
                    List::class.java,
                    ModelDailyFreeBanner::class.java
            ),  kotlin.collections.emptySet(), "banner")

    /**
     * Also used for top9 and nnewBooks, since all three properties are lists of
     * ModelDailyFreeBook.
     */
    private val continueReadAdapter: JsonAdapter<List<ModelDailyFreeBook>> =
            moshi.adapter(Types.newParameterizedType(
                    List::class.java,
                    ModelDailyFreeBook::class.java
            ),  kotlin.collections.emptySet(), "continueRead")

    private val msgAdapter: JsonAdapter<String> =
            moshi.adapter(kotlin.String::class.java,  kotlin.collections.emptySet(), "msg")

    private val codeAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!,  kotlin.collections.emptySet(), "code")

    /**
     * Filled with the defaults constructor the first time fromJson needs it; Volatile makes the
     * store visible to other threads, and a race at worst repeats the same reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeHome>? = null


    override fun fromJson(reader: JsonReader): ModelDailyFreeHome? {
        reader.beginObject()

        var bannerValue: List<ModelDailyFreeBanner>? = null
        var continueReadValue: List<ModelDailyFreeBook>? = null
        var top9Value: List<ModelDailyFreeBook>? = null
        var newBooksValue: List<ModelDailyFreeBook>? = null
        var msgValue: String? = null
        // msgSet tells an absent key apart from an explicit JSON null: both leave msgValue null,
        // but only a present key makes fromJson overwrite msg on the built object.
        var msgSet = 0
        var codeValue: Int? = null

        // Starts with all bits set; bits 0 to 3 are cleared when banner, continueRead, top9 and
        // nnewBooks are read, and any bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName gives -1 for keys not in options, so the name and its whole
                    // value, nested or not, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for banner throws a JsonDataException naming the key and reader
                    // path instead of storing null in a non-null property.
                    bannerValue = bannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "banner",
                            "banner",
                            reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    continueReadValue = continueReadAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("continueRead", "continueRead", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    top9Value = continueReadAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("top9", "top9", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    newBooksValue = continueReadAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("newBooks", "nnewBooks", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    msgValue = msgAdapter.fromJson(reader)
                    msgSet = 1
                }
                5 -> {
                    codeValue = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                    )
                    // Defer clearing this mask bit, so that we know whether the field was set or
                    // we need to apply the default.
                }
                else -> {
                    // Unknown name, skip it.
                }
            }
        }
        reader.endObject()
        // -16 is ~15, meaning all four low bits were cleared and every list key was present.
        // Example: if only banner and top9 are present, mask0 = -1 and ~1 and ~4 = -6, so the
        // reflective path runs.
        @Suppress("UNCHECKED_CAST") val localResult = if (mask0 == -16) {
            ModelDailyFreeHome(
                    banner = bannerValue!!,
                    continueRead = continueReadValue!!,
                    top9 = top9Value!!,
                    newBooks = newBooksValue!!
            )
        } else {
            // The lookup lists the four List parameters, the Int mask and the marker type of
            // Kotlin's synthetic defaults constructor; the trailing null passed below fills that
            // marker slot.
            val localConstructor: Constructor<ModelDailyFreeHome> =
                    this.constructorRef ?: ModelDailyFreeHome::class.java.getDeclaredConstructor(
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                    bannerValue,
                    continueReadValue,
                    top9Value,
                    newBooksValue,
                    mask0,
                    null
            )
        }

        if (msgSet != 0) {
            localResult.msg = msgValue
        }

        // An absent code keeps whatever value the constructed object already holds.
        localResult.code = codeValue ?: localResult.code

        return localResult
    }

    override fun toJson(writer: JsonWriter, value_: ModelDailyFreeHome?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("banner")
        bannerAdapter.toJson(writer, value_.banner)
        writer.name("continueRead")
        continueReadAdapter.toJson(writer, value_.continueRead)
        writer.name("top9")
        continueReadAdapter.toJson(writer, value_.top9)
        writer.name("nnewBooks")
        continueReadAdapter.toJson(writer, value_.newBooks)
        writer.name("msg")
        msgAdapter.toJson(writer, value_.msg)
        writer.name("code")
        codeAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is exactly the output length: 21 characters of prefix, 18 of class name and
        // 1 for the parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("ModelDailyFreeHome").append(')')
        }
    }
}
