package unnamed

import android.widget.TextView
import java.lang.reflect.Method

/**
 * Small helpers of the daily-free rows and the billing lookups: the free-chapters label, a linear
 * blend, and class and method lookups that give null instead of throwing.
 */
object ImageLoader2 {

    /** Shows [text] in [view]. */
    @JvmStatic
    fun bindText(view: TextView, text: CharSequence?) {
        view.text = text
    }

    @JvmStatic fun setFreeChaptersText(view: TextView, text: CharSequence?) = bindText(view, text)

    /** start + (end - start) * fraction. */
    @JvmStatic
    fun lerp(start: Float, end: Float, fraction: Float): Float = start + (end - start) * fraction

    @JvmStatic
    fun findClass(name: String): Class<*>? = try {
        Class.forName(name)
    } catch (e: ClassNotFoundException) {
        null
    }

    @JvmStatic
    fun findMethod(owner: Class<*>, name: String, vararg parameterTypes: Class<*>): Method? = try {
        owner.getMethod(name, *parameterTypes)
    } catch (e: NoSuchMethodException) {
        null
    }
}
