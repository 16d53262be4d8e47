/*
 * Binds the popup_comics_read_pay_guide layout, a ConstraintLayout whose two images and two Space
 * views become typed fields. inflate builds the tree and passes it to bind. bind looks up the four
 * children in order and throws NullPointerException naming the first one missing. The binding
 * holds only these references, set once in the private constructor.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class PopupComicsReadPayGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivRound;

  /**
   * Space draws nothing and only takes up room in the layout, yet it is still a required lookup,
   * so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final Space space1;

  /**
   * Private; bind calls it only after all four child views have been found.
   */
  private PopupComicsReadPayGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivHand, @NonNull ImageView ivRound, @NonNull Space space,
      @NonNull Space space1) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.ivRound = ivRound;
    this.space = space;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupComicsReadPayGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupComicsReadPayGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is explicit afterward and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_comics_read_pay_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupComicsReadPayGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked in this order, so with iv_hand and space_1 both missing, the message names
      // iv_hand.
      id = R.id.iv_hand;
      ImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_round;
      ImageView ivRound = rootView.findViewById(id);
      if (ivRound == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space_1;
      Space space1 = rootView.findViewById(id);
      if (space1 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PopupComicsReadPayGuideBinding((ConstraintLayout) rootView, ivHand, ivRound,
          space, space1);
    }
    // Reached only by break, so id holds the first view not found; getResourceName gives the
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
