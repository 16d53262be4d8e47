/*
 * Converts RegressPresenter.ModelPayOrderResult to and from a JSON object with the keys id, code
 * and msg, using Moshi. fromJson reads the fields into locals and records in a bit mask whether id
 * was seen. It then builds the object with the plain constructor, or with a reflective defaults
 * constructor when id is missing. After that it assigns code and msg as properties. toJson writes
 * the same three keys in a fixed order, and the cached constructor is the only state kept between
 * calls.
 */
package com.elnonix.manga.explore.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [RegressPresenter.ModelPayOrderResult].
 */
@Suppress("unused", "DEPRECATION", "PropertyName", "RegExpRedundantEscape",
    "RedundantVisibilityModifier", "LocalVariableName", "SpellCheckingInspection",
    "RemoveExplicitTypeArguments", "JSUnusedLocalSymbols")
class RegressPresenter_ModelPayOrderResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegressPresenter.ModelPayOrderResult>(){

    /**
     * selectName returns the index of the matched key (0 is id, 1 is code, 2 is msg), and any
     * other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "code", "msg")

    /**
     * Shared by id and msg, and it accepts JSON null, so either can come out null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
    emptySet(), "code")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later reads that lack
     * id skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<RegressPresenter.ModelPayOrderResult>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RegressPresenter.ModelPayOrderResult"})"

    override fun fromJson(reader: JsonReader): RegressPresenter.ModelPayOrderResult = reader.run {
        var id: String? = null
        var code: Int? = null
        var msg: String? = null
        // "msg" is not a constructor parameter, so it is tracked apart from the mask.
        var msgSet: Boolean = false

        // Starts with every bit set. Bit 0 stands for id and is cleared once id is read, and a bit
        // still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null for code throws instead of silently keeping the default.
                    code = intAdapter.fromJson(this) ?:
                    throw Util.unexpectedNull("code", "code", this)
                }
                2 -> {
                    msg = stringAdapter.fromJson(this)
                    msgSet = true
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }

        endObject()
        // Example: {"id":"a"} clears bit 0 of -1, giving 0xfffffffe, so the plain constructor
        // runs. {"code":1} leaves mask0 at -1, so the reflective branch runs.
        return if (mask0 == 0xfffffffe.toInt()) {
            RegressPresenter.ModelPayOrderResult(
                id = id
            ).apply {

                // If code was absent, the property keeps the value the constructor gave it.
                this.code = code ?: this.code
            }.apply {

                if (msgSet) {
                    this.msg = msg
                }
            }
        } else {
            // Parameter types are id, the int mask and the marker class. The marker argument
            // itself is passed as null.
            val localConstructor: Constructor<RegressPresenter.ModelPayOrderResult> =
                this@RegressPresenter_ModelPayOrderResultJsonAdapter.constructorRef ?:
                RegressPresenter.ModelPayOrderResult::class.java.getDeclaredConstructor(String::class.java,
                Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@RegressPresenter_ModelPayOrderResultJsonAdapter.constructorRef = it }
            localConstructor.newInstance(
                id,
                mask0,
                null
            ).apply {

                this.code = code ?: this.code
            }.apply {

                if (msgSet) {
                    this.msg = msg
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: RegressPresenter.ModelPayOrderResult?):
            Unit = writer.run {
        // A null value is rejected here, and nullSafe() is needed to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        // All three keys are written every time, in this order, and a null id or msg is written
        // through the string adapter.
        this.name("id")
        stringAdapter.toJson(this, value.id)
        this.name("code")
        intAdapter.toJson(this, value.code)
        this.name("msg")
        stringAdapter.toJson(this, value.msg)
        endObject()
    }
}
