/*
 * Moshi adapter that reads and writes ModelDailyFreeUnlock as a JSON object with rangeChapterId,
 * msg and code. Only rangeChapterId is a constructor argument; msg and code are assigned on the
 * built instance afterwards. Reading records in a bit mask which constructor arguments appeared,
 * so an absent one falls back to the class's Kotlin default through a reflected constructor that
 * is looked up once and cached.
 */
package com.elnonix.manga.dailyfree

import kotlin.collections.emptySet
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class ModelDailyFreeUnlockJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeUnlock>() {

    /**
     * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeUnlock>? = null

    /**
     * The index of each name here is the value selectName returns to the when in fromJson, and -1
     * means an unknown name.
     */
    private val options: Options =
        Options.of("rangeChapterId", "msg", "code")

    private val rangeChapterIdAdapter: JsonAdapter<List<String>?>

    private val msgAdapter: JsonAdapter<String?>

    private val codeAdapter: JsonAdapter<Int?>

    init {
        val type: Type = Types.newParameterizedType(
            List::class.java,
            String::class.java
        )

        rangeChapterIdAdapter = moshi.adapter(
            type,
            emptySet(),
            "rangeChapterId"
        )

        msgAdapter = moshi.adapter(
            String::class.java,
            emptySet(),
            "msg"
        )

        codeAdapter = moshi.adapter(
            Int::class.java,
            emptySet(),
            "code"
        )
    }

    override fun fromJson(reader: JsonReader): ModelDailyFreeUnlock {
        reader.beginObject()

        var rangeChapterId: List<String>? = null
        var msg: String? = null
        var code: Int? = null

        // Cleared bits mark constructor arguments that were present in the JSON
        var mask = -1
        // Presence is tracked separately so that an explicit JSON null for msg still overwrites
        // the instance's value.
        var msgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rangeChapterId = rangeChapterIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                2 -> {
                    // A null code in the JSON throws, whereas an absent code leaves the instance's
                    // own value.
                    code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code",
                        reader
                    )
                }
                -1 -> {
                    // Skip unknown names and values
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        val result: ModelDailyFreeUnlock
        // Only bit 0 is used. When rangeChapterId is present, -1 and 1.inv() give -2, so the plain
        // constructor runs.
        if (mask == -2) {
            result = ModelDailyFreeUnlock(
                rangeChapterId
            )
        } else {
            // Missing arguments take the class's own defaults through the synthetic constructor
            var constructor = constructorRef
            if (constructor == null) {
                // Kotlin's default-argument constructor takes the arguments, an int mask whose set
                // bits select defaults, and a marker passed as null.
                constructor = ModelDailyFreeUnlock::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // With rangeChapterId absent the mask stays -1, so the null passed here is replaced by
            // the class default.
            result = constructor.newInstance(rangeChapterId, mask, null)
        }

        return result.also {
            if (msgSet) it.msg = msg
            // A code that was absent from the JSON keeps whatever the constructed instance already
            // holds.
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeUnlock?) {
        if (value != null) {
            writer.beginObject()
            writer.name("rangeChapterId")
            rangeChapterIdAdapter.toJson(writer, value.rangeChapterId)
            writer.name("msg")
            msgAdapter.toJson(writer, value.msg)
            writer.name("code")
            codeAdapter.toJson(writer, value.code)
            writer.endObject()
        } else {
            // A null value is only reported through reportNull, and nothing is written.
            ErrorLogger.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        // Capacity 42 is 21 for "GeneratedJsonAdapter(", 20 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(42)
            .append("GeneratedJsonAdapter(")
            .append("ModelDailyFreeUnlock")
            .append(')')
            .toString()
    }
}
