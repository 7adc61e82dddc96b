/*
 * Binds layout_bar_chart, exposing three RecyclerViews for day, week and month, six text views
 * tvMileageY0 to tvMileageY5, a FrameLayout, and two plain views, viewLeft and viewRight.
 * Inflation feeds the root to bind, which treats the root LinearLayout itself as linBarChart and
 * then resolves twelve children by id in a fixed order. Any one absent child aborts binding with a
 * NullPointerException naming that id, so callers get either all fourteen references or none.
 * rootView and linBarChart therefore refer to the same object.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class LayoutBarChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same view as rootView; bind assigns it from the root rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout linBarChart;

  @NonNull
  public final FrameLayout linKm;

  @NonNull
  public final RecyclerView rvChartDay;

  @NonNull
  public final RecyclerView rvChartMonth;

  @NonNull
  public final RecyclerView rvChartWeek;

  @NonNull
  public final TextView tvMileageY0;

  @NonNull
  public final TextView tvMileageY1;

  @NonNull
  public final TextView tvMileageY2;

  @NonNull
  public final TextView tvMileageY3;

  @NonNull
  public final TextView tvMileageY4;

  @NonNull
  public final TextView tvMileageY5;

  @NonNull
  public final View viewLeft;

  @NonNull
  public final View viewRight;

  private LayoutBarChartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout linBarChart, @NonNull FrameLayout linKm,
      @NonNull RecyclerView rvChartDay, @NonNull RecyclerView rvChartMonth,
      @NonNull RecyclerView rvChartWeek, @NonNull TextView tvMileageY0,
      @NonNull TextView tvMileageY1, @NonNull TextView tvMileageY2, @NonNull TextView tvMileageY3,
      @NonNull TextView tvMileageY4, @NonNull TextView tvMileageY5, @NonNull View viewLeft,
      @NonNull View viewRight) {
    this.rootView = rootView;
    this.linBarChart = linBarChart;
    this.linKm = linKm;
    this.rvChartDay = rvChartDay;
    this.rvChartMonth = rvChartMonth;
    this.rvChartWeek = rvChartWeek;
    this.tvMileageY0 = tvMileageY0;
    this.tvMileageY1 = tvMileageY1;
    this.tvMileageY2 = tvMileageY2;
    this.tvMileageY3 = tvMileageY3;
    this.tvMileageY4 = tvMileageY4;
    this.tvMileageY5 = tvMileageY5;
    this.viewLeft = viewLeft;
    this.viewRight = viewRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_bar_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarChartBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than the missing-view exception.
      LinearLayout linBarChart = (LinearLayout) rootView;

      id = R.id.lin_km;
      FrameLayout linKm = ViewBindings.findChildViewById(rootView, id);
      if (linKm == null) {
        break missingId;
      }

      id = R.id.rv_chart_day;
      RecyclerView rvChartDay = ViewBindings.findChildViewById(rootView, id);
      if (rvChartDay == null) {
        break missingId;
      }

      id = R.id.rv_chart_month;
      RecyclerView rvChartMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvChartMonth == null) {
        break missingId;
      }

      id = R.id.rv_chart_week;
      RecyclerView rvChartWeek = ViewBindings.findChildViewById(rootView, id);
      if (rvChartWeek == null) {
        break missingId;
      }

      // The six mileage text views are checked Y0 through Y5. If tv_mileageY3 were missing, Y0 to
      // Y2 would already have been found and the exception would name tv_mileageY3.
      id = R.id.tv_mileageY0;
      TextView tvMileageY0 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY0 == null) {
        break missingId;
      }

      id = R.id.tv_mileageY1;
      TextView tvMileageY1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY1 == null) {
        break missingId;
      }

      id = R.id.tv_mileageY2;
      TextView tvMileageY2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY2 == null) {
        break missingId;
      }

      id = R.id.tv_mileageY3;
      TextView tvMileageY3 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY3 == null) {
        break missingId;
      }

      id = R.id.tv_mileageY4;
      TextView tvMileageY4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY4 == null) {
        break missingId;
      }

      id = R.id.tv_mileageY5;
      TextView tvMileageY5 = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageY5 == null) {
        break missingId;
      }

      // These two are bound as plain View, so any widget type under those ids is accepted without
      // a cast failure.
      id = R.id.view_left;
      View viewLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft == null) {
        break missingId;
      }

      id = R.id.view_right;
      View viewRight = ViewBindings.findChildViewById(rootView, id);
      if (viewRight == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as linBarChart.
      return new LayoutBarChartBinding((LinearLayout) rootView, linBarChart, linKm, rvChartDay,
          rvChartMonth, rvChartWeek, tvMileageY0, tvMileageY1, tvMileageY2, tvMileageY3,
          tvMileageY4, tvMileageY5, viewLeft, viewRight);
    }
    // id still holds the lookup that broke out, so the message pinpoints the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
