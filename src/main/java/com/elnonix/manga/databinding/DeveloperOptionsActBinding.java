/*
 * Gives typed access to the views of the developer_options_act layout: a LinearLayout root plus
 * seven child views found by id. Callers either inflate the layout through one of the two inflate
 * overloads or wrap an already inflated tree with bind. Both paths end in bind, which checks each
 * child in a fixed order and throws on the first absent one, so a returned binding never holds a
 * null view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class DeveloperOptionsActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final CheckBox cbNormal;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final RadioButton rbNew;

  @NonNull
  public final RadioButton rbOld;

  @NonNull
  public final RadioGroup rgUserState;

  private DeveloperOptionsActBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btSave,
      @NonNull CheckBox cbNormal, @NonNull EditText etCountry, @NonNull LinearLayout llCountry,
      @NonNull RadioButton rbNew, @NonNull RadioButton rbOld, @NonNull RadioGroup rgUserState) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.cbNormal = cbNormal;
    this.etCountry = etCountry;
    this.llCountry = llCountry;
    this.rbNew = rbNew;
    this.rbOld = rbOld;
    this.rgUserState = rgUserState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeveloperOptionsActBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeveloperOptionsActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated root rather than the parent, which only
    // supplies layout params here. Attaching is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.developer_options_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeveloperOptionsActBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the first absent
    // view. For example, if bt_save exists but cb_normal does not, id ends as R.id.cb_normal and
    // no later lookup runs.
    missingId: {
      id = R.id.bt_save;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cb_normal;
      CheckBox cbNormal = ViewBindings.findChildViewById(rootView, id);
      if (cbNormal == null) {
        break missingId;
      }

      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.ll_country;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.rb_new;
      RadioButton rbNew = ViewBindings.findChildViewById(rootView, id);
      if (rbNew == null) {
        break missingId;
      }

      id = R.id.rb_old;
      RadioButton rbOld = ViewBindings.findChildViewById(rootView, id);
      if (rbOld == null) {
        break missingId;
      }

      id = R.id.rg_user_state;
      RadioGroup rgUserState = ViewBindings.findChildViewById(rootView, id);
      if (rgUserState == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new DeveloperOptionsActBinding((LinearLayout) rootView, btSave, cbNormal, etCountry,
          llCountry, rbNew, rbOld, rgUserState);
    }
    // Resolves the numeric id to its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
