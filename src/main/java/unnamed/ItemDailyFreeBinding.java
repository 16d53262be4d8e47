/*
 * Holds the child views of one of four daily-free item layouts. layoutType records which
 * constructor built the object (0 to 3). Shared fields are typed as View or ViewGroup because each
 * layout supplies different view classes for the same slot. bind() looks up the views of the
 * layoutType 2 layout by ID and builds that variant; if a view is missing it logs the first
 * missing ID and returns null. getRoot() casts the root back to the class that matches layoutType.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDailyFreeBinding implements ViewBinding {
   // Selects which layout this binding was created for; decides the root's type in getRoot().
   public final int layoutType;
   /**
    * ViewGroup because layoutType 1 has a RelativeLayout root and the other layouts have
    * ConstraintLayout roots.
    */
   public final ViewGroup rootView;
   public final SimpleDraweeView cover;
   public final ImageView waitFreeIcon;
   public final ImageView specialTagNew;
   /**
    * Holds a CustomTextView, LottieAnimationView, ImageView or DrawableTextView depending on the
    * constructor used.
    */
   public final View dailyFreeAnim;
   /**
    * Holds a CustomTextView, RecyclerView or DrawableTextView depending on the constructor used.
    */
   public final View specialTag;
   public final CustomTextView editorTag;
   public final CustomTextView mainTitle;
   public final CustomTextView rank;
   public final CustomTextView secondTag;
   public final CustomTextView secondTagUp;
   public final CustomTextView subTitle;

   /**
    * Builds the layoutType 3 variant, where dailyFreeAnim and specialTag are CustomTextViews and
    * the cover is an EventSimpleDraweeView.
    */
   public ItemDailyFreeBinding(ConstraintLayout rootView, EventSimpleDraweeView cover, ImageView waitFreeIcon, ImageView specialTagNew, CustomTextView editorTag, CustomTextView mainTitle, CustomTextView rank, CustomTextView secondTag, CustomTextView secondTagUp, CustomTextView dailyFreeAnim, CustomTextView specialTag, CustomTextView subTitle) {
      this.layoutType = 3;
      this.rootView = rootView;
      this.cover = cover;
      this.waitFreeIcon = waitFreeIcon;
      this.specialTagNew = specialTagNew;
      this.editorTag = editorTag;
      this.mainTitle = mainTitle;
      this.rank = rank;
      this.secondTag = secondTag;
      this.secondTagUp = secondTagUp;
      this.dailyFreeAnim = dailyFreeAnim;
      this.specialTag = specialTag;
      this.subTitle = subTitle;
   }

   /**
    * Looks up each required child in a fixed order and stops at the first one not found. The
    * LottieAnimationView argument selects the layoutType 2 constructor.
    */
   public static ItemDailyFreeBinding bind(View rootView) {
      // cl_sub is only checked for presence; it is not stored in the binding.
      int idx = PremiumIdRes.cl_sub;
      ConstraintLayout cProgressSub = (ConstraintLayout) ViewBindings.findChildViewById(rootView, idx);
      if (cProgressSub != null) {
         idx = PremiumIdRes.iv_cover;
         EventSimpleDraweeView cover = (EventSimpleDraweeView) ViewBindings.findChildViewById(rootView, idx);
         if (cover != null) {
            idx = PremiumIdRes.iv_wait_free;
            ImageView waitFreeIcon = (ImageView) ViewBindings.findChildViewById(rootView, idx);
            if (waitFreeIcon != null) {
               idx = PremiumIdRes.lav_daily_free;
               LottieAnimationView dailyFreeAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, idx);
               if (dailyFreeAnim != null) {
                  idx = PremiumIdRes.tv_editor_tag;
                  CustomTextView editorTag = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                  if (editorTag != null) {
                     idx = PremiumIdRes.tv_main_title;
                     CustomTextView mainTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                     if (mainTitle != null) {
                        idx = PremiumIdRes.tv_rank;
                        CustomTextView rank = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                        if (rank != null) {
                           idx = PremiumIdRes.tv_second_tag;
                           CustomTextView secondTag = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                           if (secondTag != null) {
                              idx = PremiumIdRes.tv_second_tag_up;
                              CustomTextView secondTagUp = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                              if (secondTagUp != null) {
                                 idx = PremiumIdRes.tv_special_tag;
                                 CustomTextView specialTag = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                                 if (specialTag != null) {
                                    idx = PremiumIdRes.tv_special_tag_new;
                                    // The view with ID tv_special_tag_new is cast to ImageView,
                                    // not to a text view.
                                    ImageView specialTagNew = (ImageView) ViewBindings.findChildViewById(rootView, idx);
                                    if (specialTagNew != null) {
                                       idx = PremiumIdRes.tv_sub_title;
                                       CustomTextView subTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, idx);
                                       if (subTitle != null) {
                                          return new ItemDailyFreeBinding((ConstraintLayout)rootView,
                                             cover,
                                             waitFreeIcon,
                                             dailyFreeAnim,
                                             editorTag,
                                             mainTitle,
                                             rank,
                                             secondTag,
                                             secondTagUp,
                                             specialTag,
                                             specialTagNew,
                                             subTitle);
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // idx is updated before each lookup, so this names the ID of the first view that was not
      // found.
      String missingID = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(idx));
      ErrorLogger.log(missingID);
      return null;
   }

   @Override
   public View getRoot() {
      // Only layoutType 1 has a RelativeLayout root; layoutType 3 has no case of its own and takes
      // the default ConstraintLayout cast.
      switch (layoutType) {
         case 0:
            return (ConstraintLayout) rootView;
         case 1:
            return (RelativeLayout) rootView;
         case 2:
            return (ConstraintLayout) rootView;
         default:
            return (ConstraintLayout) rootView;
      }
   }

   /**
    * Builds the layoutType 2 variant, the only one bind() creates, with a Lottie animation view in
    * dailyFreeAnim.
    */
   public ItemDailyFreeBinding(ConstraintLayout rootView, EventSimpleDraweeView cover, ImageView waitFreeIcon, LottieAnimationView dailyFreeAnim, CustomTextView editorTag, CustomTextView mainTitle, CustomTextView rank, CustomTextView secondTag, CustomTextView secondTagUp, CustomTextView specialTag, ImageView specialTagNew, CustomTextView subTitle) {
      this.layoutType = 2;
      this.rootView = rootView;
      this.cover = cover;
      this.waitFreeIcon = waitFreeIcon;
      this.dailyFreeAnim = dailyFreeAnim;
      this.editorTag = editorTag;
      this.mainTitle = mainTitle;
      this.rank = rank;
      this.secondTag = secondTag;
      this.secondTagUp = secondTagUp;
      this.specialTag = specialTag;
      this.specialTagNew = specialTagNew;
      this.subTitle = subTitle;
   }

   /**
    * Builds the layoutType 1 variant, with a RelativeLayout root, an ImageView in dailyFreeAnim
    * and a RecyclerView in specialTag.
    */
   public ItemDailyFreeBinding(RelativeLayout rootView, SimpleDraweeView cover, ImageView waitFreeIcon, ImageView specialTagNew, ImageView dailyFreeAnim, RecyclerView specialTag, CustomTextView editorTag, CustomTextView mainTitle, CustomTextView rank, CustomTextView secondTag, CustomTextView secondTagUp, CustomTextView subTitle) {
      this.layoutType = 1;
      this.rootView = rootView;
      this.cover = cover;
      this.waitFreeIcon = waitFreeIcon;
      this.specialTagNew = specialTagNew;
      this.dailyFreeAnim = dailyFreeAnim;
      this.specialTag = specialTag;
      this.editorTag = editorTag;
      this.mainTitle = mainTitle;
      this.rank = rank;
      this.secondTag = secondTag;
      this.secondTagUp = secondTagUp;
      this.subTitle = subTitle;
   }

   /**
    * Builds the layoutType 0 variant, where dailyFreeAnim, specialTag and subTitle are
    * DrawableTextViews; waitFreeIcon comes before the cover in the parameter list.
    */
   public ItemDailyFreeBinding(ConstraintLayout rootView, ImageView waitFreeIcon, SimpleDraweeView cover, ImageView specialTagNew, DrawableTextView dailyFreeAnim, CustomTextView editorTag, DrawableTextView specialTag, CustomTextView mainTitle, CustomTextView rank, CustomTextView secondTag, CustomTextView secondTagUp, DrawableTextView subTitle) {
      this.layoutType = 0;
      this.rootView = rootView;
      this.waitFreeIcon = waitFreeIcon;
      this.cover = cover;
      this.specialTagNew = specialTagNew;
      this.dailyFreeAnim = dailyFreeAnim;
      this.editorTag = editorTag;
      this.specialTag = specialTag;
      this.mainTitle = mainTitle;
      this.rank = rank;
      this.secondTag = secondTag;
      this.secondTagUp = secondTagUp;
      this.subTitle = subTitle;
   }
}
