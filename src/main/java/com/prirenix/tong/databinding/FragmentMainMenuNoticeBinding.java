/*
 * Gives typed access to the views of the fragment_main_menu_notice layout. inflate builds the
 * tree, and bind finds seven required views under it in a fixed order. The private constructor
 * then stores them with the RelativeLayout root. A missing id ends the lookups and throws, so no
 * instance exists with an unset field.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentMainMenuNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etNoticeQueryKey;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewNotice;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvNoticeTips;

  /**
   * Reached only from bind, once every lookup has returned a view.
   */
  private FragmentMainMenuNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etNoticeQueryKey, @NonNull TextView forgetTitle,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycleViewNotice,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvNoticeTips) {
    this.rootView = rootView;
    this.etNoticeQueryKey = etNoticeQueryKey;
    this.forgetTitle = forgetTitle;
    this.progress = progress;
    this.recycleViewNotice = recycleViewNotice;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.swipeRefresh = swipeRefresh;
    this.tvNoticeTips = tvNoticeTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attaching: the parent only shapes layout params, and addView
    // below attaches the view once. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_main_menu_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuNoticeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // A failed lookup breaks out with id set to the missing view's id. A full match leaves through
    // the return instead.
    missingId: {
      id = R.id.et_notice_query_key;
      EditText etNoticeQueryKey = ViewBindings.findChildViewById(rootView, id);
      if (etNoticeQueryKey == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      // Other screens also look up progress and swipe_refresh, but every search here is rooted at
      // this rootView, so views in other layouts never match.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_notice;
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

      id = R.id.tv_notice_tips;
      TextView tvNoticeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTips == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; any other type throws ClassCastException.
      return new FragmentMainMenuNoticeBinding((RelativeLayout) rootView, etNoticeQueryKey,
          forgetTitle, progress, recycleViewNotice, rlLayoutHeadTitle, swipeRefresh, tvNoticeTips);
    }
    // Without et_notice_query_key the very first lookup fails, so the message names that id
    // whatever else is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
