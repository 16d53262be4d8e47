/*
 * The object is itself a (LayoutInflater) -> ActivityPremiumBinding? function, delegated to the
 * labeled lambda, so callers invoke it directly with an inflater. The lambda inflates
 * R.layout.activity_premium with no parent and looks up 59 ids one at a time through
 * ViewHelper.getChildOrNull, in alphabetical order of id name. Each lookup first stores its id in
 * childId, so the shared log line can name the id that failed. The first miss logs and ends the
 * lambda with null, and no later lookups run. The root and the 45 kept views are then passed
 * positionally to ActivityPremiumBinding.
 */
package com.elnonix.manga.payment.premium

import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPremiumBinding
import unnamed.ErrorLogger
import unnamed.ViewHelper

// Inflates the premium screen and binds its views; yields null when a required view is missing.
internal object PremiumBindingInflater : (LayoutInflater) -> ActivityPremiumBinding? by PremiumBindingInflater@{ inflater ->

    val rootView = inflater.inflate(R.layout.activity_premium, null, false)
    /**
     * Holds the id of the lookup in progress. The also block writes it while the argument list is
     * evaluated, before getChildOrNull runs, and only the error log reads it.
     */
    var childId: Int

    /**
     * First lookup, so a layout missing cl_advance is reported before any other id. The result
     * becomes the binding argument right after the root.
     */
    val cl_advance: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_advance.also<Int> { childId = it }, rootView) ?: run {
            // getResourceName turns childId, here R.id.cl_advance, into its full package:type/name
            // form for the log. Every block repeats this line and depends on childId having been
            // set by that same block.
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            // The labeled return leaves the whole delegate lambda, not just run, so the caller
            // gets null and no binding is built from a partial set of views.
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only: the result is discarded and cl_avatar is not a binding argument, yet a
     * missing cl_avatar still makes the whole call return null.
     */
    ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_avatar.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept; it is the third argument to the binding, counting the root as the first.
     */
    val cl_benifits: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_benifits.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the declared type and the getChildOrNull type argument are both ConstraintLayout, so
     * the local has exactly the requested type.
     */
    val cl_content: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_content.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Worked case: if cl_frame were absent, the four earlier lookups would already have succeeded,
     * childId would hold R.id.cl_frame, and the log would name cl_frame before null is returned.
     */
    val cl_frame: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_frame.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept, together with rv_free_comics, tv_free_comics_label and tv_free_comics_more;
     * tv_free_comics is only checked.
     */
    val cl_free_comics: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_free_comics.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept as a binding argument, while the later id_space_gift and tv_gift lookups are presence
     * checks only.
     */
    val cl_gift: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_gift.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; cl_no_ads, iv_no_ads and tv_no_ads never reach the binding, but each
     * can still abort it.
     */
    ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_no_ads.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept and passed right after cl_gift, matching its place in the lookup order.
     */
    val cl_premium_benefits: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_premium_benefits.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; last of the ConstraintLayout lookups and the last container passed before the image
     * views.
     */
    val cl_user_info: ConstraintLayout =
        ViewHelper.getChildOrNull<ConstraintLayout>(R.id.cl_user_info.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only, typed as the imported androidx.legacy Space rather than
     * android.widget.Space.
     */
    ViewHelper.getChildOrNull<Space>(R.id.id_space.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Presence check only; like id_space, its result is not stored.
     */
    ViewHelper.getChildOrNull<Space>(R.id.id_space_gift.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept; requested as a Fresco SimpleDraweeView, the only view of that class looked up here.
     */
    val iv_avatar: SimpleDraweeView =
        ViewHelper.getChildOrNull<SimpleDraweeView>(R.id.iv_avatar.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept as a plain ImageView, passed right after iv_avatar.
     */
    val iv_login_arrow: ImageView =
        ViewHelper.getChildOrNull<ImageView>(R.id.iv_login_arrow.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; the result is dropped.
     */
    ViewHelper.getChildOrNull<ImageView>(R.id.iv_no_ads.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Presence check only; iv_title must exist even though the binding never receives it.
     */
    ViewHelper.getChildOrNull<ImageView>(R.id.iv_title.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept; the last ImageView passed to the binding.
     */
    val iv_vip_frame: ImageView =
        ViewHelper.getChildOrNull<ImageView>(R.id.iv_vip_frame.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; requested as a NestedScrollView, the only scroll container looked up.
     */
    val ll_data: NestedScrollView =
        ViewHelper.getChildOrNull<NestedScrollView>(R.id.ll_data.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; first of four RecyclerView lookups, all of which are passed to the binding in this
     * order.
     */
    val rv_advance: RecyclerView =
        ViewHelper.getChildOrNull<RecyclerView>(R.id.rv_advance.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept and passed after rv_advance.
     */
    val rv_avatar: RecyclerView =
        ViewHelper.getChildOrNull<RecyclerView>(R.id.rv_avatar.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept and passed after rv_avatar.
     */
    val rv_free_comics: RecyclerView =
        ViewHelper.getChildOrNull<RecyclerView>(R.id.rv_free_comics.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last RecyclerView, passed just before the spaces.
     */
    val rv_gift: RecyclerView =
        ViewHelper.getChildOrNull<RecyclerView>(R.id.rv_gift.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept and typed as the imported androidx.legacy Space, as is space_premium_benifits.
     */
    val space_benfits: Space =
        ViewHelper.getChildOrNull<Space>(R.id.space_benfits.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * This is the only lookup that writes out android.widget.Space in full. The bare name Space
     * refers to the imported androidx.legacy class, so removing the qualifier here would change
     * the type that is requested.
     */
    val space_nav: android.widget.Space =
        ViewHelper.getChildOrNull<android.widget.Space>(R.id.space_nav.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last Space argument before the text views.
     */
    val space_premium_benifits: Space =
        ViewHelper.getChildOrNull<Space>(R.id.space_premium_benifits.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; the androidx.appcompat Toolbar must be in the layout but is not handed
     * to the binding.
     */
    ViewHelper.getChildOrNull<Toolbar>(R.id.toolbar.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Presence check only, looked up just before the kept tv_advance_more.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_advance.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept; first CustomTextView passed to the binding.
     */
    val tv_advance_more: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_advance_more.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept and passed right after tv_advance_more.
     */
    val tv_attentions: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_attentions.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; tv_avatar_setting, looked up next, is the one kept.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_avatar.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept and passed before the seven tv_benifits views.
     */
    val tv_avatar_setting: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_avatar_setting.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * tv_benifits1 to tv_benifits7 are looked up one after another and passed in the same order.
     * With only six in the layout, the first six lookups succeed, then the tv_benifits7 block logs
     * and returns null.
     */
    val tv_benifits1: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits1.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; second of the seven, passed right after tv_benifits1.
     */
    val tv_benifits2: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits2.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_benifits3: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits3.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; fourth of the seven.
     */
    val tv_benifits4: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits4.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_benifits5: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits5.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; sixth of the seven.
     */
    val tv_benifits6: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits6.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last of the seven, passed before tv_free_comics_label.
     */
    val tv_benifits7: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_benifits7.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; tv_frame_sub is not stored even though cl_frame is kept.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_frame_sub.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Presence check only; the result is dropped.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_free_comics.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept and passed right after tv_benifits7.
     */
    val tv_free_comics_label: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_free_comics_label.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; passed after tv_free_comics_label.
     */
    val tv_free_comics_more: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_free_comics_more.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; the gift section's kept views are cl_gift and rv_gift.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_gift.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Kept; passed after tv_free_comics_more.
     */
    val tv_label: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_label.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; passed between tv_label and tv_name.
     */
    val tv_login: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_login.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last text view passed before the premium benefit views.
     */
    val tv_name: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_name.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Presence check only; the third of the no_ads ids, none of which is kept.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_no_ads.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * Presence check only, looked up just before the seven kept tv_premium_benifits views.
     */
    ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benefits.also<Int> { childId = it }, rootView) ?: run {
        ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
        return@PremiumBindingInflater null
    }

    /**
     * tv_premium_benifits1 to tv_premium_benifits7 are looked up and passed in sequence, like the
     * tv_benifits group. A layout without any one of them makes the call return null.
     */
    val tv_premium_benifits1: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits1.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_premium_benifits2: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits2.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_premium_benifits3: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits3.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; fourth of the seven premium benefit views.
     */
    val tv_premium_benifits4: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits4.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_premium_benifits5: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits5.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_premium_benifits6: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits6.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last of the seven, passed before tv_sub.
     */
    val tv_premium_benifits7: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_premium_benifits7.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; first of the three tv_sub views, all passed in lookup order.
     */
    val tv_sub: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_sub.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    val tv_sub_label: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_sub_label.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Kept; the last text view passed to the binding.
     */
    val tv_sub_manager: CustomTextView =
        ViewHelper.getChildOrNull<CustomTextView>(R.id.tv_sub_manager.also<Int> { childId = it }, rootView) ?: run {
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Last lookup. It finds a ViewStub because the new tree has not inflated it yet; an inflated
     * ViewStub removes itself from the hierarchy, so this lookup depends on a freshly inflated
     * layout.
     */
    val vs_error: ViewStub =
        ViewHelper.getChildOrNull<ViewStub>(R.id.vs_error.also<Int> { childId = it }, rootView) ?: run {
            // As in every block, a miss here also throws away the 58 views found before it.
            ErrorLogger.d("Missing required view with ID: ${ (rootView.resources.getResourceName(childId)) }")
            return@PremiumBindingInflater null
        }

    /**
     * Arguments are positional. The root comes first, cast to ConstraintLayout, which throws
     * ClassCastException if the layout's root is another class. The 45 kept views follow in lookup
     * order, so changing this list without changing the constructor would pass views into the
     * wrong parameters or fail to compile.
     */
    return@PremiumBindingInflater ActivityPremiumBinding(
      rootView as ConstraintLayout, cl_advance, cl_benifits, cl_content, cl_frame,
          cl_free_comics, cl_gift, cl_premium_benefits, cl_user_info,
          iv_avatar, iv_login_arrow, iv_vip_frame, ll_data,
          rv_advance, rv_avatar, rv_free_comics, rv_gift, space_benfits, space_nav,
          space_premium_benifits, tv_advance_more, tv_attentions,
          tv_avatar_setting, tv_benifits1, tv_benifits2, tv_benifits3, tv_benifits4, tv_benifits5,
          tv_benifits6, tv_benifits7, tv_free_comics_label,
          tv_free_comics_more, tv_label, tv_login, tv_name,
          tv_premium_benifits1, tv_premium_benifits2, tv_premium_benifits3, tv_premium_benifits4,
          tv_premium_benifits5, tv_premium_benifits6, tv_premium_benifits7, tv_sub, tv_sub_label,
          tv_sub_manager, vs_error
    )
}
