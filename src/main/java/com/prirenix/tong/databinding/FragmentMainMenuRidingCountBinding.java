/*
 * Gives typed access to the views of the fragment_main_menu_riding_count layout: four ImageViews,
 * fifteen TextViews, a tab LinearLayout, two RelativeLayouts, a ScrollView and a ProgressBar,
 * under a RelativeLayout root. inflate creates the tree and hands its root to bind. bind looks up
 * all twenty-four ids in one fixed order and builds the object only if all of them are found. The
 * first missing id ends the lookups and is reported by name in a NullPointerException, so callers
 * get either a fully bound instance or an exception.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * All view fields are final and set once by the private constructor. Their values depend only on
 * the tree given to bind.
 */
public final class FragmentMainMenuRidingCountBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view a caller attaches or returns as a fragment's content.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAvgSpeed;

  @NonNull
  public final ImageView ivMaxSpeed;

  @NonNull
  public final ImageView ivMileage;

  @NonNull
  public final ImageView ivRidingTime;

  @NonNull
  public final LinearLayout linTimeTab;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout relaInfo1;

  @NonNull
  public final RelativeLayout relaInfo2;

  @NonNull
  public final ScrollView scrollviewDetails;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvCountTitle;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvRidingMileage;

  @NonNull
  public final TextView tvRidingTimeH;

  @NonNull
  public final TextView tvRidingTimeHInfo;

  @NonNull
  public final TextView tvRidingTimeM;

  @NonNull
  public final TextView tvTimeDetail;

  @NonNull
  public final TextView tvTotalDay;

  @NonNull
  public final TextView tvTotalMileage;

  @NonNull
  public final TextView tvTypeDay;

  @NonNull
  public final TextView tvTypeMonth;

  @NonNull
  public final TextView tvTypeWeek;

  /**
   * Takes twenty-five positional arguments, many of them TextViews side by side. Swapping two in
   * the call would still compile but point fields at the wrong views. bind passes them in the same
   * order as its lookups.
   */
  private FragmentMainMenuRidingCountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAvgSpeed, @NonNull ImageView ivMaxSpeed, @NonNull ImageView ivMileage,
      @NonNull ImageView ivRidingTime, @NonNull LinearLayout linTimeTab,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaInfo1,
      @NonNull RelativeLayout relaInfo2, @NonNull ScrollView scrollviewDetails,
      @NonNull TextView tvAvgSpeed, @NonNull TextView tvCountTitle, @NonNull TextView tvDay,
      @NonNull TextView tvKm, @NonNull TextView tvMaxSpeed, @NonNull TextView tvRidingMileage,
      @NonNull TextView tvRidingTimeH, @NonNull TextView tvRidingTimeHInfo,
      @NonNull TextView tvRidingTimeM, @NonNull TextView tvTimeDetail, @NonNull TextView tvTotalDay,
      @NonNull TextView tvTotalMileage, @NonNull TextView tvTypeDay, @NonNull TextView tvTypeMonth,
      @NonNull TextView tvTypeWeek) {
    this.rootView = rootView;
    this.ivAvgSpeed = ivAvgSpeed;
    this.ivMaxSpeed = ivMaxSpeed;
    this.ivMileage = ivMileage;
    this.ivRidingTime = ivRidingTime;
    this.linTimeTab = linTimeTab;
    this.progress = progress;
    this.relaInfo1 = relaInfo1;
    this.relaInfo2 = relaInfo2;
    this.scrollviewDetails = scrollviewDetails;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvCountTitle = tvCountTitle;
    this.tvDay = tvDay;
    this.tvKm = tvKm;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvRidingMileage = tvRidingMileage;
    this.tvRidingTimeH = tvRidingTimeH;
    this.tvRidingTimeHInfo = tvRidingTimeHInfo;
    this.tvRidingTimeM = tvRidingTimeM;
    this.tvTimeDetail = tvTimeDetail;
    this.tvTotalDay = tvTotalDay;
    this.tvTotalMileage = tvTotalMileage;
    this.tvTypeDay = tvTypeDay;
    this.tvTypeMonth = tvTypeMonth;
    this.tvTypeWeek = tvTypeWeek;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuRidingCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attach. The root gets no layout params from a container until
    // someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuRidingCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, if given, only supplies layout params for the
    // root, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_main_menu_riding_count, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any attach. A failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuRidingCountBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error below.
    int id;
    // The label gives one exit for every failed lookup. break jumps here with id still holding the
    // failing id, while the return inside the block is the only way out on success.
    missingId: {
      // Lookups run in declaration order, from iv_avg_speed through tv_type_week. If both
      // ivMileage and tvKm are missing, the error names iv_mileage, because it is checked fourth
      // and tv_km thirteenth.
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

      id = R.id.lin_time_tab;
      LinearLayout linTimeTab = ViewBindings.findChildViewById(rootView, id);
      if (linTimeTab == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // rela_info_1 and rela_info_2 are separate ids. Each is checked on its own, so either one
      // missing fails the whole bind.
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

      id = R.id.scrollview_details;
      ScrollView scrollviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDetails == null) {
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

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_km;
      TextView tvKm = ViewBindings.findChildViewById(rootView, id);
      if (tvKm == null) {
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

      id = R.id.tv_riding_time_h_info;
      TextView tvRidingTimeHInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingTimeHInfo == null) {
        break missingId;
      }

      id = R.id.tv_riding_time_m;
      TextView tvRidingTimeM = ViewBindings.findChildViewById(rootView, id);
      if (tvRidingTimeM == null) {
        break missingId;
      }

      // The id is written tv_timeDetail, with mixed case, unlike the ids around it. A lookup under
      // any other spelling would not find it.
      id = R.id.tv_timeDetail;
      TextView tvTimeDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDetail == null) {
        break missingId;
      }

      id = R.id.tv_total_day;
      TextView tvTotalDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDay == null) {
        break missingId;
      }

      id = R.id.tv_total_mileage;
      TextView tvTotalMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalMileage == null) {
        break missingId;
      }

      id = R.id.tv_type_day;
      TextView tvTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeDay == null) {
        break missingId;
      }

      id = R.id.tv_type_month;
      TextView tvTypeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeMonth == null) {
        break missingId;
      }

      id = R.id.tv_type_week;
      TextView tvTypeWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeWeek == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups have succeeded. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new FragmentMainMenuRidingCountBinding((RelativeLayout) rootView, ivAvgSpeed,
          ivMaxSpeed, ivMileage, ivRidingTime, linTimeTab, progress, relaInfo1, relaInfo2,
          scrollviewDetails, tvAvgSpeed, tvCountTitle, tvDay, tvKm, tvMaxSpeed, tvRidingMileage,
          tvRidingTimeH, tvRidingTimeHInfo, tvRidingTimeM, tvTimeDetail, tvTotalDay, tvTotalMileage,
          tvTypeDay, tvTypeMonth, tvTypeWeek);
    }
    // getResourceName turns the failing int back into its package:type/entry name. The message
    // therefore shows an id such as id/tv_type_week rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks the missing view. No partly filled binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
