/*
 * Wraps the activity_language layout so its views can be used as typed fields. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds the four CustomTextView
 * children by id and passes them, with the root, to the private constructor. If any child is not
 * found, bind throws a NullPointerException that names its id, so a binding that is returned
 * always has every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityLanguageBinding implements ViewBinding {

  /**
   * bind casts the view it is given to LinearLayout, so a layout whose top element is another
   * class fails there with ClassCastException; getRoot returns this same instance.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvChinese;

  @NonNull
  public final CustomTextView tvEnglish;

  @NonNull
  public final CustomTextView tvIndonesia;

  @NonNull
  public final CustomTextView tvThailand;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull CustomTextView tvChinese,
      @NonNull CustomTextView tvEnglish, @NonNull CustomTextView tvIndonesia,
      @NonNull CustomTextView tvThailand) {
    this.rootView = rootView;
    this.tvChinese = tvChinese;
    this.tvEnglish = tvEnglish;
    this.tvIndonesia = tvIndonesia;
    this.tvThailand = tvThailand;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view equal to the layout's own root,
    // which is what bind needs; a non-null parent still supplies layout params, and addView
    // attaches the root afterward.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if it throws, the inflated root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in alphabetical order of id, and a break skips the return and lands on the throw
    // with id still naming the view not found; with only tv_indonesia absent, that is the id
    // reported.
    missingId: {
      id = R.id.tv_chinese;
      CustomTextView tvChinese = ViewBindings.findChildViewById(rootView, id);
      if (tvChinese == null) {
        break missingId;
      }

      id = R.id.tv_english;
      CustomTextView tvEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tvEnglish == null) {
        break missingId;
      }

      id = R.id.tv_indonesia;
      CustomTextView tvIndonesia = ViewBindings.findChildViewById(rootView, id);
      if (tvIndonesia == null) {
        break missingId;
      }

      id = R.id.tv_thailand;
      CustomTextView tvThailand = ViewBindings.findChildViewById(rootView, id);
      if (tvThailand == null) {
        break missingId;
      }

      return new ActivityLanguageBinding((LinearLayout) rootView, tvChinese, tvEnglish,
          tvIndonesia, tvThailand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
