/*
 * Gives typed access to the activity_device_license_edit layout: a title text view, an EditText, a
 * back button, a ProgressBar, two inner RelativeLayouts and a save text view. Both inflate
 * overloads end in bind, which looks up each required child id, stops at the first missing one and
 * throws with its name, and otherwise builds the binding. Unlike the other fields, relaBigAll is
 * not looked up; it is the root view itself, so it and getRoot return the same object.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityDeviceLicenseEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final EditText etDeviceLicense;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  /**
   * Refers to the same RelativeLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvSave;

  private ActivityDeviceLicenseEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView defenceTitle, @NonNull EditText etDeviceLicense,
      @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayoutBtmInfo, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.defenceTitle = defenceTitle;
    this.etDeviceLicense = etDeviceLicense;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceLicenseEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceLicenseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's own root, which it casts twice; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_device_license_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceLicenseEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup exits the block with id naming the failed view; relaBigAll never appears in
    // this report because it is never looked up.
    missingId: {
      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.et_device_license;
      EditText etDeviceLicense = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceLicense == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      // Like every lookup, the ProgressBar is required, so a layout without it makes bind throw
      // rather than return a binding with a null field.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layout_btm_info;
      RelativeLayout reLayoutBtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmInfo == null) {
        break missingId;
      }

      // Taken from the root itself instead of by lookup, so it cannot be reported missing; a root
      // that is not a RelativeLayout throws ClassCastException here, before the remaining lookups
      // run.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as relaBigAll.
      return new ActivityDeviceLicenseEditBinding((RelativeLayout) rootView, defenceTitle,
          etDeviceLicense, imgbBack, progress, reLayoutBtmInfo, relaBigAll, rlLayoutHeadTitle,
          tvSave);
    }
    // Resolves the failing id to its resource name, for example one ending in
    // id/et_device_license, and throws it as a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
