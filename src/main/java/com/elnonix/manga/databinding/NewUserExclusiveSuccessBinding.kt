/*
 * Gives typed access to new_user_exclusive_success: a TextView under a LinearLayout root. The
 * companion's inflate overloads inflate the layout and call bind, which casts the root and looks
 * up btn_confirm through find. @JvmStatic lets Java call these as static methods on the class.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.elnonix.manga.R

/** Binds R.layout.new_user_exclusive_success: the registration bonus notice with its confirm button. */
class NewUserExclusiveSuccessBinding private constructor(
    private val rootView: LinearLayout,
    val btnConfirm: TextView
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NewUserExclusiveSuccessBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): NewUserExclusiveSuccessBinding {
            val root = inflater.inflate(R.layout.new_user_exclusive_success, parent, false)
            // A null parent with attachToParent true skips the add here instead of throwing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): NewUserExclusiveSuccessBinding = NewUserExclusiveSuccessBinding(
            view as LinearLayout,
            find(view, R.id.btn_confirm)
        )

        /**
         * Turns a null lookup into a NullPointerException that names the id through its resource
         * name, searching only the root's descendants.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
