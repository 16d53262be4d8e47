/*
 * Filters items against predicate in one of two modes, picked by the constructor. With a
 * BooleanArray, test returns true until predicate first matches, and getValue reports whether it
 * has matched. With an ObjectRef, setValue keeps the first ChapterItem2 that matches, test returns
 * true only while none is kept, and getValue returns the kept item.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref
import reader.ChapterItem as ChapterItem2

class FirstMatchFilter private constructor(
    val type: Int,
    val predicate: (Any?) -> Boolean,
    val ref: Serializable,
) : FieldElement(8) {

    constructor(
        predicate: (Any?) -> Boolean,
        flag: BooleanArray,
    ) : this(type = 0, predicate = predicate, ref = flag)

    constructor(
        predicate: (Any?) -> Boolean,
        result: Ref.ObjectRef<Any?>,
    ) : this(type = 1, predicate = predicate, ref = result)

    override fun getValue(): Any? {
        return when (type) {
            0 -> {
                (ref as BooleanArray)[0]
            }
            else -> {
                (ref as Ref.ObjectRef<*>).element as ChapterItem2?
            }
        }
    }

    override fun setValue(value: Any?) {
        when (type) {
            0 -> {
            }
            else -> {
                value as ChapterItem2
                val result = ref as Ref.ObjectRef<Any?>
                if (result.element == null && predicate(value)) {
                    result.element = value
                }
            }
        }
    }

    /**
     * The matching item itself already returns false: if the third item matches, the calls return
     * true, true, false, and false from then on.
     */
    override fun test(value: Any?): Boolean {
        return when (type) {
            0 -> {
                val result = ref as BooleanArray
                if (predicate(value)) result[0] = true
                !result[0]
            }
            else -> {
                value as ChapterItem2
                (ref as Ref.ObjectRef<*>).element == null
            }
        }
    }
}
