/*
 * Wraps the inflated skeleton layout by resolving the root ConstraintLayout and thirty child views
 * into fields, so callers reach them without repeated id lookups. The thirty are a banner, nine
 * cover views, nine label views, nine title views, a plate title and a more view. Both inflate
 * overloads end in bind, which looks each id up in a fixed order. Bind passes the results to the
 * private constructor only when none is missing. If any lookup fails, bind throws a
 * NullPointerException naming the first missing id, so a binding object never holds a null view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityFeatureCustomSkeletonBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot; its type is ConstraintLayout because bind casts the
   * given root view to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Child fields are typed as plain View, so a caller needs a cast before using any
   * subclass-specific method on them.
   */
  @NonNull
  public final View vBanner;

  /**
   * Covers, labels and titles come in three parallel runs indexed 1 to 9; index n in each run is
   * resolved from the id ending in _n.
   */
  @NonNull
  public final View vPlate1Cover1;

  @NonNull
  public final View vPlate1Cover2;

  @NonNull
  public final View vPlate1Cover3;

  @NonNull
  public final View vPlate1Cover4;

  @NonNull
  public final View vPlate1Cover5;

  @NonNull
  public final View vPlate1Cover6;

  @NonNull
  public final View vPlate1Cover7;

  @NonNull
  public final View vPlate1Cover8;

  @NonNull
  public final View vPlate1Cover9;

  @NonNull
  public final View vPlate1Label1;

  @NonNull
  public final View vPlate1Label2;

  @NonNull
  public final View vPlate1Label3;

  @NonNull
  public final View vPlate1Label4;

  @NonNull
  public final View vPlate1Label5;

  @NonNull
  public final View vPlate1Label6;

  @NonNull
  public final View vPlate1Label7;

  @NonNull
  public final View vPlate1Label8;

  @NonNull
  public final View vPlate1Label9;

  @NonNull
  public final View vPlate1More;

  /**
   * Has no index and is a separate view from vPlate1Title1 through vPlate1Title9, resolved from
   * v_plate_1_title.
   */
  @NonNull
  public final View vPlate1Title;

  @NonNull
  public final View vPlate1Title1;

  @NonNull
  public final View vPlate1Title2;

  @NonNull
  public final View vPlate1Title3;

  @NonNull
  public final View vPlate1Title4;

  @NonNull
  public final View vPlate1Title5;

  @NonNull
  public final View vPlate1Title6;

  @NonNull
  public final View vPlate1Title7;

  @NonNull
  public final View vPlate1Title8;

  @NonNull
  public final View vPlate1Title9;

  /**
   * Private, so bind is the only caller, and it passes a view for every parameter only after
   * checking each lookup for null. The argument order must match the parameter order exactly,
   * because every child parameter has the type View and a swapped pair would still compile.
   */
  private ActivityFeatureCustomSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View vBanner, @NonNull View vPlate1Cover1, @NonNull View vPlate1Cover2,
      @NonNull View vPlate1Cover3, @NonNull View vPlate1Cover4, @NonNull View vPlate1Cover5,
      @NonNull View vPlate1Cover6, @NonNull View vPlate1Cover7, @NonNull View vPlate1Cover8,
      @NonNull View vPlate1Cover9, @NonNull View vPlate1Label1, @NonNull View vPlate1Label2,
      @NonNull View vPlate1Label3, @NonNull View vPlate1Label4, @NonNull View vPlate1Label5,
      @NonNull View vPlate1Label6, @NonNull View vPlate1Label7, @NonNull View vPlate1Label8,
      @NonNull View vPlate1Label9, @NonNull View vPlate1More, @NonNull View vPlate1Title,
      @NonNull View vPlate1Title1, @NonNull View vPlate1Title2, @NonNull View vPlate1Title3,
      @NonNull View vPlate1Title4, @NonNull View vPlate1Title5, @NonNull View vPlate1Title6,
      @NonNull View vPlate1Title7, @NonNull View vPlate1Title8, @NonNull View vPlate1Title9) {
    this.rootView = rootView;
    this.vBanner = vBanner;
    this.vPlate1Cover1 = vPlate1Cover1;
    this.vPlate1Cover2 = vPlate1Cover2;
    this.vPlate1Cover3 = vPlate1Cover3;
    this.vPlate1Cover4 = vPlate1Cover4;
    this.vPlate1Cover5 = vPlate1Cover5;
    this.vPlate1Cover6 = vPlate1Cover6;
    this.vPlate1Cover7 = vPlate1Cover7;
    this.vPlate1Cover8 = vPlate1Cover8;
    this.vPlate1Cover9 = vPlate1Cover9;
    this.vPlate1Label1 = vPlate1Label1;
    this.vPlate1Label2 = vPlate1Label2;
    this.vPlate1Label3 = vPlate1Label3;
    this.vPlate1Label4 = vPlate1Label4;
    this.vPlate1Label5 = vPlate1Label5;
    this.vPlate1Label6 = vPlate1Label6;
    this.vPlate1Label7 = vPlate1Label7;
    this.vPlate1Label8 = vPlate1Label8;
    this.vPlate1Label9 = vPlate1Label9;
    this.vPlate1More = vPlate1More;
    this.vPlate1Title = vPlate1Title;
    this.vPlate1Title1 = vPlate1Title1;
    this.vPlate1Title2 = vPlate1Title2;
    this.vPlate1Title3 = vPlate1Title3;
    this.vPlate1Title4 = vPlate1Title4;
    this.vPlate1Title5 = vPlate1Title5;
    this.vPlate1Title6 = vPlate1Title6;
    this.vPlate1Title7 = vPlate1Title7;
    this.vPlate1Title8 = vPlate1Title8;
    this.vPlate1Title9 = vPlate1Title9;
  }

  /**
   * Returns the same root object that was inflated or passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityFeatureCustomSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and attaches by hand afterwards, so the view given
   * to bind is the layout root itself. Passing parent still lets the inflater build layout params
   * for the root. A true flag requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivityFeatureCustomSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feature_custom_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so a missing id throws with root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFeatureCustomSkeletonBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; when a break leaves the block, it still names the
    // view that came back null, which the error message reports.
    int id;
    // The labeled block acts as a single early exit: any break skips the return below and falls
    // through to the throw.
    missingId: {
      id = R.id.v_banner;
      // A null result means the id was not found under rootView, and the check below turns that
      // into a break.
      View vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      // Lookups go in a fixed order and stop at the first miss. For example, with
      // v_plate_1_cover_3 absent, vBanner, cover 1 and cover 2 resolve, cover 3 returns null and
      // breaks with id set to R.id.v_plate_1_cover_3. Nothing later is looked up, so the message
      // names cover 3 even if later views are missing too.
      id = R.id.v_plate_1_cover_1;
      View vPlate1Cover1 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover1 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_2;
      View vPlate1Cover2 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover2 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_3;
      View vPlate1Cover3 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover3 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_4;
      View vPlate1Cover4 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover4 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_5;
      View vPlate1Cover5 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover5 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_6;
      View vPlate1Cover6 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover6 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_7;
      View vPlate1Cover7 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover7 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_8;
      View vPlate1Cover8 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover8 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_cover_9;
      View vPlate1Cover9 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Cover9 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_1;
      View vPlate1Label1 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label1 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_2;
      View vPlate1Label2 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label2 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_3;
      View vPlate1Label3 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label3 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_4;
      View vPlate1Label4 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label4 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_5;
      View vPlate1Label5 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label5 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_6;
      View vPlate1Label6 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label6 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_7;
      View vPlate1Label7 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label7 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_8;
      View vPlate1Label8 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label8 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_label_9;
      View vPlate1Label9 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Label9 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_more;
      View vPlate1More = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1More == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title;
      View vPlate1Title = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_1;
      View vPlate1Title1 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title1 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_2;
      View vPlate1Title2 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title2 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_3;
      View vPlate1Title3 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title3 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_4;
      View vPlate1Title4 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title4 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_5;
      View vPlate1Title5 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title5 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_6;
      View vPlate1Title6 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title6 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_7;
      View vPlate1Title7 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title7 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_8;
      View vPlate1Title8 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title8 == null) {
        break missingId;
      }

      id = R.id.v_plate_1_title_9;
      View vPlate1Title9 = ViewBindings.findChildViewById(rootView, id);
      if (vPlate1Title9 == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityFeatureCustomSkeletonBinding((ConstraintLayout) rootView, vBanner,
          vPlate1Cover1, vPlate1Cover2, vPlate1Cover3, vPlate1Cover4, vPlate1Cover5, vPlate1Cover6,
          vPlate1Cover7, vPlate1Cover8, vPlate1Cover9, vPlate1Label1, vPlate1Label2, vPlate1Label3,
          vPlate1Label4, vPlate1Label5, vPlate1Label6, vPlate1Label7, vPlate1Label8, vPlate1Label9,
          vPlate1More, vPlate1Title, vPlate1Title1, vPlate1Title2, vPlate1Title3, vPlate1Title4,
          vPlate1Title5, vPlate1Title6, vPlate1Title7, vPlate1Title8, vPlate1Title9);
    }
    // getResourceName turns the numeric id into its readable resource name for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets either a complete binding or this exception, never a partly filled object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
