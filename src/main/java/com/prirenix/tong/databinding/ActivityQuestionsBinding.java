/*
 * Binds the questions list screen to final public fields: a RelativeLayout with a header bar, a
 * back button, a title, a ProgressBar, a RecyclerView and a SwipeRefreshLayout. inflate creates
 * the tree from R.layout.activity_questions and passes it to bind, which can also be used alone on
 * an existing view. Lookups run in a fixed order and stop at the first missing id, which is named
 * in the thrown exception.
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

public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewQuestion;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Holds references only; it creates and configures nothing, so adapters, refresh listeners and
   * progress state are left to the caller.
   */
  private ActivityQuestionsBinding(@NonNull RelativeLayout rootView, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewQuestion, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.recycleViewQuestion = recycleViewQuestion;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built without a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; it is attached separately below when asked.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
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

      id = R.id.recycleView_question;
      RecyclerView recycleViewQuestion = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewQuestion == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      // SwipeRefreshLayout and RecyclerView come from androidx, but the lookup and cast work as
      // for platform widgets, throwing ClassCastException if the id's view has another class.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new ActivityQuestionsBinding((RelativeLayout) rootView, forgetTitle, imgbBack, progress,
          recycleViewQuestion, rlLayoutHeadTitle, swipeRefresh);
    }
    // Example: if the layout lacks progress, the break leaves id at R.id.progress, and
    // recycleView_question, rl_layout_head_title and swipe_refresh are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
