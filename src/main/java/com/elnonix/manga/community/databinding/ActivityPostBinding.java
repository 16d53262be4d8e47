/*
 * Binds the activity_post layout: a LinearLayout root holding llAddImg, a LinearLayout, and
 * retContent, a RichEditText, both looked up by ID. Both inflate overloads funnel into bind, so
 * the same checks run whether the layout is inflated here or elsewhere. A missing child ends in a
 * NullPointerException naming its resource ID.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.community.view.RichEditText;

public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAddImg;

  @NonNull
  public final RichEditText retContent;

  private ActivityPostBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAddImg,
      @NonNull RichEditText retContent) {
    this.rootView = rootView;
    this.llAddImg = llAddImg;
    this.retContent = retContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the layout root itself and not parent, which is what
    // inflate returns when it attaches. Attachment is done separately by addView.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.ll_add_img;
      LinearLayout llAddImg = ViewBindings.findChildViewById(rootView, id);
      if (llAddImg == null) {
        break missingId;
      }

      id = R.id.ret_content;
      // Declared as RichEditText, so a view of another class at ret_content throws
      // ClassCastException on this assignment instead of being reported as missing.
      RichEditText retContent = ViewBindings.findChildViewById(rootView, id);
      if (retContent == null) {
        break missingId;
      }

      // Reached only when both lookups returned views. The cast requires the root to be a
      // LinearLayout.
      return new ActivityPostBinding((LinearLayout) rootView, llAddImg, retContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
