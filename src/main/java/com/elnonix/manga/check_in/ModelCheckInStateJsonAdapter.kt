/*
 * Converts ModelCheckInState to and from JSON with Moshi, sharing one nested adapter among fields
 * of the same value type. fromJson rejects an explicit JSON null for every field and records in a
 * bit mask which of the six fields appeared. It then calls the primary constructor when all six
 * appeared, or a cached reflective defaults constructor otherwise. toJson writes all six fields in
 * a fixed order.
 */
package com.elnonix.manga.check_in

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ModelCheckInStateJsonAdapter(moshi: Moshi) : JsonAdapter<ModelCheckInState>() {

     /**
      * Positions 0 to 5 must match the branch numbers in fromJson, and bit values follow the same
      * order.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("id", "day", "isReceived",
              "borrowTickets", "borrowExpireTimestamp", "isShow")

     private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
              "id")

     /**
      * Reused for both day and borrowTickets.
      */
     private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
              emptySet(), "day")

     /**
      * Reused for both isReceived and isShow.
      */
     private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
              emptySet(), "isReceived")

     private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
              emptySet(), "borrowExpireTimestamp")

     @Volatile
     private var constructorRef: Constructor<ModelCheckInState>? = null

     override fun fromJson(reader: JsonReader): ModelCheckInState {
         // id stays null when absent, and the defaults constructor then supplies its declared
         // default. The other locals hold placeholders that are ignored whenever their mask bit is
         // still set.
         var id: String? = null
         var day: Int? = 0
         var isReceived: Boolean? = false
         var borrowTickets: Int? = 0
         var borrowExpireTimestamp: Long? = 0L
         var isShow: Boolean? = false
         reader.beginObject()
         // Each field read clears its bit: 1, 2, 4, 8, 16 and 32 for the six names in order.
         var mask0 = -1
         while (reader.hasNext()) {
             when (reader.selectName(this.options)) {
                  -1 -> {
                      reader.skipName()
                      reader.skipValue()
                  }
                  0 -> {
                      // A JSON null here is an error rather than a fallback to the default,
                      // because the property is non-nullable.
                      id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                      mask0 = mask0 and 1.inv()
                  }
                  1 -> {
                      day = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("day", "day", reader)
                      mask0 = mask0 and 2.inv()
                  }
                  2 -> {
                      isReceived = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isReceived", "isReceived", reader)
                      mask0 = mask0 and 4.inv()
                  }
                  3 -> {
                      borrowTickets = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("borrowTickets",
                               "borrowTickets", reader)
                      mask0 = mask0 and 8.inv()
                  }
                  4 -> {
                      borrowExpireTimestamp = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("borrowExpireTimestamp",
                               "borrowExpireTimestamp", reader)
                      mask0 = mask0 and 16.inv()
                  }
                  5 -> {
                      isShow = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isShow", "isShow",
                              reader)
                      mask0 = mask0 and 32.inv()
                  }
             }
         }
         reader.endObject()
         // -64 means all six low bits are cleared, so every local was assigned and the cast and
         // non-null assertions cannot fail. Example: {"id":"a","day":3} gives -1 with bits 1 and 2
         // cleared, which is -4, so the defaults constructor fills isReceived, borrowTickets,
         // borrowExpireTimestamp and isShow.
         return if (mask0 == -64) {
             // Non-default constructor is optimal
            ModelCheckInState(
                      id as String,
                      day!!,
                      isReceived!!,
                      borrowTickets!!,
                      borrowExpireTimestamp!!,
                      isShow!!
             )
         } else {
            // The parameter list mirrors the six properties, then the int mask and the marker; the
            // result of the lookup is stored in constructorRef for later calls.
            val localConstructor: Constructor<ModelCheckInState> = this.constructorRef ?:
            ModelCheckInState::class.java.getDeclaredConstructor(
                     String::class.java, Int::class.javaPrimitiveType,
                     Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                     Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                     Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The boxed locals are unboxed by reflection into the primitive parameters. A null id
            // reaches the constructor only when bit 0 is still set, and the default then replaces
            // it.
            localConstructor.newInstance(
                      id,
                      day,
                      isReceived,
                      borrowTickets,
                      borrowExpireTimestamp,
                      isShow,
                      mask0,
                       /* DefaultConstructorMarker */null
             )
         }
     }

     override fun toJson(writer: JsonWriter, value_: ModelCheckInState?) {
         // Unlike reading, null input is not tolerated; wrap the adapter with nullSafe() to accept
         // it.
         if (value_ == null) {
             throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
         }
         writer.beginObject()
         writer.name("id")
         this.stringAdapter.toJson(writer, value_.id)
         writer.name("day")
         this.intAdapter.toJson(writer, value_.day)
         writer.name("isReceived")
         this.booleanAdapter.toJson(writer, value_.isReceived)
         writer.name("borrowTickets")
         this.intAdapter.toJson(writer, value_.borrowTickets)
         writer.name("borrowExpireTimestamp")
         this.longAdapter.toJson(writer, value_.borrowExpireTimestamp)
         writer.name("isShow")
         this.booleanAdapter.toJson(writer, value_.isShow)
         writer.endObject()
     }

     override fun toString(): String = buildString(39) {
         append("GeneratedJsonAdapter(").append("ModelCheckInState").append(')')
     }
}
