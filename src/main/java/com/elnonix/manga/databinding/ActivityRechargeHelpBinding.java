/*
 * Binds the activity_recharge_help layout through the same inflate, bind and constructor path as
 * the other bindings. It differs in two ways: the ll_email child is wrapped in its own
 * LayoutEmailViewBinding, and the error area is held as a ViewStub rather than an inflated view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityRechargeHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored as the nested binding built from the ll_email view, not as the view itself.
   */
  @NonNull
  public final LayoutEmailViewBinding llEmail;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlContainer;

  /**
   * Once inflated, a ViewStub is replaced in the hierarchy, so this reference keeps pointing at
   * the stub. bind must run before the stub is inflated, or the vs_error lookup will not find it.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityRechargeHelpBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmailViewBinding llEmail, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.llEmail = llEmail;
    this.progressBar = progressBar;
    this.rlContainer = rlContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root; attaching is left to addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_recharge_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRechargeHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_email;
      View llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }
      // The nested bind runs as soon as ll_email is found, before the remaining lookups. It
      // therefore executes even if a later id is missing and this method then throws.
      LayoutEmailViewBinding binding_llEmail = LayoutEmailViewBinding.bind(llEmail);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new ActivityRechargeHelpBinding((LinearLayout) rootView, binding_llEmail, progressBar,
          rlContainer, vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
