/*
 * Binds the main screen's layout to typed fields: two BottomNavigationView instances and a
 * FrameLayout. inflate builds R.layout.activity_main and hands the root to bind. bind finds
 * btm_navi, btm_navi_more and frame_container in that order and throws a NullPointerException
 * naming the first one absent. The root must be a RelativeLayout.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomNavigationView btmNavi;

  @NonNull
  public final BottomNavigationView btmNaviMore;

  @NonNull
  public final FrameLayout frameContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView btmNavi, @NonNull BottomNavigationView btmNaviMore,
      @NonNull FrameLayout frameContainer) {
    this.rootView = rootView;
    this.btmNavi = btmNavi;
    this.btmNaviMore = btmNaviMore;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. With false, the root is inflated against
   * parent's layout params but left unattached.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btm_navi;
      BottomNavigationView btmNavi = ViewBindings.findChildViewById(rootView, id);
      if (btmNavi == null) {
        break missingId;
      }

      id = R.id.btm_navi_more;
      BottomNavigationView btmNaviMore = ViewBindings.findChildViewById(rootView, id);
      if (btmNaviMore == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast applies only after all three lookups succeed, so a missing view is
      // reported before a wrong root type.
      return new ActivityMainBinding((RelativeLayout) rootView, btmNavi, btmNaviMore,
          frameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
