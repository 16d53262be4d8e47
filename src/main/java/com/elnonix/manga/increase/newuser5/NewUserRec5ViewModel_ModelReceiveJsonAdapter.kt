/*
 * Converts NewUserRec5ViewModel.ModelReceive to and from a JSON object with Moshi, keyed freeType,
 * freeCps, msg and code. fromJson tracks in mask0 which of freeType and freeCps were read. It
 * calls the two-argument constructor when both were read, and otherwise the cached reflective
 * defaults constructor. msg and code are assigned after construction.
 */
package com.elnonix.manga.increase.newuser5

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import unnamed.ReaderUtils
import com.squareup.moshi.internal.Util

class NewUserRec5ViewModel_ModelReceiveJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NewUserRec5ViewModel.ModelReceive>() {
    private val options: Options = Options.of("freeType", "freeCps", "msg", "code")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!,
	            emptySet(), "freeType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
	            emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<NewUserRec5ViewModel.ModelReceive>? = null

    override fun fromJson(reader: JsonReader): NewUserRec5ViewModel.ModelReceive {
        // These start at 0 rather than null because they fill primitive int slots of the
        // reflective call; when a key is missing, its mask bit makes the constructor ignore this
        // 0.
        var freeType: Int? = 0
        var freeCps: Int? = 0
        var msg: String? = null
        var msgSet = false
        var code: Int? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                freeType = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeType",
	                        "freeType", reader))
                // Bit 1 belongs to freeType and bit 2 to freeCps; bit 0 is the leading String
                // parameter, which is never read from JSON and so always stays set.
                mask0 = mask0 and 2.inv()
            }
            1 -> {
                freeCps = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("freeCps",
	                        "freeCps", reader))
                mask0 = mask0 and 4.inv()
            }
            2 -> {
                msg = stringAdapter.fromJson(reader)
                msgSet = true
            }
            3 -> {
                code =
                    (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader))
            }
            }
        }
        reader.endObject()
        // 0xFFFFFFF9 has every bit set except 1 and 2, meaning both ints were read; freeType alone
        // would leave 0xFFFFFFFD and take the reflective path.
        val result = if (mask0 == 0xFFFFFFF9.toInt()) {
            // All parameters with defaults are present, invoke the constructor
            NewUserRec5ViewModel.ModelReceive(
                freeType = freeType!!,
                freeCps = freeCps!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
	                NewUserRec5ViewModel.ModelReceive::class.java.getDeclaredConstructor(
	                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
	                        Int::class.javaPrimitiveType,
	                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The first null fills the String parameter, which bit 0 marks for its default, and
            // the final null is the marker.
            localConstructor.newInstance(null, freeType, freeCps, mask0, null)
        }
        if (msgSet) {
            result.msg = msg
        }
        // A missing code keeps the constructed value; a JSON null code already threw while
        // reading.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: NewUserRec5ViewModel.ModelReceive?) {
        if (value_ == null) {
            return ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("freeType")
        // No writer.name call precedes the freeCps and msg values; those names are passed into
        // ReaderUtils.writeIntNamed instead, so the key order depends on these two calls.
        ReaderUtils.writeIntNamed(value_.freeType, intAdapter, writer, "freeCps")
        ReaderUtils.writeIntNamed(value_.freeCps, intAdapter, writer, "msg")
        stringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }

    override fun toString(): String = ReaderUtils.buildWithCapacity(55, "GeneratedJsonAdapter(NewUserRec5ViewModel.ModelReceive)")
}
