/*
 * Holds typed references to the views of the activity_set_ble_sensing layout so callers can use
 * them without their own lookups. Both inflate methods inflate that layout and pass its root to
 * bind. bind looks up each required child by id and throws if any is missing. Only then does it
 * build the binding, so every field points into one view tree whose root is a RelativeLayout.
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

/**
 * The constructor is private, so bind is the only way to get an instance, and it creates one only
 * after every view was found; no field is ever null.
 */
public final class ActivitySetBleSensingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Switch bleSwitch;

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

  private ActivitySetBleSensingBinding(@NonNull RelativeLayout rootView, @NonNull Switch bleSwitch,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout relaSetAcc,
      @NonNull RelativeLayout rlLayoutHeadTitle) {
    this.rootView = rootView;
    this.bleSwitch = bleSwitch;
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
  public static ActivitySetBleSensingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBleSensingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attachToRoot true it would return the
    // parent instead of the layout root, and bind would get the wrong view. parent only shapes the
    // root's layout params, and addView below does any attaching, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_set_ble_sensing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBleSensingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    missingId: {
      id = R.id.bleSwitch;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException at this assignment instead of reaching the null check.
      Switch bleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bleSwitch == null) {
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

      // The cast requires the layout's root element to be a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new ActivitySetBleSensingBinding((RelativeLayout) rootView, bleSwitch, forgetTitle,
          imgbBack, progress, reLayout1, relaSetAcc, rlLayoutHeadTitle);
    }
    // This is reached only through a break, while id still holds the failed lookup.
    // getResourceName turns that int into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
