/*
 * Maps the activity_update_pwd layout onto eleven typed public view fields: three password inputs,
 * an update button, a tips label, a title and the surrounding layouts. The inflate overloads build
 * the layout and pass its root to bind. bind resolves ten children by id one after another and
 * assigns the root itself to relaBigAll. When all ten are found, it passes them to the private
 * constructor. A missing child ends the call with a NullPointerException carrying that child's
 * resource name, so every field of a returned binding is non-null.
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

public final class ActivityUpdatePwdBinding implements ViewBinding {
  /**
   * Root of the layout. bind passes this same view as relaBigAll, so the two references are
   * identical.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etPwdNew;

  @NonNull
  public final EditText etPwdNew2;

  @NonNull
  public final EditText etPwdOld;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final ProgressBar progress;

  /**
   * The root view, not a looked-up child. bind takes it from rootView, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvPwdTips;

  @NonNull
  public final TextView updatepwdTitle;

  /**
   * Kept private so that every instance has passed through the null checks in bind.
   */
  private ActivityUpdatePwdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpdate,
      @NonNull EditText etPwdNew, @NonNull EditText etPwdNew2, @NonNull EditText etPwdOld,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout liLayoutPhone,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvPwdTips,
      @NonNull TextView updatepwdTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.etPwdNew = etPwdNew;
    this.etPwdNew2 = etPwdNew2;
    this.etPwdOld = etPwdOld;
    this.imgbBack = imgbBack;
    this.liLayoutPhone = liLayoutPhone;
    this.progress = progress;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvPwdTips = tvPwdTips;
    this.updatepwdTitle = updatepwdTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container, and the view stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here. Attaching is done, or not, by the explicit branch
    // that follows.
    View root = inflater.inflate(R.layout.activity_update_pwd, parent, false);
    // attachToParent true with a null parent fails inside this branch, because addView is called
    // on parent with no null check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // Checks run top to bottom, so when et_pwd_new2 and tv_pwd_tips are both absent, the exception
    // names et_pwd_new2 alone.
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_pwd_new;
      EditText etPwdNew = ViewBindings.findChildViewById(rootView, id);
      if (etPwdNew == null) {
        break missingId;
      }

      id = R.id.et_pwd_new2;
      EditText etPwdNew2 = ViewBindings.findChildViewById(rootView, id);
      if (etPwdNew2 == null) {
        break missingId;
      }

      id = R.id.et_pwd_old;
      EditText etPwdOld = ViewBindings.findChildViewById(rootView, id);
      if (etPwdOld == null) {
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

      // No lookup here, so id is left at R.id.progress. This step cannot trigger the missing-view
      // path, but a root of another type throws ClassCastException.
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

      id = R.id.updatepwd_title;
      TextView updatepwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (updatepwdTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded. rootView is passed both as the root and as
      // relaBigAll.
      return new ActivityUpdatePwdBinding((RelativeLayout) rootView, btnUpdate, etPwdNew, etPwdNew2,
          etPwdOld, imgbBack, liLayoutPhone, progress, relaBigAll, rlLayoutHeadTitle, tvPwdTips,
          updatepwdTitle);
    }
    // Builds the message from the id held at the break. A missing updatepwd_title, for instance,
    // yields a message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
