/*
 * Gives typed, non-null handles to the thirty-nine child views of the activity_track layout. They
 * include a query EditText, an ExpandableListView, image buttons, a SeekBar, a ProgressBar, a
 * FrameLayout, text fields with their labels, and many RelativeLayout containers. Both inflate
 * overloads build the tree from R.layout.activity_track and route its root through bind. bind
 * resolves every id, stops at the first absent one with a NullPointerException naming it, and
 * otherwise passes all views to the private constructor. Because only bind calls that constructor,
 * a binding never exists with a missing view.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Each public field pairs with one id in bind. Adding a view therefore means adding a field, a
 * constructor parameter and its assignment, a lookup, and an argument at the matching position of
 * the constructor call in bind.
 */
public final class ActivityTrackBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the inflated root to that type; callers reach it
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etDevicelistQueryKey;

  @NonNull
  public final ExpandableListView exListviewDevlist;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton ibSpeedBar;

  @NonNull
  public final ImageButton ibStartStopBar;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivSelectDeviceHide;

  @NonNull
  public final LinearLayout linarLayoutTrackMap;

  @NonNull
  public final LinearLayout linearLayoutSpeedMileage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayouTrackInfo;

  @NonNull
  public final RelativeLayout reLayoutBarSpeed;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  @NonNull
  public final RelativeLayout reLayoutMap;

  @NonNull
  public final RelativeLayout reLayoutQueryTrack;

  @NonNull
  public final RelativeLayout reLayoutSeekBar;

  @NonNull
  public final RelativeLayout reLayoutSelectDevice;

  @NonNull
  public final RelativeLayout reLayoutSelectDeviceTop;

  @NonNull
  public final RelativeLayout reLayoutStartAddress;

  @NonNull
  public final RelativeLayout reLayoutStopAddress;

  @NonNull
  public final RelativeLayout reLayoutTrackDeviceName;

  /**
   * Typed as plain View, so its lookup in bind accepts a widget of any type with this id and can
   * only fail when the id is absent.
   */
  @NonNull
  public final View reViewLine;

  /**
   * Same as reViewLine: any view type with this id is accepted.
   */
  @NonNull
  public final View reViewLine2;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Only the FrameLayout type is checked here, so the view with this id in the layout must be a
   * FrameLayout or a subclass of it, or bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout trackMapview;

  @NonNull
  public final SeekBar trackSeekBar;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMileage;

  @NonNull
  public final TextView tvMileageLable;

  @NonNull
  public final TextView tvRealTime;

  @NonNull
  public final TextView tvRealTimeLable;

  @NonNull
  public final TextView tvSetTime;

  @NonNull
  public final TextView tvSpeed;

  @NonNull
  public final TextView tvSpeedBarTxt;

  @NonNull
  public final TextView tvSpeedLable;

  @NonNull
  public final TextView tvStartAddress;

  @NonNull
  public final TextView tvStartAddressLabel;

  @NonNull
  public final TextView tvStopAddress;

  @NonNull
  public final TextView tvStopAddressLabel;

  private ActivityTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etDevicelistQueryKey, @NonNull ExpandableListView exListviewDevlist,
      @NonNull TextView forgetTitle, @NonNull ImageButton ibSpeedBar,
      @NonNull ImageButton ibStartStopBar, @NonNull ImageButton imgbBack,
      @NonNull ImageView ivSelectDeviceHide, @NonNull LinearLayout linarLayoutTrackMap,
      @NonNull LinearLayout linearLayoutSpeedMileage, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayouTrackInfo, @NonNull RelativeLayout reLayoutBarSpeed,
      @NonNull RelativeLayout reLayoutBtmInfo, @NonNull RelativeLayout reLayoutMap,
      @NonNull RelativeLayout reLayoutQueryTrack, @NonNull RelativeLayout reLayoutSeekBar,
      @NonNull RelativeLayout reLayoutSelectDevice, @NonNull RelativeLayout reLayoutSelectDeviceTop,
      @NonNull RelativeLayout reLayoutStartAddress, @NonNull RelativeLayout reLayoutStopAddress,
      @NonNull RelativeLayout reLayoutTrackDeviceName, @NonNull View reViewLine,
      @NonNull View reViewLine2, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull FrameLayout trackMapview, @NonNull SeekBar trackSeekBar,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMileage, @NonNull TextView tvMileageLable,
      @NonNull TextView tvRealTime, @NonNull TextView tvRealTimeLable, @NonNull TextView tvSetTime,
      @NonNull TextView tvSpeed, @NonNull TextView tvSpeedBarTxt, @NonNull TextView tvSpeedLable,
      @NonNull TextView tvStartAddress, @NonNull TextView tvStartAddressLabel,
      @NonNull TextView tvStopAddress, @NonNull TextView tvStopAddressLabel) {
    // The constructor stores the views without checks of its own; the non-null guarantee comes
    // entirely from bind.
    this.rootView = rootView;
    this.etDevicelistQueryKey = etDevicelistQueryKey;
    this.exListviewDevlist = exListviewDevlist;
    this.forgetTitle = forgetTitle;
    this.ibSpeedBar = ibSpeedBar;
    this.ibStartStopBar = ibStartStopBar;
    this.imgbBack = imgbBack;
    this.ivSelectDeviceHide = ivSelectDeviceHide;
    this.linarLayoutTrackMap = linarLayoutTrackMap;
    this.linearLayoutSpeedMileage = linearLayoutSpeedMileage;
    this.progress = progress;
    this.reLayouTrackInfo = reLayouTrackInfo;
    this.reLayoutBarSpeed = reLayoutBarSpeed;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.reLayoutMap = reLayoutMap;
    this.reLayoutQueryTrack = reLayoutQueryTrack;
    this.reLayoutSeekBar = reLayoutSeekBar;
    this.reLayoutSelectDevice = reLayoutSelectDevice;
    this.reLayoutSelectDeviceTop = reLayoutSelectDeviceTop;
    this.reLayoutStartAddress = reLayoutStartAddress;
    this.reLayoutStopAddress = reLayoutStopAddress;
    this.reLayoutTrackDeviceName = reLayoutTrackDeviceName;
    this.reViewLine = reViewLine;
    this.reViewLine2 = reViewLine2;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.trackMapview = trackMapview;
    this.trackSeekBar = trackSeekBar;
    this.tvDeviceName = tvDeviceName;
    this.tvMileage = tvMileage;
    this.tvMileageLable = tvMileageLable;
    this.tvRealTime = tvRealTime;
    this.tvRealTimeLable = tvRealTimeLable;
    this.tvSetTime = tvSetTime;
    this.tvSpeed = tvSpeed;
    this.tvSpeedBarTxt = tvSpeedBarTxt;
    this.tvSpeedLable = tvSpeedLable;
    this.tvStartAddress = tvStartAddress;
    this.tvStartAddressLabel = tvStartAddressLabel;
    this.tvStopAddress = tvStopAddress;
    this.tvStopAddressLabel = tvStopAddressLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant return gives callers a RelativeLayout without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container, and the
    // root stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false because with true LayoutInflater returns the parent, not the
    // inflated root, and bind would then look in the wrong tree. The parent is still passed so the
    // root's layout params can be built for it.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same checks whether the root came from here or from a tree inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single exit for every failed lookup. A break jumps past the return
    // to the throw below, with id still holding the id of the view that was not found.
    missingId: {
      id = R.id.et_devicelist_query_key;
      // findChildViewById is generic and takes its type from the assignment. A view with this id
      // that is not an EditText therefore throws ClassCastException here rather than the
      // missing-view error.
      EditText etDevicelistQueryKey = ViewBindings.findChildViewById(rootView, id);
      if (etDevicelistQueryKey == null) {
        break missingId;
      }

      id = R.id.ex_listview_devlist;
      // The same typed lookup applies: a view with this id that is not an ExpandableListView fails
      // on the cast, not on the null check.
      ExpandableListView exListviewDevlist = ViewBindings.findChildViewById(rootView, id);
      if (exListviewDevlist == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.ib_speed_bar;
      ImageButton ibSpeedBar = ViewBindings.findChildViewById(rootView, id);
      if (ibSpeedBar == null) {
        break missingId;
      }

      id = R.id.ib_start_stop_bar;
      ImageButton ibStartStopBar = ViewBindings.findChildViewById(rootView, id);
      if (ibStartStopBar == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.iv_select_device_hide;
      ImageView ivSelectDeviceHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDeviceHide == null) {
        break missingId;
      }

      id = R.id.linar_layout_track_map;
      LinearLayout linarLayoutTrackMap = ViewBindings.findChildViewById(rootView, id);
      if (linarLayoutTrackMap == null) {
        break missingId;
      }

      id = R.id.linear_layout_speed_mileage;
      LinearLayout linearLayoutSpeedMileage = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutSpeedMileage == null) {
        break missingId;
      }

      id = R.id.progress;
      // Only the ProgressBar type is checked; any ProgressBar subclass with this id is accepted.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layou_track_info;
      RelativeLayout reLayouTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayouTrackInfo == null) {
        break missingId;
      }

      id = R.id.re_layout_bar_speed;
      RelativeLayout reLayoutBarSpeed = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBarSpeed == null) {
        break missingId;
      }

      id = R.id.re_layout_btm_info;
      RelativeLayout reLayoutBtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmInfo == null) {
        break missingId;
      }

      id = R.id.re_layout_map;
      RelativeLayout reLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutMap == null) {
        break missingId;
      }

      id = R.id.re_layout_query_track;
      RelativeLayout reLayoutQueryTrack = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutQueryTrack == null) {
        break missingId;
      }

      id = R.id.re_layout_seek_bar;
      RelativeLayout reLayoutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutSeekBar == null) {
        break missingId;
      }

      id = R.id.re_layout_select_device;
      RelativeLayout reLayoutSelectDevice = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutSelectDevice == null) {
        break missingId;
      }

      id = R.id.re_layout_select_device_top;
      RelativeLayout reLayoutSelectDeviceTop = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutSelectDeviceTop == null) {
        break missingId;
      }

      id = R.id.re_layout_start_address;
      RelativeLayout reLayoutStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutStartAddress == null) {
        break missingId;
      }

      id = R.id.re_layout_stop_address;
      RelativeLayout reLayoutStopAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutStopAddress == null) {
        break missingId;
      }

      id = R.id.re_layout_track_device_name;
      RelativeLayout reLayoutTrackDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutTrackDeviceName == null) {
        break missingId;
      }

      id = R.id.re_view_line;
      // Because the target type is View, this lookup and the next one cannot fail on type, only on
      // an absent id.
      View reViewLine = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine == null) {
        break missingId;
      }

      id = R.id.re_view_line2;
      View reViewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine2 == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.track_mapview;
      FrameLayout trackMapview = ViewBindings.findChildViewById(rootView, id);
      if (trackMapview == null) {
        break missingId;
      }

      id = R.id.track_seek_bar;
      // A view with this id that is not a SeekBar fails with ClassCastException at this
      // assignment.
      SeekBar trackSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (trackSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_mileage;
      TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
      if (tvMileage == null) {
        break missingId;
      }

      id = R.id.tv_mileage_lable;
      TextView tvMileageLable = ViewBindings.findChildViewById(rootView, id);
      if (tvMileageLable == null) {
        break missingId;
      }

      id = R.id.tv_real_time;
      TextView tvRealTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTime == null) {
        break missingId;
      }

      id = R.id.tv_real_time_lable;
      TextView tvRealTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTimeLable == null) {
        break missingId;
      }

      id = R.id.tv_set_time;
      TextView tvSetTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTime == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tv_speed_bar_txt;
      TextView tvSpeedBarTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedBarTxt == null) {
        break missingId;
      }

      id = R.id.tv_speed_lable;
      TextView tvSpeedLable = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLable == null) {
        break missingId;
      }

      id = R.id.tv_start_address;
      TextView tvStartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddress == null) {
        break missingId;
      }

      id = R.id.tv_start_address_label;
      TextView tvStartAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_stop_address;
      TextView tvStopAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStopAddress == null) {
        break missingId;
      }

      id = R.id.tv_stop_address_label;
      // This is the last lookup. Its failure means all thirty-eight earlier views were found and
      // then dropped, since nothing is built until every check passes.
      TextView tvStopAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStopAddressLabel == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups succeeded. Arguments are positional and must
      // follow the constructor's parameter order. Twelve are RelativeLayouts and fourteen are
      // TextViews, so two swapped arguments of the same type still compile and put views in the
      // wrong fields. The cast requires the layout's root to be a RelativeLayout; any other root
      // type throws ClassCastException.
      return new ActivityTrackBinding((RelativeLayout) rootView, etDevicelistQueryKey,
          exListviewDevlist, forgetTitle, ibSpeedBar, ibStartStopBar, imgbBack, ivSelectDeviceHide,
          linarLayoutTrackMap, linearLayoutSpeedMileage, progress, reLayouTrackInfo,
          reLayoutBarSpeed, reLayoutBtmInfo, reLayoutMap, reLayoutQueryTrack, reLayoutSeekBar,
          reLayoutSelectDevice, reLayoutSelectDeviceTop, reLayoutStartAddress, reLayoutStopAddress,
          reLayoutTrackDeviceName, reViewLine, reViewLine2, rlLayoutHeadTitle, trackMapview,
          trackSeekBar, tvDeviceName, tvMileage, tvMileageLable, tvRealTime, tvRealTimeLable,
          tvSetTime, tvSpeed, tvSpeedBarTxt, tvSpeedLable, tvStartAddress, tvStartAddressLabel,
          tvStopAddress, tvStopAddressLabel);
    }
    // Only reached through a break. Example: if tv_speed_lable is absent, the break leaves id
    // equal to R.id.tv_speed_lable, and getResourceName expands it to the full resource name
    // ending in id/tv_speed_lable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout lacking any required view fails as soon as it is bound, instead
    // of later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
