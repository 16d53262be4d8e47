/*
 * Reads and writes ModelSpecialTag JSON with Moshi, handling only tag and color. fromJson skips
 * unknown keys and records in a mask which known keys were present. Both fields it reads have
 * defaults, so the mask picks either the plain constructor or the cached synthetic one. show is
 * never read from JSON, and every tag built here starts with show set to false.
 */
package com.elnonix.manga.model.featured

import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import unnamed.ViewUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelSpecialTagJsonAdapter(moshi: Moshi) : JsonAdapter<ModelSpecialTag>() {
   @Volatile
   private var constructorRef: Constructor<ModelSpecialTag>? = null
   /**
    * show is not in options, so a "show" key in the input falls into the -1 branch and is skipped.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("tag", "color")
   private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "tag")
   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "color")
   override fun fromJson(reader: JsonReader): ModelSpecialTag {
      // This is a placeholder color. It is replaced by the value read below or, when the 2 bit
      // stays set, by the default 0.
      var local_color: Int? = ViewUtils.touchAndReturnInt(reader, 0)
      var local_tag: String? = null
      var local_mask: Int = -1
      cond@while(reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               reader.skipName()
               reader.skipValue()
            }

            0 -> {
               local_tag = stringNullableAdapter.fromJson(reader)
               local_mask = local_mask and 1.inv()
            }

            1 -> {
               local_color = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color", reader)
               local_mask = local_mask and 2.inv()
            }

            else -> {}
         }
      }

      reader.endObject()
      // Every defaulted parameter was read, so the primary constructor can be used directly
      if (local_mask == -4) {
         // -4 is -1 with the 1 and 2 bits cleared, meaning both keys were read.
         return ModelSpecialTag(local_tag, local_color!!, false)
      } else {
         var local_constructorRef = this.constructorRef
         if (local_constructorRef == null) {
            local_constructorRef = ModelSpecialTag::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, java.lang.Boolean.TYPE, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = local_constructorRef
         }

         // show's bit (value 4) is never cleared, so in this path show takes its declared default,
         // which is also false. Example: an object with only "color" gives a mask of -3, and tag
         // takes its default "".
         return local_constructorRef.newInstance(local_tag, local_color, false, local_mask, null)
      }
   }

   override fun toJson(writer: JsonWriter, value: ModelSpecialTag?) {
      if (value != null) {
         writer.beginObject()
         writer.name("tag")
         stringNullableAdapter.toJson(writer, value.tag)
         writer.name("color")
         ViewUtils.writeInt(value.color, intAdapter, writer)
      } else ErrorLogger.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
   }

   override fun toString(): String {
      // 37 is the length of the literal.
      return ReaderUtils.buildWithCapacity(37, "GeneratedJsonAdapter(ModelSpecialTag)")
   }
}
