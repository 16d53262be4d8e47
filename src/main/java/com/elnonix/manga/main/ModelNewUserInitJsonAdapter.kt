/*
 * Converts ModelNewUserInit to and from JSON with Moshi. fromJson clears one mask bit for each
 * constructor field it reads and skips unknown names. It then builds the model through the plain
 * constructor when all four fields appeared, and through a cached defaults constructor otherwise.
 * msg and code are assigned to the built instance afterwards. toJson writes all six fields in a
 * fixed order and throws on a null value.
 */
package com.elnonix.manga.main

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModelNewUserInitJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ModelNewUserInit>() {

    /**
     * selectName returns these indexes: 0 to 3 are constructor fields, and 4 and 5 are the
     * inherited msg and code properties.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "isNewDevice",
        "isReceived",
        "isReceive",
        "country",
        "msg",
        "code"
    )

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isNewDevice"
    )


    /**
     * country is non-null, so a JSON null for it fails below; msg uses the separate nullable
     * adapter.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "country"
    )

    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "code"
    )


    @Volatile
    var constructorCache: Constructor<ModelNewUserInit>? = null

    override fun fromJson(reader: JsonReader): ModelNewUserInit {
        // false here is only a placeholder; while the field's mask bit stays set, the defaults
        // constructor ignores it.
        var isNewDeviceResult: Boolean? = false
        var isReceivedResult: Boolean? = false
        var isReceiveResult: Boolean? = false
        var countryResult: String? = null
        var msgResult: String? = null
        var codeResult: Int? = null

        // Bits 0 to 3 (values 1, 2, 4 and 8) track isNewDevice, isReceived, isReceive and country,
        // in constructor order.
        var mask = -1
        // Lets an explicit null msg overwrite the instance value, while a missing msg leaves it
        // alone.
        var flagSetMsg = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isNewDeviceResult = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isNewDevice", "isNewDevice", reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    isReceivedResult = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReceived", "isReceived", reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    isReceiveResult = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isReceive", "isReceive", reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    countryResult = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("country", "country", reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    msgResult = nullableStringAdapter.fromJson(reader)
                    flagSetMsg = true
                }

                5 -> {
                    codeResult = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("code", "code", reader)
                }

                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with bits 0 to 3 cleared (1+2+4+8 = 15), so every constructor field was read
        // and the non-null assertions hold; if only country was sent, the mask is -9 and the
        // reflective path fills the three booleans with defaults.
        val instance: ModelNewUserInit = if (mask == -16) ModelNewUserInit(
            isNewDeviceResult!!,
            isReceivedResult!!,
            isReceiveResult!!,
            countryResult!!
        )
        else {
            // The defaults constructor takes the four fields, the int mask and a marker argument,
            // which is passed as null.
            val localConstructor: Constructor<ModelNewUserInit> =
                this.constructorCache
                    ?: ModelNewUserInit::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                        .also { this.constructorCache = it }
            localConstructor.newInstance(
                isNewDeviceResult, isReceivedResult, isReceiveResult, countryResult,
                mask, null
            )
        }
        if (flagSetMsg) instance.msg = msgResult
        // A JSON null code throws above because the type is primitive; a missing code keeps the
        // constructed value.
        instance.code = codeResult ?: instance.code
        return instance
    }

    override fun toJson(writer: JsonWriter, value: ModelNewUserInit?) {
        if (value == null) {
            // Unlike the update-check adapter, this adapter throws on a null value.
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("isNewDevice")
        booleanAdapter.toJson(writer, value.isNewDevice)
        writer.name("isReceived")
        booleanAdapter.toJson(writer, value.isReceived)
        writer.name("isReceive")
        booleanAdapter.toJson(writer, value.isReceive)
        writer.name("country")
        stringAdapter.toJson(writer, value.country)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ModelNewUserInit)"
}
