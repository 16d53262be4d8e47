/*
 * Reads and writes ModelCheckInDetail as JSON with Moshi, handing each field to a nested adapter
 * built once from the Moshi instance given to the constructor. fromJson collects the four
 * constructor fields plus code and msg, and records in a bit mask which constructor fields
 * appeared. It then builds the object either directly or through a cached reflective defaults
 * constructor. code and msg are assigned after construction because the constructor does not take
 * them, and toJson writes all six fields in a fixed order, nulls included.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelCheckInDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCheckInDetail>() {



    /**
     * The index of each name here is the branch number matched in fromJson, so reordering names
     * changes which branch handles which field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list", "isAutoReceived",
              "currentState", "bookList", "code", "msg")

    private val listAdapter: JsonAdapter<List<ModelCheckInState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,

              ModelCheckInState::class.java), emptySet(), "list")

    private val isAutoReceivedAdapter: JsonAdapter<ModelCheckInAuto?> = moshi.adapter(ModelCheckInAuto::class.java, emptySet(), "isAutoReceived")

    private val currentStateAdapter: JsonAdapter<ModelCheckInState?> = moshi.adapter(ModelCheckInState::class.java, emptySet(), "currentState")

    private val bookListAdapter: JsonAdapter<List<ModelCheckInBook>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
              ModelCheckInBook::class.java), emptySet(), "bookList")

    /**
     * Primitive int adapter, so a JSON null for code comes back as null and is rejected in
     * fromJson instead of being stored.
     */
    private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "code")

    private val msgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "msg")

    @Volatile
    private var constructorRef: Constructor<ModelCheckInDetail>? = null

    override fun fromJson(reader: JsonReader): ModelCheckInDetail {
        var list: List<ModelCheckInState>? = null
        var isAutoReceived: ModelCheckInAuto? = null
        var currentState: ModelCheckInState? = null
        var bookList: List<ModelCheckInBook>? = null
        var code: Int? = null
        var msg: String? = null
        // Separates an absent msg from an explicit JSON null, which still overwrites the
        // instance's value, while an absent one leaves it alone.
        var msgSet = false
        reader.beginObject()
        // Starts with every bit set; reading a constructor field clears its own bit (1, 2, 4, 8),
        // so any bit still set marks a parameter that must take its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                 -1 -> {
                     // Unknown names give -1; both the name and its value are skipped so the
                     // reader stays aligned on the next pair.
                     reader.skipName()
                     reader.skipValue()
                 }
                 0 -> {
                     list = this.listAdapter.fromJson(reader)
                     mask0 = mask0 and 1.inv()
                 }
                 1 -> {
                     isAutoReceived = this.isAutoReceivedAdapter.fromJson(reader)
                     mask0 = mask0 and 2.inv()
                 }
                 2 -> {
                     currentState = this.currentStateAdapter.fromJson(reader)
                     mask0 = mask0 and 4.inv()
                 }
                 3 -> {
                     bookList = this.bookListAdapter.fromJson(reader)
                     mask0 = mask0 and 8.inv()
                 }
                 4 -> {
                     code = this.codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                              reader)
                 }
                 5 -> {
                     msg = this.msgAdapter.fromJson(reader)
                     msgSet = true
                 }
            }
        }
        reader.endObject()
        // -16 means the low four bits are all cleared, so every constructor field was present.
        // Example: only list and bookList present gives -1 with bits 1 and 8 cleared, which is
        // -10, so the reflective path is taken.
        val localInstance: ModelCheckInDetail = if (mask0 == -16) {
            // Non-default constructor is optimal
            ModelCheckInDetail(
                     list,
                     isAutoReceived,
                     currentState,
                     bookList
            )
        } else {
            // The synthetic defaults constructor takes the four fields, the mask and a marker, and
            // substitutes the declared default for each argument whose mask bit is still set.
            val localConstructor: Constructor<ModelCheckInDetail> = this.constructorRef
                     ?: ModelCheckInDetail::class.java.getDeclaredConstructor(
                     List::class.java, ModelCheckInAuto::class.java, ModelCheckInState::class.java,
                     List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                     list,
                     isAutoReceived,
                     currentState,
                     bookList,
                     mask0,
                      /* DefaultConstructorMarker */null
            )
        }
        // A missing code keeps whatever value the new instance already holds.
        localInstance.code = code ?: localInstance.code
        if (msgSet) {
             localInstance.msg = msg }
        return localInstance
    }

    override fun toJson(writer: JsonWriter, value_: ModelCheckInDetail?) {
        // Null is not handled here; callers that need to write null must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        this.listAdapter.toJson(writer, value_.list)
        writer.name("isAutoReceived")
        this.isAutoReceivedAdapter.toJson(writer, value_.isAutoReceived)
        writer.name("currentState")
        this.currentStateAdapter.toJson(writer, value_.currentState)
        writer.name("bookList")
        this.bookListAdapter.toJson(writer, value_.bookList)
        writer.name("code")
        this.codeAdapter.toJson(writer, value_.code)
        writer.name("msg")
        this.msgAdapter.toJson(writer, value_.msg)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ModelCheckInDetail").append(')')
    }
}
