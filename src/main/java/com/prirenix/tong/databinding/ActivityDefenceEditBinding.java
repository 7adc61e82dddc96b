/*
 * Wraps the inflated activity_defence_edit layout so a screen can reach its FrameLayout,
 * ExpandableListView, SeekBar, image buttons, image views, nested layouts and text views through
 * typed fields instead of repeated id lookups. Both inflate overloads end in bind. bind looks up
 * each of the 34 required child views by id and calls the private constructor only after all of
 * them are found, so a built instance holds no null field. If an id is absent, bind stops at the
 * first one in its lookup order and throws instead of returning. The root must be a
 * RelativeLayout, and getRoot hands it back.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Holds view references only and adds no listeners or state of its own, so any behaviour for these
 * views has to be attached by the code that uses the binding.
 */
public final class ActivityDefenceEditBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to RelativeLayout; it is kept private and exposed
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and assigned once from a lookup that bind has already null-checked,
   * so callers can use these fields without null checks; all of them point into the one hierarchy
   * that bind was given.
   */
  @NonNull
  public final FrameLayout defenceEditMapview;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final ExpandableListView exListviewDevlist;

  @NonNull
  public final ImageButton ibAddRadiusBar;

  @NonNull
  public final ImageButton ibReduceRadiusBar;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivCheckboxFenceIn;

  @NonNull
  public final ImageView ivCheckboxFenceOut;

  @NonNull
  public final ImageView ivSelectDeviceHide;

  @NonNull
  public final LinearLayout linarLayoutDefenceMap;

  @NonNull
  public final SeekBar radiusSeekBar;

  @NonNull
  public final RelativeLayout reLayouTrackInfo;

  @NonNull
  public final RelativeLayout reLayoutBarSpeed;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  @NonNull
  public final RelativeLayout reLayoutDefenceSet;

  @NonNull
  public final RelativeLayout reLayoutDefenceType;

  @NonNull
  public final RelativeLayout reLayoutInfoRight;

  @NonNull
  public final RelativeLayout reLayoutInfoRightBottom;

  @NonNull
  public final RelativeLayout reLayoutInfoRightCenter;

  @NonNull
  public final RelativeLayout reLayoutInfoRightTop;

  @NonNull
  public final RelativeLayout reLayoutMap;

  @NonNull
  public final RelativeLayout reLayoutSelectDevice;

  @NonNull
  public final RelativeLayout reLayoutSelectDeviceTop;

  @NonNull
  public final RelativeLayout relaCheckboxFenceIn;

  @NonNull
  public final RelativeLayout relaCheckboxFenceOut;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvDefenceAddDevice;

  @NonNull
  public final TextView tvDefenceDelete;

  @NonNull
  public final TextView tvDefenceName;

  @NonNull
  public final TextView tvDefenceRadius;

  @NonNull
  public final TextView tvDefenceSave;

  @NonNull
  public final TextView tvDefenceTypeLabel;

  @NonNull
  public final TextView tvEndFenceRadius;

  @NonNull
  public final TextView tvStartFenceRadius;

  /**
   * Private, so bind is the only way to build an instance, and that is what guarantees every
   * argument was found; the constructor itself performs no checks.
   */
  private ActivityDefenceEditBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout defenceEditMapview, @NonNull TextView defenceTitle,
      @NonNull ExpandableListView exListviewDevlist, @NonNull ImageButton ibAddRadiusBar,
      @NonNull ImageButton ibReduceRadiusBar, @NonNull ImageButton imgbBack,
      @NonNull ImageView ivCheckboxFenceIn, @NonNull ImageView ivCheckboxFenceOut,
      @NonNull ImageView ivSelectDeviceHide, @NonNull LinearLayout linarLayoutDefenceMap,
      @NonNull SeekBar radiusSeekBar, @NonNull RelativeLayout reLayouTrackInfo,
      @NonNull RelativeLayout reLayoutBarSpeed, @NonNull RelativeLayout reLayoutBtmInfo,
      @NonNull RelativeLayout reLayoutDefenceSet, @NonNull RelativeLayout reLayoutDefenceType,
      @NonNull RelativeLayout reLayoutInfoRight, @NonNull RelativeLayout reLayoutInfoRightBottom,
      @NonNull RelativeLayout reLayoutInfoRightCenter, @NonNull RelativeLayout reLayoutInfoRightTop,
      @NonNull RelativeLayout reLayoutMap, @NonNull RelativeLayout reLayoutSelectDevice,
      @NonNull RelativeLayout reLayoutSelectDeviceTop,
      @NonNull RelativeLayout relaCheckboxFenceIn, @NonNull RelativeLayout relaCheckboxFenceOut,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvDefenceAddDevice,
      @NonNull TextView tvDefenceDelete, @NonNull TextView tvDefenceName,
      @NonNull TextView tvDefenceRadius, @NonNull TextView tvDefenceSave,
      @NonNull TextView tvDefenceTypeLabel, @NonNull TextView tvEndFenceRadius,
      @NonNull TextView tvStartFenceRadius) {
    this.rootView = rootView;
    this.defenceEditMapview = defenceEditMapview;
    this.defenceTitle = defenceTitle;
    this.exListviewDevlist = exListviewDevlist;
    this.ibAddRadiusBar = ibAddRadiusBar;
    this.ibReduceRadiusBar = ibReduceRadiusBar;
    this.imgbBack = imgbBack;
    this.ivCheckboxFenceIn = ivCheckboxFenceIn;
    this.ivCheckboxFenceOut = ivCheckboxFenceOut;
    this.ivSelectDeviceHide = ivSelectDeviceHide;
    this.linarLayoutDefenceMap = linarLayoutDefenceMap;
    this.radiusSeekBar = radiusSeekBar;
    this.reLayouTrackInfo = reLayouTrackInfo;
    this.reLayoutBarSpeed = reLayoutBarSpeed;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.reLayoutDefenceSet = reLayoutDefenceSet;
    this.reLayoutDefenceType = reLayoutDefenceType;
    this.reLayoutInfoRight = reLayoutInfoRight;
    this.reLayoutInfoRightBottom = reLayoutInfoRightBottom;
    this.reLayoutInfoRightCenter = reLayoutInfoRightCenter;
    this.reLayoutInfoRightTop = reLayoutInfoRightTop;
    this.reLayoutMap = reLayoutMap;
    this.reLayoutSelectDevice = reLayoutSelectDevice;
    this.reLayoutSelectDeviceTop = reLayoutSelectDeviceTop;
    this.relaCheckboxFenceIn = relaCheckboxFenceIn;
    this.relaCheckboxFenceOut = relaCheckboxFenceOut;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvDefenceAddDevice = tvDefenceAddDevice;
    this.tvDefenceDelete = tvDefenceDelete;
    this.tvDefenceName = tvDefenceName;
    this.tvDefenceRadius = tvDefenceRadius;
    this.tvDefenceSave = tvDefenceSave;
    this.tvDefenceTypeLabel = tvDefenceTypeLabel;
    this.tvEndFenceRadius = tvEndFenceRadius;
    this.tvStartFenceRadius = tvStartFenceRadius;
  }

  /**
   * Returns the root typed as RelativeLayout rather than View, which still satisfies the
   * ViewBinding contract through a covariant return type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the view is inflated detached and the caller must attach
   * it.
   */
  @NonNull
  public static ActivityDefenceEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally attaches, then binds; anything bind throws passes through unchanged, so a
   * layout that lacks a required view makes this call throw too.
   */
  @NonNull
  public static ActivityDefenceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested, so the returned view is
    // the layout's own root and not the parent, which bind needs in order to cast it to
    // RelativeLayout; the parent is still passed so the root's layout params are built against it.
    View root = inflater.inflate(R.layout.activity_defence_edit, parent, false);
    // Attaching is done by hand after inflation; calling with attachToParent true and a null
    // parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view that is already inflated, not only one from inflate, and does no inflation
   * itself.
   */
  @NonNull
  public static ActivityDefenceEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives every lookup one shared exit: a null result breaks out with id still
    // holding the id that failed, so the code after the block can report it, and the return inside
    // is reached only when every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order and only the first missing view is reported; if both
      // defence_title and tv_defence_save are absent, the exception names defence_title because
      // the block is left before tv_defence_save is tried.
      id = R.id.defence_edit_mapview;
      // findChildViewById searches beneath rootView and returns null when no view there has this
      // id; the result is assigned to the declared type, so a view of another class under this id
      // fails with ClassCastException instead of the missing-id error.
      FrameLayout defenceEditMapview = ViewBindings.findChildViewById(rootView, id);
      if (defenceEditMapview == null) {
        break missingId;
      }

      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.ex_listview_devlist;
      ExpandableListView exListviewDevlist = ViewBindings.findChildViewById(rootView, id);
      if (exListviewDevlist == null) {
        break missingId;
      }

      id = R.id.ib_add_radius_bar;
      ImageButton ibAddRadiusBar = ViewBindings.findChildViewById(rootView, id);
      if (ibAddRadiusBar == null) {
        break missingId;
      }

      id = R.id.ib_reduce_radius_bar;
      ImageButton ibReduceRadiusBar = ViewBindings.findChildViewById(rootView, id);
      if (ibReduceRadiusBar == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_fence_in;
      ImageView ivCheckboxFenceIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxFenceIn == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_fence_out;
      ImageView ivCheckboxFenceOut = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxFenceOut == null) {
        break missingId;
      }

      id = R.id.iv_select_device_hide;
      ImageView ivSelectDeviceHide = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDeviceHide == null) {
        break missingId;
      }

      id = R.id.linar_layout_defence_map;
      LinearLayout linarLayoutDefenceMap = ViewBindings.findChildViewById(rootView, id);
      if (linarLayoutDefenceMap == null) {
        break missingId;
      }

      // Like every other field, the seek bar is required, so a layout without it cannot be bound
      // at all.
      id = R.id.radius_seek_bar;
      SeekBar radiusSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radiusSeekBar == null) {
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

      id = R.id.re_layout_defence_set;
      RelativeLayout reLayoutDefenceSet = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDefenceSet == null) {
        break missingId;
      }

      id = R.id.re_layout_defence_type;
      RelativeLayout reLayoutDefenceType = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDefenceType == null) {
        break missingId;
      }

      id = R.id.re_layout_info_right;
      RelativeLayout reLayoutInfoRight = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutInfoRight == null) {
        break missingId;
      }

      id = R.id.re_layout_info_right_bottom;
      RelativeLayout reLayoutInfoRightBottom = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutInfoRightBottom == null) {
        break missingId;
      }

      id = R.id.re_layout_info_right_center;
      RelativeLayout reLayoutInfoRightCenter = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutInfoRightCenter == null) {
        break missingId;
      }

      id = R.id.re_layout_info_right_top;
      RelativeLayout reLayoutInfoRightTop = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutInfoRightTop == null) {
        break missingId;
      }

      id = R.id.re_layout_map;
      RelativeLayout reLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutMap == null) {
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

      id = R.id.rela_checkbox_fence_in;
      RelativeLayout relaCheckboxFenceIn = ViewBindings.findChildViewById(rootView, id);
      if (relaCheckboxFenceIn == null) {
        break missingId;
      }

      id = R.id.rela_checkbox_fence_out;
      RelativeLayout relaCheckboxFenceOut = ViewBindings.findChildViewById(rootView, id);
      if (relaCheckboxFenceOut == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_defence_add_device;
      TextView tvDefenceAddDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceAddDevice == null) {
        break missingId;
      }

      id = R.id.tv_defence_delete;
      TextView tvDefenceDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceDelete == null) {
        break missingId;
      }

      id = R.id.tv_defence_name;
      TextView tvDefenceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceName == null) {
        break missingId;
      }

      id = R.id.tv_defence_radius;
      TextView tvDefenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceRadius == null) {
        break missingId;
      }

      id = R.id.tv_defence_save;
      TextView tvDefenceSave = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceSave == null) {
        break missingId;
      }

      id = R.id.tv_defence_type_label;
      TextView tvDefenceTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDefenceTypeLabel == null) {
        break missingId;
      }

      id = R.id.tv_end_fence_radius;
      TextView tvEndFenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvEndFenceRadius == null) {
        break missingId;
      }

      // Last lookup; once it passes, all required views exist and the constructor can be called.
      id = R.id.tv_start_fence_radius;
      TextView tvStartFenceRadius = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFenceRadius == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // RelativeLayout throws ClassCastException here instead of the missing-id error.
      return new ActivityDefenceEditBinding((RelativeLayout) rootView, defenceEditMapview,
          defenceTitle, exListviewDevlist, ibAddRadiusBar, ibReduceRadiusBar, imgbBack,
          ivCheckboxFenceIn, ivCheckboxFenceOut, ivSelectDeviceHide, linarLayoutDefenceMap,
          radiusSeekBar, reLayouTrackInfo, reLayoutBarSpeed, reLayoutBtmInfo, reLayoutDefenceSet,
          reLayoutDefenceType, reLayoutInfoRight, reLayoutInfoRightBottom, reLayoutInfoRightCenter,
          reLayoutInfoRightTop, reLayoutMap, reLayoutSelectDevice, reLayoutSelectDeviceTop,
          relaCheckboxFenceIn, relaCheckboxFenceOut, rlLayoutHeadTitle, tvDefenceAddDevice,
          tvDefenceDelete, tvDefenceName, tvDefenceRadius, tvDefenceSave, tvDefenceTypeLabel,
          tvEndFenceRadius, tvStartFenceRadius);
    }
    // Converts the failing numeric id into its full resource name in the form package:id/entry, so
    // a missing radius_seek_bar is reported with a name ending in id/radius_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException that carries that name; because inflate ends
    // in bind, callers of inflate see the same exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
