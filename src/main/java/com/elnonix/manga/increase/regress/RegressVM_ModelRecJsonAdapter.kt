/*
 * Converts RegressVM.ModelRec to and from JSON with Moshi, using the keys bookList, recommendList,
 * code and msg. fromJson records which of the two list keys appeared in a bit mask. It then builds
 * the object through the primary constructor when both appeared, or through the cached reflective
 * default-argument constructor otherwise. code and msg are not constructor parameters, so they are
 * assigned on the finished object. toJson writes all four keys in a fixed order.
 */
package com.elnonix.manga.increase.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as MoshiUtil
import java.io.IOException
import java.lang.reflect.Constructor

@Suppress("REDUNDANT_NULLABLE")
class RegressVM_ModelRecJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegressVM.ModelRec>() {
    /**
     * selectName returns the index of the matching name in this list, so the order here fixes the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bookList", "recommendList", "code", "msg"
    )

    /**
     * One adapter serves both list fields, since they share the element type ModelRecommend.
     */
    private val bookListAdapter: JsonAdapter<List<RegressVM.ModelRecommend>?> =
        moshi.adapter<List<RegressVM.ModelRecommend>?>(
            Types.newParameterizedType(
                MutableList::class.java,
                RegressVM.ModelRecommend::class.java
            ), emptySet(), "bookList"
        )

    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet<Annotation>(), "code"
    )

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "msg"
    )

    @Volatile
    private var constructorRef: Constructor<RegressVM.ModelRec>? = null
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RegressVM.ModelRec").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): RegressVM.ModelRec {
        reader.beginObject()

        var bookList: List<RegressVM.ModelRecommend>? = null
        var recommendList: List<RegressVM.ModelRecommend>? = null
        var code: Int? = null
        var msg: String? = null
        // Starts with every bit set. Bit 0 is cleared when bookList is read and bit 1 when
        // recommendList is read. A bit left set tells the default-argument constructor to use that
        // parameter's declared default.
        var mask0 = -1
        // Records that the msg key was present, so an explicit JSON null still overwrites msg
        // while an absent key leaves its default.
        var isAlternativeMatchMsg = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // JSON are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bookList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0000_0000_0001.inv()
                }

                1 -> {
                    recommendList = bookListAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0000_0000_0002.inv()
                }

                // A JSON null for code throws rather than being left unset, because code is read
                // as a non-null Int.
                2 -> code = codeAdapter.fromJson(reader) ?: throw MoshiUtil.unexpectedNull(
                    "code", "code", reader
                )

                3 -> {
                    msg = msgAdapter.fromJson(reader)
                    isAlternativeMatchMsg = true
                }
            }
        }
        reader.endObject()

        // Both defaultable parameters were read, so the primary constructor can be used directly.
        if (mask0 == 0xFFFF_FFFC.toInt()) {
            return RegressVM.ModelRec(
                bookList,
                recommendList
            ).apply {
                // A missing code key leaves whatever value the constructor gave the property.
                this.code = code ?: this.code
                if (isAlternativeMatchMsg) {
                    this.msg = msg
                }
            }
        } else {
            // Example: if only bookList is present, mask0 = -1 & ~1 = -2. Bit 1 is still set, so
            // recommendList takes its default and the null passed for it is ignored.
            val localConstructor: Constructor<RegressVM.ModelRec> = constructorRef
                ?: RegressVM.ModelRec::class.java.getDeclaredConstructor(
                    MutableList::class.java, MutableList::class.java, Int::class.javaPrimitiveType, MoshiUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            return localConstructor.newInstance(
                bookList,
                recommendList,
                mask0,
                null
            ).apply {
                this.code = code ?: this.code
                if (isAlternativeMatchMsg) {
                    this.msg = msg
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: RegressVM.ModelRec?) {
        // Null values are rejected; callers that need null support must wrap this adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("bookList")
        bookListAdapter.toJson(writer, value.bookList)
        writer.name("recommendList")
        bookListAdapter.toJson(writer, value.recommendList)
        writer.name("code")
        codeAdapter.toJson(writer, value.code)
        writer.name("msg")
        msgAdapter.toJson(writer, value.msg)
        writer.endObject()
    }
}
