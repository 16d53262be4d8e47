/*
 * Converts RegressVM.ModelRegressBook to and from a JSON object with the keys bookId, cover, name,
 * cps, code and msg, using Moshi. fromJson reads each field into a local and tracks in a bit mask
 * which of the four constructor arguments (bookId, cover, name, cps) were present. It then picks
 * the plain constructor or a reflective defaults constructor. code and msg are assigned afterwards
 * as properties. toJson writes all six keys in a fixed order, and the cached constructor is the
 * only state kept between calls.
 */
package com.elnonix.manga.explore.regress

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JSON adapter for [RegressVM.ModelRegressBook].
 */
@Suppress("unused", "DEPRECATION", "PropertyName", "RegExpRedundantEscape",
    "RedundantVisibilityModifier", "LocalVariableName", "SpellCheckingInspection",
    "RemoveExplicitTypeArguments", "JSUnusedLocalSymbols")
class RegressVM_ModelRegressBookJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegressVM.ModelRegressBook>(){

    /**
     * The index from selectName picks the branch in fromJson: 0 to 5 follow this order, and -1
     * means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId", "cover", "name",
            "cps", "code", "msg")

    /**
     * Used for bookId, cover, name and msg. It accepts JSON null, so each of these can come out
     * null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "bookId")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
    emptySet(), "cps")

    /**
     * Holds the defaults constructor after its first reflective lookup, so it is looked up only
     * when some argument is missing and nothing is cached yet.
     */
    @Volatile
    private var constructorRef: Constructor<RegressVM.ModelRegressBook>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"RegressVM.ModelRegressBook"})"

    override fun fromJson(reader: JsonReader): RegressVM.ModelRegressBook = reader.run {
        var bookId: String? = null
        var cover: String? = null
        var name: String? = null
        // Starts at 0, not null, so the reflective branch can pass it as an int even when cps
        // never appears.
        var cps: Int? = 0
        var code: Int? = null
        var msg: String? = null
        // "msg" is not a constructor parameter, so it is tracked apart from the mask.
        var msgSet: Boolean = false

        // Each bit stands for one constructor argument: bit 0 is bookId, bit 1 is cover, bit 2 is
        // name and bit 3 is cps. A bit is cleared when its key is read, and a bit still set tells
        // the defaults constructor to use that parameter's default.
        var mask0 = -1
        beginObject()

        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    bookId = stringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    cover = stringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    name = stringAdapter.fromJson(this)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    // A JSON null for cps throws, so bit 3 is cleared only after a real number was
                    // stored.
                    cps = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("cps", "cps",
                    this)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // A JSON null for code throws instead of silently keeping the default.
                    code = intAdapter.fromJson(this) ?: throw Util.unexpectedNull("code", "code",
                    this)
                }
                5 -> {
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
        // 0xfffffff0 means all four low bits were cleared, so every constructor argument came from
        // the JSON. Example: {"bookId":"b","cps":3} clears bits 0 and 3, giving 0xfffffff6, which
        // takes the reflective branch.
        return if (mask0 == 0xfffffff0.toInt()) {
            RegressVM.ModelRegressBook(
                bookId = bookId,
                cover = cover,
                name = name,
                cps = cps!!
            ).apply {

                // If code was absent, the property keeps the value the constructor gave it.
                this.code = code ?: this.code
            }.apply {

                if (msgSet) {
                    this.msg = msg
                }
            }
        } else {
            // Parameter types are bookId, cover, name, cps, the int mask and the marker class, so
            // the two Integer.TYPE entries are cps and the mask.
            val localConstructor: Constructor<RegressVM.ModelRegressBook> =
                this@RegressVM_ModelRegressBookJsonAdapter.constructorRef ?:
                RegressVM.ModelRegressBook::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Integer.TYPE, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this@RegressVM_ModelRegressBookJsonAdapter.constructorRef = it }
            // A missing argument is still passed here (null strings, 0 for cps), but its set mask
            // bit makes the constructor use the default instead.
            localConstructor.newInstance(
                bookId,
                cover,
                name,
                cps,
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

    override fun toJson(writer: JsonWriter, value: RegressVM.ModelRegressBook?): Unit =
            writer.run {
        // A null value is rejected here, and nullSafe() is needed to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        // All six keys are written every time, in this order, and null strings are written through
        // the string adapter.
        this.name("bookId")
        stringAdapter.toJson(this, value.bookId)
        this.name("cover")
        stringAdapter.toJson(this, value.cover)
        this.name("name")
        stringAdapter.toJson(this, value.name)
        this.name("cps")
        intAdapter.toJson(this, value.cps)
        this.name("code")
        intAdapter.toJson(this, value.code)
        this.name("msg")
        stringAdapter.toJson(this, value.msg)
        endObject()
    }
}
