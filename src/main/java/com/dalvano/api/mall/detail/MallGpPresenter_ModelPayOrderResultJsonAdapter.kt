package com.dalvano.api.mall.detail

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import unnamed.JsonDataExceptions
import unnamed.JsonReader2
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.StringOptions

class MallGpPresenter_ModelPayOrderResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<MallGpPresenter.ModelPayOrderResult>() {
    private val options: StringOptions = StringOptions.of("id", "msg", "code")

    /**
     * One adapter reads and writes both id and msg.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.b(
        String::class.java, emptySet(),
        "id"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.b(
        Int::class.javaPrimitiveType,
        emptySet(), "code"
    )

    @Volatile
    private var constructorRef: Constructor<MallGpPresenter.ModelPayOrderResult>? =
        null

    override fun fromJson(reader: JsonReader2): MallGpPresenter.ModelPayOrderResult {
        // Lets an explicit "msg": null overwrite the result's msg, while an absent key leaves the
        // constructed value.
        var msgIsSet = false

        reader.e()

        var id: String? = null
        var msg: String? = null
        var code: Int? = null
        // Only bit 0, for "id", is ever cleared; msg and code are not constructor parameters.
        var mask0 = -1
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> {
                    reader.M()
                    reader.O()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    msg = stringAdapter.fromJson(reader)
                    msgIsSet = true
                }

                // A null code throws; an absent code keeps the value set during construction.
                2 -> code =
                    intAdapter.fromJson(reader) ?: throw JsonDataExceptions.l(
                        "code",
                        "code", reader
                    )
            }
        }
        reader.o()
        // 0xfffffffe is -1 with bit 0 cleared, meaning "id" was present, even as null. Otherwise
        // mask0 stays -1 and the reflective constructor uses id's declared default. Example:
        // {"code":0} takes that path.
        val result = if (mask0 == 0xfffffffe.toInt()) {
            MallGpPresenter.ModelPayOrderResult(id)
        } else {
            val localConstructor = constructorRef
                ?: MallGpPresenter.ModelPayOrderResult::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType, JsonDataExceptions.c
                )
                    .also { constructorRef = it }
            localConstructor.newInstance(id, mask0, null)
        }
        if (msgIsSet) {
            result.msg = msg
        }
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value: MallGpPresenter.ModelPayOrderResult?) {
        if (value == null) {
            ErrorLogger.d("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.e()
        writer.y("id")
        stringAdapter.toJson(writer, value.id)
        writer.y("msg")
        stringAdapter.toJson(writer, value.msg)
        writer.y("code")
        intAdapter.toJson(writer, value.code)
        writer.v()
    }

    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(
            57,
            "GeneratedJsonAdapter(MallGpPresenter.ModelPayOrderResult)"
        )
    }
}
