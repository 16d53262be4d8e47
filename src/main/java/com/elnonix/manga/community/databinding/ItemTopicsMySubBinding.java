/*
 * Binds the item_topics_my_sub layout, a ConstraintLayout section holding a RecyclerView, three
 * CustomTextView labels and a plain View line. The inflate overloads hand the tree to bind, which
 * resolves the five children in a fixed order. Only when every child is found does it build the
 * binding. Otherwise it throws, naming the first id that was not found, so a layout edit that
 * drops or renames any of these ids breaks every caller at bind time.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTopicsMySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvMyTopic;

  @NonNull
  public final CustomTextView tvMyTopicMore;

  @NonNull
  public final CustomTextView tvRecTopic;

  @NonNull
  public final View vLine;

  private ItemTopicsMySubBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvMyTopic,
      @NonNull CustomTextView tvMyTopicMore, @NonNull CustomTextView tvRecTopic,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvMyTopic = tvMyTopic;
    this.tvMyTopicMore = tvMyTopicMore;
    this.tvRecTopic = tvRecTopic;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicsMySubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicsMySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but never auto-attached. The
    // branch below adds it only on request and relies on parent being non-null in that case.
    View root = inflater.inflate(R.layout.item_topics_my_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicsMySubBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is rv_container, tv_my_topic, tv_my_topic_more, tv_rec_topic, v_line. If
    // tv_my_topic_more and v_line were both missing, the message would name tv_my_topic_more,
    // because the block exits at the first miss.
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_my_topic;
      CustomTextView tvMyTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTopic == null) {
        break missingId;
      }

      id = R.id.tv_my_topic_more;
      CustomTextView tvMyTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTopicMore == null) {
        break missingId;
      }

      id = R.id.tv_rec_topic;
      CustomTextView tvRecTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTopic == null) {
        break missingId;
      }

      // v_line is kept as a plain View, so any view type with that id satisfies the lookup.
      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemTopicsMySubBinding((ConstraintLayout) rootView, rvContainer, tvMyTopic,
          tvMyTopicMore, tvRecTopic, vLine);
    }
    // The message joins the fixed prefix with the full resource name, for example a string ending
    // in id/rv_container when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
