package io.privonor.utils.joshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * This Adapter is used to make sure big numbers keep their precision.
 *
 * A NUMBER token is read as a string, which is then converted to a Long
 * (which can represent values up to 9,223,372,036,854,775,807).
 * If it contains a '.' or a scientific notation char ('e', 'E'), or it does not fit
 * into a Long, it is converted to a Double instead.
 * Other tokens and writing are delegated to [adapter].
 */
internal class NumberPreservingAdapter(private val adapter: JsonAdapter<Any>) : JsonAdapter<Any>() {
    /**
     * NUMBER tokens are parsed here; every other token goes to the delegate unchanged.
     */
    override fun fromJson(reader: JsonReader): Any? {
        if (reader.peek() != JsonReader.Token.NUMBER) return adapter.fromJson(reader)

        // Reading the token as a string keeps every digit, so integers never pass through a Double
        // first.
        val nextInt: String = reader.nextString()
        val possibleDoubleChars = arrayOf(
            '.', 'e', 'E'
        )
        // looping through the possible double chars in order to decide whether to get the number as a Long or Double
        // if it contains any of those chars, it's a Double, otherwise it's tried as a Long
        for (i in nextInt.indices) {
            if (possibleDoubleChars.contains(nextInt[i])) {
                return nextInt.toDouble()
            }
        }
        // A plain integer too big for a Long, such as 9223372036854775808, falls back to Double.
        return nextInt.toLongOrNull() ?: nextInt.toDouble()
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        adapter.toJson(writer, value)
    }
}
