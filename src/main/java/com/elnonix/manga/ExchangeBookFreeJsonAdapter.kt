/*
 * Converts ExchangeBookFree to and from a JSON object with the keys id, activityId, isShowed and
 * isClosed. Reading fills locals, skips unknown keys and clears a bit in mask0 for each defaulted
 * property seen. It then calls the plain constructor when all three were present, and otherwise
 * the cached defaults constructor. activityId must be present and non-null in every case.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExchangeBookFreeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExchangeBookFree>() {
  /**
   * The index order matches the when branches below: 0 is id, 1 is activityId, 2 is isShowed, 3 is
   * isClosed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "activityId",
      "isShowed",
      "isClosed")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * The non-null Long adapter makes a JSON null for activityId throw instead of reaching the
   * constructor.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "activityId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isShowed")

  @Volatile
  private var constructorRef: Constructor<ExchangeBookFree>? = null

  override fun fromJson(reader: JsonReader): ExchangeBookFree {
    var id: Long? = null
    var activityId: Long? = null
    // false is a placeholder; absent flags take their defaults through the mask.
    var isShowed: Boolean? = false
    var isClosed: Boolean? = false
    // Bits follow parameter order: id 0, activityId 1, isShowed 2, isClosed 3. activityId has no
    // default, so bit 1 is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> activityId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activityId",
            "activityId", reader)
        2 -> {
          isShowed = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isShowed", "isShowed", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isClosed = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("isClosed", "isClosed", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff2 clears bits 0, 2 and 3, meaning every defaulted property appeared. Example:
    // {"activityId":7,"isShowed":true} clears only bit 2, giving 0xfffffffb, so id and isClosed
    // come from the defaults constructor.
    if (mask0 == 0xfffffff2.toInt()) {
      return ExchangeBookFree(
          id = id,
          activityId = activityId ?: throw Util.missingProperty("activityId", "activityId", reader),
          isShowed = isShowed as Boolean,
          isClosed = isClosed as Boolean
      )
    }
    val localConstructor: Constructor<ExchangeBookFree>? = constructorRef
    // The lookup runs once; the volatile field lets other threads reuse the cached constructor.
    if (localConstructor === null) {
      // Intentionally not generating code to initialize kotlin.DefaultConstructorMarker
      val localConstructor0 = ExchangeBookFree::class.java.getDeclaredConstructor(Long::class.javaObjectType,
          Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructor0
      // activityId is checked before the call, so a missing key fails with its name instead of
      // inside the reflective call.
      return localConstructor0.newInstance(id, activityId ?: throw Util.missingProperty("activityId",
          "activityId", reader), isShowed, isClosed,  mask0, null)
    } else {
      return localConstructor.newInstance(id, activityId ?: throw Util.missingProperty("activityId",
          "activityId", reader), isShowed, isClosed,  mask0, null)
    }
  }

  /**
   * A null value throws; all four keys are written in declaration order.
   */
  override fun toJson(writer: JsonWriter, value: ExchangeBookFree?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableLongAdapter.toJson(writer, value.id)
    writer.name("activityId")
    longAdapter.toJson(writer, value.activityId)
    writer.name("isShowed")
    booleanAdapter.toJson(writer, value.isShowed)
    writer.name("isClosed")
    booleanAdapter.toJson(writer, value.isClosed)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ExchangeBookFree").append(')') }
}
