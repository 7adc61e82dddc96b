/*
 * Binds the feedback layout to typed view fields: three EditText inputs, a title, a back button, a
 * save TextView, and several RelativeLayout containers. The inflate overloads create the tree from
 * R.layout.activity_feedback and pass it to bind; bind can also be called on a tree that is
 * already inflated. bind looks up each child by id in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it. Only a complete set of views reaches the
 * private constructor, so every public field is non-null once an instance exists.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContact;

  @NonNull
  public final EditText etContactInfo;

  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout reLayout1;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout3;

  /**
   * Aliases the root view rather than a separate child; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvEidtSave;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContact,
      @NonNull EditText etContactInfo, @NonNull EditText etFeedbackContent,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout reLayout2,
      @NonNull RelativeLayout reLayout3, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvEidtSave) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etContactInfo = etContactInfo;
    this.etFeedbackContent = etFeedbackContent;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.reLayout1 = reLayout1;
    this.reLayout2 = reLayout2;
    this.reLayout3 = reLayout3;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvEidtSave = tvEidtSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, which is the same instance stored in
    // relaBigAll.
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the caller must place the returned
    // root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. Attaching happens in the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup runs in the order listed and exits at the first null, so when several views are
    // absent, only the earliest, starting with et_contact, is reported.
    missingId: {
      id = R.id.et_contact;
      EditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.et_contact_info;
      EditText etContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (etContactInfo == null) {
        break missingId;
      }

      id = R.id.et_feedback_content;
      EditText etFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (etFeedbackContent == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.re_layout_1;
      RelativeLayout reLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout1 == null) {
        break missingId;
      }

      id = R.id.re_layout_2;
      RelativeLayout reLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout2 == null) {
        break missingId;
      }

      id = R.id.re_layout_3;
      RelativeLayout reLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout3 == null) {
        break missingId;
      }

      // No id is recorded for this step because the root itself is used. A root of another type
      // throws ClassCastException here.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_eidt_save;
      TextView tvEidtSave = ViewBindings.findChildViewById(rootView, id);
      if (tvEidtSave == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((RelativeLayout) rootView, etContact, etContactInfo,
          etFeedbackContent, forgetTitle, imgbBack, reLayout1, reLayout2, reLayout3, relaBigAll,
          rlLayoutHeadTitle, tvEidtSave);
    }
    // Only a break reaches this line. id then holds the failing lookup, and getResourceName turns
    // it into a package:type/entry string; for example, a missing tv_eidt_save reports that entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
