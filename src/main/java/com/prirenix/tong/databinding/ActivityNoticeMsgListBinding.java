/*
 * Inflates the notice message-list layout and keeps its RelativeLayout root and six child views as
 * final public fields; the six include a RecyclerView and a SwipeRefreshLayout. Both inflate
 * overloads end in bind. bind looks up the six ids in a fixed order, throws an exception naming
 * the first missing one, and otherwise builds the binding through the private constructor.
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

public final class ActivityNoticeMsgListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewNotice;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Reached only from bind, after all six lookups have succeeded, so none of the stored references
   * is null.
   */
  private ActivityNoticeMsgListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewNotice, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.recycleViewNotice = recycleViewNotice;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout's own root; the parent,
    // when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_notice_msg_list, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeMsgListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Falling out of this block through a break means a lookup failed; success always leaves
    // through the return inside it.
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

      id = R.id.recycleView_notice;
      // If a view with this id exists but is not a RecyclerView, the assignment throws
      // ClassCastException rather than breaking out.
      RecyclerView recycleViewNotice = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewNotice == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout, even when all six children
      // were found.
      return new ActivityNoticeMsgListBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          progress, recycleViewNotice, rlLayoutHeadTitle, swipeRefresh);
    }
    // For example, if only swipe_refresh is absent, the first five lookups pass, id holds
    // R.id.swipe_refresh, and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
