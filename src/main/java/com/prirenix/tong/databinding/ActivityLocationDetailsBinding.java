/*
 * Gives typed access to the views of the location-details layout, so callers use fields instead of
 * repeated id lookups. Instances come only from inflate or bind. inflate builds the tree from
 * R.layout.activity_location_details and hands its root to bind. bind resolves all thirty required
 * child views by id and passes them, with the root, into the private constructor. The resulting
 * object is immutable, and every field points into the one view tree that getRoot returns, so it
 * is that root, not the binding, that gets placed on screen.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * A binding holds references into its view tree, not copies. Binding the same root twice gives two
 * objects whose fields point at the same view instances.
 */
public final class ActivityLocationDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated layout and the value getRoot returns. It is a RelativeLayout because bind
   * casts the view it receives to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field types mirror the view classes in the layout. findChildViewById is generic, so if the
   * layout changes a view's class, bind still compiles but fails with a ClassCastException when
   * the result is assigned to the local of the old type.
   */
  @NonNull
  public final FrameLayout detailLocationMapview;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivGpsLocationTime;

  @NonNull
  public final ImageView ivNetworkOnline;

  /**
   * Like every public field here, this is never null after construction, because bind builds the
   * binding only when every lookup has succeeded.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutBtmTop;

  @NonNull
  public final RelativeLayout reLayoutCheckAddress;

  @NonNull
  public final RelativeLayout reLayoutDeviceState;

  @NonNull
  public final RelativeLayout reLayoutGpsLocationTime;

  @NonNull
  public final RelativeLayout reLayoutNetworkOnlineTime;

  /**
   * The four reViewLine fields are typed as plain View, so only View methods such as setVisibility
   * are available on them without a cast.
   */
  @NonNull
  public final View reViewLine2;

  @NonNull
  public final View reViewLine22;

  @NonNull
  public final View reViewLine23;

  @NonNull
  public final View reViewLine3;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeviceGpsIsLoca;

  @NonNull
  public final TextView tvDeviceGpsNum;

  @NonNull
  public final TextView tvDeviceGpsNumLabel;

  @NonNull
  public final TextView tvDeviceGpsSignalLabel;

  @NonNull
  public final TextView tvDeviceGsmSignal;

  @NonNull
  public final TextView tvDeviceGsmSignalLabel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePowerState;

  @NonNull
  public final TextView tvDevicePowerStateLabel;

  @NonNull
  public final TextView tvDeviceRunState;

  @NonNull
  public final TextView tvDeviceSpeed;

  /**
   * Related to ivGpsLocationTime and reLayoutGpsLocationTime by name only. The binding records no
   * nesting between views; each one is found independently anywhere under the root.
   */
  @NonNull
  public final TextView tvGpsLocationTime;

  @NonNull
  public final TextView tvNetworkOnlineTime;

  @NonNull
  public final TextView tvRefresh;

  /**
   * Private, so the only way in is bind, which checks every argument for null first. The
   * constructor itself only stores the references and performs no checks.
   */
  private ActivityLocationDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout detailLocationMapview, @NonNull ImageButton imgbBack,
      @NonNull ImageView ivGpsLocationTime, @NonNull ImageView ivNetworkOnline,
      @NonNull ProgressBar progress, @NonNull RelativeLayout reLayoutBtmTop,
      @NonNull RelativeLayout reLayoutCheckAddress, @NonNull RelativeLayout reLayoutDeviceState,
      @NonNull RelativeLayout reLayoutGpsLocationTime,
      @NonNull RelativeLayout reLayoutNetworkOnlineTime, @NonNull View reViewLine2,
      @NonNull View reViewLine22, @NonNull View reViewLine23, @NonNull View reViewLine3,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvAddress,
      @NonNull TextView tvDeviceGpsIsLoca, @NonNull TextView tvDeviceGpsNum,
      @NonNull TextView tvDeviceGpsNumLabel, @NonNull TextView tvDeviceGpsSignalLabel,
      @NonNull TextView tvDeviceGsmSignal, @NonNull TextView tvDeviceGsmSignalLabel,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDevicePowerState,
      @NonNull TextView tvDevicePowerStateLabel, @NonNull TextView tvDeviceRunState,
      @NonNull TextView tvDeviceSpeed, @NonNull TextView tvGpsLocationTime,
      @NonNull TextView tvNetworkOnlineTime, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.detailLocationMapview = detailLocationMapview;
    this.imgbBack = imgbBack;
    this.ivGpsLocationTime = ivGpsLocationTime;
    this.ivNetworkOnline = ivNetworkOnline;
    this.progress = progress;
    this.reLayoutBtmTop = reLayoutBtmTop;
    this.reLayoutCheckAddress = reLayoutCheckAddress;
    this.reLayoutDeviceState = reLayoutDeviceState;
    this.reLayoutGpsLocationTime = reLayoutGpsLocationTime;
    this.reLayoutNetworkOnlineTime = reLayoutNetworkOnlineTime;
    this.reViewLine2 = reViewLine2;
    this.reViewLine22 = reViewLine22;
    this.reViewLine23 = reViewLine23;
    this.reViewLine3 = reViewLine3;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvAddress = tvAddress;
    this.tvDeviceGpsIsLoca = tvDeviceGpsIsLoca;
    this.tvDeviceGpsNum = tvDeviceGpsNum;
    this.tvDeviceGpsNumLabel = tvDeviceGpsNumLabel;
    this.tvDeviceGpsSignalLabel = tvDeviceGpsSignalLabel;
    this.tvDeviceGsmSignal = tvDeviceGsmSignal;
    this.tvDeviceGsmSignalLabel = tvDeviceGsmSignalLabel;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePowerState = tvDevicePowerState;
    this.tvDevicePowerStateLabel = tvDevicePowerStateLabel;
    this.tvDeviceRunState = tvDeviceRunState;
    this.tvDeviceSpeed = tvDeviceSpeed;
    this.tvGpsLocationTime = tvGpsLocationTime;
    this.tvNetworkOnlineTime = tvNetworkOnlineTime;
    this.tvRefresh = tvRefresh;
  }

  /**
   * Satisfies ViewBinding by returning the exact object given to bind, with the narrower
   * RelativeLayout type so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root therefore gets no
   * parent-derived layout params and joins no hierarchy until the caller adds it.
   */
  @NonNull
  public static ActivityLocationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because the addView
   * call dereferences it. With attachToParent false, parent may be null.
   */
  @NonNull
  public static ActivityLocationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from the parent's type. It also makes inflate return the layout's own root rather than the
    // parent, leaving attachment to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_location_details, parent, false);
    if (attachToParent) {
      // Attachment happens before bind. If a required view is missing, the root stays added to
      // parent while the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all thirty ids under a RelativeLayout root, whether it came
   * from inflate or from a layout already on screen. Lookups run in field order, so if both
   * tv_address and tv_refresh are absent, the exception names tv_address, the earlier one.
   */
  @NonNull
  public static ActivityLocationDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.detail_location_mapview;
      FrameLayout detailLocationMapview = ViewBindings.findChildViewById(rootView, id);
      if (detailLocationMapview == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.iv_gps_location_time;
      ImageView ivGpsLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (ivGpsLocationTime == null) {
        break missingId;
      }

      id = R.id.iv_network_online;
      ImageView ivNetworkOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkOnline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layout_btm_top;
      RelativeLayout reLayoutBtmTop = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmTop == null) {
        break missingId;
      }

      id = R.id.re_layout_check_address;
      RelativeLayout reLayoutCheckAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutCheckAddress == null) {
        break missingId;
      }

      id = R.id.re_layout_device_state;
      RelativeLayout reLayoutDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceState == null) {
        break missingId;
      }

      id = R.id.re_layout_gps_location_time;
      RelativeLayout reLayoutGpsLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutGpsLocationTime == null) {
        break missingId;
      }

      id = R.id.re_layout_network_online_time;
      RelativeLayout reLayoutNetworkOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutNetworkOnlineTime == null) {
        break missingId;
      }

      id = R.id.re_view_line_2;
      View reViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine2 == null) {
        break missingId;
      }

      id = R.id.re_view_line_22;
      View reViewLine22 = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine22 == null) {
        break missingId;
      }

      id = R.id.re_view_line_23;
      View reViewLine23 = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine23 == null) {
        break missingId;
      }

      id = R.id.re_view_line_3;
      View reViewLine3 = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine3 == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_gps_is_loca;
      TextView tvDeviceGpsIsLoca = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGpsIsLoca == null) {
        break missingId;
      }

      id = R.id.tv_device_gps_num;
      TextView tvDeviceGpsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGpsNum == null) {
        break missingId;
      }

      id = R.id.tv_device_gps_num_label;
      TextView tvDeviceGpsNumLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGpsNumLabel == null) {
        break missingId;
      }

      id = R.id.tv_device_gps_signal_label;
      TextView tvDeviceGpsSignalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGpsSignalLabel == null) {
        break missingId;
      }

      id = R.id.tv_device_gsm_signal;
      TextView tvDeviceGsmSignal = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGsmSignal == null) {
        break missingId;
      }

      id = R.id.tv_device_gsm_signal_label;
      TextView tvDeviceGsmSignalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGsmSignalLabel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_power_state;
      TextView tvDevicePowerState = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePowerState == null) {
        break missingId;
      }

      id = R.id.tv_device_power_state_label;
      TextView tvDevicePowerStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePowerStateLabel == null) {
        break missingId;
      }

      id = R.id.tv_device_run_state;
      TextView tvDeviceRunState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRunState == null) {
        break missingId;
      }

      id = R.id.tv_device_speed;
      TextView tvDeviceSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSpeed == null) {
        break missingId;
      }

      id = R.id.tv_gps_location_time;
      TextView tvGpsLocationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsLocationTime == null) {
        break missingId;
      }

      id = R.id.tv_network_online_time;
      TextView tvNetworkOnlineTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkOnlineTime == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed. The cast of rootView to RelativeLayout
      // happens here, after the lookups. A root of another type that contains every id therefore
      // fails with a ClassCastException, not a missing-view error.
      return new ActivityLocationDetailsBinding((RelativeLayout) rootView, detailLocationMapview,
          imgbBack, ivGpsLocationTime, ivNetworkOnline, progress, reLayoutBtmTop,
          reLayoutCheckAddress, reLayoutDeviceState, reLayoutGpsLocationTime,
          reLayoutNetworkOnlineTime, reViewLine2, reViewLine22, reViewLine23, reViewLine3,
          rlLayoutHeadTitle, tvAddress, tvDeviceGpsIsLoca, tvDeviceGpsNum, tvDeviceGpsNumLabel,
          tvDeviceGpsSignalLabel, tvDeviceGsmSignal, tvDeviceGsmSignalLabel, tvDeviceName,
          tvDevicePowerState, tvDevicePowerStateLabel, tvDeviceRunState, tvDeviceSpeed,
          tvGpsLocationTime, tvNetworkOnlineTime, tvRefresh);
    }
    // getResourceName turns the numeric id into its full resource name. The message then ends with
    // something like id/tv_refresh instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a layout lacking a required view
    // fails at binding time rather than when the field is later used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
