/*
 * Binds the views of the activity_register_set_pwd layout to typed final fields, so callers need
 * no id lookups of their own. Either inflate overload inflates the layout and passes its root to
 * bind, or a caller can hand bind a tree it has already inflated. bind resolves nine children by
 * id in a fixed order and takes the root itself as relaBigAll. An instance exists only when every
 * one of those lookups succeeded, and getRoot returns the top RelativeLayout.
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

public final class ActivityRegisterSetPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnReg;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etPwd2;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvPwdTips;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityRegisterSetPwdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnReg,
      @NonNull EditText etPwd, @NonNull EditText etPwd2, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout liLayoutPhone,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvPwdTips) {
    this.rootView = rootView;
    this.btnReg = btnReg;
    this.etPwd = etPwd;
    this.etPwd2 = etPwd2;
    this.forgetTitle = forgetTitle;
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
  public static ActivityRegisterSetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterSetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent only lets the inflater build layout params for the
    // root, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null or the addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_register_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before binding, so if a view is missing the exception is thrown
    // with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterSetPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_reg;
      Button btnReg = ViewBindings.findChildViewById(rootView, id);
      if (btnReg == null) {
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

      // No lookup is needed here because this field is the root itself, so id keeps its previous
      // value. A root that is not a RelativeLayout fails at this cast with ClassCastException
      // rather than with the missing-view message.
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

      return new ActivityRegisterSetPwdBinding((RelativeLayout) rootView, btnReg, etPwd, etPwd2,
          forgetTitle, imgbBack, liLayoutPhone, progress, relaBigAll, rlLayoutHeadTitle, tvPwdTips);
    }
    // id still holds the last lookup tried, so the message names the first absent view in lookup
    // order. For example, if only et_pwd2 is missing, the three earlier lookups pass and the
    // message ends with its name in the package:id/et_pwd2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
