/*
 * Binds one list row layout whose root is a LinearLayout holding an image and two text views.
 * inflate builds R.layout.ele_device_list_item_car and passes it to bind. bind resolves three
 * children by ID and reuses the root itself for llItem. A missing child makes bind throw
 * NullPointerException with the resource name.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class EleDeviceListItemCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCarType;

  /**
   * Same object as rootView: the root carries this ID, so bind assigns it by cast rather than by a
   * child search.
   */
  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvDeviceLicense;

  @NonNull
  public final TextView tvDeviceName;

  private EleDeviceListItemCarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCarType, @NonNull LinearLayout llItem,
      @NonNull TextView tvDeviceLicense, @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivCarType = ivCarType;
    this.llItem = llItem;
    this.tvDeviceLicense = tvDeviceLicense;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EleDeviceListItemCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EleDeviceListItemCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false turns the row's root layout attributes into
    // parameters for that parent without adding the row yet. addView below attaches it only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.ele_device_list_item_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EleDeviceListItemCarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_car_type;
      ImageView ivCarType = ViewBindings.findChildViewById(rootView, id);
      if (ivCarType == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own ID could not be found
      // that way. No null check is needed, since rootView is non-null.
      LinearLayout llItem = (LinearLayout) rootView;

      id = R.id.tv_device_license;
      TextView tvDeviceLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceLicense == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new EleDeviceListItemCarBinding((LinearLayout) rootView, ivCarType, llItem,
          tvDeviceLicense, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
