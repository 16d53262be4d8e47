/*
 * Moshi adapter for ModelDailyFreeWaterfall. fromJson walks the object, filling list, nextPage and
 * page as constructor arguments and msg and code as properties set afterwards, and toJson writes
 * all five names back. Each constructor argument found clears one mask bit. When all three are
 * present the primary constructor runs; otherwise a cached reflected default-argument constructor
 * lets the class supply defaults for the missing ones.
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

class ModelDailyFreeWaterfallJsonAdapter(moshi: Moshi) : JsonAdapter<ModelDailyFreeWaterfall>() {

    /**
     * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ModelDailyFreeWaterfall>? = null

    /**
     * Positions 0 to 4 match the branches of the when in fromJson.
     */
    private val options = Options.of(
        "list",
        "nextPage",
        "page",
        "msg",
        "code"
    )

    private val listAdapter = moshi.adapter<List<ModelDailyFreeBook>>(
        Types.newParameterizedType(
            List::class.java,
            ModelDailyFreeBook::class.java
        ),
        emptySet(),
        "list"
    )

    private val nextPageAdapter = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "nextPage"
    )

    private val pageAdapter = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "page"
    )

    private val msgAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "msg"
    )

    override fun fromJson(reader: JsonReader): ModelDailyFreeWaterfall {
        // These placeholders only reach the default-argument constructor, which ignores them when
        // the field's mask bit is set. For example, a missing page passes 0 and the object ends up
        // with page 1.
        var nextPage: Boolean? = false
        var page: Int? = 0
        reader.beginObject()

        var list: List<ModelDailyFreeBook>? = null
        var msg: String? = null
        var code: Int? = null

        // Cleared bits mark constructor arguments that were present in the JSON
        var mask = -1
        var msgSet = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A present but null list, nextPage or page throws rather than falling back to
                    // a default.
                    list = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "list",
                        "list",
                        reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    nextPage = nextPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "nextPage",
                        "nextPage",
                        reader
                    )
                    // Bit values are 1 for list, 2 for nextPage and 4 for page.
                    mask = mask and 2.inv()
                }
                2 -> {
                    page = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "page",
                        "page",
                        reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    msg = msgAdapter.fromJson(reader)
                    msgSet = true
                }
                4 -> {
                    // code is an Int, so the page adapter decodes it as well.
                    code = pageAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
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

        val result: ModelDailyFreeWaterfall
        // -1 with bits 1, 2 and 4 cleared is -8, so this branch runs only when all three fields
        // appeared, which makes the !! assertions hold.
        if (mask == -8) {
            result = ModelDailyFreeWaterfall(
                list = list!!,
                nextPage = nextPage!!,
                page = page!!
            )
        } else {
            // Missing arguments take the class's own defaults through the synthetic constructor
            var constructor = constructorRef
            if (constructor == null) {
                // Parameter order is the three fields, then the int mask, then the marker.
                constructor = ModelDailyFreeWaterfall::class.java.getDeclaredConstructor(
                    List::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = constructor
            }
            // If only list was present, the mask is -2 with bits 2 and 4 still set, so nextPage
            // and page become false and 1.
            result = constructor.newInstance(list, nextPage, page, mask, null)
        }

        return result.also {
            // An explicit null msg in the JSON is applied, but an absent msg is not.
            if (msgSet) it.msg = msg
            // An absent code keeps the instance's current value.
            it.code = code ?: it.code
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelDailyFreeWaterfall?) {
        if (value != null) {
            writer.beginObject()
            writer.name("list")
            listAdapter.toJson(writer, value.list)
            writer.name("nextPage")
            nextPageAdapter.toJson(writer, value.nextPage)
            writer.name("page")
            pageAdapter.toJson(writer, value.page)
            writer.name("msg")
            msgAdapter.toJson(writer, value.msg)
            writer.name("code")
            pageAdapter.toJson(writer, value.code)
            writer.endObject()
        } else {
            // A null value is only reported through reportNull, and nothing is written.
            ErrorLogger.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
    }

    override fun toString(): String {
        // Capacity 45 is 21 for "GeneratedJsonAdapter(", 23 for the class name and 1 for the
        // closing parenthesis.
        return StringBuilder(45)
            .append("GeneratedJsonAdapter(")
            .append("ModelDailyFreeWaterfall")
            .append(')')
            .toString()
    }
}
