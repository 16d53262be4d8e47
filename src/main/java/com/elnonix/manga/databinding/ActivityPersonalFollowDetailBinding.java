/*
 * Wraps the activity_personal_follow_detail layout, keeping typed references to its root
 * LinearLayout and to a RecyclerView, a SmartRefreshLayout, a RelativeLayout and a nested
 * ItemFollowEmptyBinding. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each required child by ID and throws on the first one absent. A returned instance
 * therefore never has a null field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;

public final class ActivityPersonalFollowDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemFollowEmptyBinding includeFollowEmpty;

  @NonNull
  public final RecyclerView rvPersonal;

  @NonNull
  public final SmartRefreshLayout srlPersonal;

  @NonNull
  public final RelativeLayout vEmpty;

  @NonNull
  public final LinearLayout vRoot;

  private ActivityPersonalFollowDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ItemFollowEmptyBinding includeFollowEmpty, @NonNull RecyclerView rvPersonal,
      @NonNull SmartRefreshLayout srlPersonal, @NonNull RelativeLayout vEmpty,
      @NonNull LinearLayout vRoot) {
    this.rootView = rootView;
    this.includeFollowEmpty = includeFollowEmpty;
    this.rvPersonal = rvPersonal;
    this.srlPersonal = srlPersonal;
    this.vEmpty = vEmpty;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalFollowDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalFollowDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the inflater returns the layout's
    // own root rather than the parent; parent only supplies layout params, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_personal_follow_detail, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalFollowDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in lookup order.
    missingId: {
      id = R.id.include_follow_empty;
      // findChildViewById searches only below rootView, not rootView itself; the match is the
      // included layout's root, which the next step wraps in its own binding.
      View includeFollowEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeFollowEmpty == null) {
        break missingId;
      }
      ItemFollowEmptyBinding binding_includeFollowEmpty = ItemFollowEmptyBinding.bind(includeFollowEmpty);

      id = R.id.rv_personal;
      RecyclerView rvPersonal = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonal == null) {
        break missingId;
      }

      id = R.id.srl_personal;
      SmartRefreshLayout srlPersonal = ViewBindings.findChildViewById(rootView, id);
      if (srlPersonal == null) {
        break missingId;
      }

      id = R.id.v_empty;
      RelativeLayout vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root view itself is vRoot.
      LinearLayout vRoot = (LinearLayout) rootView;

      // rootView is passed twice, so getRoot() and vRoot return the same LinearLayout; the cast
      // throws ClassCastException if the layout's root is another type.
      return new ActivityPersonalFollowDetailBinding((LinearLayout) rootView,
          binding_includeFollowEmpty, rvPersonal, srlPersonal, vEmpty, vRoot);
    }
    // getResourceName gives the package:id/entry form, so a missing rv_personal yields a message
    // ending in :id/rv_personal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
