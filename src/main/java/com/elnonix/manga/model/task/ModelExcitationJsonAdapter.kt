/*
 * Converts ModelExcitation to and from a JSON object keyed shareUdid, userId and udid. Reading
 * records in a bitmask which keys appeared so absent ones keep their Kotlin defaults, and writing
 * always emits all three keys.
 */
package com.elnonix.manga.model.task

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

/**
 * ```
 * Generated JSON adapter for the top-level value [com.elnonix.manga.model.task.ModelExcitation]
 * ```
 */
public class ModelExcitationJsonAdapter(moshi: Moshi) : JsonAdapter<ModelExcitation>()
	{
	/**
	 * Key order fixes the indexes selectName returns: 0, 1 and 2 match the three branches below.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("shareUdid", "userId",
			"udid")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
			emptySet(), "shareUdid")

	/**
	 * Volatile so a constructor cached by one thread is visible to others; concurrent first reads
	 * may each look it up.
	 */
	@Volatile
	private var constructorRef: Constructor<ModelExcitation>? = null

	override fun fromJson(reader: JsonReader): ModelExcitation  {
		var shareUdid: String? = null
		var userId: String? = null
		var udid: String? = null
		// Starts with every bit set; reading a key clears its bit (bit 0 shareUdid, 1 userId, 2
		// udid), and a bit still set tells the defaults constructor to use that property's
		// default.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// shareUdid
					shareUdid = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffe.toInt()
					}
				1 -> {
					// userId
					userId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffd.toInt()
					}
				2 -> {
					// udid
					udid = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
					}
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
					}
				}
			}
		reader.endObject()
		// The mask equals 0xfffffff8 only when all three bits are cleared, so no defaults apply;
		// for example, JSON holding only userId leaves 0xfffffffd and takes the else branch.
		if (mask0 == 0xfffffff8.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return ModelExcitation(
					shareUdid = shareUdid,
					userId = userId,
					udid = udid
			 )
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor: Constructor<ModelExcitation> =
				this.constructorRef ?:
				ModelExcitation::class.java.getDeclaredConstructor(String::class.java,
						String::class.java, String::class.java, Int::class.javaPrimitiveType,
						DefaultConstructorMarker::class.java).also { this.constructorRef = it }
			// The trailing null fills the DefaultConstructorMarker parameter, and absent
			// properties become empty strings.
			return localConstructor.newInstance(
					shareUdid,
					userId,
					udid,
					mask0,
					null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ModelExcitation?)  {
		requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
		writer.beginObject()
		writer.name("shareUdid")
		stringAdapter.toJson(writer, value_.shareUdid)
		writer.name("userId")
		stringAdapter.toJson(writer, value_.userId)
		writer.name("udid")
		stringAdapter.toJson(writer, value_.udid)
		writer.endObject()
	}

	override fun toString(): String  = buildString(37) {
			append("GeneratedJsonAdapter(").append("ModelExcitation").append(')')
		}
	}
