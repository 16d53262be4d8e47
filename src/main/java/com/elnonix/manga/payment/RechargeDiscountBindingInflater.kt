/*
 * Builds the recharge discount screen's binding by hand. It inflates the root, finds each child by
 * numeric ID through a helper that requires the view, and packs the results into a card binding,
 * an info binding and the top-level binding. Lookups run in a fixed order, and the first one that
 * fails stops the build, so no partial binding is ever returned. Lookups whose result is not
 * assigned keep no reference and only check that the view exists. The object is itself a function
 * from LayoutInflater to binding, so it can be passed wherever such a factory is expected.
 */
package com.elnonix.manga.payment

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.legacy.widget.Space
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.jalralin.libstyle.CustomTextView
import com.elnonix.manga.view.ExtraPremiumView

import databinding.RechargeDiscountBinding
import databinding.RechargeDiscountCardBinding
import databinding.RechargeDiscountInfoBinding

/**
 * Inflates the recharge discount screen and binds its views.
 * Every looked-up view is required; a missing one fails with a [NullPointerException].
 */
internal object RechargeDiscountBindingInflater : (LayoutInflater) -> RechargeDiscountBinding {
  /**
   * The card and info sections are built from their own containers first, because the top-level
   * binding takes both finished sub-bindings.
   */
  override fun invoke(inflater: LayoutInflater): RechargeDiscountBinding {
    // Inflated with no parent and not attached, so the root stands alone until the caller attaches
    // it. Its own layout parameters have no parent to be resolved against.
    val root = inflater.inflate(2131558500, null, false)

    // This view is kept for the binding, while the two lookups after it only confirm that their
    // views are present.
    val childBinding_warn = root.child<View>(2131361970)
    root.child<View>(2131361989)
    root.child<View>(2131361997)

    // Children are searched inside this container only. The container is then cast to
    // ConstraintLayout as the card root, so a container of another type throws ClassCastException.
    val discount = root.child<View>(2131362090)
    val childBinding_baseline = discount.child<ImageView>(2131362534)
    val childBinding_bubble = discount.child<ImageView>(2131362536)
    val childBinding_limitBg = discount.child<ImageView>(2131362798)
    val childBinding_animation = discount.child<LottieAnimationView>(2131362832)
    val childBinding_time = discount.child<CustomTextView>(2131364257)
    val discountCardBinding = RechargeDiscountCardBinding(
      discount as ConstraintLayout,
      childBinding_baseline,
      childBinding_bubble,
      childBinding_limitBg,
      childBinding_animation,
      childBinding_time
    )

    // The info section follows the same pattern, so an ID that exists elsewhere on the screen but
    // not under this container still fails.
    val childBinding_discountInfo = root.child<View>(2131362091)
    // The result is discarded, so this lookup only enforces that the view is present.
    childBinding_discountInfo.child<ImageView>(2131362025)
    val childBinding_cellLayout = childBinding_discountInfo.child<ConstraintLayout>(2131362026)
    val childBinding_cellLayout1 = childBinding_discountInfo.child<ConstraintLayout>(2131362027)
    val childBinding_group = childBinding_discountInfo.child<Group>(2131362403)
    childBinding_discountInfo.child<ImageView>(2131362535)
    childBinding_discountInfo.child<ImageView>(2131362537)
    val childBinding_p1 = childBinding_discountInfo.child<ImageView>(2131362538)
    val childBinding_p2 = childBinding_discountInfo.child<ImageView>(2131362539)
    val childBinding_originA = childBinding_discountInfo.child<ImageView>(2131362606)
    childBinding_discountInfo.child<ImageView>(2131362801)
    val childBinding_info1 = childBinding_discountInfo.child<CustomTextView>(2131363561)
    val childBinding_info2 = childBinding_discountInfo.child<CustomTextView>(2131363562)
    childBinding_discountInfo.child<CustomTextView>(2131363563)
    val childBinding_info3 = childBinding_discountInfo.child<CustomTextView>(2131363564)
    childBinding_discountInfo.child<CustomTextView>(2131363565)
    childBinding_discountInfo.child<CustomTextView>(2131363792)
    val childBinding_originATv = childBinding_discountInfo.child<CustomTextView>(2131364178)
    val childBinding_priceATv = childBinding_discountInfo.child<CustomTextView>(2131364293)
    val childBinding_viewFlipper = childBinding_discountInfo.child<ViewFlipper>(2131364429)
    // Thirteen views go into the info binding, starting with the container cast to
    // ConstraintLayout; the unassigned lookups above are left out.
    val fragmentRechargeDiscountUpgradeBinding = RechargeDiscountInfoBinding(
      childBinding_discountInfo as ConstraintLayout,
      childBinding_cellLayout,
      childBinding_cellLayout1,
      childBinding_group,
      childBinding_p1,
      childBinding_p2,
      childBinding_originA,
      childBinding_info1,
      childBinding_info2,
      childBinding_info3,
      childBinding_originATv,
      childBinding_priceATv,
      childBinding_viewFlipper
    )

    // Views below without a name are required by the layout but not kept in the binding
    root.child<ConstraintLayout>(2131362132)
    root.child<ImageView>(2131362541)
    root.child<ImageView>(2131362546)
    val childBinding_ivBg = root.child<ImageView>(2131362601)
    val childBinding_ivBg1 = root.child<ImageView>(2131362605)
    val childBinding_ivBottom = root.child<ImageView>(2131362683)
    root.child<ImageView>(2131362690)
    root.child<ImageView>(2131362691)
    root.child<ImageView>(2131362692)
    root.child<ImageView>(2131362693)
    root.child<ImageView>(2131362694)
    root.child<ImageView>(2131362695)
    root.child<ImageView>(2131362696)
    root.child<ImageView>(2131362697)
    root.child<ImageView>(2131362698)
    val childBinding_ivCustomer = root.child<ImageView>(2131362722)
    root.child<ImageView>(2131362734)
    val childBinding_ivShare = root.child<ImageView>(2131362783)
    root.child<ImageView>(2131362797)
    root.child<Space>(2131363377)
    val childBinding_svProduct = root.child<NestedScrollView>(2131363426)
    root.child<CustomTextView>(2131363661)
    val childBinding_tvACoinOriginal = root.child<CustomTextView>(2131363852)
    root.child<CustomTextView>(2131363926)
    root.child<CustomTextView>(2131363948)
    root.child<CustomTextView>(2131363949)
    root.child<CustomTextView>(2131363950)
    root.child<CustomTextView>(2131363951)
    root.child<CustomTextView>(2131363952)
    root.child<CustomTextView>(2131363953)
    root.child<CustomTextView>(2131363954)
    root.child<CustomTextView>(2131363955)
    root.child<CustomTextView>(2131363956)
    root.child<CustomTextView>(2131363957)
    root.child<CustomTextView>(2131363958)
    root.child<CustomTextView>(2131363959)
    root.child<CustomTextView>(2131363960)
    val childBinding_tvBonus = root.child<CustomTextView>(2131364128)
    root.child<CustomTextView>(2131364129)
    val childBinding_tvBuy = root.child<CustomTextView>(2131364176)
    val childBinding_tvCoins = root.child<CustomTextView>(2131364280)
    val childBinding_tvName = root.child<CustomTextView>(2131364294)
    root.child<CustomTextView>(2131364304)
    val childBinding_extraPremium = root.child<ExtraPremiumView>(2131364425)
    val childBinding_viewFlipperNotice = root.child<ViewFlipper>(2131364428)
    val childBinding_vLine = root.child<View>(2131364446)
    root.child<View>(2131364456)

    // Eighteen values go into the binding: the root, the warn view, the two sub-bindings and
    // fourteen more top-level views.
    return RechargeDiscountBinding(
      root as ConstraintLayout,
      childBinding_warn,
      discountCardBinding,
      fragmentRechargeDiscountUpgradeBinding,
      childBinding_ivBg,
      childBinding_ivBg1,
      childBinding_ivBottom,
      childBinding_ivCustomer,
      childBinding_ivShare,
      childBinding_svProduct,
      childBinding_tvACoinOriginal,
      childBinding_tvBonus,
      childBinding_tvBuy,
      childBinding_tvCoins,
      childBinding_tvName,
      childBinding_extraPremium,
      childBinding_viewFlipperNotice,
      childBinding_vLine
    )
  }

  /**
   * Searches this view's descendants but not the view itself. Because T is reified, the result is
   * cast to T at each call, so a view of the wrong type throws ClassCastException. A null result
   * becomes an exception naming the resource, and getResourceName itself throws if the ID has no
   * resource.
   */
  private inline fun <reified T : View> View.child(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
      ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
