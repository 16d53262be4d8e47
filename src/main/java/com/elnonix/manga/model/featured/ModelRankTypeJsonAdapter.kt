/*
 * Reads and writes ModelRankType JSON with Moshi. fromJson reads the three known keys, skips all
 * others, and clears a mask bit for each known key it finds. All three parameters have defaults,
 * so an object with every key uses the plain constructor, and any gap goes through the cached
 * synthetic defaults constructor. toJson writes the keys in the same order as options.
 */
package com.elnonix.manga.model.featured

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils
import unnamed.ErrorLogger
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelRankTypeJsonAdapter(moshi: Moshi) : JsonAdapter<ModelRankType>() {
   @Volatile
   private var constructorRef: Constructor<ModelRankType>? = null
   /**
    * Indices 0, 1 and 2 here are the branches of the when in fromJson.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("name", "typeId", "type")
   private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")
   override fun fromJson(reader: JsonReader): ModelRankType {
      // This is a placeholder for type. It is replaced either by the value read below or, when the
      // key is absent, by the declared default 0 through the 4 bit of the mask.
      var local_type: Int? = ViewUtils.touchAndReturnInt(reader, 0)
      var local_name: String? = null
      var local_typeId: String? = null
      var local_mask: Int = -1
      cond@while(reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }

            0 -> {
               local_name = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 1.inv()
            }

            1 -> {
               local_typeId = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 2.inv()
            }

            2 -> {
               // A JSON null for type throws instead of falling back to 0.
               local_type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
               local_mask = local_mask and 4.inv()
            }

            else -> {}
         }
      }

      reader.endObject()
      // Every defaulted parameter was read, so the primary constructor can be used directly
      if (local_mask == -8) {
         // -8 is -1 with the 1, 2 and 4 bits cleared, which means all three keys were read.
         return ModelRankType(local_name, local_typeId, local_type!!)
      } else {
         var local_constructorRef = this.constructorRef
         if (local_constructorRef == null) {
            local_constructorRef = ModelRankType::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = local_constructorRef
         }

         // Example: if only "name" is present the mask is -1 & ~1 = -2. The 2 and 4 bits stay set,
         // so typeId becomes "" and type becomes 0.
         return local_constructorRef.newInstance(local_name, local_typeId, local_type, local_mask, null)
      }
   }

   override fun toJson(writer: JsonWriter, value: ModelRankType?) {
      // A null value is not written; it goes to ErrorLogger.fail.
      if (value != null) {
         writer.beginObject()
         writer.name("name")
         stringNullableAdapter.toJson(writer, value.name)
         writer.name("typeId")
         stringNullableAdapter.toJson(writer, value.typeId)
         writer.name("type")
         ViewUtils.writeInt(value.type, intAdapter, writer)
      } else ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
   }

   override fun toString(): String {
      // 35 is the length of the literal.
      return ReaderUtils.buildWithCapacity(35, "GeneratedJsonAdapter(ModelRankType)")
   }
}
