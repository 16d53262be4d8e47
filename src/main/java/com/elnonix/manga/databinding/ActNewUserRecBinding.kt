/*
 * Wraps the act_new_user_rec layout. bind casts the root to ConstraintLayout and fetches five
 * child views by id straight into the primary constructor, and both inflate overloads funnel into
 * bind.
 */
package com.elnonix.manga.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.R

/** R.layout.act_new_user_rec: the new-user recommendation page (main/newuser5/NewUserRec5Act). */
class ActNewUserRecBinding(
    private val rootView: ConstraintLayout,
    @JvmField val layout: View,
    @JvmField val back: View,
    @JvmField val action: TextView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val stub: ViewStub,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActNewUserRecBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActNewUserRecBinding =
            bind(inflater.inflate(R.layout.act_new_user_rec, parent, false).also { if (attachToParent) parent?.addView(it) })

        /**
         * Arguments are evaluated left to right, so a root that is not a ConstraintLayout fails
         * with ClassCastException before any lookup. After that, each !! throws
         * NullPointerException at the first missing id, and the message does not name that id.
         */
        @JvmStatic
        fun bind(view: View): ActNewUserRecBinding = ActNewUserRecBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.layout)!!,
            view.findViewById(R.id.back)!!,
            view.findViewById(R.id.action)!!,
            view.findViewById(R.id.recycler_view)!!,
            view.findViewById(R.id.stub)!!,
        )
    }
}
