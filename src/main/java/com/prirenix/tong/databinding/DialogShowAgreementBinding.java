/*
 * Wraps the inflated agreement dialog layout in an object holding typed references to its root
 * RelativeLayout, two buttons, and the text and layout rows beneath them. Either inflate overload
 * builds the view tree from R.layout.dialog_show_agreement and hands it to bind. bind looks up
 * fifteen child views by ID and passes them, with the cast root, to the private constructor. All
 * references are final and resolved once, so callers read them as fields instead of searching the
 * tree again. Construction succeeds only when every listed ID is present; otherwise bind throws
 * before any binding object exists.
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

public final class DialogShowAgreementBinding implements ViewBinding {
  /**
   * Held as the concrete RelativeLayout so getRoot can return that type; bind supplies it by
   * casting the view it was given.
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

  private DialogShowAgreementBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull TextView forgetTitle,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull RelativeLayout relaAgreementContent,
      @NonNull RelativeLayout relaAgreementContentRow3, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvAgreementContentRow1, @NonNull TextView tvAgreementContentRow2,
      @NonNull TextView tvAgreementContentRow4, @NonNull TextView tvAgreementContentRow5,
      @NonNull TextView tvRead2, @NonNull TextView tvRead3, @NonNull TextView tvRead4,
      @NonNull TextView tvRead5) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.forgetTitle = forgetTitle;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.relaAgreementContent = relaAgreementContent;
    this.relaAgreementContentRow3 = relaAgreementContentRow3;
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
    // Returns the outermost view of the layout, the same object that was passed to bind or
    // produced by inflate.
    return rootView;
  }

  @NonNull
  public static DialogShowAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. The parent is passed only so
    // the root's layout attributes are resolved against it. Attaching is done by addView below, so
    // the returned root is the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.dialog_show_agreement, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so a break out of this labeled block leaves
    // id naming the view that was not found. Lookups run in the order below and stop at the first
    // miss.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById searches below rootView and yields null when the ID is absent. The
      // result type is taken from the local variable, so a view with this ID but of another class
      // throws ClassCastException here instead of breaking out.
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

      // Reached only after all fifteen lookups succeed. The root itself must be a RelativeLayout
      // or this cast throws ClassCastException.
      return new DialogShowAgreementBinding((RelativeLayout) rootView, btnCancel, btnSure,
          forgetTitle, reLayoutDevListDialog, relaAgreementContent, relaAgreementContentRow3,
          rlLayoutHeadTitle, tvAgreementContentRow1, tvAgreementContentRow2, tvAgreementContentRow4,
          tvAgreementContentRow5, tvRead2, tvRead3, tvRead4, tvRead5);
    }
    // A missing view raises an exception instead of returning null, for example "Missing required
    // view with ID: com.prirenix.tong:id/tv_read_5".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full package:id/name form, so the message names the exact view the
    // layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
