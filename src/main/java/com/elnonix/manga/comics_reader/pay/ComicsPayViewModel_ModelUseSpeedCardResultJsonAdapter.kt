/*
 * Converts a ModelUseSpeedCardResult to and from a JSON object with Moshi. fromJson reads
 * waitFreeTime and chapter as constructor parameters tracked in a two-bit mask. msg and code are
 * assigned to the built object afterwards. When both parameters were read, the constructor is
 * called directly. Otherwise a reflected defaults constructor, cached in a volatile field,
 * receives the mask so that missing parameters get their defaults. toJson writes the four keys in
 * a fixed order.
 */
package com.elnonix.manga.comics_reader.pay

import com.elnonix.manga.comics_reader.ModelChapterDetail
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ComicsPayViewModel_ModelUseSpeedCardResultJsonAdapter(moshi: Moshi) :
        JsonAdapter<ComicsPayViewModel.ModelUseSpeedCardResult>() {
    /**
     * selectName maps these names to 0 to 3 in this order, and that order must match the branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("waitFreeTime",
            "chapter", "msg", "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "waitFreeTime")

    /**
     * Nullable: a JSON null chapter is accepted and passed to the constructor.
     */
    private val chapterDetailAdapter: JsonAdapter<ModelChapterDetail?> =
            moshi.adapter(ModelChapterDetail::class.java, emptySet(), "chapter")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "code")

    /**
     * Holds the defaults constructor, looked up once on the first call that misses a parameter; it
     * is volatile so the cached value is visible across threads.
     */
    @Volatile
    private var constructor: Constructor<ComicsPayViewModel.ModelUseSpeedCardResult>? = null

    /**
     * The capacity is 64: 21 for the prefix, 42 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("ComicsPayViewModel.ModelUseSpeedCardResult")
        append(')')
    }

    override fun fromJson(reader: JsonReader): ComicsPayViewModel.ModelUseSpeedCardResult {
        var waitFreeTime: Long = 0L
        var chapter: ModelChapterDetail? = null
        var msg: String? = null
        var code: Int? = null
        reader.beginObject()
        // Bit 0 tracks waitFreeTime and bit 1 tracks chapter; each bit stays set until its key is
        // read.
        var mask0 = -1
        // Becomes true whenever msg is present, so a JSON null overwrites msg after construction,
        // while an absent key does not.
        var msgHasReadNull = false
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    waitFreeTime =this.longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("waitFreeTime", "waitFreeTime", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Even a null chapter clears bit 1, so an explicit null overrides the default.
                    chapter = this.chapterDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    msg = this.stringAdapter.fromJson(reader)
                    msgHasReadNull = true
                }
                3 -> {
                    // code has no mask bit; a JSON null for it throws instead of counting as
                    // absent.
                    code = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared. If waitFreeTime is absent, mask0 stays -3 and the
        // defaults constructor supplies its value.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return ComicsPayViewModel.ModelUseSpeedCardResult(waitFreeTime, chapter).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                // The constructor's code is kept unless the JSON supplied one.
                this.code = code ?: this.code
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val constructor = this.constructor ?: ComicsPayViewModel.ModelUseSpeedCardResult::class.java.getDeclaredConstructor(
                Long::class.javaPrimitiveType,
                ModelChapterDetail::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructor = it
            }
            // mask0 selects which arguments the constructor replaces with defaults, and the final
            // null fills the marker slot.
            return constructor.newInstance(waitFreeTime, chapter, mask0, null).apply {
                if (msgHasReadNull) {
                    this.msg = msg
                }
                this.code = code ?: this.code
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: ComicsPayViewModel.ModelUseSpeedCardResult?) {
        // A null value is reported through ErrorLogger, and nothing is written for it.
        if (value == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
                writer.name("waitFreeTime")
        this.longAdapter.toJson(writer, value!!.waitFreeTime)
        writer.name("chapter")
        this.chapterDetailAdapter.toJson(writer, value!!.chapter)
        writer.name("msg")
        this.stringAdapter.toJson(writer, value!!.msg)
        writer.name("code")
        this.intAdapter.toJson(writer, value!!.code)
        writer.endObject()
    }
}
