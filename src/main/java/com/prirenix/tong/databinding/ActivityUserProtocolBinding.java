/*
 * Binds the activity_user_protocol layout to typed references. inflate builds the view tree and
 * passes its root to bind, which looks up five descendant views by id and keeps them, with the
 * root, in an instance whose fields never change. Both inflate overloads end in bind, and bind can
 * also be called on a tree built elsewhere, so the same lookups and the same missing-view failure
 * apply on every route. Instances share nothing, and each call produces a fresh holder for one
 * tree.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * All fields are final and assigned only in the private constructor, so a holder always points at
 * the views found when bind ran.
 */
public final class ActivityUserProtocolBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout reLayoutDeviceInfo;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final WebView wvUserProtocol;

  /**
   * Only bind calls this, after each argument has been checked against null.
   */
  private ActivityUserProtocolBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout reLayoutDeviceInfo, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull WebView wvUserProtocol) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.reLayoutDeviceInfo = reLayoutDeviceInfo;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.wvUserProtocol = wvUserProtocol;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the root from that
    // parent without adding it. When attachToParent is true the parent must be non-null, or
    // addView below throws.
    View root = inflater.inflate(R.layout.activity_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      id = R.id.re_layout_device_info;
      RelativeLayout reLayoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.wv_user_protocol;
      WebView wvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (wvUserProtocol == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new ActivityUserProtocolBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          reLayoutDeviceInfo, rlLayoutHeadTitle, wvUserProtocol);
    }
    // If imgb_back is absent, id still holds R.id.imgb_back here, so the message ends with that
    // id's full resource name and the three later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
