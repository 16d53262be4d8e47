/*
 * Reads and writes ModelExperiment as a JSON object with an int "id" and a string list "target".
 * fromJson reads the keys in any order and clears bit 0 of mask0 only when "id" is present. It
 * then chooses the plain constructor or a cached reflective one that applies id's default. toJson
 * writes id, then target.
 */
package com.elnonix.manga.explore.featured

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import unnamed.ErrorLogger
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils
import unnamed.ActivityNavigator

class ModelExperimentJsonAdapter(moshi: Moshi) : JsonAdapter<ModelExperiment>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "target")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    private val listAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            ActivityNavigator.parameterizedType(MutableList::class.java, String::class.java),
            emptySet(), "target"
        )

    @Volatile
    private var constructorRef: Constructor<ModelExperiment>? = null

    override fun fromJson(reader: JsonReader): ModelExperiment {
        // Only bit 0 (id) is ever cleared; target has no default, so its bit stays set.
        var mask0 = -1
        // Begins the object and yields the boxed default value.
        var idValue: Int? = ViewUtils.beginObject(reader, 0)

        var targetValue: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for id throws, since an Int parameter cannot hold it.
                    idValue = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // target is nullable: an absent key or a JSON null both leave it null, and neither
                // touches the mask.
                1 -> targetValue = listAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Equality holds only when id was read; e.g. {"target":["a"]} leaves mask0 at -1, so the
        // reflective constructor builds the object with id's default of 0.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are still present,
            // so we can use the pre-existing constructor directly.
            ModelExperiment(
                id = idValue!!,
                target = targetValue
            )
        } else {
            // At least one parameter with a default is missing.
            // We find the synthetic constructor to handle defaults.
            val localConstructor: Constructor<ModelExperiment> =
                this.constructorRef ?:
                    ModelExperiment::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, MutableList::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask and a null marker;
            // an absent id passes its boxed starting value, which the set mask bit replaces with
            // the default.
            localConstructor.newInstance(
                idValue,
                targetValue,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelExperiment?) {
        if (value == null) {
            ErrorLogger.report("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("id")
        ReaderUtils.writeIntAndName(value.id, intAdapter, writer, "target")
        listAdapter.toJson(writer, value.target)
        writer.endObject()
    }

    override fun toString(): String {
        return ReaderUtils.buildString(37, "GeneratedJsonAdapter(ModelExperiment)")
    }
}
