package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/**
 * View lookups of the hand-written bindings: the view with id inside root's children, or null
 * when none has it (the binding then reports the missing id).
 */
object ViewLookup {

    @JvmStatic
    fun <T : View> findChildViewById(id: Int, root: View): T? = ViewBindings.findChildViewById(root, id)

    @JvmStatic
    fun <T : View> findChild(id: Int, root: View): T? = findChildViewById(id, root)

    @JvmStatic
    fun <T : View> findById(id: Int, root: View): T? = findChildViewById(id, root)

    @JvmStatic
    fun <T : View> findView(id: Int, root: View): T? = findChildViewById(id, root)

    @JvmStatic
    fun <T : View> find(id: Int, root: View): T? = findChildViewById(id, root)

    @JvmStatic
    fun <T : View> findChildView(id: Int, root: View): T? = findChildViewById(id, root)
}
