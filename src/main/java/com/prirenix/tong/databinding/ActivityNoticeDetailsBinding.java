/*
 * Inflates the notice-details layout and keeps typed references to its root and twenty-four of its
 * child views, so callers reach them without repeated id lookups. Both inflate overloads end in
 * bind. bind looks up each required view by id under the root, in a fixed order, and stops at the
 * first one that is absent, naming it in the exception it throws. When every lookup succeeds, bind
 * passes all the views to the private constructor at once. The view references never change after
 * construction, and the root must be a RelativeLayout because bind casts it.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityNoticeDetailsBinding implements ViewBinding {
  /**
   * The same view object that was passed to bind, narrowed to RelativeLayout; it is kept private
   * and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is non-null in any instance, because bind builds an instance only
   * when every lookup has returned a view.
   */
  @NonNull
  public final ImageView imgGantanhao;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final LinearLayout linarLayoutTrackMap;

  @NonNull
  public final FrameLayout noticeDetailLocationMapview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  @NonNull
  public final RelativeLayout reLayoutBtmTop;

  @NonNull
  public final LinearLayout reLayoutDeviceEid;

  @NonNull
  public final LinearLayout reLayoutDeviceImei;

  @NonNull
  public final LinearLayout reLayoutDeviceNoticeTime;

  @NonNull
  public final RelativeLayout reLayoutMap;

  @NonNull
  public final LinearLayout reLayoutNoticeAddress;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvCheckAddress;

  @NonNull
  public final TextView tvDeviceEid;

  @NonNull
  public final TextView tvDeviceEidLable;

  @NonNull
  public final TextView tvDeviceImei;

  @NonNull
  public final TextView tvDeviceImeiLable;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNoticeAddressLable;

  @NonNull
  public final TextView tvDeviceNoticeTime;

  @NonNull
  public final TextView tvDeviceNoticeTimeLable;

  @NonNull
  public final TextView tvDeviceNoticeType;

  @NonNull
  public final TextView tvNoticeDetailsTitle;

  /**
   * Private, so bind is the only way to build an instance; the arguments are stored exactly as
   * given, with no checks here.
   */
  private ActivityNoticeDetailsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgGantanhao,
      @NonNull ImageButton imgbBack, @NonNull LinearLayout linarLayoutTrackMap,
      @NonNull FrameLayout noticeDetailLocationMapview, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayoutBtmInfo, @NonNull RelativeLayout reLayoutBtmTop,
      @NonNull LinearLayout reLayoutDeviceEid, @NonNull LinearLayout reLayoutDeviceImei,
      @NonNull LinearLayout reLayoutDeviceNoticeTime, @NonNull RelativeLayout reLayoutMap,
      @NonNull LinearLayout reLayoutNoticeAddress, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvCheckAddress, @NonNull TextView tvDeviceEid,
      @NonNull TextView tvDeviceEidLable, @NonNull TextView tvDeviceImei,
      @NonNull TextView tvDeviceImeiLable, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDeviceNoticeAddressLable, @NonNull TextView tvDeviceNoticeTime,
      @NonNull TextView tvDeviceNoticeTimeLable, @NonNull TextView tvDeviceNoticeType,
      @NonNull TextView tvNoticeDetailsTitle) {
    this.rootView = rootView;
    this.imgGantanhao = imgGantanhao;
    this.imgbBack = imgbBack;
    this.linarLayoutTrackMap = linarLayoutTrackMap;
    this.noticeDetailLocationMapview = noticeDetailLocationMapview;
    this.progress = progress;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.reLayoutBtmTop = reLayoutBtmTop;
    this.reLayoutDeviceEid = reLayoutDeviceEid;
    this.reLayoutDeviceImei = reLayoutDeviceImei;
    this.reLayoutDeviceNoticeTime = reLayoutDeviceNoticeTime;
    this.reLayoutMap = reLayoutMap;
    this.reLayoutNoticeAddress = reLayoutNoticeAddress;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvCheckAddress = tvCheckAddress;
    this.tvDeviceEid = tvDeviceEid;
    this.tvDeviceEidLable = tvDeviceEidLable;
    this.tvDeviceImei = tvDeviceImei;
    this.tvDeviceImeiLable = tvDeviceImeiLable;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNoticeAddressLable = tvDeviceNoticeAddressLable;
    this.tvDeviceNoticeTime = tvDeviceNoticeTime;
    this.tvDeviceNoticeTimeLable = tvDeviceNoticeTimeLable;
    this.tvDeviceNoticeType = tvDeviceNoticeType;
    this.tvNoticeDetailsTitle = tvNoticeDetailsTitle;
  }

  /**
   * Narrows the ViewBinding return type from View to RelativeLayout, so callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the inflater has no container to build the root's layout
   * parameters from, and the caller must place the returned root itself.
   */
  @NonNull
  public static ActivityNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the parent only
    // supplies layout parameters. With true, LayoutInflater would return the parent rather than
    // the layout's own root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_notice_details, parent, false);
    // A caller that passes attachToParent true must also pass a non-null parent, because a null
    // parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching before binding does not change the result, since the lookups search only the
    // subtree under root.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that holds a view for each of the twenty-four ids, with the
   * expected view types; otherwise this method throws instead of returning a partial binding.
   */
  @NonNull
  public static ActivityNoticeDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The only normal exit from this block is the return at its end, so the code after the block
    // runs only when a break signals a failed lookup.
    missingId: {
      id = R.id.img_gantanhao;
      // findChildViewById returns null when no view under rootView has this id. If a view with the
      // id exists but is not an ImageView, the assignment throws ClassCastException instead of
      // breaking out.
      ImageView imgGantanhao = ViewBindings.findChildViewById(rootView, id);
      if (imgGantanhao == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.linar_layout_track_map;
      LinearLayout linarLayoutTrackMap = ViewBindings.findChildViewById(rootView, id);
      if (linarLayoutTrackMap == null) {
        break missingId;
      }

      id = R.id.notice_detail_location_mapview;
      FrameLayout noticeDetailLocationMapview = ViewBindings.findChildViewById(rootView, id);
      if (noticeDetailLocationMapview == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layout_btm_info;
      RelativeLayout reLayoutBtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmInfo == null) {
        break missingId;
      }

      id = R.id.re_layout_btm_top;
      RelativeLayout reLayoutBtmTop = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutBtmTop == null) {
        break missingId;
      }

      id = R.id.re_layout_device_eid;
      LinearLayout reLayoutDeviceEid = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceEid == null) {
        break missingId;
      }

      id = R.id.re_layout_device_imei;
      LinearLayout reLayoutDeviceImei = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceImei == null) {
        break missingId;
      }

      id = R.id.re_layout_device_notice_time;
      LinearLayout reLayoutDeviceNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceNoticeTime == null) {
        break missingId;
      }

      // The lookups run in a fixed order, and the first failure wins. For example, if both
      // re_layout_map and tv_device_name are absent, id still holds R.id.re_layout_map when the
      // block exits, so only that name is reported.
      id = R.id.re_layout_map;
      RelativeLayout reLayoutMap = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutMap == null) {
        break missingId;
      }

      id = R.id.re_layout_notice_address;
      LinearLayout reLayoutNoticeAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutNoticeAddress == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_check_address;
      TextView tvCheckAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_eid;
      TextView tvDeviceEid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEid == null) {
        break missingId;
      }

      id = R.id.tv_device_eid_lable;
      TextView tvDeviceEidLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEidLable == null) {
        break missingId;
      }

      id = R.id.tv_device_imei;
      TextView tvDeviceImei = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceImei == null) {
        break missingId;
      }

      id = R.id.tv_device_imei_lable;
      TextView tvDeviceImeiLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceImeiLable == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_notice_address_lable;
      TextView tvDeviceNoticeAddressLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoticeAddressLable == null) {
        break missingId;
      }

      id = R.id.tv_device_notice_time;
      TextView tvDeviceNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_device_notice_time_lable;
      TextView tvDeviceNoticeTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoticeTimeLable == null) {
        break missingId;
      }

      id = R.id.tv_device_notice_type;
      TextView tvDeviceNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNoticeType == null) {
        break missingId;
      }

      id = R.id.tv_notice_details_title;
      TextView tvNoticeDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDetailsTitle == null) {
        break missingId;
      }

      // The cast comes after all the lookups, so a missing child is reported before any
      // ClassCastException from a root that is not a RelativeLayout.
      return new ActivityNoticeDetailsBinding((RelativeLayout) rootView, imgGantanhao, imgbBack,
          linarLayoutTrackMap, noticeDetailLocationMapview, progress, reLayoutBtmInfo,
          reLayoutBtmTop, reLayoutDeviceEid, reLayoutDeviceImei, reLayoutDeviceNoticeTime,
          reLayoutMap, reLayoutNoticeAddress, rlLayoutHeadTitle, tvCheckAddress, tvDeviceEid,
          tvDeviceEidLable, tvDeviceImei, tvDeviceImeiLable, tvDeviceName,
          tvDeviceNoticeAddressLable, tvDeviceNoticeTime, tvDeviceNoticeTimeLable,
          tvDeviceNoticeType, tvNoticeDetailsTitle);
    }
    // getResourceName turns the recorded id back into its full resource name. For example, a
    // failed progress lookup produces a name ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the @NonNull contract of bind, and of both inflate
    // overloads through it, holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
