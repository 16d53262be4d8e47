/*
 * Reads and writes the Play update check model with Moshi. fromJson walks the object once and
 * records isUp, msg and code, plus a bit mask of the constructor parameters it saw. It then builds
 * the model through the plain constructor or through a cached reflective constructor that fills in
 * defaults. msg and code are set afterwards as plain properties.
 */
package com.elnonix.manga.main

import java.lang.reflect.Constructor

import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class MainViewModel_ModelCheckPlayUpdateJsonAdapter(moshi: Moshi) :
    JsonAdapter<MainViewModel.ModelCheckPlayUpdate>() {

    /**
     * selectName returns these positions: 0 for isUp, 1 for msg, 2 for code.
     */
    val options: JsonReader.Options = JsonReader.Options.of(
        "isUp",
        "msg",
        "code"
    )

    val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!, emptySet(), "isUp"
    )

    val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "msg"
    )

    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!, emptySet(), "code"
    )


    /**
     * Holds the defaults constructor once it has been looked up; it is volatile so other threads
     * see it, and a race only repeats the lookup.
     */
    @Volatile var constructorCache: Constructor<MainViewModel.ModelCheckPlayUpdate>? = null

    override fun fromJson(reader: JsonReader): MainViewModel.ModelCheckPlayUpdate {
        var isUpResult: Boolean? = false
        var msgResult: String? = null
        var codeResult: Int? = null

        // All bits start set; bit 0 is cleared once isUp is read, and a bit that is still set
        // tells the reflective constructor to use that parameter's default.
        var mask = -0x1
        // Tells an explicit JSON null for msg apart from a missing msg, so a missing one leaves
        // the model's own value.
        var flagSetMsg = false

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isUpResult = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isUp",
                        "isUp",
                        reader
                    )
                    mask = mask and 1.inv()
                }

                1 -> {
                    msgResult = stringAdapter.fromJson(reader)
                    flagSetMsg = true
                }

                2 -> {
                    codeResult =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "code",
                            "code",
                            reader
                        )
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with only bit 0 cleared, so isUp was present and the plain constructor is
        // enough; for {"msg":"x"} the mask stays -1, the reflective path runs, and the placeholder
        // false for isUp gives way to the default.
        val instance: MainViewModel.ModelCheckPlayUpdate =
            if (mask == -2) MainViewModel.ModelCheckPlayUpdate(isUpResult!!)
            else {
                val localConstructor: Constructor<MainViewModel.ModelCheckPlayUpdate> =
                    this.constructorCache
                        ?: MainViewModel.ModelCheckPlayUpdate::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                            .also {
                                this.constructorCache = it
                            }
                localConstructor.newInstance(
                    isUpResult, mask,
                    null
                )
            }

        if (flagSetMsg) instance.msg = msgResult
        // A missing code keeps whatever value construction gave the instance.
        instance.code = codeResult ?: instance.code
        return instance
    }

    override fun toJson(writer: JsonWriter, value: MainViewModel.ModelCheckPlayUpdate?) {
        // A null value is reported through ErrorLogger and nothing is written, instead of
        // throwing.
        if (value == null) {
            ErrorLogger.report(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
            return
        }

        writer.beginObject()
        writer.name("isUp")
        // No writer.name("msg") call follows; the helper gets "msg" as its last argument before
        // stringAdapter writes the msg value.
        ReaderUtils.writeBooleanNamed(value.isUp, booleanAdapter, writer, "msg")
        stringAdapter.toJson(writer, value.msg)
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(
        56,
        "GeneratedJsonAdapter(MainViewModel.ModelCheckPlayUpdate)"
    )
}
