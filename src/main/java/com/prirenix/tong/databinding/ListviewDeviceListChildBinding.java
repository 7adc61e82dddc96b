/*
 * Binds listview_device_list_child under a LinearLayout root, exposing a FrameLayout, a
 * RelativeLayout and text views for interval, mileage, soc, speed and use time. Both inflate
 * overloads go through bind, which resolves the seven children by id in declaration order. bind
 * returns a binding only when every lookup succeeds. The first absent child ends the search and
 * produces a NullPointerException carrying that child's resource name, so every public field of a
 * returned binding is non-null.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ListviewDeviceListChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout locationMapview;

  @NonNull
  public final RelativeLayout relaMap;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvMileageKm;

  @NonNull
  public final TextView tvSoc;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvUseTime;

  private ListviewDeviceListChildBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout locationMapview, @NonNull RelativeLayout relaMap,
      @NonNull TextView tvInterval, @NonNull TextView tvMileageKm, @NonNull TextView tvSoc,
      @NonNull TextView tvSpeed, @NonNull TextView tvUseTime) {
    this.rootView = rootView;
    this.locationMapview = locationMapview;
    this.relaMap = relaMap;
    this.tvInterval = tvInterval;
    this.tvMileageKm = tvMileageKm;
    this.tvSoc = tvSoc;
    this.tvSpeed = tvSpeed;
    this.tvUseTime = tvUseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewDeviceListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewDeviceListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to derive layout params. Attach is always false here
    // and is done by addView when requested, which throws if parent is null.
    View root = inflater.inflate(R.layout.listview_device_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewDeviceListChildBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // location_mapview is checked first, so a layout lacking both location_mapview and tv_speed
      // reports only location_mapview.
      id = R.id.location_mapview;
      FrameLayout locationMapview = ViewBindings.findChildViewById(rootView, id);
      if (locationMapview == null) {
        break missingId;
      }

      id = R.id.rela_map;
      RelativeLayout relaMap = ViewBindings.findChildViewById(rootView, id);
      if (relaMap == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = ViewBindings.findChildViewById(rootView, id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_mileage_km;
      TextView tvMileageKm = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageKm == null) {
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

      id = R.id.tv_use_time;
      TextView tvUseTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all seven lookups pass; a different root type
      // throws ClassCastException here.
      return new ListviewDeviceListChildBinding((LinearLayout) rootView, locationMapview, relaMap,
          tvInterval, tvMileageKm, tvSoc, tvSpeed, tvUseTime);
    }
    // Turns the int id kept from the failed lookup into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
