/*
 * Converts between JSON objects and ModelMainPopup for Moshi. fromJson reads each known key
 * through one of five delegate adapters and clears that property's bit in mask0, skipping unknown
 * keys. When every key appeared, the primary constructor is called directly. Otherwise the
 * reflective default-arguments constructor gets the mask, so absent properties take their declared
 * defaults. show, type and expireTime reject JSON null, while the other five accept it and keep
 * it. toJson writes all eight properties in declaration order.
 */
package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.model.ModelMangaBase
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter

/**
 * Generated JSON adapter for [ModelMainPopup].
 */
internal class ModelMainPopupJsonAdapter(moshi: Moshi) : JsonAdapter<ModelMainPopup>() {
    /**
     * Each name's index is its branch number in fromJson and its bit in mask0, for example index
     * 3, list, is bit 0x08.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "show", "type", "goodsId", "list", "expireTime", "button", "statusFromClass", "banner")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        setOf(), "show")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
        "type")
    /**
     * One String delegate is shared by goodsId, button, statusFromClass and banner.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
        "goodsId")
    /**
     * Built for the parameterized type MutableList<ModelMangaBase>, so Moshi resolves an element
     * adapter for ModelMangaBase.
     */
    private val listAdapter: JsonAdapter<MutableList<ModelMangaBase>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, ModelMangaBase::class.java), setOf(),
        "list")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, setOf(),
        "expireTime")

    @Volatile
    private var constructorRef: Constructor<ModelMainPopup>? = null

    override fun fromJson(reader: JsonReader): ModelMainPopup {
        var show: Boolean? = false
        // Placeholder only: if type is absent, its bit stays set and the constructor uses the
        // declared default 1, not this 0.
        var type: Int? = 0
        var goodsId: String? = null
        var list: MutableList<ModelMangaBase>? = null
        var expireTime: Long? = 0L
        var button: String? = null
        var statusFromClass: String? = null
        var banner: String? = null
        // The eight properties use bits 0 to 7, so -256 means all were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    show = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("show",
                        "show", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    // No null check here: an explicit JSON null is stored and clears the bit, so
                    // it replaces the declared default empty string with null.
                    goodsId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // A JSON null list likewise stays null instead of becoming the empty default
                    // list.
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    expireTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "expireTime", "expireTime", reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    button = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    statusFromClass = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    banner = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each bit still set marks a property absent from the JSON, which then takes its default value.
        if (mask0 == -256) {
            // The casts succeed because show, type and expireTime were each read as non-null
            // before their bits were cleared.
            return ModelMainPopup(
                show = show as Boolean,
                type = type as Int,
                goodsId = goodsId,
                list = list,
                expireTime = expireTime as Long,
                button = button,
                statusFromClass = statusFromClass,
                banner = banner
            )
        }
        // The parameter list must follow the eight property types in declared order, then the Int
        // mask, then the marker type.
        val localConstructor: Constructor<ModelMainPopup> = this.constructorRef
            ?: ModelMainPopup::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                MutableList::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Example: {"show":true} leaves mask0 = -2, giving type 1, goodsId "", an empty list,
        // expireTime 0, button "", statusFromClass null and banner "" from the declarations.
        return localConstructor.newInstance(show, type, goodsId, list, expireTime, button, statusFromClass,
            banner, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ModelMainPopup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Values are written whether or not they equal their defaults, in the same order as the
        // options table.
        writer.beginObject()
        writer.name("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.name("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.name("button")
        stringAdapter.toJson(writer, value_.button)
        writer.name("statusFromClass")
        stringAdapter.toJson(writer, value_.statusFromClass)
        writer.name("banner")
        stringAdapter.toJson(writer, value_.banner)
        writer.endObject()
    }

    /**
     * Capacity 36 is 21 for the prefix, 14 for ModelMainPopup and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ModelMainPopup").append(')') }
}
