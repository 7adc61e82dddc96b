/*
 * Wraps the inflated fragment_sub_device_list layout so callers reach its expandable list,
 * progress bar and swipe-refresh container through typed final fields instead of repeated id
 * lookups. Either inflate overload builds the view tree and hands the root to bind. bind resolves
 * each child by id and builds the binding only when all three exist; otherwise it throws with the
 * name of the missing id. The root must be a RelativeLayout, since bind casts it.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class FragmentSubDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExpandableListView exListviewDevlist;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentSubDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ExpandableListView exListviewDevlist, @NonNull ProgressBar progress,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.exListviewDevlist = exListviewDevlist;
    this.progress = progress;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater gives the root layout params from parent
    // without attaching it. Attaching happens below only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sub_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubDeviceListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.ex_listview_devlist;
      ExpandableListView exListviewDevlist = ViewBindings.findChildViewById(rootView, id);
      if (exListviewDevlist == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is anything other than a
      // RelativeLayout.
      return new FragmentSubDeviceListBinding((RelativeLayout) rootView, exListviewDevlist,
          progress, swipeRefresh);
    }
    // This point is reached only through a break, so id still holds the last lookup tried and the
    // message names the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
