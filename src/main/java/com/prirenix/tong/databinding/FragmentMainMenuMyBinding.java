/*
 * Gives typed access to the views of the fragment_main_menu_my layout, so callers need no id
 * lookups of their own. Either inflate overload builds the view tree and passes its root to bind.
 * bind finds each required id under that root in a fixed order and only then calls the private
 * constructor. A missing id stops the lookups and throws, so a returned instance has every field
 * set, and the root must be a LinearLayout because bind casts it to one.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * One final reference per required view; instances come only from bind, through the private
 * constructor.
 */
public final class FragmentMainMenuMyBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, whose return type narrows the ViewBinding root to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPersonCenter;

  @NonNull
  public final LinearLayout linAboutUs;

  @NonNull
  public final LinearLayout linCommonQuestion;

  @NonNull
  public final LinearLayout linFeedback;

  @NonNull
  public final LinearLayout linSetData;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycleViewDevice;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final TextView tvMyCar;

  @NonNull
  public final TextView tvPersonCenter;

  @NonNull
  public final TextView tvRentManage;

  @NonNull
  public final TextView tvShareCar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  private FragmentMainMenuMyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPersonCenter, @NonNull LinearLayout linAboutUs,
      @NonNull LinearLayout linCommonQuestion, @NonNull LinearLayout linFeedback,
      @NonNull LinearLayout linSetData, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewDevice, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvBindDevice, @NonNull TextView tvMyCar, @NonNull TextView tvPersonCenter,
      @NonNull TextView tvRentManage, @NonNull TextView tvShareCar, @NonNull TextView tvUserName,
      @NonNull TextView tvUserPhone) {
    this.rootView = rootView;
    this.ivPersonCenter = ivPersonCenter;
    this.linAboutUs = linAboutUs;
    this.linCommonQuestion = linCommonQuestion;
    this.linFeedback = linFeedback;
    this.linSetData = linSetData;
    this.progress = progress;
    this.recycleViewDevice = recycleViewDevice;
    this.swipeRefresh = swipeRefresh;
    this.tvBindDevice = tvBindDevice;
    this.tvMyCar = tvMyCar;
    this.tvPersonCenter = tvPersonCenter;
    this.tvRentManage = tvRentManage;
    this.tvShareCar = tvShareCar;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout_ attributes have no container to build layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true: the parent only shapes the root's layout
    // params here, and the addView below does the attaching, so the view is added at most once. A
    // null parent with attachToParent true fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_main_menu_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a lookup fails the root is still left inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuMyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // On a failed lookup, break leaves the labeled block with id still holding the failing id.
    // Success leaves through the return inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // The order of these lookups sets which id the error names. If lin_feedback and tv_my_car
      // are both absent, the message names lin_feedback.
      id = R.id.iv_person_center;
      ImageView ivPersonCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonCenter == null) {
        break missingId;
      }

      id = R.id.lin_about_us;
      LinearLayout linAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (linAboutUs == null) {
        break missingId;
      }

      id = R.id.lin_common_question;
      LinearLayout linCommonQuestion = ViewBindings.findChildViewById(rootView, id);
      if (linCommonQuestion == null) {
        break missingId;
      }

      id = R.id.lin_feedback;
      LinearLayout linFeedback = ViewBindings.findChildViewById(rootView, id);
      if (linFeedback == null) {
        break missingId;
      }

      id = R.id.lin_set_data;
      LinearLayout linSetData = ViewBindings.findChildViewById(rootView, id);
      if (linSetData == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_device;
      RecyclerView recycleViewDevice = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDevice == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_bindDevice;
      TextView tvBindDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBindDevice == null) {
        break missingId;
      }

      id = R.id.tv_my_car;
      TextView tvMyCar = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCar == null) {
        break missingId;
      }

      id = R.id.tv_person_center;
      TextView tvPersonCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonCenter == null) {
        break missingId;
      }

      id = R.id.tv_rent_manage;
      TextView tvRentManage = ViewBindings.findChildViewById(rootView, id);
      if (tvRentManage == null) {
        break missingId;
      }

      id = R.id.tv_share_car;
      TextView tvShareCar = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCar == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_user_phone;
      TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout, for
      // example a root taken from another layout.
      return new FragmentMainMenuMyBinding((LinearLayout) rootView, ivPersonCenter, linAboutUs,
          linCommonQuestion, linFeedback, linSetData, progress, recycleViewDevice, swipeRefresh,
          tvBindDevice, tvMyCar, tvPersonCenter, tvRentManage, tvShareCar, tvUserName, tvUserPhone);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_user_phone is reported
    // with its id/tv_user_phone entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means no caller ever holds a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
