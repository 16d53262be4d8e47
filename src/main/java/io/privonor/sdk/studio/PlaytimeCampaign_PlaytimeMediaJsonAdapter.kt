/*
 * Converts PlaytimeCampaign.PlaytimeMedia to and from a JSON object with two optional string
 * properties, portrait and landscape, using one string adapter from joshi.
 */
package io.privonor.sdk.studio

import io.privonor.joshi.Joshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class PlaytimeCampaign_PlaytimeMediaJsonAdapter(
  joshi: Joshi,
) : JsonAdapter<PlaytimeCampaign.PlaytimeMedia>() {
  /**
   * Index 0 is portrait and index 1 is landscape, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val stringAdapter: JsonAdapter<String?> = joshi.adapter(String::class.java, "portrait")

  /**
   * A missing value and a null value both become null, so {"portrait": "a"} yields landscape null.
   */
  override fun fromJson(reader: JsonReader): PlaytimeCampaign.PlaytimeMedia {
    var portrait: String? = null
    var landscape: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> portrait = stringAdapter.fromJson(reader)
        1 -> landscape = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PlaytimeCampaign.PlaytimeMedia(
        portrait = portrait,
        landscape = landscape,
    )
  }

  override fun toJson(writer: JsonWriter, value: PlaytimeCampaign.PlaytimeMedia?) {
    // A null value throws IllegalStateException, so callers use nullSafe() for nullable positions.
    value ?: error("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("portrait")
    stringAdapter.toJson(writer, value.portrait)
    writer.name("landscape")
    stringAdapter.toJson(writer, value.landscape)
    writer.endObject()
  }

  /**
   * 52 = 21 + 30 + 1 characters, the exact length of the text.
   */
  override fun toString(): String = buildString(52) {
    append("GeneratedJsonAdapter(").append("PlaytimeCampaign.PlaytimeMedia").append(')')
  }
}
