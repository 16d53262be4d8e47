/*
 * Binds the layout_splash_birth layout to final fields. Its ConstraintLayout root holds two plain
 * Views, two ImageViews, a RecyclerView, four CustomTextViews and one DisableLongClickTextView.
 * inflate produces the root and passes it to bind, which checks the ten children by id in a fixed
 * order. It constructs the object only when every child is present; otherwise it throws with the
 * first missing id. This class sets no adapter or layout manager on the RecyclerView, so callers
 * configure it after binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.view.DisableLongClickTextView;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutSplashBirthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivSelectAge;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final ImageView selectAgeBg;

  @NonNull
  public final View topLine;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvNext;

  @NonNull
  public final DisableLongClickTextView tvSplashPolicy;

  @NonNull
  public final CustomTextView tvTop;

  @NonNull
  public final CustomTextView tvWelcome;

  /**
   * Stores the references exactly as bind passes them, in the same order as the fields.
   */
  private LayoutSplashBirthBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView ivSelectAge, @NonNull RecyclerView rvContainer,
      @NonNull ImageView selectAgeBg, @NonNull View topLine, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvNext, @NonNull DisableLongClickTextView tvSplashPolicy,
      @NonNull CustomTextView tvTop, @NonNull CustomTextView tvWelcome) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivSelectAge = ivSelectAge;
    this.rvContainer = rvContainer;
    this.selectAgeBg = selectAgeBg;
    this.topLine = topLine;
    this.tvLabel = tvLabel;
    this.tvNext = tvNext;
    this.tvSplashPolicy = tvSplashPolicy;
    this.tvTop = tvTop;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachRoot is false, so the addView below is the only attach. Passing true here as well
    // would try to add the same root to parent a second time.
    View root = inflater.inflate(R.layout.layout_splash_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBirthBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The ten lookups run in field order. If both rv_container and tv_next are absent, the error
    // names rv_container, the earlier of the two.
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_select_age;
      ImageView ivSelectAge = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAge == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.select_age_bg;
      ImageView selectAgeBg = ViewBindings.findChildViewById(rootView, id);
      if (selectAgeBg == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_splash_policy;
      // The local's type forces a cast of the found view. A view of another class under this id
      // throws ClassCastException rather than the missing-view error.
      DisableLongClickTextView tvSplashPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvSplashPolicy == null) {
        break missingId;
      }

      id = R.id.tv_top;
      CustomTextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      CustomTextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Only a ConstraintLayout root can be cast here, and this check comes only after all ten
      // children are found.
      return new LayoutSplashBirthBinding((ConstraintLayout) rootView, bottomLine, ivSelectAge,
          rvContainer, selectAgeBg, topLine, tvLabel, tvNext, tvSplashPolicy, tvTop, tvWelcome);
    }
    // Turns the numeric id left by the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
