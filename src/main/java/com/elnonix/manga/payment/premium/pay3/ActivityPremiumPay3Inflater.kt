/*
 * Inflates the premium payment screen's layout and builds its binding by looking up every child
 * view by id and checking that it exists. The object's invoke inflates the layout once. It
 * resolves each id against the new root, and the toolbar title against the toolbar itself. It then
 * passes the kept views to the binding constructor by position. Views not passed on are still
 * looked up, so a missing view fails here rather than later. The object holds no state, and each
 * call builds a fresh hierarchy.
 */
package com.elnonix.manga.payment.premium.pay3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.Space
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import bindingutil.ViewFinder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.libbase.R
import databinding.ActivityPremiumPay3Binding
import databinding.ToolbarBinding

/**
 * As a singleton that implements the function type, it can be passed anywhere a factory from
 * LayoutInflater to this binding is expected, with no instance to manage.
 */
internal object ActivityPremiumPay3Inflater : (LayoutInflater) -> ActivityPremiumPay3Binding {
    /**
     * Each call inflates a separate view tree, so two calls never share views. Any failed lookup
     * throws before a binding exists, so a caller never gets a partly filled binding.
     */
    override fun invoke(inflater: LayoutInflater): ActivityPremiumPay3Binding {
        // With a null parent and attachToRoot false, inflate returns the layout's own root,
        // detached. The caller must add it to a window or parent itself.
        val root = inflater.inflate(2131492947, null, false)

        // Views looked up without keeping the result only have to be present in the layout.
        val constraintLayout1 = requireView<ConstraintLayout>(2131296517, root)
        // Lookups run in source order, so when several views are missing, the exception names the
        // first one reached here.
        requireView<HorizontalScrollView>(2131296518, root)
        requireView<ConstraintLayout>(2131296520, root)
        val constraintLayout2 = requireView<ConstraintLayout>(2131296529, root)
        val constraintLayout3 = requireView<ConstraintLayout>(2131296543, root)
        val constraintLayout4 = requireView<ConstraintLayout>(2131296548, root)
        val constraintLayout5 = requireView<ConstraintLayout>(2131296558, root)
        val constraintLayout6 = requireView<ConstraintLayout>(2131296561, root)
        val constraintLayout7 = requireView<ConstraintLayout>(2131296570, root)
        val constraintLayout8 = requireView<ConstraintLayout>(2131296571, root)
        val constraintLayout9 = requireView<ConstraintLayout>(2131296572, root)
        val constraintLayout10 = requireView<ConstraintLayout>(2131296573, root)
        val constraintLayout11 = requireView<ConstraintLayout>(2131296574, root)
        requireView<ConstraintLayout>(2131296584, root)
        val constraintLayout12 = requireView<ConstraintLayout>(2131296596, root)
        val constraintLayout13 = requireView<ConstraintLayout>(2131296608, root)
        val constraintLayout14 = requireView<ConstraintLayout>(2131296621, root)
        requireView<Flow>(2131296812, root)

        val draweeView1 = requireView<SimpleDraweeView>(2131296904, root)
        val draweeView2 = requireView<SimpleDraweeView>(2131296905, root)
        val draweeView3 = requireView<SimpleDraweeView>(2131296906, root)
        val draweeView4 = requireView<SimpleDraweeView>(2131296907, root)
        val draweeView5 = requireView<SimpleDraweeView>(2131296912, root)

        requireView<ImageView>(2131296940, root)
        val imageView1 = requireView<ImageView>(2131296992, root)
        val imageView2 = requireView<ImageView>(2131297018, root)
        requireView<ImageView>(2131297063, root)
        requireView<ImageView>(2131297064, root)
        requireView<ImageView>(2131297065, root)
        requireView<ImageView>(2131297066, root)
        requireView<ImageView>(2131297096, root)
        val imageView3 = requireView<ImageView>(2131297178, root)

        val scrollView = requireView<NestedScrollView>(2131297249, root)

        val recyclerView1 = requireView<RecyclerView>(2131297561, root)
        val recyclerView2 = requireView<RecyclerView>(2131297562, root)
        val recyclerView3 = requireView<RecyclerView>(2131297569, root)
        val recyclerView4 = requireView<RecyclerView>(2131297577, root)
        val recyclerView5 = requireView<RecyclerView>(2131297578, root)

        requireView<Space>(2131297678, root)
        // Requesting the base View type means the cast accepts whatever widget class the layout
        // uses for this id.
        val plainView = requireView<View>(2131297792, root)

        val toolbarView = requireView<View>(2131297800, root)
        // The view is fetched as a plain View and cast here because the same reference is both the
        // binding's toolbar and the parent for the title search. If it is not a Toolbar, a
        // ClassCastException is thrown, not the missing-view NullPointerException.
        val toolbar = toolbarView as Toolbar
        // The title is searched under the toolbar, not under root, so a view with the same id
        // elsewhere in the screen cannot be picked up.
        val toolbarTitle = requireView<CustomTextView>(R.id.toolbar_title, toolbarView)
        val toolbarBinding = ToolbarBinding(4, toolbarTitle, toolbar)

        requireView<CustomTextView>(2131297827, root)
        val textView1 = requireView<CustomTextView>(2131297828, root)
        val textView2 = requireView<CustomTextView>(2131297830, root)
        val textView3 = requireView<CustomTextView>(2131297831, root)
        val textView4 = requireView<CustomTextView>(2131297832, root)
        val textView5 = requireView<CustomTextView>(2131297838, root)
        requireView<CustomTextView>(2131297846, root)
        requireView<CustomTextView>(2131297873, root)
        requireView<CustomTextView>(2131298075, root)
        val textView6 = requireView<CustomTextView>(2131298077, root)
        requireView<CustomTextView>(2131298104, root)
        val textView7 = requireView<CustomTextView>(2131298154, root)
        val textView8 = requireView<CustomTextView>(2131298155, root)
        val textView9 = requireView<CustomTextView>(2131298156, root)
        val textView10 = requireView<CustomTextView>(2131298157, root)
        requireView<CustomTextView>(2131298158, root)
        val textView11 = requireView<CustomTextView>(2131298159, root)
        val textView12 = requireView<CustomTextView>(2131298160, root)
        val textView13 = requireView<CustomTextView>(2131298161, root)
        requireView<CustomTextView>(2131298162, root)
        requireView<CustomTextView>(2131298163, root)
        val textView14 = requireView<CustomTextView>(2131298170, root)
        val textView15 = requireView<CustomTextView>(2131298206, root)
        requireView<CustomTextView>(2131298224, root)
        val textView16 = requireView<CustomTextView>(2131298226, root)
        requireView<CustomTextView>(2131298240, root)
        val textView17 = requireView<CustomTextView>(2131298438, root)
        val textView18 = requireView<CustomTextView>(2131298439, root)
        val textView19 = requireView<CustomTextView>(2131298441, root)
        requireView<CustomTextView>(2131298442, root)
        val textView20 = requireView<CustomTextView>(2131298449, root)

        // These plain-View checks only require that something with each id exists, whatever its
        // class.
        requireView<View>(2131298579, root)
        requireView<View>(2131298712, root)
        requireView<View>(2131298713, root)

        // The cast fails with ClassCastException if the layout's root element is ever changed to
        // another container type.
        val rootLayout = root as ConstraintLayout
        // The stub is captured while it is still in the hierarchy. Once it is inflated, it removes
        // itself from its parent, and this id would no longer find it.
        val viewStub = requireView<ViewStub>(2131298775, root)

        // Arguments are positional and many share a type, so reordering them still compiles but
        // silently hands the wrong view to a binding field. The order must match the constructor's
        // parameter order.
        return ActivityPremiumPay3Binding(
            rootLayout,
            constraintLayout1,
            constraintLayout2,
            constraintLayout3,
            constraintLayout4,
            constraintLayout5,
            constraintLayout6,
            constraintLayout7,
            constraintLayout8,
            constraintLayout9,
            constraintLayout10,
            constraintLayout11,
            constraintLayout12,
            constraintLayout13,
            constraintLayout14,
            draweeView1,
            draweeView2,
            draweeView3,
            draweeView4,
            draweeView5,
            imageView1,
            imageView2,
            imageView3,
            scrollView,
            recyclerView1,
            recyclerView2,
            recyclerView3,
            recyclerView4,
            recyclerView5,
            plainView,
            toolbarBinding,
            textView1,
            textView2,
            textView3,
            textView4,
            textView5,
            textView6,
            textView7,
            textView8,
            textView9,
            textView10,
            textView11,
            textView12,
            textView13,
            textView14,
            textView15,
            textView16,
            textView17,
            textView18,
            textView19,
            textView20,
            viewStub
        )
    }

    // Finds a required child view and fails with the view's resource name when it is missing.
    private inline fun <reified T : View> requireView(id: Int, parent: View): T {
        // The resource name is resolved only on the failure path, so a successful lookup costs
        // just the search.
        val found = ViewFinder.findChildViewById(id, parent)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
        // Because T is reified, this cast is checked at run time. A view of the wrong class throws
        // ClassCastException here instead of failing later at its use site.
        return found as T
    }
}
