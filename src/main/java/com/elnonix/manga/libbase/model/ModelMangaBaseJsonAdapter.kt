/*
 * Converts ModelMangaBase to and from a JSON object with keys mangaId, cover, score, name and
 * category, skipping others. mangaId, cover and name are required: a JSON null throws
 * unexpectedNull at once, and a missing key throws missingProperty after the object is read. score
 * and category have defaults tracked in mask0. When both were present the constructor is called
 * directly; otherwise the default-argument constructor, found once by reflection and cached in
 * constructorRef, fills the missing ones. Writing emits all five keys.
 */
package com.elnonix.manga.libbase.model

import java.lang.reflect.Constructor
import unnamed.ActivityNavigator
import unnamed.CoroutineAndStringHelpers
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

class ModelMangaBaseJsonAdapter(moshi: Moshi) :
  JsonAdapter<ModelMangaBase>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mangaId", "cover", "score",
      "name", "category")
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet<Annotation>(), "mangaId")
  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.java, emptySet<Annotation>(), "score")
  /**
   * No null check follows reads through this adapter, so an explicit null category reaches the
   * model as null rather than its empty-list default.
   */
  private val listAdapter: JsonAdapter<MutableList<String>?> =
      moshi.adapter(ActivityNavigator.z(MutableList::class.java, String::class.java), emptySet<Annotation>(),
      "category")

  @Volatile
  private var constructorRef: Constructor<ModelMangaBase>? = null

  override fun toString(): String = ReaderUtils.buildWithCapacity(36, """GeneratedJsonAdapter(ModelMangaBase)""")

  override fun fromJson(reader: JsonReader): ModelMangaBase? {
    // Placeholder passed when score is absent; the still-set bit 4 makes the constructor use the
    // default instead.
    var score: Float? = 0f
    reader.beginObject()
    // Each cleared bit marks a defaulted parameter that was read from the JSON
    var mask0 = -1
    var mangaId: String? = null
    var cover: String? = null
    var name: String? = null
    var category: MutableList<String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          mangaId = stringAdapter.fromJson(reader)
          if (mangaId == null) {
            throw Util.unexpectedNull("mangaId", "mangaId", reader)
          }
        }
        1 -> {
          cover = stringAdapter.fromJson(reader)
          if (cover == null) {
            throw Util.unexpectedNull("cover", "cover", reader)
          }
        }
        2 -> {
          score = floatAdapter.fromJson(reader)
          if (score == null) {
            throw Util.unexpectedNull("score", "score", reader)
          }
          // score is parameter 2 and category parameter 4, hence bit values 4 and 16.
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
        }
        4 -> {
          category = listAdapter.fromJson(reader)
          mask0 = mask0 and 16.inv()
        }
      }
    }
    reader.endObject()
    // 20 is 4 + 16; for example, JSON without category leaves mask0 at 4.inv(), so the reflective
    // path gives category its default empty list.
    return if (mask0 == 20.inv()) {
      // Required-key checks run here, after the whole object is consumed, so an absent key is
      // reported as missing rather than null.
      ModelMangaBase(
          mangaId = mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
          cover = cover ?: throw Util.missingProperty("cover", "cover", reader),
          score = score!!,
          name = name ?: throw Util.missingProperty("name", "name", reader),
          category = category
      )
    } else {
      val localConstructor: Constructor<ModelMangaBase> = this.constructorRef ?:
          ModelMangaBase::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Float::class.java, String::class.java, MutableList::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER)!!.also { this.constructorRef = it }
      // The required fields are checked again on this path because they are plain parameters that
      // the mask does not cover.
      localConstructor.newInstance(
          mangaId ?: throw Util.missingProperty("mangaId", "mangaId", reader),
          cover ?: throw Util.missingProperty("cover", "cover", reader),
          score,
          name ?: throw Util.missingProperty("name", "name", reader),
          category,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ModelMangaBase?) {
    requireNotNull(value) {
      "value_ was null! Wrap in .nullSafe() to write nullable values."
    }
    writer.beginObject()
    writer.name("mangaId")
    stringAdapter.toJson(writer, value.mangaId)
    writer.name("cover")
    stringAdapter.toJson(writer, value.cover)
    writer.name("score")
    // The helper receives the next key, name, and the name value below has no separate name call.
    CoroutineAndStringHelpers.writeFloatJson(value.score, floatAdapter, writer,
        "name")
    stringAdapter.toJson(writer, value.name)
    writer.name("category")
    listAdapter.toJson(writer, value.category)
    writer.endObject()
  }
}
