/*
 * Converts ModelFansInfo to and from JSON objects keyed userId, cover, nickName, score and
 * updateTime. fromJson accepts keys in any order and marks each one seen in a bit mask. It builds
 * the object directly when all five appeared, and otherwise through a cached reflective defaults
 * constructor. toJson writes all five keys.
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

public class ModelFansInfoJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ModelFansInfo>() {
	/**
	 * selectName returns the position of a name in this list, so the order must match the when
	 * branches below.
	 */
	private val options: Options = Options.of("userId", "cover", "nickName", "score", "updateTime")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.javaObjectType, emptySet(),
			"userId")

	/**
	 * This is kept apart from stringAdapter because nickName is a non-null property and is checked
	 * for null after reading.
	 */
	private val nickNameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.javaObjectType, emptySet(),
			"nickName")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
			"score")

	/**
	 * Holds the reflective constructor after the first partial object is read; volatile so other
	 * threads see the stored reference.
	 */
	@Volatile
	private var constructorRef: Constructor<ModelFansInfo>? = null

	override fun toString(): String = buildString(35) {
			append("GeneratedJsonAdapter(").append("ModelFansInfo").append(')')
	}

	override fun fromJson(reader: JsonReader): ModelFansInfo {
		var userId: String? = null
		var cover: String? = null
		var nickName: String? = null
		var score: Long? = 0L
		var updateTime: Long? = 0L
		// Bits 0x01 to 0x10 follow the parameter order userId, cover, nickName, score, updateTime.
		// A bit that is still set tells the defaults constructor to use that parameter's default.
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
					userId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x01.inv()
				}
				1 -> {
					cover = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x02.inv()
				}
				2 -> {
					nickName = nickNameAdapter.fromJson(reader)
					// A JSON null for nickName throws rather than yielding the default empty
					// string.
					if (nickName == null) throw Util.missingProperty("nickName", "nickName", reader)
					mask0 = mask0 and 0x04.inv()
				}
				3 -> {
					score = longAdapter.fromJson(reader)
					if (score == null) throw Util.missingProperty("score", "score", reader)
					mask0 = mask0 and 0x08.inv()
				}
				4 -> {
					updateTime = longAdapter.fromJson(reader)
					if (updateTime == null) throw Util.missingProperty("updateTime", "updateTime", reader)
					mask0 = mask0 and 0x10.inv()
				}
			}
		}
		reader.endObject()
		// Example: a body with only nickName and score leaves mask0 at 0xfffffff3, so this test
		// fails and userId, cover and updateTime get "", "" and 0.
		if (mask0 == 0xffffffe0.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return ModelFansInfo(
				userId = userId,
				cover = cover,
				nickName = nickName!!,
				score = score!!,
				updateTime = updateTime!!
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = this.constructorRef ?: ModelFansInfo::class.java.getDeclaredConstructor(
					String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType,
					Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
					DefaultConstructorMarker::class.java).also { this.constructorRef = it }
			return localConstructor.newInstance(userId, cover, nickName, score, updateTime, mask0, null)
		}
	}

	override fun toJson(writer: JsonWriter, value_: ModelFansInfo?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("userId")
		stringAdapter.toJson(writer, value_.userId)
		writer.name("cover")
		stringAdapter.toJson(writer, value_.cover)
		writer.name("nickName")
		nickNameAdapter.toJson(writer, value_.nickName)
		writer.name("score")
		longAdapter.toJson(writer, value_.score)
		writer.name("updateTime")
		longAdapter.toJson(writer, value_.updateTime)
		writer.endObject()
	}
}
