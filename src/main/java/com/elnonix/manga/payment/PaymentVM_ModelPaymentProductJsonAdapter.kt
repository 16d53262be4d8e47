/*
 * Reads a JSON object with "type" and "id" keys into a PaymentVM.ModelPaymentProduct and writes
 * the two keys back. fromJson records each key it sees in a two-bit mask. With both keys present
 * it calls the constructor directly. Otherwise it looks up a defaults constructor once, caches it
 * in constructorRef and passes it the mask, so a missing field takes its default.
 */
package com.elnonix.manga.payment

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import unnamed.ErrorLogger
import unnamed.ReaderUtils
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentVM_ModelPaymentProductJsonAdapter(
    moshi: w43
) : pb2<PaymentVM.ModelPaymentProduct>() {
    /**
     * Index 0 is "type" and index 1 is "id", matching the when branches in fromJson.
     */
    private val options: bd2 = bd2.a("type", "id")
    private val stringAdapter: pb2<String> =
        moshi.b(String::class.java, emptySet<Annotation>(), "type")

    @Volatile
    private var constructorRef: Constructor<PaymentVM.ModelPaymentProduct>? = null

    override fun toString(): String =
        ReaderUtils.buildWithCapacity(51, "GeneratedJsonAdapter(PaymentVM.ModelPaymentProduct)")

    /**
     * Both fields reject JSON null with unexpectedNull, so each one ends up either a string or
     * absent.
     */
    override fun fromJson(reader: cd2): PaymentVM.ModelPaymentProduct {
        var type: String? = null
        var id: String? = null
        // One cleared bit per constructor parameter that was present in the JSON
        var mask = -1
        reader.e()
        while (reader.x()) {
            when (reader.J(options)) {
                -1 -> { reader.M(); reader.O() }
                0 -> {
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 0x2.inv()
                }
                else -> Unit
            }
        }
        reader.o()
        // -1 with bits 0 and 1 cleared is -4, and requireNotNull holds here because both branches
        // assigned a string. If only "type" arrives, the mask is -2, bit 1 stays set and id takes
        // its default.
        if (mask == -4) {
            return PaymentVM.ModelPaymentProduct(
                type = requireNotNull(type),
                id = requireNotNull(id)
            )
        }
        // Missing fields fall back to the constructor's default values
        val localConstructor = constructorRef ?: PaymentVM.ModelPaymentProduct::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // The trailing null fills the marker parameter of type `Util.DEFAULT_CONSTRUCTOR_MARKER`.
        return localConstructor.newInstance(type, id, mask, null)
    }

    /**
     * A null value is reported through ErrorLogger, and the elvis return then leaves the writer
     * untouched.
     */
    override fun toJson(writer: qd2, value: PaymentVM.ModelPaymentProduct?) {
        if (value == null) ErrorLogger.reportNull("value_ was null! Wrap in .nullSafe() to write nullable values.")
        val value2 = value ?: return
        writer.e()
        writer.y("type")
        stringAdapter.toJson(writer, value2.type)
        writer.y("id")
        stringAdapter.toJson(writer, value2.id)
        writer.v()
    }
}
