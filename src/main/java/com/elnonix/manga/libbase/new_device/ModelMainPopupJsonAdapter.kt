package com.elnonix.manga.libbase.new_device

import com.squareup.moshi.internal.Util
import com.elnonix.manga.libbase.model.ModelMangaBase
import java.lang.reflect.Constructor
import unnamed.bd2
import com.squareup.moshi.JsonReader
import unnamed.pb2
import com.squareup.moshi.JsonWriter
import unnamed.uh
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for [ModelMainPopup].
 */
internal class ModelMainPopupJsonAdapter(moshi: w43) : pb2<ModelMainPopup>() {
    /**
     * Index order ties each name to its branch number and its mask bit (1 shl index).
     */
    private val options: bd2 = bd2.a(
        "show", "type", "goodsId", "list", "expireTime", "button", "statusFromClass")
    private val booleanAdapter: pb2<Boolean> = moshi.b(Boolean::class.javaPrimitiveType,
        setOf(), "show")
    private val intAdapter: pb2<Int> = moshi.b(Int::class.javaPrimitiveType, setOf(),
        "type")
    private val stringAdapter: pb2<String> = moshi.b(String::class.java, setOf(),
        "goodsId")
    private val listAdapter: pb2<MutableList<ModelMangaBase>> =
        moshi.b(uh.z(MutableList::class.java, ModelMangaBase::class.java), setOf(),
        "list")
    private val longAdapter: pb2<Long> = moshi.b(Long::class.javaPrimitiveType, setOf(),
        "expireTime")

    @Volatile
    private var constructorRef: Constructor<ModelMainPopup>? = null

    override fun fromJson(reader: cd2): ModelMainPopup {
        var show: Boolean? = false
        // This 0 differs from the declared default of 1. If "type" is absent, the constructor
        // supplies 1 and ignores this value.
        var type: Int? = 0
        var goodsId: String? = null
        var list: MutableList<ModelMangaBase>? = null
        var expireTime: Long? = 0L
        var button: String? = null
        var statusFromClass: String? = null
        // The seven properties use bits 0 to 6, so -128 means all were present.
        var mask0 = -1
        reader.e()
        while (reader.x()) {
            when (reader.J(options)) {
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
                    // Null is accepted here. Because the bit is cleared, it replaces the ""
                    // default.
                    goodsId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    // Likewise, a null list overrides the empty-list default.
                    list = listAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    // expireTime is a non-null Long, so a JSON null is rejected.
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

                -1 -> {
                    // Unknown name, skip it.
                    reader.M()
                    reader.O()
                }
            }
        }
        reader.o()
        // Each bit still set marks a property absent from the JSON, which then takes its default value.
        if (mask0 == -128) {
            // Every property was present, so no defaults apply. Only the non-null primitives need
            // casts.
            return ModelMainPopup(
                show = show as Boolean,
                type = type as Int,
                goodsId = goodsId,
                list = list,
                expireTime = expireTime as Long,
                button = button,
                statusFromClass = statusFromClass
            )
        }
        // The parameter list must follow the seven property types in declared order, then the Int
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
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(show, type, goodsId, list, expireTime, button, statusFromClass,
            mask0, null)
    }

    /**
     * Null values are refused, so nullable output needs a wrapped adapter.
     */
    override fun toJson(writer: qd2, value_: ModelMainPopup?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.e()
        writer.y("show")
        booleanAdapter.toJson(writer, value_.show)
        writer.y("type")
        intAdapter.toJson(writer, value_.type)
        writer.y("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)
        writer.y("list")
        listAdapter.toJson(writer, value_.list)
        writer.y("expireTime")
        longAdapter.toJson(writer, value_.expireTime)
        writer.y("button")
        stringAdapter.toJson(writer, value_.button)
        writer.y("statusFromClass")
        stringAdapter.toJson(writer, value_.statusFromClass)
        writer.v()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ModelMainPopup").append(')') }
}
