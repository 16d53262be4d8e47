/*
 * Converts ModelExclusive to and from JSON with Moshi, using one delegate adapter per property
 * type. fromJson reads keys into nullable locals and clears bits in a mask as each defaulted
 * constructor property arrives. It then builds the object with the plain constructor when all
 * three are present, or with a reflectively found defaults constructor otherwise. The msg and code
 * properties are assigned after construction, and toJson always writes all five keys in a fixed
 * order.
 */
package com.elnonix.manga.increase.newuserexclusive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ModelExclusiveJsonAdapter constructor(moshi: Moshi) : JsonAdapter<ModelExclusive>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the when branches 0 to 4.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("isReceived", "freeTTLMS", "list", "msg", "code")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isReceived")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "freeTTLMS")

    private val listOfModelExclusiveInfoAdapter:
            JsonAdapter<MutableList<ModelExclusiveInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
					ModelExclusiveInfo::class.java), emptySet(), "list")

    /**
     * Typed as nullable, so a JSON null for msg is accepted rather than rejected.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "msg")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    @Volatile
    private var constructorRef: Constructor<ModelExclusive>? = null

    override fun fromJson(reader: JsonReader): ModelExclusive {
        var isReceived0: Boolean? = false
        var freeTTLMS0: Long? = 0L
        var list0: MutableList<ModelExclusiveInfo>? = null
        var msg0: String? = null
        var code0: Int? = null
        // All bits start set, and bits 0, 1 and 2 are cleared when isReceived, freeTTLMS and list
        // are read. If all three are read, the mask becomes -1 and not 7, which is 0xfffffff8. If
        // list is missing, it becomes 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
		// Distinguishes an explicit null msg, which is assigned, from an absent msg, which keeps
		// the object's own value.
		var msgIsSet = false
        while (reader.hasNext()) {
            val _name = reader.selectName(options)
            when (_name) {
                -1 -> {
                    // Unknown keys are consumed with their values so the reader stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    isReceived0 = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isReceived", "isReceived", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    freeTTLMS0 = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("freeTTLMS", "freeTTLMS", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    list0 = listOfModelExclusiveInfoAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    msg0 = stringAdapter.fromJson(reader)
					msgIsSet = true
                }
                4 -> {
                    code0 = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // All properties with defaults were present, so the plain constructor can be used
        if (mask0 == 0xfffffff8.toInt()) {
            val instance = ModelExclusive(isReceived0!!, freeTTLMS0!!, list0!!)
			if (msgIsSet) {
				instance.msg = msg0
			}
            instance.code = code0 ?: instance.code
            return instance
        } else {
            val localConstructor: Constructor<ModelExclusive> = this.constructorRef ?:
                    ModelExclusive::class.java.getDeclaredConstructor(Boolean::class.java, Long::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // In Kotlin's defaults-constructor convention, a set mask bit makes that parameter
            // take its default, so the null list0 and the placeholder locals are ignored for
            // missing keys.
            val localInstance = localConstructor.newInstance(isReceived0, freeTTLMS0, list0, mask0, null)
			if (msgIsSet) {
				localInstance.msg = msg0
			}
            // code0 is null only when the key was absent, because an explicit null throws, so
            // absence keeps the constructed value.
            localInstance.code = code0 ?: localInstance.code
            return localInstance
        }
    }

    override fun toJson(writer: JsonWriter, value: ModelExclusive?) {
        if(value == null) {
            // Rejects null here; callers must wrap the adapter with nullSafe to handle null
            // values.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value.isReceived)
        writer.name("freeTTLMS")
        longAdapter.toJson(writer, value.freeTTLMS)
        writer.name("list")
        listOfModelExclusiveInfoAdapter.toJson(writer, value.list)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelExclusive)"
}
