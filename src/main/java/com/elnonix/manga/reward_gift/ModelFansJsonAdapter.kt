/*
 * Converts ModelFans to and from JSON, including msg and code, which are set on the result after
 * construction rather than passed to the constructor. fromJson reads keys in any order and tracks
 * the four constructor parameters that have defaults in a bit mask. It uses the direct constructor
 * only when all four appeared, and otherwise a cached reflective defaults constructor. Nested
 * list, user and book values go to adapters for those types obtained from the Moshi instance.
 * toJson writes all nine keys.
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
import com.squareup.moshi.Types

public class ModelFansJsonAdapter(
	moshi: Moshi,
) : JsonAdapter<ModelFans>() {
	/**
	 * Positions 0 to 8 drive the when branches in fromJson, with msg and code at 7 and 8.
	 */
	private val options: Options = Options.of("list", "nextPage", "timestamp", "user", "book", "typeId",
			"count", "msg", "code")

	private val listAdapter: JsonAdapter<List<ModelFansInfo>> =
			moshi.adapter<List<ModelFansInfo>>(Types.newParameterizedType(List::class.java, ModelFansInfo::class.java),
			emptySet(), "list")

	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
			emptySet(), "nextPage")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(),
			"timestamp")

	private val userAdapter: JsonAdapter<ModelFansUser> = moshi.adapter<ModelFansUser>(ModelFansUser::class.java,
			emptySet(), "user")

	private val bookAdapter: JsonAdapter<ModelFansBook> = moshi.adapter<ModelFansBook>(ModelFansBook::class.java,
			emptySet(), "book")

	/**
	 * This adapter also reads and writes msg, and intAdapter likewise serves both count and code.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.javaObjectType, emptySet(),
			"typeId")

	private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "count")

	@Volatile
	private var constructorRef: Constructor<ModelFans>? = null

	override fun toString(): String = buildString(31) {
			append("GeneratedJsonAdapter(").append("ModelFans").append(')')
	}

	override fun fromJson(reader: JsonReader): ModelFans {
		var list: List<ModelFansInfo>? = null
		var nextPage: Boolean? = false
		var timestamp: Long? = 0L
		var user: ModelFansUser? = null
		var book: ModelFansBook? = null
		var typeId: String? = null
		var count: Int? = 0
		// Only the bits for nextPage 0x02, timestamp 0x04, typeId 0x20 and count 0x40 are ever
		// cleared. list, user and book have no defaults, so their bits 0x01, 0x08 and 0x10 stay
		// set and the defaults constructor ignores them.
		var mask0 = -1
		reader.beginObject()
		// msgDone separates an absent msg from an explicit JSON null, which must still overwrite
		// the value on the result.
		var msgDone = false
		var msg: String? = null
		var code: Int? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
				// There is no mask bit here because list has no default, so a missing key just
				// passes null.
				0 -> list = listAdapter.fromJson(reader)
				1 -> {
					nextPage = booleanAdapter.fromJson(reader)
					if (nextPage == null) throw Util.missingProperty("nextPage", "nextPage", reader)
					mask0 = mask0 and 0x02.inv()
				}
				2 -> {
					timestamp = longAdapter.fromJson(reader)
					if (timestamp == null) throw Util.missingProperty("timestamp", "timestamp", reader)
					mask0 = mask0 and 0x04.inv()
				}
				3 -> user = userAdapter.fromJson(reader)
				4 -> book = bookAdapter.fromJson(reader)
				5 -> {
					typeId = stringAdapter.fromJson(reader)
					mask0 = mask0 and 0x20.inv()
				}
				6 -> {
					count = intAdapter.fromJson(reader)
					if (count == null) throw Util.missingProperty("count", "count", reader)
					mask0 = mask0 and 0x40.inv()
				}
				7 -> {
					msg = stringAdapter.fromJson(reader)
					msgDone = true
				}
				8 -> {
					code = intAdapter.fromJson(reader)
					if (code == null) throw Util.missingProperty("code", "code", reader)
				}
			}
		}
		reader.endObject()
		val result: ModelFans
		// 0xffffff99 means all four defaulted keys were read. Example: {"list":[],"nextPage":true}
		// leaves 0xfffffffd, so the reflective path gives timestamp 0, typeId "" and count 0, with
		// user and book null.
		if (mask0 == 0xffffff99.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			result = ModelFans(
				list = list,
				nextPage = nextPage!!,
				timestamp = timestamp!!,
				user = user,
				book = book,
				typeId = typeId,
				count = count!!
			)
		} else {
			// Reflectively invoke the synthetic defaults constructor
			@Suppress("UNCHECKED_CAST")
			val localConstructor = this.constructorRef ?: ModelFans::class.java.getDeclaredConstructor(
					List::class.java, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
					ModelFansUser::class.java, ModelFansBook::class.java, String::class.java,
					Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).
					also { this.constructorRef = it }
			result = localConstructor.newInstance(list, nextPage, timestamp, user, book, typeId, count, mask0, null)
		}
		// msg is assigned only when its key appeared; otherwise the object keeps whatever value it
		// already holds.
		if (msgDone) {
			result.msg = msg
		}
		// An absent code leaves the property as constructed; a JSON null code has already thrown
		// above.
		result.code = code ?: result.code
		return result
	}

	override fun toJson(writer: JsonWriter, value_: ModelFans?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("list")
		listAdapter.toJson(writer, value_.list)
		writer.name("nextPage")
		booleanAdapter.toJson(writer, value_.nextPage)
		writer.name("timestamp")
		longAdapter.toJson(writer, value_.timestamp)
		writer.name("user")
		userAdapter.toJson(writer, value_.user)
		writer.name("book")
		bookAdapter.toJson(writer, value_.book)
		writer.name("typeId")
		stringAdapter.toJson(writer, value_.typeId)
		writer.name("count")
		intAdapter.toJson(writer, value_.count)
		writer.name("msg")
		stringAdapter.toJson(writer, value_.msg)
		writer.name("code")
		intAdapter.toJson(writer, value_.code)
		writer.endObject()
	}
}
