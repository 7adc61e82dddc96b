/*
 * Binds the views of the activity_rent_orders layout, including a RecyclerView, to typed final
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind looks up eleven
 * children by id in a fixed order and takes the root itself as relaBigAll. It returns an instance
 * only when every lookup found its view, and otherwise throws NullPointerException naming the
 * first one absent. No adapter or layout manager is set on the RecyclerView here, so callers must
 * configure it after binding.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityRentOrdersBinding implements ViewBinding {
  /**
   * The same object as relaBigAll, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  /**
   * Bound only as a view; its contents and layout manager are left entirely to the caller.
   */
  @NonNull
  public final RecyclerView recycleViewRentOrders;

  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout relaLayouTotalData1;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final RelativeLayout rlLayoutTotalData;

  @NonNull
  public final TextView tvCashOutAmount;

  @NonNull
  public final TextView tvIncomeAmount;

  @NonNull
  public final TextView tvIncomeAmountTime;

  @NonNull
  public final TextView tvOrderTime;

  /**
   * Private, so instances come only from bind once all twelve views are known to be non-null.
   */
  private ActivityRentOrdersBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycleViewRentOrders, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout relaLayouTotalData1, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull RelativeLayout rlLayoutTotalData, @NonNull TextView tvCashOutAmount,
      @NonNull TextView tvIncomeAmount, @NonNull TextView tvIncomeAmountTime,
      @NonNull TextView tvOrderTime) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.recycleViewRentOrders = recycleViewRentOrders;
    this.relaBigAll = relaBigAll;
    this.relaLayouTotalData1 = relaLayouTotalData1;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.rlLayoutTotalData = rlLayoutTotalData;
    this.tvCashOutAmount = tvCashOutAmount;
    this.tvIncomeAmount = tvIncomeAmount;
    this.tvIncomeAmountTime = tvIncomeAmountTime;
    this.tvOrderTime = tvOrderTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRentOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated with no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only to build the root's layout
    // params. The explicit addView below requires parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_rent_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView has already happened, so if bind throws, the root remains in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRentOrdersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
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

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_rent_orders;
      RecyclerView recycleViewRentOrders = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewRentOrders == null) {
        break missingId;
      }

      // No lookup and no id update here, because the root itself is this field. A root of another
      // type throws ClassCastException at this cast, not the missing-view error.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      // The resource id spelling rela_layou_total_data_1 must match the layout exactly; renaming
      // either side breaks the lookup.
      id = R.id.rela_layou_total_data_1;
      RelativeLayout relaLayouTotalData1 = ViewBindings.findChildViewById(rootView, id);
      if (relaLayouTotalData1 == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // rl_layout_total_data and rela_layou_total_data_1 are separate ids, and each must be
      // present on its own.
      id = R.id.rl_layout_total_data;
      RelativeLayout rlLayoutTotalData = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutTotalData == null) {
        break missingId;
      }

      id = R.id.tv_cash_out_amount;
      TextView tvCashOutAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCashOutAmount == null) {
        break missingId;
      }

      id = R.id.tv_income_amount;
      TextView tvIncomeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeAmount == null) {
        break missingId;
      }

      id = R.id.tv_income_amount_time;
      TextView tvIncomeAmountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvIncomeAmountTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. That cast cannot fail here because
      // the same cast already succeeded above.
      return new ActivityRentOrdersBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          progress, recycleViewRentOrders, relaBigAll, relaLayouTotalData1, rlLayoutHeadTitle,
          rlLayoutTotalData, tvCashOutAmount, tvIncomeAmount, tvIncomeAmountTime, tvOrderTime);
    }
    // id holds whichever lookup broke out. For example, if only tv_order_time is missing, ten
    // lookups pass and the message names tv_order_time in the package:id/tv_order_time form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
