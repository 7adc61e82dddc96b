/*
 * Binds the views of the activity_riding_record_details layout to typed final fields. Unlike the
 * other bindings, this one has no public field for the root: the root is kept only in rootView and
 * reached through getRoot. The inflate overloads inflate the layout and delegate to bind. bind
 * looks up twelve children by id in a fixed order and either returns a complete instance or throws
 * NullPointerException naming the first view missing.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityRidingRecordDetailsBinding implements ViewBinding {
  /**
   * The only reference to the layout root, which getRoot exposes and the constructor receives from
   * bind's cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Bound as a plain FrameLayout; whatever it hosts is added by the caller, not here.
   */
  @NonNull
  public final FrameLayout tripMapview;

  @NonNull
  public final TextView tvDayTime;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvSoc;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvStopAddress;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances are only built by bind after all twelve lookups have returned non-null
   * views.
   */
  private ActivityRidingRecordDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull FrameLayout tripMapview,
      @NonNull TextView tvDayTime, @NonNull TextView tvInterval, @NonNull TextView tvMileage,
      @NonNull TextView tvSoc, @NonNull TextView tvSpeed, @NonNull TextView tvStartAddress,
      @NonNull TextView tvStopAddress, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tripMapview = tripMapview;
    this.tvDayTime = tvDayTime;
    this.tvInterval = tvInterval;
    this.tvMileage = tvMileage;
    this.tvSoc = tvSoc;
    this.tvSpeed = tvSpeed;
    this.tvStartAddress = tvStartAddress;
    this.tvStopAddress = tvStopAddress;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRidingRecordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRidingRecordDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params for the root. Attaching is done
    // by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_riding_record_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view leaves the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRidingRecordDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // No step in this block checks the root's type. A root that is not a RelativeLayout passes
    // every lookup and only fails at the cast in the return, with ClassCastException.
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

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.trip_mapview;
      FrameLayout tripMapview = ViewBindings.findChildViewById(rootView, id);
      if (tripMapview == null) {
        break missingId;
      }

      id = R.id.tv_day_time;
      TextView tvDayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTime == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_soc;
      TextView tvSoc = ViewBindings.findChildViewById(rootView, id);
      if (tvSoc == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_start_address;
      TextView tvStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddress == null) {
        break missingId;
      }

      id = R.id.tv_stop_address;
      TextView tvStopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStopAddress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only here, after all lookups have
      // succeeded.
      return new ActivityRidingRecordDetailsBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          rlLayoutHeadTitle, tripMapview, tvDayTime, tvInterval, tvMileage, tvSoc, tvSpeed,
          tvStartAddress, tvStopAddress, tvTime);
    }
    // id holds the lookup that broke out, so the first absent view in order is named. For example,
    // with tv_soc and tv_time both missing, the message names tv_soc, because the check for
    // tv_time is never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
