/*
 * Gives typed access to the five views of the fragment_main_menu_riding_record layout and its
 * RelativeLayout root. inflate builds the tree and hands it to bind. bind looks up each id in
 * order and calls the private constructor only once all five are found. The first missing id is
 * named in a NullPointerException instead.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class FragmentMainMenuRidingRecordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewRidingRecord;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Called only by bind, so each argument has already been checked for null.
   */
  private FragmentMainMenuRidingRecordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewRidingRecord, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.progress = progress;
    this.recycleViewRidingRecord = recycleViewRidingRecord;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuRidingRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuRidingRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. The parent only shapes the root's layout params, and the addView
    // below attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_menu_riding_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuRidingRecordBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // break carries the failing id out of this block to the error code. A full set of views leaves
    // through the return.
    missingId: {
      // Checked first. If forget_title and swipe_refresh are both absent, the message names
      // forget_title.
      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_riding_record;
      RecyclerView recycleViewRidingRecord = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRidingRecord == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of any other type throws
      // ClassCastException.
      return new FragmentMainMenuRidingRecordBinding((RelativeLayout) rootView, forgetTitle,
          progress, recycleViewRidingRecord, rlLayoutHeadTitle, swipeRefresh);
    }
    // The id is reported in package:type/entry form, not as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
