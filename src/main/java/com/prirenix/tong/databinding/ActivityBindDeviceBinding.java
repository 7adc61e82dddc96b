/*
 * Gives typed access to the views of the activity_bind_device layout. inflate builds the layout
 * and passes the root to bind. bind looks up fourteen views by id in a fixed order and throws a
 * NullPointerException naming the first id not found. Otherwise it returns a binding whose
 * relaBigAll is the root itself.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * The constructor is private, so instances come only from bind, and each field is non-null.
 */
public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBind;

  @NonNull
  public final Button btnSelectSure;

  @NonNull
  public final EditText etBindEIDORIMEI;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivCloseTypeSelect;

  @NonNull
  public final LinearLayout lineInputEid;

  @NonNull
  public final ProgressBar progress;

  /**
   * Found by id like the other fields. Nothing in this binding sets an adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView recycleViewSubUsers;

  /**
   * Not looked up by id: it is the root view, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout relaBtmType;

  @NonNull
  public final RelativeLayout relaMCamera;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvSelectTips;

  @NonNull
  public final TextView tvSelectUser;

  /**
   * Several parameters share a type, for example the four RelativeLayouts from relaBigAll to
   * rlLayoutHeadTitle. The call in bind must pass them in this order, because a swap would still
   * compile.
   */
  private ActivityBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBind,
      @NonNull Button btnSelectSure, @NonNull EditText etBindEIDORIMEI,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull ImageView ivCloseTypeSelect, @NonNull LinearLayout lineInputEid,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycleViewSubUsers,
      @NonNull RelativeLayout relaBigAll, @NonNull RelativeLayout relaBtmType,
      @NonNull RelativeLayout relaMCamera, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvSelectTips, @NonNull TextView tvSelectUser) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnSelectSure = btnSelectSure;
    this.etBindEIDORIMEI = etBindEIDORIMEI;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.ivCloseTypeSelect = ivCloseTypeSelect;
    this.lineInputEid = lineInputEid;
    this.progress = progress;
    this.recycleViewSubUsers = recycleViewSubUsers;
    this.relaBigAll = relaBigAll;
    this.relaBtmType = relaBtmType;
    this.relaMCamera = relaMCamera;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvSelectTips = tvSelectTips;
    this.tvSelectUser = tvSelectUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false; a given parent only supplies layout
    // params, and attaching happens below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id. A null result breaks out of this block with id naming
    // the first missing view, and no later lookup runs.
    missingId: {
      id = R.id.btn_bind;
      Button btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_select_sure;
      Button btnSelectSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectSure == null) {
        break missingId;
      }

      // Field names follow the ids as they stand, for example etBindEIDORIMEI from
      // R.id.etBindEIDORIMEI and recycleViewSubUsers from R.id.recycleView_subUsers.
      id = R.id.etBindEIDORIMEI;
      EditText etBindEIDORIMEI = ViewBindings.findChildViewById(rootView, id);
      if (etBindEIDORIMEI == null) {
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

      id = R.id.iv_close_type_select;
      ImageView ivCloseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelect == null) {
        break missingId;
      }

      id = R.id.line_input_eid;
      LinearLayout lineInputEid = ViewBindings.findChildViewById(rootView, id);
      if (lineInputEid == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_subUsers;
      RecyclerView recycleViewSubUsers = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewSubUsers == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and can never return the root, so it is
      // cast directly. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rela_btm_type;
      RelativeLayout relaBtmType = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmType == null) {
        break missingId;
      }

      id = R.id.rela_m_camera;
      RelativeLayout relaMCamera = ViewBindings.findChildViewById(rootView, id);
      if (relaMCamera == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_tips;
      TextView tvSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_select_user;
      TextView tvSelectUser = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectUser == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with rootView passed as the root
      // and again as relaBigAll.
      return new ActivityBindDeviceBinding((RelativeLayout) rootView, btnBind, btnSelectSure,
          etBindEIDORIMEI, forgetTitle, imgbBack, ivCloseTypeSelect, lineInputEid, progress,
          recycleViewSubUsers, relaBigAll, relaBtmType, relaMCamera, rlLayoutHeadTitle, tvSelectTips,
          tvSelectUser);
    }
    // The resource name of the first missing id is built here, for example
    // "com.prirenix.tong:id/tv_select_user".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller receives a binding with any field left null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
