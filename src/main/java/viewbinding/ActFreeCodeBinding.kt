/*
 * Inflates the free-code page's layout with no parent and wraps the root and its four child views
 * in one object, so a screen reads them as typed fields. The constructor is private, so inflate is
 * the only way to build one. Each child goes through find, which throws as soon as an id is
 * missing from the layout.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.act_free_code: the free-code page (the code field, confirm, the login and records links). */
class ActFreeCodeBinding private constructor(
    private val rootView: LinearLayout,
    val etCode: EditText,
    val btnConfirm: TextView,
    val tvLogin: TextView,
    val tvRecord: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActFreeCodeBinding {
            // With a null parent, the root's layout_ attributes are not resolved against any
            // container; the caller attaches the root itself, for example with setContentView.
            val root = inflater.inflate(R.layout.act_free_code, null, false)
            // The cast throws a ClassCastException when the layout's root is not a LinearLayout.
            // The lookups run in argument order, so the first missing id is the one reported.
            return ActFreeCodeBinding(
                root as LinearLayout,
                find(root, R.id.et_code),
                find(root, R.id.btn_confirm),
                find(root, R.id.tv_login),
                find(root, R.id.tv_record)
            )
        }

        /**
         * A missing view throws with the id's full resource name, ending in id/et_code for
         * example, rather than leaving a null field.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
