/*
 * Binds a layout whose RelativeLayout root holds a Material BottomNavigationView and a
 * FrameLayout. inflate builds R.layout.fragment_main_menu_devices_info and passes it to bind. bind
 * resolves the two children, navigation first, and constructs the binding. If either child is
 * absent, bind throws NullPointerException naming the missing ID.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirenix.tong.R;

public final class FragmentMainMenuDevicesInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView btmNaviDevices;

  /**
   * The binding adds nothing to this container and only exposes the reference.
   */
  @NonNull
  public final FrameLayout frameContainerShowType;

  private FragmentMainMenuDevicesInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView btmNaviDevices,
      @NonNull FrameLayout frameContainerShowType) {
    this.rootView = rootView;
    this.btmNaviDevices = btmNaviDevices;
    this.frameContainerShowType = frameContainerShowType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuDevicesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuDevicesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu_devices_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuDevicesInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btm_navi_devices;
      // BottomNavigationView comes from the Material Components library; since it is a View
      // subclass, the lookup works the same as for platform widgets.
      BottomNavigationView btmNaviDevices = ViewBindings.findChildViewById(rootView, id);
      if (btmNaviDevices == null) {
        break missingId;
      }

      id = R.id.frame_container_show_type;
      FrameLayout frameContainerShowType = ViewBindings.findChildViewById(rootView, id);
      if (frameContainerShowType == null) {
        break missingId;
      }

      return new FragmentMainMenuDevicesInfoBinding((RelativeLayout) rootView, btmNaviDevices,
          frameContainerShowType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
