/*
 * Binds the activity_upgrade layout to fifteen typed public view fields. They include an upgrade
 * button, three label-and-value text pairs, four numbered layouts and the header views. Both
 * inflate overloads inflate the layout and call bind on its root. bind resolves all fifteen
 * children by id in a fixed order and builds the binding only when none is missing. The first
 * absent view ends binding with a NullPointerException naming its id. Unlike the other bindings,
 * the root has no public field here and is reachable only through getRoot().
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  /**
   * Root of the layout, exposed only through getRoot(). bind casts the given view to
   * RelativeLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayout1;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout3;

  @NonNull
  public final RelativeLayout reLayout4;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Each value view here, such as tvCurrentVersion, comes paired with a separate title view such
   * as tvCurrentVersionTitle. Both are resolved and checked independently in bind.
   */
  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameTitle;

  @NonNull
  public final TextView tvLastVersion;

  @NonNull
  public final TextView tvLastVersionTitle;

  /**
   * Private, so the only route to an instance is bind, after all fifteen views have been found
   * non-null.
   */
  private ActivityUpgradeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpgrade,
      @NonNull TextView defenceTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout reLayout2,
      @NonNull RelativeLayout reLayout3, @NonNull RelativeLayout reLayout4,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvCurrentVersion,
      @NonNull TextView tvCurrentVersionTitle, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNameTitle, @NonNull TextView tvLastVersion,
      @NonNull TextView tvLastVersionTitle) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
    this.defenceTitle = defenceTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayout1 = reLayout1;
    this.reLayout2 = reLayout2;
    this.reLayout3 = reLayout3;
    this.reLayout4 = reLayout4;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionTitle = tvCurrentVersionTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTitle = tvDeviceNameTitle;
    this.tvLastVersion = tvLastVersion;
    this.tvLastVersionTitle = tvLastVersionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container layout params and stays detached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params, because attachToRoot is fixed at
    // false. Adding to parent is handled separately below.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    // Needs a non-null parent whenever attachToParent is true, since addView is called on parent
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Lookups follow a fixed order. If re_layout_3 is absent, the break happens there, and
    // re_layout_4 and the ids after it are never searched.
    missingId: {
      id = R.id.btn_upgrade;
      Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgrade == null) {
        break missingId;
      }

      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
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

      // The four numbered layouts are looked up one by one. Each must exist separately, and none
      // can stand in for another.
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

      id = R.id.re_layout_4;
      RelativeLayout reLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout4 == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // The six text views from here on are checked one after another, so a missing tv_device_name
      // is reported even if tv_last_version is also absent.
      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version_title;
      TextView tvCurrentVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_name_title;
      TextView tvDeviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_version;
      TextView tvLastVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVersion == null) {
        break missingId;
      }

      id = R.id.tv_last_version_title;
      TextView tvLastVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVersionTitle == null) {
        break missingId;
      }

      // Reached only after every one of the fifteen lookups has returned a view. The arguments
      // follow the constructor's parameter order, which matches the field order.
      return new ActivityUpgradeBinding((RelativeLayout) rootView, btnUpgrade, defenceTitle,
          imgbBack, progress, reLayout1, reLayout2, reLayout3, reLayout4, rlLayoutHeadTitle,
          tvCurrentVersion, tvCurrentVersionTitle, tvDeviceName, tvDeviceNameTitle, tvLastVersion,
          tvLastVersionTitle);
    }
    // Resolves the id left at the break into its resource name. A missing btn_upgrade yields a
    // message ending in that name, since it is the first id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
