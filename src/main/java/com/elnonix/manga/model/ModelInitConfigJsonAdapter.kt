/*
 * Converts ModelInitConfig to and from JSON through Moshi child adapters built once per adapter
 * instance. Reading records in a bit mask which defaulted fields appeared, then calls the primary
 * constructor when all of them did, or else a cached reflective defaults constructor that fills in
 * the rest.
 */
package com.elnonix.manga.model

import com.elnonix.manga.libbase.model.init.ModelServicesExceptionNotice
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

class ModelInitConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ModelInitConfig>() {
    /**
     * Index order here matches the selectName branches in fromJson: 0 country, 1 city, 2 notice, 3
     * version.
     */
    private val options: Options = Options.of("country", "city", "notice", "version")

    /**
     * Shared by country and city; because it is nullable, an explicit JSON null is kept as null
     * rather than replaced by the empty-string default.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "country"
    )

    private val noticeAdapter: JsonAdapter<ModelServicesExceptionNotice?> = moshi.adapter(
        ModelServicesExceptionNotice::class.java,
        emptySet(), "notice"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "version"
    )

    /**
     * Synthetic defaults constructor, looked up on first need; volatile so a value stored by one
     * thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<ModelInitConfig>? = null

    override fun toString(): String {
        // Capacity 37 is the exact length of the resulting GeneratedJsonAdapter(ModelInitConfig).
        return buildString(37) {
            append("GeneratedJsonAdapter")
            append('(')
            append("ModelInitConfig")
            append(')')
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelInitConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("notice")
        noticeAdapter.toJson(writer, value.notice)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ModelInitConfig {
        var country: String? = null
        var city: String? = null
        var notice: ModelServicesExceptionNotice? = null
        var version: Int = 0
        // Bit i stays set while constructor parameter i is absent; country is bit 0, city bit 1
        // and version bit 3, while notice has no default and never clears bit 2.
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
                    country = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b1)
                }
                1 -> {
                    city = stringAdapter.fromJson(reader)
                    mask0 = mask0 and (-1 - 0b10)
                }
                2 -> {
                    notice = noticeAdapter.fromJson(reader)
                }
                3 -> {
                    // A JSON null for version cannot become a primitive Int, so it throws instead
                    // of defaulting.
                    version = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("version", "version", reader)
                    mask0 = mask0 and (-1 - 0b1000)
                }
            }
        }
        reader.endObject()
        // -12 is -1 with bits 0, 1 and 3 cleared, meaning every defaulted field was read; for
        // {"country":"X","version":2} the mask is -10, so the reflective path runs and city gets
        // "".
        if (mask0 == -12) {
            return ModelInitConfig(
                country = country,
                city = city,
                notice = notice,
                version = version,
            )
        }
        val localConstructor: Constructor<ModelInitConfig> = this.constructorRef ?:
                ModelInitConfig::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, ModelServicesExceptionNotice::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with their defaults;
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(country, city, notice, version, mask0, null)
    }
}
