/*
 * Binds the layout_novel_read_feedback layout: a RelativeLayout holding three radio buttons, a
 * radio group, a text input, a close icon, four text views and two containers. inflate inflates
 * the layout without attaching it, attaches it to parent on request, and hands it to bind. bind
 * resolves twelve views under the root in a fixed order and takes rlRoot from the root itself, so
 * rlRoot and getRoot() refer to the same object. The binding is built only after every lookup
 * succeeds; the first absent view aborts with a NullPointerException that names it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutNovelReadFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatRadioButton error1;

  @NonNull
  public final AppCompatRadioButton error2;

  @NonNull
  public final AppCompatRadioButton error3;

  @NonNull
  public final EditText etTranslations;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final ConstraintLayout llPayMain;

  @NonNull
  public final RadioGroup rgFeedback;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvFeedback;

  @NonNull
  public final CustomTextView tvReportTitle;

  @NonNull
  public final CustomTextView tvSubmit;

  /**
   * Private, so bindings are created only through bind.
   */
  private LayoutNovelReadFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatRadioButton error1, @NonNull AppCompatRadioButton error2,
      @NonNull AppCompatRadioButton error3, @NonNull EditText etTranslations,
      @NonNull ImageView ivClose, @NonNull LinearLayout llFeedback,
      @NonNull ConstraintLayout llPayMain, @NonNull RadioGroup rgFeedback,
      @NonNull RelativeLayout rlRoot, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvFeedback, @NonNull CustomTextView tvReportTitle,
      @NonNull CustomTextView tvSubmit) {
    this.rootView = rootView;
    this.error1 = error1;
    this.error2 = error2;
    this.error3 = error3;
    this.etTranslations = etTranslations;
    this.ivClose = ivClose;
    this.llFeedback = llFeedback;
    this.llPayMain = llPayMain;
    this.rgFeedback = rgFeedback;
    this.rlRoot = rlRoot;
    this.tvCount = tvCount;
    this.tvFeedback = tvFeedback;
    this.tvReportTitle = tvReportTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNovelReadFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the XML root are not applied to the inflated view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNovelReadFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and parent, if given, only supplies layout params. Attaching is
    // left to addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_novel_read_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNovelReadFeedbackBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found, for the error message.
    int id;
    missingId: {
      // The lookup order fixes which id the error names when several are missing. For example,
      // with error2 and tvSubmit both absent, the message reports error2.
      id = R.id.error1;
      AppCompatRadioButton error1 = ViewBindings.findChildViewById(rootView, id);
      if (error1 == null) {
        break missingId;
      }

      id = R.id.error2;
      AppCompatRadioButton error2 = ViewBindings.findChildViewById(rootView, id);
      if (error2 == null) {
        break missingId;
      }

      id = R.id.error3;
      AppCompatRadioButton error3 = ViewBindings.findChildViewById(rootView, id);
      if (error3 == null) {
        break missingId;
      }

      id = R.id.etTranslations;
      EditText etTranslations = ViewBindings.findChildViewById(rootView, id);
      if (etTranslations == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_pay_main;
      ConstraintLayout llPayMain = ViewBindings.findChildViewById(rootView, id);
      if (llPayMain == null) {
        break missingId;
      }

      id = R.id.rgFeedback;
      RadioGroup rgFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rgFeedback == null) {
        break missingId;
      }

      // rlRoot needs no lookup because it is the root. This cast runs only after the first eight
      // lookups succeed, so a root of another type with error1 missing reports the missing view
      // instead of ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tvCount;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvFeedback;
      CustomTextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tvReportTitle;
      CustomTextView tvReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReportTitle == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      CustomTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // rootView and rlRoot are passed as the same object, so either field returns the whole
      // layout.
      return new LayoutNovelReadFeedbackBinding((RelativeLayout) rootView, error1, error2, error3,
          etTranslations, ivClose, llFeedback, llPayMain, rgFeedback, rlRoot, tvCount, tvFeedback,
          tvReportTitle, tvSubmit);
    }
    // Reached only through a break. getResourceName turns the integer id into its package:id/name
    // form and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
