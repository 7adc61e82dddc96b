/*
 * Holds typed references to the views of the activity_share_user_manage layout. The inflate
 * methods inflate that layout and pass its root to bind, which looks up each required child by id
 * and throws with the resource name of the first one missing. One field, relaBigAll, is not looked
 * up but is the root itself, so it and getRoot return the same object.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

/**
 * The private constructor makes bind the only factory, and it calls the constructor only once
 * every lookup succeeds.
 */
public final class ActivityShareUserManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewShareUserList;

  /**
   * This is the root view, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private ActivityShareUserManageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewShareUserList, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.recycleViewShareUserList = recycleViewShareUserList;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareUserManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareUserManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, which would then return the parent; parent only
    // shapes layout params, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_share_user_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareUserManageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // With several views missing, only the first in this lookup order is named; if progress and
    // swipe_refresh are both absent, the message names progress.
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_share_user_list;
      RecyclerView recycleViewShareUserList = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewShareUserList == null) {
        break missingId;
      }

      // There is no lookup or null check, because the root itself carries this field's id.
      // findChildViewById searches only below the root and would return null for it, failing every
      // bind. The cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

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

      // The root is passed twice, once as rootView and once as relaBigAll, so both fields end up
      // holding the same view.
      return new ActivityShareUserManageBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          progress, recycleViewShareUserList, relaBigAll, rlLayoutHeadTitle, swipeRefresh);
    }
    // id holds the last lookup that failed. The relaBigAll step never changes it, so it can never
    // be blamed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
