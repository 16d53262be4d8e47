/*
 * Reads and writes a ModelResupplyNote as a JSON object with the keys name and notes. Both keys go
 * through one nullable String adapter, so a missing or null key leaves that field null.
 */
package com.elnonix.manga.wallet.cards.resupply

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED CODE DO NOT MODIFY
 */
public class ModelResupplyNoteJsonAdapter(moshi: Moshi) : JsonAdapter<ModelResupplyNote>() {
  /**
   * selectName returns the index of a matched key here: 0 for name, 1 for notes, -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name" ,
      "notes")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override fun toString(): String {
    return buildString(39) { append("GeneratedJsonAdapter(ModelResupplyNote)") }
  }

  override fun fromJson(reader: JsonReader): ModelResupplyNote {
    reader.beginObject()
    var name: String? = null
    var notes: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          name = stringAdapter.fromJson(reader)
        }
        1 -> {
          notes = stringAdapter.fromJson(reader)
        }
      }
    }
    // Keys may come in any order, and a repeated key keeps its last value.
    reader.endObject()
    return ModelResupplyNote(
        name = name,
        notes = notes
    )
  }

  override fun toJson(writer: JsonWriter, value: ModelResupplyNote?) {
    // Only a non-null note can be written here; a null note has to be handled by a nullSafe
    // wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("notes")
    stringAdapter.toJson(writer, value.notes)
    writer.endObject()
  }
}
