/*
 * Gives typed access to the views of the activity_add_share_user layout. inflate builds it, and
 * bind finds seven views by id and wraps them with the RelativeLayout root, or throws a
 * NullPointerException that names the first id not found. relaBigAll is the root itself rather
 * than a looked-up child.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Only bind creates instances, through the private constructor, so each field is non-null.
 */
public final class ActivityAddShareUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final EditText etShareUserPhone;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  /**
   * The same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvSave;

  private ActivityAddShareUserBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView defenceTitle, @NonNull EditText etShareUserPhone,
      @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayoutBtmInfo, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.defenceTitle = defenceTitle;
    this.etShareUserPhone = etShareUserPhone;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so the parent only supplies layout params. The view is
    // added below only when asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_share_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddShareUserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being searched for, so after a break it names the first missing view
    // and the later lookups are skipped.
    missingId: {
      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.et_share_user_phone;
      EditText etShareUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (etShareUserPhone == null) {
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

      id = R.id.re_layout_btm_info;
      RelativeLayout reLayoutBtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmInfo == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and can never return the root, so the root
      // is cast directly. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as relaBigAll.
      return new ActivityAddShareUserBinding((RelativeLayout) rootView, defenceTitle,
          etShareUserPhone, imgbBack, progress, reLayoutBtmInfo, relaBigAll, rlLayoutHeadTitle,
          tvSave);
    }
    // The message names the missing view by its full resource name, for example
    // "com.prirenix.tong:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the view that was not found; the lookups after it
    // never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
