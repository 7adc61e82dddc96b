/*
 * Binds the registration screen to final public fields: a RelativeLayout with a phone field, a
 * message code field, send-code and next buttons, a countdown label, a checkbox image with its
 * container, an agreement text and a header bar. inflate creates the tree from
 * R.layout.activity_register and hands it to bind. bind looks up each required child in a fixed
 * order and throws, naming the first id it cannot find. Unlike the other bindings here, one field,
 * relaBigAll, is the root view itself rather than a child, so it is taken without a lookup.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRegNext;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final EditText etMsgCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivCheckboxRemPwd;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final RelativeLayout reLayoutCode;

  @NonNull
  public final LinearLayout reLayoutRead;

  /**
   * Same object as rootView; both are set from the cast root in bind.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout relaCheckboxRemPwd;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvAgreementText;

  @NonNull
  public final TextView tvTimeCount;

  /**
   * rootView and relaBigAll receive the same argument, so getRoot() and relaBigAll always return
   * one view.
   */
  private ActivityRegisterBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRegNext,
      @NonNull Button btnSendCode, @NonNull EditText etMsgCode, @NonNull EditText etPhone,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull ImageView ivCheckboxRemPwd, @NonNull RelativeLayout liLayoutPhone,
      @NonNull RelativeLayout reLayoutCode, @NonNull LinearLayout reLayoutRead,
      @NonNull RelativeLayout relaBigAll, @NonNull RelativeLayout relaCheckboxRemPwd,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvAgreementText,
      @NonNull TextView tvTimeCount) {
    this.rootView = rootView;
    this.btnRegNext = btnRegNext;
    this.btnSendCode = btnSendCode;
    this.etMsgCode = etMsgCode;
    this.etPhone = etPhone;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.ivCheckboxRemPwd = ivCheckboxRemPwd;
    this.liLayoutPhone = liLayoutPhone;
    this.reLayoutCode = reLayoutCode;
    this.reLayoutRead = reLayoutRead;
    this.relaBigAll = relaBigAll;
    this.relaCheckboxRemPwd = relaCheckboxRemPwd;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvAgreementText = tvAgreementText;
    this.tvTimeCount = tvTimeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached root with no parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching happens below only if attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Ten ids are checked before relaBigAll and four after; a missing view anywhere stops the rest
    // and names that id.
    missingId: {
      id = R.id.btn_reg_next;
      Button btnRegNext = ViewBindings.findChildViewById(rootView, id);
      if (btnRegNext == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.et_msg_code;
      EditText etMsgCode = ViewBindings.findChildViewById(rootView, id);
      if (etMsgCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.iv_checkbox_rem_pwd;
      ImageView ivCheckboxRemPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxRemPwd == null) {
        break missingId;
      }

      // The declared type, RelativeLayout here and LinearLayout for re_layout_read, must match the
      // view in the layout, or the assignment throws ClassCastException.
      id = R.id.li_layout_phone;
      RelativeLayout liLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (liLayoutPhone == null) {
        break missingId;
      }

      id = R.id.re_layout_code;
      RelativeLayout reLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutCode == null) {
        break missingId;
      }

      id = R.id.re_layout_read;
      LinearLayout reLayoutRead = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutRead == null) {
        break missingId;
      }

      // No lookup and no id update here: the root is cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException, and id still holds R.id.re_layout_read at this
      // point.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      // From here id is reassigned again, so a break below names rela_checkbox_rem_pwd or a later
      // id, never relaBigAll.
      id = R.id.rela_checkbox_rem_pwd;
      RelativeLayout relaCheckboxRemPwd = ViewBindings.findChildViewById(rootView, id);
      if (relaCheckboxRemPwd == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_time_count;
      TextView tvTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCount == null) {
        break missingId;
      }

      // Reached only after all fourteen child lookups succeed, so every view handed to the
      // constructor is non-null.
      return new ActivityRegisterBinding(relaBigAll, btnRegNext, btnSendCode, etMsgCode, etPhone,
          forgetTitle, imgbBack, ivCheckboxRemPwd, liLayoutPhone, reLayoutCode, reLayoutRead,
          relaBigAll, relaCheckboxRemPwd, rlLayoutHeadTitle, tvAgreementText, tvTimeCount);
    }
    // Example: with tv_agreement_text absent, id was last set to R.id.tv_agreement_text, so the
    // message names it and tv_time_count is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
