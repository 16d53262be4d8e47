/*
 * Holds direct references to the views of the fragment_feature_skeleton layout, so callers can
 * reach them without repeated lookups. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up 27 child ids in a fixed order and, when all are found, passes them
 * with the root to the private constructor. The first id that cannot be found stops the lookups
 * and raises a NullPointerException naming that id's resource. Every child is typed as plain View,
 * so only View methods are available on them, and bind casts the root to ConstraintLayout.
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

/**
 * Instances exist only through bind, directly or via inflate, because the constructor is private;
 * all fields are final, so a binding keeps pointing at one view tree for its whole life.
 */
public final class FragmentFeatureSkeletonBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is the view bind found under the root for the matching id, for example
   * vBanner for R.id.v_banner; none can be null, because bind refuses to build the object when any
   * lookup fails.
   */
  @NonNull
  public final View vBanner;

  @NonNull
  public final View vHeader1;

  @NonNull
  public final View vHeader2;

  @NonNull
  public final View vHeader3;

  @NonNull
  public final View vHeader4;

  @NonNull
  public final View vHeader5;

  @NonNull
  public final View vHeaderTitle;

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
  public final View vPlate1More;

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

  /**
   * Only stores its arguments, since all checking happens in bind. bind must pass the views in
   * exactly this order: almost all share the type View, so a swap would compile but tie fields to
   * the wrong ids.
   */
  private FragmentFeatureSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View vBanner,
      @NonNull View vHeader1, @NonNull View vHeader2, @NonNull View vHeader3, @NonNull View vHeader4,
      @NonNull View vHeader5, @NonNull View vHeaderTitle, @NonNull View vPlate1Cover1,
      @NonNull View vPlate1Cover2, @NonNull View vPlate1Cover3, @NonNull View vPlate1Cover4,
      @NonNull View vPlate1Cover5, @NonNull View vPlate1Cover6, @NonNull View vPlate1Label1,
      @NonNull View vPlate1Label2, @NonNull View vPlate1Label3, @NonNull View vPlate1Label4,
      @NonNull View vPlate1Label5, @NonNull View vPlate1Label6, @NonNull View vPlate1More,
      @NonNull View vPlate1Title, @NonNull View vPlate1Title1, @NonNull View vPlate1Title2,
      @NonNull View vPlate1Title3, @NonNull View vPlate1Title4, @NonNull View vPlate1Title5,
      @NonNull View vPlate1Title6) {
    this.rootView = rootView;
    this.vBanner = vBanner;
    this.vHeader1 = vHeader1;
    this.vHeader2 = vHeader2;
    this.vHeader3 = vHeader3;
    this.vHeader4 = vHeader4;
    this.vHeader5 = vHeader5;
    this.vHeaderTitle = vHeaderTitle;
    this.vPlate1Cover1 = vPlate1Cover1;
    this.vPlate1Cover2 = vPlate1Cover2;
    this.vPlate1Cover3 = vPlate1Cover3;
    this.vPlate1Cover4 = vPlate1Cover4;
    this.vPlate1Cover5 = vPlate1Cover5;
    this.vPlate1Cover6 = vPlate1Cover6;
    this.vPlate1Label1 = vPlate1Label1;
    this.vPlate1Label2 = vPlate1Label2;
    this.vPlate1Label3 = vPlate1Label3;
    this.vPlate1Label4 = vPlate1Label4;
    this.vPlate1Label5 = vPlate1Label5;
    this.vPlate1Label6 = vPlate1Label6;
    this.vPlate1More = vPlate1More;
    this.vPlate1Title = vPlate1Title;
    this.vPlate1Title1 = vPlate1Title1;
    this.vPlate1Title2 = vPlate1Title2;
    this.vPlate1Title3 = vPlate1Title3;
    this.vPlate1Title4 = vPlate1Title4;
    this.vPlate1Title5 = vPlate1Title5;
    this.vPlate1Title6 = vPlate1Title6;
  }

  /**
   * Returns the view passed to bind, the top of the tree; the public child fields all sit beneath
   * it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentFeatureSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static FragmentFeatureSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater does not attach the tree itself; a non-null parent still
    // lets LayoutInflater give the root layout params suited to that container.
    View root = inflater.inflate(R.layout.fragment_feature_skeleton, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, adds the root with the params it already got from the
      // parent.
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the tree is already inside the parent
    // when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view that holds this layout's tree, not only one returned by inflate. Lookups run
   * in field order and stop at the first failure.
   */
  @NonNull
  public static FragmentFeatureSkeletonBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so the id last looked up is still readable after a
    // break.
    int id;
    // The block ends in a return, so code after it runs only through a break, that is, when a view
    // is missing.
    missingId: {
      id = R.id.v_banner;
      // findChildViewById searches the views below rootView, not rootView itself, and yields null
      // when none has the id.
      View vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      id = R.id.v_header_1;
      View vHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (vHeader1 == null) {
        break missingId;
      }

      id = R.id.v_header_2;
      View vHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (vHeader2 == null) {
        break missingId;
      }

      id = R.id.v_header_3;
      View vHeader3 = ViewBindings.findChildViewById(rootView, id);
      // Example: if v_header_1 and v_header_2 exist but v_header_3 does not, the break leaves id
      // at R.id.v_header_3, the two views already found are dropped, and later ids are never
      // checked.
      if (vHeader3 == null) {
        break missingId;
      }

      id = R.id.v_header_4;
      View vHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (vHeader4 == null) {
        break missingId;
      }

      id = R.id.v_header_5;
      View vHeader5 = ViewBindings.findChildViewById(rootView, id);
      if (vHeader5 == null) {
        break missingId;
      }

      id = R.id.v_header_title;
      View vHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (vHeaderTitle == null) {
        break missingId;
      }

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

      // Reached only after all 27 lookups returned non-null; the cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new FragmentFeatureSkeletonBinding((ConstraintLayout) rootView, vBanner, vHeader1,
          vHeader2, vHeader3, vHeader4, vHeader5, vHeaderTitle, vPlate1Cover1, vPlate1Cover2,
          vPlate1Cover3, vPlate1Cover4, vPlate1Cover5, vPlate1Cover6, vPlate1Label1, vPlate1Label2,
          vPlate1Label3, vPlate1Label4, vPlate1Label5, vPlate1Label6, vPlate1More, vPlate1Title,
          vPlate1Title1, vPlate1Title2, vPlate1Title3, vPlate1Title4, vPlate1Title5,
          vPlate1Title6);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the message
    // names the exact id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
