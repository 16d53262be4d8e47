/*
 * Converts ModelPremiumAdvance to and from JSON with Moshi, using per-type adapters built once in
 * the constructor. fromJson reads names in any order and matches them to options by index. It
 * records in a bitmask which defaulted parameters the JSON supplied. That mask then picks either
 * the plain constructor or a cached reflective call to Kotlin's synthetic defaults constructor.
 * toJson writes all eight properties in a fixed order.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.elnonix.manga.model.featured.ModelSpecialTag
import java.lang.reflect.Constructor

internal class ModelPremiumAdvanceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModelPremiumAdvance>() {
  /**
   * selectName returns an index into this list, so the when branches in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "name", "cover",
      "hotCount", "allCommentCount", "category", "updateDetail", "specialTag")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mangaId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "hotCount")

  private val listOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "category")

  private val listOfSpecialTagAdapter: JsonAdapter<List<ModelSpecialTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ModelSpecialTag::class.java),
      emptySet(), "specialTag")

  @Volatile
  private var constructorRef: Constructor<ModelPremiumAdvance>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ModelPremiumAdvance").append(')') }

  override fun fromJson(reader: JsonReader): ModelPremiumAdvance {
    var mangaId: String? = null
    var name: String? = null
    var cover: String? = null
    var hotCount: Long = 0
    var allCommentCount: Long = 0
    var category: List<String>? = null
    var updateDetail: String? = null
    var specialTag: List<ModelSpecialTag>? = null
    // All bits start set, and bit n stands for constructor parameter n; clearing it means the JSON
    // supplied that value. The bits for mangaId, category and specialTag are never cleared because
    // those parameters have no defaults.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // mangaId is non-null, so an explicit JSON null fails here, while a missing key fails only
        // when the object is built.
        0 -> mangaId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mangaId",
            "mangaId", reader)
        1 -> {
          // An explicit null also clears the bit, so the model keeps null instead of the
          // empty-string default.
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          cover = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          hotCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hotCount",
              "hotCount", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          allCommentCount = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "allCommentCount", "allCommentCount", reader)
          mask = mask and 0xffffffef.toInt()
        }
        // No mask bit is cleared here: category has no default, so a missing key passes null.
        5 -> category = listOfStringAdapter.fromJson(reader)
        6 -> {
          updateDetail = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> specialTag = listOfSpecialTagAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffa1 is -1 with bits 1, 2, 3, 4 and 6 cleared. It is reached only when name, cover,
    // hotCount, allCommentCount and updateDetail all appeared. For example, a payload with only
    // mangaId leaves mask at -1 and takes the reflective branch, which gives empty strings and
    // zero counts.
    if (mask == 0xffffffa1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ModelPremiumAdvance(
        mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
        name = name,
        cover = cover,
        hotCount = hotCount,
        allCommentCount = allCommentCount,
        category = category,
        updateDetail = updateDetail,
        specialTag = specialTag
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ModelPremiumAdvance::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the synthetic constructor which parameters to replace with their defaults,
      // and the trailing null fills the marker slot.
      return localConstructor.newInstance(
          mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
          name,
          cover,
          hotCount,
          allCommentCount,
          category,
          updateDetail,
          specialTag,
          mask,
           null)
    }
  }

  /**
   * Null properties are still passed to their adapters; whether they appear in the output depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: ModelPremiumAdvance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mangaId")
    stringAdapter.toJson(writer, value.mangaId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value.cover)
    writer.name("hotCount")
    longAdapter.toJson(writer, value.hotCount)
    writer.name("allCommentCount")
    longAdapter.toJson(writer, value.allCommentCount)
    writer.name("category")
    listOfStringAdapter.toJson(writer, value.category)
    writer.name("updateDetail")
    nullableStringAdapter.toJson(writer, value.updateDetail)
    writer.name("specialTag")
    listOfSpecialTagAdapter.toJson(writer, value.specialTag)
    writer.endObject()
  }
}
