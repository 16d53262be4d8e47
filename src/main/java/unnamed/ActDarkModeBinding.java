/*
 * Binds the dark-mode screen's layout into typed view fields: the inflate overloads build the
 * layout and pass its root to bind, which looks up six children in a fixed order and either
 * returns a holder with all of them or throws with the first missing ID.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Holds typed references to the views of R.layout.act_dark_mode (the dark-mode screen), whose root
 * must be a LinearLayout. All six views are required.
 */
public final class ActDarkModeBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDark;

  @NonNull
  public final ImageView ivNormal;

  /**
   * A SwitchCompat: a plain Switch in the layout would fail bind's assignment with a
   * ClassCastException.
   */
  @NonNull
  public final SwitchCompat swbFollowSys;

  @NonNull
  public final TextView tvDark;

  @NonNull
  public final TextView tvNormal;

  /**
   * Typed only as View, so any view type under v_follow_sys passes the lookup.
   */
  @NonNull
  public final View vFollowSys;

  private ActDarkModeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDark,
      @NonNull ImageView ivNormal, @NonNull SwitchCompat swbFollowSys, @NonNull TextView tvDark,
      @NonNull TextView tvNormal, @NonNull View vFollowSys) {
    this.rootView = rootView;
    this.ivDark = ivDark;
    this.ivNormal = ivNormal;
    this.swbFollowSys = swbFollowSys;
    this.tvDark = tvDark;
    this.tvNormal = tvNormal;
    this.vFollowSys = vFollowSys;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root are not applied at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps the returned view as the layout root for bind; attaching, when
    // asked for, is done by hand.
    View root = inflater.inflate(R.layout.act_dark_mode, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActDarkModeBinding bind(@NonNull View rootView) {
    // The first view missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_dark;
      ImageView ivDark = ViewBindings.findChildViewById(rootView, id);
      if (ivDark == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.swb_follow_sys;
      SwitchCompat swbFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (swbFollowSys == null) {
        break missingId;
      }

      id = R.id.tv_dark;
      TextView tvDark = ViewBindings.findChildViewById(rootView, id);
      if (tvDark == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.v_follow_sys;
      View vFollowSys = ViewBindings.findChildViewById(rootView, id);
      if (vFollowSys == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new ActDarkModeBinding((LinearLayout) rootView, ivDark, ivNormal, swbFollowSys,
          tvDark, tvNormal, vFollowSys);
    }
    // id still holds the failed lookup's ID; getResourceName turns it into its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
