/*
 * Gives typed, final references to the seven required views of the activity_set_acc_out_enable
 * layout: a Switch, a ProgressBar, an ImageButton, a TextView and three RelativeLayout containers.
 * inflate creates the tree and passes its root to bind. bind looks up each view by id and either
 * builds the binding or throws, naming the first missing id. The root must be a RelativeLayout.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivitySetAccOutEnableBinding implements ViewBinding {
  /**
   * Root of the bound tree, reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch accSwitch;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayout1;

  @NonNull
  public final RelativeLayout relaSetAcc;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Private; bind is the only caller, and it passes only views it has checked for null.
   */
  private ActivitySetAccOutEnableBinding(@NonNull RelativeLayout rootView,
      @NonNull Switch accSwitch, @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull ProgressBar progress, @NonNull RelativeLayout reLayout1,
      @NonNull RelativeLayout relaSetAcc, @NonNull RelativeLayout rlLayoutHeadTitle) {
    this.rootView = rootView;
    this.accSwitch = accSwitch;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayout1 = reLayout1;
    this.relaSetAcc = relaSetAcc;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetAccOutEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root unattached, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetAccOutEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so inflate returns the new root and not
    // parent. Attaching is done by hand just below, where a null parent with attachToParent true
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_set_acc_out_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetAccOutEnableBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break skips the return and leaves id holding the failed lookup's id. Checks run in field
    // order starting with R.id.accSwitch, so only the first absent view is reported.
    missingId: {
      id = R.id.accSwitch;
      Switch accSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accSwitch == null) {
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layout_1;
      RelativeLayout reLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout1 == null) {
        break missingId;
      }

      id = R.id.rela_set_acc;
      RelativeLayout relaSetAcc = ViewBindings.findChildViewById(rootView, id);
      if (relaSetAcc == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast fails with ClassCastException if
      // the layout's root is not a RelativeLayout.
      return new ActivitySetAccOutEnableBinding((RelativeLayout) rootView, accSwitch, forgetTitle,
          imgbBack, progress, reLayout1, relaSetAcc, rlLayoutHeadTitle);
    }
    // Example: if no view carries R.id.progress, this yields a package-qualified name ending in
    // id/progress, which is appended to the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
