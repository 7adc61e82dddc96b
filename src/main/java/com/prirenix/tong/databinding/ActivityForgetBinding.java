/*
 * Binds the forgot-password layout, with its phone and code inputs, send-code and next buttons,
 * and countdown text, to typed fields. inflate creates the tree from R.layout.activity_forget and
 * always ends in bind, which callers may also use directly on an existing tree. bind checks the
 * children in a fixed sequence and builds the object only when all of them are found; otherwise it
 * throws an exception naming the first missing id. The fields are final and are set once in the
 * private constructor.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityForgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnForgetNext;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final EditText etMsgCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final RelativeLayout reLayoutCode;

  /**
   * Not a separate child: bind stores the root itself here, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvTimeCount;

  private ActivityForgetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnForgetNext,
      @NonNull Button btnSendCode, @NonNull TextView defenceTitle, @NonNull EditText etMsgCode,
      @NonNull EditText etPhone, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout liLayoutPhone, @NonNull RelativeLayout reLayoutCode,
      @NonNull RelativeLayout relaBigAll, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvTimeCount) {
    this.rootView = rootView;
    this.btnForgetNext = btnForgetNext;
    this.btnSendCode = btnSendCode;
    this.defenceTitle = defenceTitle;
    this.etMsgCode = etMsgCode;
    this.etPhone = etPhone;
    this.imgbBack = imgbBack;
    this.liLayoutPhone = liLayoutPhone;
    this.reLayoutCode = reLayoutCode;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvTimeCount = tvTimeCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attaching; the returned
    // root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only influences how the root's layout parameters are created, because
    // attachToRoot is false. Attaching is done explicitly below, and that call requires parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_forget_next;
      Button btnForgetNext = ViewBindings.findChildViewById(rootView, id);
      if (btnForgetNext == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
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

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.li_layout_phone;
      // findChildViewById is generic, so the type comes from this declaration. A view with this id
      // that is not a RelativeLayout throws ClassCastException here rather than producing the
      // missing-view error.
      RelativeLayout liLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (liLayoutPhone == null) {
        break missingId;
      }

      id = R.id.re_layout_code;
      RelativeLayout reLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutCode == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so id keeps R.id.re_layout_code. A
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_count;
      TextView tvTimeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCount == null) {
        break missingId;
      }

      return new ActivityForgetBinding((RelativeLayout) rootView, btnForgetNext, btnSendCode,
          defenceTitle, etMsgCode, etPhone, imgbBack, liLayoutPhone, reLayoutCode, relaBigAll,
          rlLayoutHeadTitle, tvTimeCount);
    }
    // Reached only when a lookup breaks out. getResourceName maps the recorded id to its
    // package:type/entry name, so a missing tv_time_count is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
