/*
 * Maps ModelBorrowTicketInfo to and from JSON through Moshi. State, payCps and time use boolean,
 * int and long adapters, and list is read as ModelBorrowTicketBarInfo elements. fromJson records
 * in mask which of the three defaulted fields appeared; list has no default, so it takes no bit
 * and stays null unless its key is present. Complete input goes to the plain constructor and
 * partial input to the default-argument constructor cached in constructorCache. toJson writes all
 * four keys.
 */
package com.elnonix.manga.model.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ModelBorrowTicketInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelBorrowTicketInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("state", "payCps", "time", "list")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "state")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "payCps")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "time")

    /**
     * Built from a parameterized type, so each array element is read with the adapter Moshi finds
     * for ModelBorrowTicketBarInfo.
     */
    private val listAdapter: JsonAdapter<MutableList<ModelBorrowTicketBarInfo>> =
            moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            ModelBorrowTicketBarInfo::class.java), emptySet(), "list")

    @Volatile
    private var constructorCache: Constructor<ModelBorrowTicketInfo>? = null
    override fun fromJson(reader: JsonReader):  ModelBorrowTicketInfo {
        var state: Boolean? = false
        var payCps: Int? = 0
        var time: Long? = 0L
        reader.beginObject()
        // Stays null when the key is absent or its value is JSON null, and is passed to either
        // constructor unchanged.
        var list: MutableList<ModelBorrowTicketBarInfo>? = null
        // Bit 0 is state, bit 1 payCps and bit 2 time; for example {"list":[]} reads no defaulted
        // field, mask stays -1, and the defaults constructor yields false, 0 and 0L with an empty
        // list.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    state = booleanAdapter.fromJson(reader)
                    if (state == null) {
                        throw Util.missingProperty("state", "state", reader)
                    } else {
                        mask = mask and 1.inv()
                    }
                }
                1 -> {
                    payCps = intAdapter.fromJson(reader)
                    if (payCps == null) {
                        throw Util.missingProperty("payCps", "payCps", reader)
                    } else {
                        mask = mask and 2.inv()
                    }
                }
                2 -> {
                    time = longAdapter.fromJson(reader)
                    if (time == null) {
                        throw Util.missingProperty("time", "time", reader)
                    } else {
                        mask = mask and 4.inv()
                    }
                }
                3 -> {
                    // No mask bit is cleared here because list has no default value for the
                    // constructor to apply.
                    list = listAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return if (mask == -8) {
            ModelBorrowTicketInfo(state!!, payCps!!, time!!, list)
        } else {
            // The parameter types must match the declared properties in order, followed by the int
            // mask and the marker; changing the class's constructor without updating this list
            // makes the lookup fail.
            val localConstructor: Constructor<ModelBorrowTicketInfo> = this.constructorCache ?:
                    ModelBorrowTicketInfo::class.java.getDeclaredConstructor(`Boolean`::class.javaPrimitiveType, `Int`::class.javaPrimitiveType, `Long`::class.javaPrimitiveType, MutableList::class.java, `Int`::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
            localConstructor.newInstance(state, payCps, time, list, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ModelBorrowTicketInfo?) {
        if (value_ == null) {
            ErrorLogger.error("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("state")
        booleanAdapter.toJson(writer, value_.state)
        writer.name("payCps")
        intAdapter.toJson(writer, value_.payCps)
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ModelBorrowTicketInfo)"
    }
}
