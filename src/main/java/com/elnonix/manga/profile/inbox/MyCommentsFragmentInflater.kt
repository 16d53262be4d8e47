/*
 * Builds the fragment's view binding from fragment_my_comments. The layout is inflated against the
 * given parent, attached only on request, and its required children are looked up in a fixed
 * order. If all are found, it returns a binding over the root and seven children; otherwise it
 * reports the first absent id by resource name and returns null.
 */
package com.elnonix.manga.profile.inbox

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentMyCommentsBinding
import unnamed.ErrorLogger
import androidx.viewbinding.ViewBindings

internal object MyCommentsFragmentInflater {
  fun inflate(
    layoutInflater: LayoutInflater,
    viewGroup: ViewGroup?,
    flag: Boolean,
  ): FragmentMyCommentsBinding? {
    // Passing the parent with attachToRoot false still gives the view the parent's layout params,
    // and leaves attaching to the flag.
    val view = layoutInflater.inflate(R.layout.fragment_my_comments, viewGroup, false)
    // A true flag requires a non-null viewGroup; a null one fails the !! with a
    // NullPointerException.
    if (flag) {
      viewGroup!!.addView(view)
    }
    // i tracks the id under lookup, so the report names the one that failed, for example
    // rv_container when the list is absent.
    var i = R.id.cl_tab
    run {
      // cl_tab and v_line are only checked for presence and are not passed to the binding.
      if (ViewBindings.findChildViewById<ConstraintLayout>(view, i) == null) return@run
      i = R.id.et_comments_reply_input
      val editText = ViewBindings.findChildViewById<EditText>(view, i) ?: return@run
      i = R.id.ll_comments_rect
      val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, i) ?: return@run
      i = R.id.rv_container
      val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, i) ?: return@run
      i = R.id.srl_container
      val smartRefreshLayout = ViewBindings.findChildViewById<SmartRefreshLayout>(view, i) ?: return@run
      i = R.id.tv_comment
      val customTextView = ViewBindings.findChildViewById<CustomTextView>(view, i) ?: return@run
      i = R.id.tv_comments_reply_send
      val imageView = ViewBindings.findChildViewById<ImageView>(view, i) ?: return@run
      i = R.id.v_holder
      val holder = ViewBindings.findChildViewById<android.view.View>(view, i) ?: return@run
      i = R.id.v_line
      if (ViewBindings.findChildViewById<android.view.View>(view, i) == null) return@run
      // The root is cast to ConstraintLayout, so the layout's top-level view must be one.
      return FragmentMyCommentsBinding(view as ConstraintLayout, editText, linearLayout, recyclerView, smartRefreshLayout,
          customTextView, imageView, holder)
    }
    ErrorLogger.throwNpe("Missing required view with ID: " + view.resources.getResourceName(i))
    return null
  }
}
