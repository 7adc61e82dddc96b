/*
 * Binds the question answer screen to final fields: a RelativeLayout with a header bar, a back
 * button, two TextViews, a divider View and a WebView. inflate builds the tree, and bind collects
 * all six required children in order. Callers therefore either get a holder with every field set
 * or a NullPointerException naming the first absent id.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvAnswerTitle;

  /**
   * Typed as plain View, so any view class with id view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final WebView wvAnswer;

  private ActivityQuestionAnswerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvAnswerTitle,
      @NonNull View viewLine, @NonNull WebView wvAnswer) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvAnswerTitle = tvAnswerTitle;
    this.viewLine = viewLine;
    this.wvAnswer = wvAnswer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the explicit addView below attaches instead, and the method
    // returns a binding for the inflated root either way.
    View root = inflater.inflate(R.layout.activity_question_answer, parent, false);
    // A true flag with a null parent throws at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionAnswerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      // imgb_back and rl_layout_head_title are also ids in the title and questions bindings; each
      // binding looks them up only under its own root.
      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_answer_title;
      TextView tvAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.wv_answer;
      // If the id exists but belongs to a view that is not a WebView, the cast at this assignment
      // throws ClassCastException instead of breaking out.
      WebView wvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wvAnswer == null) {
        break missingId;
      }

      return new ActivityQuestionAnswerBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          rlLayoutHeadTitle, tvAnswerTitle, viewLine, wvAnswer);
    }
    // getResourceName returns the full form, e.g. "com.prirenix.tong:id/wv_answer", which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
