/*
 * Converts between JSON objects and ModelSubscribeMain, passing the one "list" key to a Moshi list
 * adapter. fromJson skips unknown keys and records in mask0 whether "list" arrived. If it did,
 * fromJson calls the plain constructor; if not, it calls a cached constructor, found by
 * reflection, that fills in the empty default list. toJson always writes "list".
 */
package com.elnonix.manga.model.favorite

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelSubscribeMainJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSubscribeMain>() {
    private val options: Options = Options.of("list")
    private val listOfModelSubscribeAdapter: JsonAdapter<MutableList<ModelSubscribe>> =
        moshi.adapter<MutableList<ModelSubscribe>>(Types.newParameterizedType(MutableList::class.java,
        ModelSubscribe::class.java), kotlin.collections.emptySet(), "list")

    /**
     * Set on first use. If two threads race, each looks up the same constructor and either result
     * is kept.
     */
    @Volatile
    private var constructorRef: Constructor<ModelSubscribeMain>? = null

    /**
     * Capacity 40 is the exact length of "GeneratedJsonAdapter(ModelSubscribeMain)".
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("ModelSubscribeMain").append(')')
        }

    override fun fromJson(reader: JsonReader): com.elnonix.manga.model.favorite.ModelSubscribeMain {
        var list: MutableList<ModelSubscribe>? = null
        // A set bit marks a field that was absent, so the constructor's default is used for it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null here throws rather than falling back to the default, because the
                    // field is non-null.
                    list = listOfModelSubscribeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: when "list" is present, -1 becomes -2, which equals 1.inv(), so the plain
        // constructor runs with the parsed list.
        if (mask0 == 1.inv()) {
            return ModelSubscribeMain(
            list = list as MutableList<ModelSubscribe>
            )
        } else {
            val localConstructor: Constructor<ModelSubscribeMain> = this.constructorRef
                ?: ModelSubscribeMain::class.java.getDeclaredConstructor(MutableList::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // A mask of -1 keeps bit 0 set, so the constructor substitutes mutableListOf(). The
            // marker argument only fills the signature and is passed as null.
            return localConstructor.newInstance(list, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: com.elnonix.manga.model.favorite.ModelSubscribeMain?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.listOfModelSubscribeAdapter.toJson(writer, value_.list)
        writer.endObject()
        return
    }

}
