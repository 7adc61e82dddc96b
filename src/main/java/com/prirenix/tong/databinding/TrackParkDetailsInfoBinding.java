/*
 * Wraps an inflated park-details layout so callers reach its icon, row containers and text views
 * through typed final fields instead of repeated id lookups. Either inflate overload builds the
 * view tree from the layout resource and hands it to bind, which resolves each child by id and
 * fails fast on the first one absent. Callers may also call bind directly on a tree they inflated
 * themselves. Once built, the binding only holds references, so later reads of its fields and
 * getRoot return the same view objects.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Instances come only from bind, because the constructor is private; each field is set there once
 * and never reassigned.
 */
public final class TrackParkDetailsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivParkInfoHide;

  @NonNull
  public final RelativeLayout reLayoutAddress;

  @NonNull
  public final RelativeLayout reLayoutDeviceName;

  @NonNull
  public final RelativeLayout reLayoutDuration;

  @NonNull
  public final RelativeLayout reLayoutParkInfoOthers;

  @NonNull
  public final RelativeLayout reLayoutStartTime;

  @NonNull
  public final RelativeLayout reLayoutStopTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvAddressLable;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationLable;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLable;

  @NonNull
  public final TextView tvStopTime;

  @NonNull
  public final TextView tvStopTimeLable;

  /**
   * Takes views already resolved by bind and stores them unchanged; no lookups or checks happen
   * here.
   */
  private TrackParkDetailsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivParkInfoHide, @NonNull RelativeLayout reLayoutAddress,
      @NonNull RelativeLayout reLayoutDeviceName, @NonNull RelativeLayout reLayoutDuration,
      @NonNull RelativeLayout reLayoutParkInfoOthers, @NonNull RelativeLayout reLayoutStartTime,
      @NonNull RelativeLayout reLayoutStopTime, @NonNull TextView tvAddress,
      @NonNull TextView tvAddressLable, @NonNull TextView tvDeviceName, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationLable, @NonNull TextView tvStartTime,
      @NonNull TextView tvStartTimeLable, @NonNull TextView tvStopTime,
      @NonNull TextView tvStopTimeLable) {
    this.rootView = rootView;
    this.ivParkInfoHide = ivParkInfoHide;
    this.reLayoutAddress = reLayoutAddress;
    this.reLayoutDeviceName = reLayoutDeviceName;
    this.reLayoutDuration = reLayoutDuration;
    this.reLayoutParkInfoOthers = reLayoutParkInfoOthers;
    this.reLayoutStartTime = reLayoutStartTime;
    this.reLayoutStopTime = reLayoutStopTime;
    this.tvAddress = tvAddress;
    this.tvAddressLable = tvAddressLable;
    this.tvDeviceName = tvDeviceName;
    this.tvDuration = tvDuration;
    this.tvDurationLable = tvDurationLable;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLable = tvStartTimeLable;
    this.tvStopTime = tvStopTime;
    this.tvStopTimeLable = tvStopTimeLable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind, which is the view a caller adds to
    // a window or container.
    return rootView;
  }

  @NonNull
  public static TrackParkDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the layout_ attributes on the layout's root tag
    // are not resolved against any container; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackParkDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so that adding happens by hand below; a non-null parent
    // still lets the inflater build fitting layout params for the root.
    View root = inflater.inflate(R.layout.track_park_details_info, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackParkDetailsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup break straight past the return to the throw below,
    // with id still holding the resource id that was not found.
    missingId: {
      id = R.id.iv_park_info_hide;
      // Lookups run in a fixed order, so when several views are missing only the first in this
      // sequence is named; if both iv_park_info_hide and tv_address are absent, the message names
      // iv_park_info_hide.
      ImageView ivParkInfoHide = ViewBindings.findChildViewById(rootView, id);
      if (ivParkInfoHide == null) {
        break missingId;
      }

      id = R.id.re_layout_address;
      RelativeLayout reLayoutAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutAddress == null) {
        break missingId;
      }

      id = R.id.re_layout_device_name;
      RelativeLayout reLayoutDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceName == null) {
        break missingId;
      }

      id = R.id.re_layout_duration;
      RelativeLayout reLayoutDuration = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDuration == null) {
        break missingId;
      }

      id = R.id.re_layout_park_info_others;
      RelativeLayout reLayoutParkInfoOthers = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutParkInfoOthers == null) {
        break missingId;
      }

      id = R.id.re_layout_start_time;
      RelativeLayout reLayoutStartTime = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutStartTime == null) {
        break missingId;
      }

      id = R.id.re_layout_stop_time;
      RelativeLayout reLayoutStopTime = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutStopTime == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_lable;
      TextView tvAddressLable = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressLable == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_lable;
      TextView tvDurationLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationLable == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_lable;
      TextView tvStartTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLable == null) {
        break missingId;
      }

      id = R.id.tv_stop_time;
      TextView tvStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTime == null) {
        break missingId;
      }

      id = R.id.tv_stop_time_lable;
      TextView tvStopTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTimeLable == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, so the constructor never receives
      // a null view.
      return new TrackParkDetailsInfoBinding((RelativeLayout) rootView, ivParkInfoHide,
          reLayoutAddress, reLayoutDeviceName, reLayoutDuration, reLayoutParkInfoOthers,
          reLayoutStartTime, reLayoutStopTime, tvAddress, tvAddressLable, tvDeviceName, tvDuration,
          tvDurationLable, tvStartTime, tvStartTimeLable, tvStopTime, tvStopTimeLable);
    }
    // The name comes back in package:type/entry form, for example
    // "com.prirenix.tong:id/tv_address".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout lacking any required id crashes the caller of
    // inflate or bind unless that caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
