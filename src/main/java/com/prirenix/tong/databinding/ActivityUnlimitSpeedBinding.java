/*
 * Gives typed access to the views of the activity_unlimit_speed layout, so callers need no
 * per-view lookups. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up seven required children by id and builds the binding only when all of them are found. The
 * first child it cannot find aborts the call with a NullPointerException naming that id, so every
 * public field of an existing instance is non-null.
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

public final class ActivityUnlimitSpeedBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to RelativeLayout, so a layout with a different
   * root type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final Switch speedSwitch;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityUnlimitSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout relaSetAcc,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull Switch speedSwitch) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayout1 = reLayout1;
    this.relaSetAcc = relaSetAcc;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.speedSwitch = speedSwitch;
  }

  /**
   * Declared with the covariant RelativeLayout return type, so callers get the concrete root type
   * without casting the ViewBinding result.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnlimitSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no parent-derived layout params and is
    // not in any hierarchy until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlimitSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot fixed at false still lets LayoutInflater use parent to build
    // layout params, while attaching is left to the explicit check below.
    View root = inflater.inflate(R.layout.activity_unlimit_speed, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlimitSpeedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // The lookups run in a fixed order, so if both forget_title and progress are absent, only
    // forget_title is reported.
    missingId: {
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

      id = R.id.speedSwitch;
      Switch speedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (speedSwitch == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ActivityUnlimitSpeedBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          progress, reLayout1, relaSetAcc, rlLayoutHeadTitle, speedSwitch);
    }
    // getResourceName turns the numeric id back into its resource name, so the exception text
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
