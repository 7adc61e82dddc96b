/*
 * Binds the views of the activity_rent_offline_return_car layout to typed final fields. The
 * inflate overloads inflate that layout and delegate to bind, which looks up seven children by id
 * in a fixed order and uses the root itself as relaBigAll. bind either returns a fully populated
 * instance or throws NullPointerException naming the first child it could not find.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityRentOfflineReturnCarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOfflineReturnCar;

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
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityRentOfflineReturnCarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOfflineReturnCar, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout liLayoutPhone,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvPwdTips) {
    this.rootView = rootView;
    this.btnOfflineReturnCar = btnOfflineReturnCar;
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
  public static ActivityRentOfflineReturnCarBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so its root receives no container layout params and
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentOfflineReturnCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params suited to parent without
    // adding it. The add happens only below, and it needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rent_offline_return_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a bind failure leaves the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRentOfflineReturnCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_offline_return_car;
      Button btnOfflineReturnCar = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineReturnCar == null) {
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

      // This field is the root itself, so it takes no lookup and no id. A non-RelativeLayout root
      // fails here with ClassCastException.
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

      return new ActivityRentOfflineReturnCarBinding((RelativeLayout) rootView,
          btnOfflineReturnCar, forgetTitle, imgbBack, liLayoutPhone, progress, relaBigAll,
          rlLayoutHeadTitle, tvPwdTips);
    }
    // For example, if btn_offline_return_car and progress are both missing, the first check breaks
    // out, so only btn_offline_return_car is named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
