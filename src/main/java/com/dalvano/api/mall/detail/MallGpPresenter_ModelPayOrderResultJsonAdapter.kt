/*
 * Reads and writes the pay-order reply ModelPayOrderResult. Only id goes through a constructor,
 * and a bit mask chooses between the plain constructor and the one that fills in defaults. msg and
 * code are set on the instance afterwards. The reflective constructor is looked up once and kept
 * in constructorRef for later calls.
 */
package com.dalvano.api.mall.detail

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MallGpPresenter_ModelPayOrderResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallGpPresenter.ModelPayOrderResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "msg", "code")

    /**
     * This adapter is shared by id and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(), "code"
    )

    @Volatile
    private var constructorRef: Constructor<MallGpPresenter.ModelPayOrderResult>? =
        null

    override fun fromJson(reader: JsonReader): MallGpPresenter.ModelPayOrderResult {
        var msgIsSet = false

        reader.beginObject()

        var id: String? = null
        var msg: String? = null
        var code: Int? = null
        // Each set bit marks a constructor parameter still to be defaulted. Bit 0 is id, and all
        // bits start set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgIsSet = true
                }

                2 -> code =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "code",
                        "code", reader
                    )
            }
        }
        reader.endObject()
        // 0xfffffffe means id was seen, so its value, even a JSON null, goes to the plain
        // constructor. Otherwise bit 0 stays set and the constructor applies its own default for
        // id. Example: {"code":7} leaves mask0 at -1.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            MallGpPresenter.ModelPayOrderResult(id)
        } else {
            val localConstructor = constructorRef
                ?: MallGpPresenter.ModelPayOrderResult::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { constructorRef = it }
            // The trailing null fills the marker parameter that the default-filling constructor
            // signature requires.
            localConstructor.newInstance(id, mask0, null)
        }
        if (msgIsSet) {
            result.msg = msg
        }
        // An absent code keeps whatever code the constructed object already holds.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: MallGpPresenter.ModelPayOrderResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MallGpPresenter.ModelPayOrderResult)"
    }
}
