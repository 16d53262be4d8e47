/*
 * Gives typed access to the nineteen required views of the fragment_topics_skeleton layout, whose
 * root is a ConstraintLayout. inflate builds the hierarchy and passes the root to bind. bind finds
 * each child by id in a fixed order and, if all are present, passes them to the private
 * constructor, which stores them in final fields. The first absent id stops the lookups and is
 * reported in a NullPointerException. Three entries are CustomTextView and the rest plain View, so
 * only those three can fail a class check.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Instances come only from bind, each holding views that were present under its root when bind
 * ran; the fields are never reassigned.
 */
public final class FragmentTopicsSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, so bind accepts any class under iv_cover and callers need a cast for
   * anything beyond View methods.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover2;

  /**
   * Bound as CustomTextView, so bind throws ClassCastException if tv_my_topic has another class in
   * the layout.
   */
  @NonNull
  public final CustomTextView tvMyTopic;

  @NonNull
  public final CustomTextView tvMyTopicMore;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvName2;

  @NonNull
  public final CustomTextView tvRecTopic;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  @NonNull
  public final View v7;

  @NonNull
  public final View v8;

  @NonNull
  public final View v9;

  @NonNull
  public final View vLine;

  /**
   * Private: bind is the only caller, and it passes every view already checked for null, in this
   * parameter order.
   */
  private FragmentTopicsSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull View ivCover1, @NonNull View ivCover2, @NonNull CustomTextView tvMyTopic,
      @NonNull CustomTextView tvMyTopicMore, @NonNull View tvName, @NonNull View tvName1,
      @NonNull View tvName2, @NonNull CustomTextView tvRecTopic, @NonNull View v1, @NonNull View v2,
      @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6, @NonNull View v7,
      @NonNull View v8, @NonNull View v9, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.tvMyTopic = tvMyTopic;
    this.tvMyTopicMore = tvMyTopicMore;
    this.tvName = tvName;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvRecTopic = tvRecTopic;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
    this.v7 = v7;
    this.v8 = v8;
    this.v9 = v9;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopicsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout root's layout_ attributes; use the
    // three-argument form to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopicsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the result the layout root, since LayoutInflater returns the
    // parent when asked to attach.
    View root = inflater.inflate(R.layout.fragment_topics_skeleton, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopicsSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup below follows the same rule: a null result breaks out of this block to the
    // throw, leaving id set to the failing lookup.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.tv_my_topic;
      // First of the three class-checked lookups: the generic result is cast to CustomTextView on
      // assignment.
      CustomTextView tvMyTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTopic == null) {
        break missingId;
      }

      id = R.id.tv_my_topic_more;
      CustomTextView tvMyTopicMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMyTopicMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      View tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      View tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_rec_topic;
      CustomTextView tvRecTopic = ViewBindings.findChildViewById(rootView, id);
      if (tvRecTopic == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v_6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v_7;
      View v7 = ViewBindings.findChildViewById(rootView, id);
      if (v7 == null) {
        break missingId;
      }

      id = R.id.v_8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.v_9;
      View v9 = ViewBindings.findChildViewById(rootView, id);
      if (v9 == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout; another root class throws ClassCastException even
      // though all nineteen children were found.
      return new FragmentTopicsSkeletonBinding((ConstraintLayout) rootView, ivCover, ivCover1,
          ivCover2, tvMyTopic, tvMyTopicMore, tvName, tvName1, tvName2, tvRecTopic, v1, v2, v3, v4,
          v5, v6, v7, v8, v9, vLine);
    }
    // Example: if iv_cover, iv_cover1 and iv_cover2 are found but tv_my_topic is not, id is
    // R.id.tv_my_topic and getResourceName gives a name ending in id/tv_my_topic.
    String missingId = rootView.getResources().getResourceName(id);
    // Later ids are never checked once one is missing, so other absent views surface only on a
    // later call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
