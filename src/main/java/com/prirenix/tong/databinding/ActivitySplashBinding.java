/*
 * Gives typed references to the views of the activity_splash layout: two buttons, a title, several
 * RelativeLayout containers and the agreement text rows, so callers need no repeated id lookups.
 * Both inflate overloads build the tree from R.layout.activity_splash and pass its root to bind,
 * which can also be called directly on a tree inflated elsewhere. bind looks up each required
 * child by id and hands them all to the private constructor. A binding is only produced when every
 * required view is found, so callers can use all fields without null checks.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Instances are immutable: every field is final and assigned once by the private constructor,
 * which only bind calls.
 */
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Top of the layout, typed as RelativeLayout because bind casts the root to that type; it is
   * exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final RelativeLayout reLayoutDevListDialog;

  @NonNull
  public final RelativeLayout relaAgreementContent;

  @NonNull
  public final RelativeLayout relaAgreementContentRow3;

  @NonNull
  public final RelativeLayout relaAgreementView;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvAgreementContentRow1;

  @NonNull
  public final TextView tvAgreementContentRow2;

  @NonNull
  public final TextView tvAgreementContentRow4;

  @NonNull
  public final TextView tvAgreementContentRow5;

  @NonNull
  public final TextView tvRead2;

  @NonNull
  public final TextView tvRead3;

  @NonNull
  public final TextView tvRead4;

  @NonNull
  public final TextView tvRead5;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull TextView forgetTitle,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull RelativeLayout relaAgreementContent,
      @NonNull RelativeLayout relaAgreementContentRow3, @NonNull RelativeLayout relaAgreementView,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvAgreementContentRow1,
      @NonNull TextView tvAgreementContentRow2, @NonNull TextView tvAgreementContentRow4,
      @NonNull TextView tvAgreementContentRow5, @NonNull TextView tvRead2, @NonNull TextView tvRead3,
      @NonNull TextView tvRead4, @NonNull TextView tvRead5) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.forgetTitle = forgetTitle;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.relaAgreementContent = relaAgreementContent;
    this.relaAgreementContentRow3 = relaAgreementContentRow3;
    this.relaAgreementView = relaAgreementView;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvAgreementContentRow1 = tvAgreementContentRow1;
    this.tvAgreementContentRow2 = tvAgreementContentRow2;
    this.tvAgreementContentRow4 = tvAgreementContentRow4;
    this.tvAgreementContentRow5 = tvAgreementContentRow5;
    this.tvRead2 = tvRead2;
    this.tvRead3 = tvRead3;
    this.tvRead4 = tvRead4;
    this.tvRead5 = tvRead5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant return narrows ViewBinding's View to RelativeLayout, so callers get the
    // concrete container type without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not resolved against any container,
    // and the root is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater returns the parent
    // instead of the inflated root, and bind would then search the wrong tree; attaching is done
    // by hand below. Passing parent still lets the root's layout params be built for that
    // container.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so when a view is missing the break leaves id holding
    // that view's id. Views are checked in field order, and only the first missing one is
    // reported.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById is generic and takes Button from the assignment, so a view with this id
      // of a non-Button type fails with ClassCastException here, not with the missing-view error.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.re_layout_dev_list_dialog;
      RelativeLayout reLayoutDevListDialog = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDevListDialog == null) {
        break missingId;
      }

      id = R.id.rela_agreement_content;
      RelativeLayout relaAgreementContent = ViewBindings.findChildViewById(rootView, id);
      if (relaAgreementContent == null) {
        break missingId;
      }

      id = R.id.rela_agreement_content_row3;
      RelativeLayout relaAgreementContentRow3 = ViewBindings.findChildViewById(rootView, id);
      if (relaAgreementContentRow3 == null) {
        break missingId;
      }

      id = R.id.rela_agreement_view;
      RelativeLayout relaAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (relaAgreementView == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_agreement_content_row1;
      TextView tvAgreementContentRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContentRow1 == null) {
        break missingId;
      }

      id = R.id.tv_agreement_content_row2;
      TextView tvAgreementContentRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContentRow2 == null) {
        break missingId;
      }

      id = R.id.tv_agreement_content_row4;
      TextView tvAgreementContentRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContentRow4 == null) {
        break missingId;
      }

      id = R.id.tv_agreement_content_row5;
      TextView tvAgreementContentRow5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementContentRow5 == null) {
        break missingId;
      }

      id = R.id.tv_read_2;
      TextView tvRead2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRead2 == null) {
        break missingId;
      }

      id = R.id.tv_read_3;
      TextView tvRead3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRead3 == null) {
        break missingId;
      }

      id = R.id.tv_read_4;
      TextView tvRead4 = ViewBindings.findChildViewById(rootView, id);
      if (tvRead4 == null) {
        break missingId;
      }

      id = R.id.tv_read_5;
      TextView tvRead5 = ViewBindings.findChildViewById(rootView, id);
      if (tvRead5 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. Arguments are positional, so they must
      // follow the constructor's parameter order. The cast requires the layout's root to be a
      // RelativeLayout; any other root type throws ClassCastException.
      return new ActivitySplashBinding((RelativeLayout) rootView, btnCancel, btnSure, forgetTitle,
          reLayoutDevListDialog, relaAgreementContent, relaAgreementContentRow3, relaAgreementView,
          rlLayoutHeadTitle, tvAgreementContentRow1, tvAgreementContentRow2, tvAgreementContentRow4,
          tvAgreementContentRow5, tvRead2, tvRead3, tvRead4, tvRead5);
    }
    // Only reached through a break. Example: if btn_sure is absent, id still holds R.id.btn_sure,
    // and getResourceName turns it into the full resource name ending in id/btn_sure, which the
    // message then shows.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, keeps a null from ever reaching a @NonNull field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
