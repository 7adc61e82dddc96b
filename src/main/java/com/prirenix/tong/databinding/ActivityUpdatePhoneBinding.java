/*
 * Binds the activity_update_phone layout to twelve typed public view fields: two buttons, two text
 * inputs, a countdown label and the surrounding layouts. Either inflate overload creates the
 * layout and hands its root to bind. bind looks up eleven children by id in declaration order and
 * takes the root itself as relaBigAll. Only when every lookup succeeds does it call the private
 * constructor. Otherwise it throws a NullPointerException naming the first id it could not
 * resolve, so no partially filled binding can exist.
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

public final class ActivityUpdatePhoneBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is the same object as relaBigAll, since bind passes the root
   * view for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etMsgCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutCode;

  /**
   * Not a separate child: bind assigns the root view here, so this field and getRoot() return one
   * view.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvTimeCount;

  /**
   * Private, so only bind can create an instance, after it has checked each view for null.
   */
  private ActivityUpdatePhoneBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSendCode,
      @NonNull Button btnUpdate, @NonNull EditText etMsgCode, @NonNull EditText etPhone,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout liLayoutPhone, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayoutCode, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvTimeCount) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.btnUpdate = btnUpdate;
    this.etMsgCode = etMsgCode;
    this.etPhone = etPhone;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.liLayoutPhone = liLayoutPhone;
    this.progress = progress;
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
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. attachToRoot stays false so the attach step below
    // decides whether the view is added.
    View root = inflater.inflate(R.layout.activity_update_phone, parent, false);
    // With attachToParent true, parent must not be null, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // The order of the lookups decides which id is reported. With btn_update and et_phone both
    // absent, the break happens at btn_update and et_phone is never searched.
    missingId: {
      id = R.id.btn_send_code;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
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

      id = R.id.re_layout_code;
      RelativeLayout reLayoutCode = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutCode == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, so id keeps the previous value, and
      // this step has no missing-view case. A root that is not a RelativeLayout fails here with
      // ClassCastException, not with the missing-id message.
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

      // rootView appears twice in the call, once as the root and once as relaBigAll.
      return new ActivityUpdatePhoneBinding((RelativeLayout) rootView, btnSendCode, btnUpdate,
          etMsgCode, etPhone, forgetTitle, imgbBack, liLayoutPhone, progress, reLayoutCode,
          relaBigAll, rlLayoutHeadTitle, tvTimeCount);
    }
    // For example, if tv_time_count is missing, id still holds R.id.tv_time_count at the break,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
