/*
 * Converts ModelFansBook to and from JSON objects keyed name, cover, score, sortIndex and
 * diffScore. fromJson accepts keys in any order and tracks which ones appeared in a bit mask. It
 * then builds the object directly, or through a cached reflective constructor that fills absent
 * keys with the class defaults. toJson writes all five keys.
 */
package com.elnonix.manga.reward_gift

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

public class ModelFansBookJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ModelFansBook>() {
	/**
	 * selectName returns the index of a name in this list, so this order must match the when
	 * branches in fromJson.
	 */
	private val options: Options = Options.of("name", "cover", "score", "sortIndex",
			"diffScore")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.javaObjectType, emptySet(),
			"name")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "score")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "sortIndex")

	/**
	 * Caches the reflective defaults constructor after its first lookup; volatile makes the stored
	 * reference visible across threads.
	 */
	@Volatile
	private var constructorRef: Constructor<ModelFansBook>? = null

	override fun toString(): String = buildString(35) {
			append("GeneratedJsonAdapter(").append("ModelFansBook").append(')')
	}

	override fun fromJson(reader: JsonReader): ModelFansBook {
		var name: String? = null
		var cover: String? = null
		var score: Long? = 0L
		var sortIndex: Int? = 0
		var diffScore: Long? = 0L
		// All bits start set, and each key read clears its own bit, from 0x01 for name through
		// 0x10 for diffScore.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				0 -> {
					name = stringAdapter.fromJson(reader)
					// An explicit JSON null still clears the bit, so name ends up null rather than
					// the default empty string.
					mask0 = mask0 and 0x01.inv()
				}
				1 -> {
					cover = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x02.inv()
				}
				2 -> {
					score = longAdapter.fromJson(reader)
					// A JSON null for this primitive field throws instead of falling back to 0.
					if (score == null) throw Util.missingProperty("score", "score", reader)
					mask0 = mask0 and 0x04.inv()
				}
				3 -> {
					sortIndex = intAdapter.fromJson(reader)
					if (sortIndex == null) throw Util.missingProperty("sortIndex", "sortIndex", reader)
					mask0 = mask0 and 0x08.inv()
				}
				4 -> {
					diffScore = longAdapter.fromJson(reader)
					if (diffScore == null) throw Util
							.missingProperty("diffScore", "diffScore", reader)
					mask0 = mask0 and 0x10.inv()
				}
			}
		}
		reader.endObject()
		// This is equal only when all five low bits are cleared, meaning every key appeared.
		// Example: if only name and score are present, mask0 is 0xfffffffa, so the reflective path
		// runs and cover, sortIndex and diffScore take their defaults.
		if (mask0 == 0xffffffe0.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return ModelFansBook(
				name = name,
				cover = cover,
				score = score!!,
				sortIndex = sortIndex!!,
				diffScore = diffScore!!
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = this.constructorRef ?: ModelFansBook::class.java.getDeclaredConstructor(
					String::class.java, String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					DefaultConstructorMarker::class.java).also { this.constructorRef = it }
			return localConstructor.newInstance(name, cover, score, sortIndex, diffScore, mask0, null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ModelFansBook?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("name")
		stringAdapter.toJson(writer, value_.name)
		writer.name("cover")
		stringAdapter.toJson(writer, value_.cover)
		writer.name("score")
		longAdapter.toJson(writer, value_.score)
		writer.name("sortIndex")
		intAdapter.toJson(writer, value_.sortIndex)
		writer.name("diffScore")
		longAdapter.toJson(writer, value_.diffScore)
		writer.endObject()
	}
}
