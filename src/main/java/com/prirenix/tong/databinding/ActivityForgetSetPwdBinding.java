/*
 * Binds the set-new-password layout, with two password inputs, an update button, a progress bar,
 * and a tips label, to typed fields. inflate creates the tree from
 * R.layout.activity_forget_set_pwd and passes it to bind, which callers can also apply to a tree
 * they inflated themselves. bind finds each required child by id, in order, and throws as soon as
 * one is absent, naming that id. When all lookups succeed, the private constructor stores the
 * references in final fields.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityForgetSetPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final ProgressBar progress;

  /**
   * Refers to the root view itself; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvPwdTips;

  private ActivityForgetSetPwdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpdate,
      @NonNull TextView defenceTitle, @NonNull EditText etPwd, @NonNull EditText etPwd2,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout liLayoutPhone,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvPwdTips) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.defenceTitle = defenceTitle;
    this.etPwd = etPwd;
    this.etPwd2 = etPwd2;
    this.imgbBack = imgbBack;
    this.liLayoutPhone = liLayoutPhone;
    this.progress = progress;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvPwdTips = tvPwdTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the caller is responsible for attaching the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses the parent only to build layout parameters. The
    // addView below does the attaching, and with attachToParent true it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetSetPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd2;
      EditText etPwd2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwd2 == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.li_layout_phone;
      RelativeLayout liLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (liLayoutPhone == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // No id is set for this step, so id stays at R.id.progress. A root of another type throws
      // ClassCastException instead.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tips;
      TextView tvPwdTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTips == null) {
        break missingId;
      }

      return new ActivityForgetSetPwdBinding((RelativeLayout) rootView, btnUpdate, defenceTitle,
          etPwd, etPwd2, imgbBack, liLayoutPhone, progress, relaBigAll, rlLayoutHeadTitle,
          tvPwdTips);
    }
    // Runs only after a break. The id of the failed lookup is turned into its package:type/entry
    // name, so a missing et_pwd2 is reported by that name and the later lookups are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
