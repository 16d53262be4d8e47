/*
 * Converts FreeCardViewModel.ModelFreeCardResult to and from JSON with Moshi, handing each field
 * to an adapter looked up once in init. fromJson reads the object's names in one pass and tracks
 * in a bit mask which of the four constructor fields were read. When all four were present it
 * calls the plain constructor; otherwise it calls the Kotlin default-argument constructor, found
 * by reflection and cached, so the unread ones take their declared defaults. msg and code are not
 * constructor parameters and are assigned to the built object afterwards. toJson writes all six
 * fields in a fixed order.
 */
package com.elnonix.manga.wallet.cards.freeread

import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util as JsonDataExceptions
import com.squareup.moshi.JsonReader as JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader.Options as StringOptions

class FreeCardViewModel_ModelFreeCardResultJsonAdapter(moshi: Moshi) : JsonAdapter<FreeCardViewModel.ModelFreeCardResult>() {
    /**
     * selectName returns the index of a name in this list, so the when branches 0 to 5 below must
     * keep this order.
     */
    private val options: StringOptions = StringOptions.of("plateId", "list", "nextPage", "timestamp", "msg", "code")

    private val nullableStringAdapter: JsonAdapter<String?>
    private val intAdapter: JsonAdapter<Int>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val longAdapter: JsonAdapter<Long>
    private val nullableListOfModelFreeCardAdapter: JsonAdapter<List<ModelFreeCard>?>

    @Volatile
    private var constructorRef: Constructor<FreeCardViewModel.ModelFreeCardResult>? = null

    init {
        // Shared by plateId and code; the last argument is the name Moshi uses in its error
        // messages.
        this.intAdapter = moshi.adapter(Int::class.java, emptySet(), "plateId")
        this.nullableListOfModelFreeCardAdapter = moshi.adapter(ActivityNavigator.newParameterizedType(List::class.java, ModelFreeCard::class.java), emptySet(), "list")
        this.booleanAdapter = moshi.adapter(Boolean::class.java, emptySet(), "nextPage")
        this.longAdapter = moshi.adapter(Long::class.java, emptySet(), "timestamp")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet(), "msg")
    }

    override fun fromJson(reader: JsonReader2): FreeCardViewModel.ModelFreeCardResult {
        var plateId: Int = 0
        var list: List<ModelFreeCard>? = null
        var nextPage: Boolean = false
        var timestamp: Long = 0L
        var msg: String? = null
        // Set only when the msg name appears, even with a null value, so an explicit null
        // overwrites the object's msg while an absent name leaves it as built.
        var isCodeSet = false
        var code: Int? = null
        // Each set bit marks a constructor parameter that was not read and keeps its default.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a non-null field throws JsonDataException naming the field
                    // and reader path; clearing the bit of value 1 marks plateId as read.
                    plateId = this.intAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("plateId", "plateId", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A present but null list is rejected here, and bit 2 is cleared only after a
                    // non-null list, which is what lets the fast path below use list!!.
                    list = this.nullableListOfModelFreeCardAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    nextPage = this.booleanAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("nextPage", "nextPage", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    timestamp = this.longAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    isCodeSet = true
                }
                5 -> {
                    // code leaves the mask untouched because it is applied to the object after
                    // construction.
                    code = this.intAdapter.fromJson(reader)
                            ?: throw JsonDataExceptions.unexpectedNull("code", "code", reader)

                }
            }
        }
        reader.endObject()
        // -16 is -1 with the bits 1, 2, 4 and 8 cleared, so it means all four constructor fields
        // were read; a body lacking only timestamp leaves the mask at -8 and takes the reflective
        // path.
        val result: FreeCardViewModel.ModelFreeCardResult = if (mask0 == -16) {
            FreeCardViewModel.ModelFreeCardResult(
                    plateId = plateId,
                    list = list!!.toMutableList(),
                    nextPage = nextPage,
                    timestamp = timestamp
            )
        } else {
            // The synthetic constructor takes the four values, the mask and a marker; each
            // parameter whose bit is still set gets its declared default, so the zero placeholders
            // above count only for fields that were read.
            val localConstructor: Constructor<FreeCardViewModel.ModelFreeCardResult> = this.constructorRef
                    ?: FreeCardViewModel.ModelFreeCardResult::class.java.getDeclaredConstructor(
                            Int::class.javaPrimitiveType,
                            List::class.java,
                            Boolean::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            JsonDataExceptions.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(plateId, list, nextPage, timestamp, mask0, null)
        }
        return result.apply {
            if (isCodeSet) {
                this.msg = msg
            }
            // A missing code keeps whatever value the constructed object already holds.
            this.code = code ?: this.code
        }
    }

    override fun toJson(qd: JsonWriter, result: FreeCardViewModel.ModelFreeCardResult?) {
        // A null value goes to ErrorLogger.reportNullValue and nothing is written to qd.
        if (result == null) {
            ErrorLogger.reportNullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            qd.beginObject()
            qd.name("plateId")
            this.intAdapter.toJson(qd, result.plateId)

            qd.name("list")
            this.nullableListOfModelFreeCardAdapter.toJson(qd, result.list)

            qd.name("nextPage")
            this.booleanAdapter.toJson(qd, result.nextPage)

            qd.name("timestamp")
            this.longAdapter.toJson(qd, result.timestamp)

            qd.name("msg")
            this.nullableStringAdapter.toJson(qd, result.msg)

            qd.name("code")
            this.intAdapter.toJson(qd, result.code)

            qd.endObject()
        }
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(59, "GeneratedJsonAdapter(FreeCardViewModel.ModelFreeCardResult)")
    }
}
