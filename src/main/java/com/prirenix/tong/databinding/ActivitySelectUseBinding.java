/*
 * Gives typed, final references to the views of the activity_select_use layout, so callers do not
 * have to look each one up. Either inflate overload creates the view tree and hands its root to
 * bind. bind finds every required child by id and builds the binding only if all sixteen are
 * present; otherwise it throws. The root must be a RelativeLayout, because bind casts it, and
 * getRoot returns that same object.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivitySelectUseBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ImageView ivAvgSpeed;

  @NonNull
  public final ImageView ivMaxSpeed;

  @NonNull
  public final ImageView ivMileage;

  @NonNull
  public final ImageView ivRidingTime;

  @NonNull
  public final RelativeLayout relaAnimal;

  @NonNull
  public final RelativeLayout relaCar;

  @NonNull
  public final RelativeLayout relaInfo1;

  @NonNull
  public final RelativeLayout relaInfo2;

  @NonNull
  public final RelativeLayout relaMotor;

  @NonNull
  public final RelativeLayout relaQita;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvRidingMileage;

  @NonNull
  public final TextView tvRidingTimeH;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ActivitySelectUseBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull ImageView ivAvgSpeed, @NonNull ImageView ivMaxSpeed, @NonNull ImageView ivMileage,
      @NonNull ImageView ivRidingTime, @NonNull RelativeLayout relaAnimal,
      @NonNull RelativeLayout relaCar, @NonNull RelativeLayout relaInfo1,
      @NonNull RelativeLayout relaInfo2, @NonNull RelativeLayout relaMotor,
      @NonNull RelativeLayout relaQita, @NonNull TextView tvAvgSpeed,
      @NonNull TextView tvCountTitle, @NonNull TextView tvMaxSpeed,
      @NonNull TextView tvRidingMileage, @NonNull TextView tvRidingTimeH) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivAvgSpeed = ivAvgSpeed;
    this.ivMaxSpeed = ivMaxSpeed;
    this.ivMileage = ivMileage;
    this.ivRidingTime = ivRidingTime;
    this.relaAnimal = relaAnimal;
    this.relaCar = relaCar;
    this.relaInfo1 = relaInfo1;
    this.relaInfo2 = relaInfo2;
    this.relaMotor = relaMotor;
    this.relaQita = relaQita;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvCountTitle = tvCountTitle;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvRidingMileage = tvRidingMileage;
    this.tvRidingTimeH = tvRidingTimeH;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so placing getRoot() in a hierarchy is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so LayoutInflater returns the new root rather than parent, and
    // parent only supplies layout parameters. The add is done explicitly below, so bind still
    // receives the inflated root.
    View root = inflater.inflate(R.layout.activity_select_use, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent fails here with NullPointerException, so callers
      // asking to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out past the return and leaves id set to that
    // lookup's id. Lookups run in a fixed order starting with btn_next, so only the first missing
    // view in that order is reported, even when several are absent.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_avg_speed;
      ImageView ivAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivAvgSpeed == null) {
        break missingId;
      }

      id = R.id.iv_max_speed;
      ImageView ivMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivMaxSpeed == null) {
        break missingId;
      }

      id = R.id.iv_mileage;
      ImageView ivMileage = ViewBindings.findChildViewById(rootView, id);
      if (ivMileage == null) {
        break missingId;
      }

      id = R.id.iv_riding_time;
      ImageView ivRidingTime = ViewBindings.findChildViewById(rootView, id);
      if (ivRidingTime == null) {
        break missingId;
      }

      id = R.id.rela_animal;
      RelativeLayout relaAnimal = ViewBindings.findChildViewById(rootView, id);
      if (relaAnimal == null) {
        break missingId;
      }

      id = R.id.rela_car;
      RelativeLayout relaCar = ViewBindings.findChildViewById(rootView, id);
      if (relaCar == null) {
        break missingId;
      }

      id = R.id.rela_info_1;
      RelativeLayout relaInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (relaInfo1 == null) {
        break missingId;
      }

      id = R.id.rela_info_2;
      RelativeLayout relaInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (relaInfo2 == null) {
        break missingId;
      }

      id = R.id.rela_motor;
      RelativeLayout relaMotor = ViewBindings.findChildViewById(rootView, id);
      if (relaMotor == null) {
        break missingId;
      }

      id = R.id.rela_qita;
      RelativeLayout relaQita = ViewBindings.findChildViewById(rootView, id);
      if (relaQita == null) {
        break missingId;
      }

      id = R.id.tv_avg_speed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tv_count_title;
      TextView tvCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountTitle == null) {
        break missingId;
      }

      id = R.id.tv_max_speed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tv_riding_mileage;
      TextView tvRidingMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingMileage == null) {
        break missingId;
      }

      id = R.id.tv_riding_time_h;
      TextView tvRidingTimeH = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingTimeH == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout, and that is checked only after every child has been
      // found.
      return new ActivitySelectUseBinding((RelativeLayout) rootView, btnNext, ivAvgSpeed,
          ivMaxSpeed, ivMileage, ivRidingTime, relaAnimal, relaCar, relaInfo1, relaInfo2,
          relaMotor, relaQita, tvAvgSpeed, tvCountTitle, tvMaxSpeed, tvRidingMileage, tvRidingTimeH);
    }
    // Turns the numeric id into its package-qualified resource name for the message; for example,
    // a layout lacking tv_count_title yields a name ending in id/tv_count_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
