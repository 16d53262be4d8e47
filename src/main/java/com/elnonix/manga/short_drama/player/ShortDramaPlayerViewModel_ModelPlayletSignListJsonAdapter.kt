/*
 * Reads and writes ShortDramaPlayerViewModel.ModelPlayletSignList as a JSON object with the keys
 * "list", "msg" and "code", handing each value to a Moshi adapter. fromJson collects the fields
 * and builds the object from list alone, then sets msg and code as properties. When list is
 * absent, it uses the reflective defaults constructor cached in constructorRef instead. toJson
 * writes the three keys in a fixed order.
 */
package com.elnonix.manga.short_drama.player

import unnamed.ReaderUtils
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ShortDramaPlayerViewModel_ModelPlayletSignListJsonAdapter(moshi: Moshi) : JsonAdapter<ShortDramaPlayerViewModel.ModelPlayletSignList>() {
    /**
     * Indices 0, 1 and 2 of these names are the branch numbers in fromJson's when, so reordering
     * them means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "msg", "code")
    private val nullableListOfModelPlayletSignAdapter: JsonAdapter<List<ShortDramaPlayerViewModel.ModelPlayletSign>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ShortDramaPlayerViewModel.ModelPlayletSign::class.java), emptySet(), "list")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
    override fun toString(): String {
        return ReaderUtils.buildWithCapacity(68, "GeneratedJsonAdapter(ShortDramaPlayerViewModel.ModelPlayletSignList)")
    }

    @Volatile
    private var constructorRef: Constructor<ShortDramaPlayerViewModel.ModelPlayletSignList>? = null
    override fun fromJson(reader: JsonReader): ShortDramaPlayerViewModel.ModelPlayletSignList {
        // A cleared bit marks a constructor parameter that was present in the JSON.
        var mask0: Int = -1
        var list: List<ShortDramaPlayerViewModel.ModelPlayletSign>? = null
        var msg: String? = null
        // Records whether "msg" appeared, so an explicit JSON null clears the property while an
        // absent key keeps the constructed value.
        var msgSet: Int = 0
        var code: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A key not in options gives -1, so both its name and its value are consumed
                    // to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = nullableListOfModelPlayletSignAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    msgSet = 1
                }
                2 -> {
                    code = intAdapter.fromJson(reader)
                    // code is a non-null Int, so an explicit JSON null is rejected with Moshi's
                    // JsonDataException.
                    if (code == null) throw Util.unexpectedNull("code", "code", reader)
                }
            }
        }
        reader.endObject()
        // -2 means bit 0 was cleared because list was read; otherwise the bit is still set and the
        // defaults constructor replaces the null passed with list's default.
        val result = if (mask0 == -2) {
            ShortDramaPlayerViewModel.ModelPlayletSignList(list)
        } else {
            var ctor = constructorRef
            if (ctor == null) {
                ctor = ShortDramaPlayerViewModel.ModelPlayletSignList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = ctor
            }
            ctor.newInstance(list, mask0, null)
        }
        if (msgSet != 0) {
            result.msg = msg
        }
        // If "code" was absent, the value set during construction stays.
        result.code = code ?: result.code
        return result
    }

    override fun toJson(writer: JsonWriter, value_: ShortDramaPlayerViewModel.ModelPlayletSignList?) {
        if (value_ == null) {
            ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
            return
        }
        writer.beginObject()
        writer.name("list")
        nullableListOfModelPlayletSignAdapter.toJson(writer, value_.list)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.endObject()
    }
}
