/*
 * Binds the views of the fragment_main_menu_map layout to typed, final fields so callers do not
 * have to look up ids themselves. Both inflate overloads build the view tree from that layout
 * resource and pass its root to bind. bind finds every required child by id, in a fixed order, and
 * calls the private constructor only when all of them are present; otherwise it throws and names
 * the first missing id. The root itself must be a RelativeLayout, since bind casts it before
 * construction. An instance only holds these view references and never reassigns them.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Instances come only from bind, directly or through inflate, so every instance that exists has
 * all of its fields filled with views found in one inflated tree.
 */
public final class FragmentMainMenuMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the RelativeLayout type so callers
   * need no cast; it is the same object that was passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and is non-null whenever an
   * instance exists, because bind returns only after every lookup succeeded; callers can use them
   * without null checks.
   */
  @NonNull
  public final ImageView ivDaohangIcon;

  @NonNull
  public final ImageView ivDetailsHide;

  @NonNull
  public final ImageView ivDianyaIcon;

  @NonNull
  public final ImageView ivDingweishijian;

  @NonNull
  public final ImageView ivEid;

  @NonNull
  public final ImageView ivGenzongIcon;

  @NonNull
  public final ImageView ivGps;

  @NonNull
  public final ImageView ivHuifangIcon;

  @NonNull
  public final ImageView ivSatelliteIcon;

  @NonNull
  public final ImageView ivXiangqingIcon;

  @NonNull
  public final ImageView ivXingzhi;

  @NonNull
  public final ImageView ivXinhao;

  @NonNull
  public final ImageView ivZhilingIcon;

  /**
   * These three LinearLayout fields are found by ids ending in _1, _2 and _3; the field names drop
   * the underscores but keep the numbers in the same order.
   */
  @NonNull
  public final LinearLayout linearLayoutInfo1;

  @NonNull
  public final LinearLayout linearLayoutInfo2;

  @NonNull
  public final LinearLayout linearLayoutInfo3;

  /**
   * Typed as FrameLayout because that is the class bind's lookup is assigned to; this class only
   * finds it and adds no children to it.
   */
  @NonNull
  public final FrameLayout mainLocationMapview;

  @NonNull
  public final ProgressBar progress;

  /**
   * The RelativeLayout fields that follow are child containers found by id and are separate from
   * rootView, which is the layout's own root.
   */
  @NonNull
  public final RelativeLayout reLayouAddress;

  @NonNull
  public final RelativeLayout reLayouFunctions;

  @NonNull
  public final RelativeLayout reLayouTrackInfo;

  @NonNull
  public final RelativeLayout reLayoutLocateCurrent;

  @NonNull
  public final RelativeLayout reLayoutLocationBtmInfo;

  @NonNull
  public final RelativeLayout reLayoutQueryTrack;

  @NonNull
  public final RelativeLayout reLayoutSatellite;

  @NonNull
  public final RelativeLayout relaDaohang;

  @NonNull
  public final RelativeLayout relaGenzong;

  @NonNull
  public final RelativeLayout relaHuifang;

  @NonNull
  public final RelativeLayout relaXiangqing;

  @NonNull
  public final RelativeLayout relaZhiling;

  /**
   * The TextView fields that follow are found by id like the others; this class sets no text on
   * them, so their content is whatever the layout and later callers give them.
   */
  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final TextView tvDaohang;

  @NonNull
  public final TextView tvDevAddress;

  @NonNull
  public final TextView tvDeviceEid;

  @NonNull
  public final TextView tvDeviceGps;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDevicePowerType;

  @NonNull
  public final TextView tvDeviceRunState;

  @NonNull
  public final TextView tvDeviceVoltage;

  @NonNull
  public final TextView tvGenzong;

  @NonNull
  public final TextView tvGpsNum;

  @NonNull
  public final TextView tvGpsTime;

  @NonNull
  public final TextView tvHuifang;

  @NonNull
  public final TextView tvMapProvider;

  @NonNull
  public final TextView tvNetworkTime;

  @NonNull
  public final TextView tvXiangqing;

  @NonNull
  public final TextView tvZhiling;

  /**
   * Private so that the only path to an instance goes through bind's checks; the parameter order
   * must match the argument order in bind's call, and because many parameters share a type, a
   * reordering there would compile and silently swap views between fields.
   */
  private FragmentMainMenuMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDaohangIcon, @NonNull ImageView ivDetailsHide,
      @NonNull ImageView ivDianyaIcon, @NonNull ImageView ivDingweishijian,
      @NonNull ImageView ivEid, @NonNull ImageView ivGenzongIcon, @NonNull ImageView ivGps,
      @NonNull ImageView ivHuifangIcon, @NonNull ImageView ivSatelliteIcon,
      @NonNull ImageView ivXiangqingIcon, @NonNull ImageView ivXingzhi, @NonNull ImageView ivXinhao,
      @NonNull ImageView ivZhilingIcon, @NonNull LinearLayout linearLayoutInfo1,
      @NonNull LinearLayout linearLayoutInfo2, @NonNull LinearLayout linearLayoutInfo3,
      @NonNull FrameLayout mainLocationMapview, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayouAddress, @NonNull RelativeLayout reLayouFunctions,
      @NonNull RelativeLayout reLayouTrackInfo, @NonNull RelativeLayout reLayoutLocateCurrent,
      @NonNull RelativeLayout reLayoutLocationBtmInfo, @NonNull RelativeLayout reLayoutQueryTrack,
      @NonNull RelativeLayout reLayoutSatellite, @NonNull RelativeLayout relaDaohang,
      @NonNull RelativeLayout relaGenzong, @NonNull RelativeLayout relaHuifang,
      @NonNull RelativeLayout relaXiangqing, @NonNull RelativeLayout relaZhiling,
      @NonNull TextView tvCountdown, @NonNull TextView tvDaohang, @NonNull TextView tvDevAddress,
      @NonNull TextView tvDeviceEid, @NonNull TextView tvDeviceGps, @NonNull TextView tvDeviceName,
      @NonNull TextView tvDevicePowerType, @NonNull TextView tvDeviceRunState,
      @NonNull TextView tvDeviceVoltage, @NonNull TextView tvGenzong, @NonNull TextView tvGpsNum,
      @NonNull TextView tvGpsTime, @NonNull TextView tvHuifang, @NonNull TextView tvMapProvider,
      @NonNull TextView tvNetworkTime, @NonNull TextView tvXiangqing, @NonNull TextView tvZhiling) {
    // The assignments only copy references; no view is checked, modified or attached here.
    this.rootView = rootView;
    this.ivDaohangIcon = ivDaohangIcon;
    this.ivDetailsHide = ivDetailsHide;
    this.ivDianyaIcon = ivDianyaIcon;
    this.ivDingweishijian = ivDingweishijian;
    this.ivEid = ivEid;
    this.ivGenzongIcon = ivGenzongIcon;
    this.ivGps = ivGps;
    this.ivHuifangIcon = ivHuifangIcon;
    this.ivSatelliteIcon = ivSatelliteIcon;
    this.ivXiangqingIcon = ivXiangqingIcon;
    this.ivXingzhi = ivXingzhi;
    this.ivXinhao = ivXinhao;
    this.ivZhilingIcon = ivZhilingIcon;
    this.linearLayoutInfo1 = linearLayoutInfo1;
    this.linearLayoutInfo2 = linearLayoutInfo2;
    this.linearLayoutInfo3 = linearLayoutInfo3;
    this.mainLocationMapview = mainLocationMapview;
    this.progress = progress;
    this.reLayouAddress = reLayouAddress;
    this.reLayouFunctions = reLayouFunctions;
    this.reLayouTrackInfo = reLayouTrackInfo;
    this.reLayoutLocateCurrent = reLayoutLocateCurrent;
    this.reLayoutLocationBtmInfo = reLayoutLocationBtmInfo;
    this.reLayoutQueryTrack = reLayoutQueryTrack;
    this.reLayoutSatellite = reLayoutSatellite;
    this.relaDaohang = relaDaohang;
    this.relaGenzong = relaGenzong;
    this.relaHuifang = relaHuifang;
    this.relaXiangqing = relaXiangqing;
    this.relaZhiling = relaZhiling;
    this.tvCountdown = tvCountdown;
    this.tvDaohang = tvDaohang;
    this.tvDevAddress = tvDevAddress;
    this.tvDeviceEid = tvDeviceEid;
    this.tvDeviceGps = tvDeviceGps;
    this.tvDeviceName = tvDeviceName;
    this.tvDevicePowerType = tvDevicePowerType;
    this.tvDeviceRunState = tvDeviceRunState;
    this.tvDeviceVoltage = tvDeviceVoltage;
    this.tvGenzong = tvGenzong;
    this.tvGpsNum = tvGpsNum;
    this.tvGpsTime = tvGpsTime;
    this.tvHuifang = tvHuifang;
    this.tvMapProvider = tvMapProvider;
    this.tvNetworkTime = tvNetworkTime;
    this.tvXiangqing = tvXiangqing;
    this.tvZhiling = tvZhiling;
  }

  /**
   * Returns the RelativeLayout that bind received, which callers such as a fragment can use as the
   * content view of this layout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater has no parent from which to build layout
   * parameters for the root's layout attributes, and nothing is attached.
   */
  @NonNull
  public static FragmentMainMenuMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because attaching calls addView on
   * it.
   */
  @NonNull
  public static FragmentMainMenuMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters built from its attributes, but
    // attachment is always false here so the inflater returns the layout's own root rather than
    // the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_main_menu_map, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required child is missing the root has already been
      // added to the parent when the exception is thrown.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so its lookups and its RelativeLayout cast
    // apply to this layout only.
    return bind(root);
  }

  /**
   * Accepts a view tree built elsewhere, for example one that is already inflated; it fails with a
   * NullPointerException when any required child id is absent, and only after all lookups pass
   * does it cast rootView to RelativeLayout.
   */
  @NonNull
  public static FragmentMainMenuMapBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block; id then names the view that was not found.
    int id;
    // The labeled block ends either in the return at the bottom or in a break; a break skips the
    // remaining lookups, so only the first missing id in this order is reported even when several
    // are absent.
    missingId: {
      // id is reassigned before each lookup so that after a break it holds the id that failed; for
      // example, if iv_daohang_icon is found but iv_details_hide is not, id is
      // R.id.iv_details_hide when control reaches the exception.
      id = R.id.iv_daohang_icon;
      ImageView ivDaohangIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDaohangIcon == null) {
        break missingId;
      }

      id = R.id.iv_details_hide;
      ImageView ivDetailsHide = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailsHide == null) {
        break missingId;
      }

      id = R.id.iv_dianya_icon;
      ImageView ivDianyaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDianyaIcon == null) {
        break missingId;
      }

      id = R.id.iv_dingweishijian;
      ImageView ivDingweishijian = ViewBindings.findChildViewById(rootView, id);
      if (ivDingweishijian == null) {
        break missingId;
      }

      id = R.id.iv_eid;
      ImageView ivEid = ViewBindings.findChildViewById(rootView, id);
      if (ivEid == null) {
        break missingId;
      }

      id = R.id.iv_genzong_icon;
      ImageView ivGenzongIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGenzongIcon == null) {
        break missingId;
      }

      id = R.id.iv_gps;
      ImageView ivGps = ViewBindings.findChildViewById(rootView, id);
      if (ivGps == null) {
        break missingId;
      }

      id = R.id.iv_huifang_icon;
      ImageView ivHuifangIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHuifangIcon == null) {
        break missingId;
      }

      id = R.id.iv_satellite_icon;
      ImageView ivSatelliteIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSatelliteIcon == null) {
        break missingId;
      }

      id = R.id.iv_xiangqing_icon;
      ImageView ivXiangqingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivXiangqingIcon == null) {
        break missingId;
      }

      id = R.id.iv_xingzhi;
      ImageView ivXingzhi = ViewBindings.findChildViewById(rootView, id);
      if (ivXingzhi == null) {
        break missingId;
      }

      id = R.id.iv_xinhao;
      ImageView ivXinhao = ViewBindings.findChildViewById(rootView, id);
      if (ivXinhao == null) {
        break missingId;
      }

      id = R.id.iv_zhiling_icon;
      ImageView ivZhilingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivZhilingIcon == null) {
        break missingId;
      }

      // The lookup is generic and takes its return type from the variable, so if a view under this
      // id is not a LinearLayout, the assignment fails with a ClassCastException instead of being
      // reported as missing.
      id = R.id.linear_layout_info_1;
      LinearLayout linearLayoutInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo1 == null) {
        break missingId;
      }

      id = R.id.linear_layout_info_2;
      LinearLayout linearLayoutInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo2 == null) {
        break missingId;
      }

      id = R.id.linear_layout_info_3;
      LinearLayout linearLayoutInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutInfo3 == null) {
        break missingId;
      }

      // Same pattern with a FrameLayout target; the declared type here has to agree with the field
      // and constructor parameter types for the call at the end to compile.
      id = R.id.main_location_mapview;
      FrameLayout mainLocationMapview = ViewBindings.findChildViewById(rootView, id);
      if (mainLocationMapview == null) {
        break missingId;
      }

      // progress is looked up like any other child; the search starts in rootView's tree.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layou_address;
      RelativeLayout reLayouAddress = ViewBindings.findChildViewById(rootView, id);
      if (reLayouAddress == null) {
        break missingId;
      }

      id = R.id.re_layou_functions;
      RelativeLayout reLayouFunctions = ViewBindings.findChildViewById(rootView, id);
      if (reLayouFunctions == null) {
        break missingId;
      }

      id = R.id.re_layou_track_info;
      RelativeLayout reLayouTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayouTrackInfo == null) {
        break missingId;
      }

      id = R.id.re_layout_locate_current;
      RelativeLayout reLayoutLocateCurrent = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutLocateCurrent == null) {
        break missingId;
      }

      id = R.id.re_layout_location_btm_info;
      RelativeLayout reLayoutLocationBtmInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutLocationBtmInfo == null) {
        break missingId;
      }

      id = R.id.re_layout_query_track;
      RelativeLayout reLayoutQueryTrack = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutQueryTrack == null) {
        break missingId;
      }

      id = R.id.re_layout_satellite;
      RelativeLayout reLayoutSatellite = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutSatellite == null) {
        break missingId;
      }

      id = R.id.rela_daohang;
      RelativeLayout relaDaohang = ViewBindings.findChildViewById(rootView, id);
      if (relaDaohang == null) {
        break missingId;
      }

      id = R.id.rela_genzong;
      RelativeLayout relaGenzong = ViewBindings.findChildViewById(rootView, id);
      if (relaGenzong == null) {
        break missingId;
      }

      id = R.id.rela_huifang;
      RelativeLayout relaHuifang = ViewBindings.findChildViewById(rootView, id);
      if (relaHuifang == null) {
        break missingId;
      }

      id = R.id.rela_xiangqing;
      RelativeLayout relaXiangqing = ViewBindings.findChildViewById(rootView, id);
      if (relaXiangqing == null) {
        break missingId;
      }

      id = R.id.rela_zhiling;
      RelativeLayout relaZhiling = ViewBindings.findChildViewById(rootView, id);
      if (relaZhiling == null) {
        break missingId;
      }

      // From here the lookups target TextView; each is still required, so a layout variant without
      // one of these ids cannot be bound.
      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.tv_daohang;
      TextView tvDaohang = ViewBindings.findChildViewById(rootView, id);
      if (tvDaohang == null) {
        break missingId;
      }

      id = R.id.tv_dev_address;
      TextView tvDevAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDevAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_eid;
      TextView tvDeviceEid = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceEid == null) {
        break missingId;
      }

      id = R.id.tv_device_gps;
      TextView tvDeviceGps = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceGps == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_power_type;
      TextView tvDevicePowerType = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicePowerType == null) {
        break missingId;
      }

      id = R.id.tv_device_run_state;
      TextView tvDeviceRunState = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRunState == null) {
        break missingId;
      }

      id = R.id.tv_device_voltage;
      TextView tvDeviceVoltage = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceVoltage == null) {
        break missingId;
      }

      id = R.id.tv_genzong;
      TextView tvGenzong = ViewBindings.findChildViewById(rootView, id);
      if (tvGenzong == null) {
        break missingId;
      }

      id = R.id.tv_gps_num;
      TextView tvGpsNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsNum == null) {
        break missingId;
      }

      id = R.id.tv_gps_time;
      TextView tvGpsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsTime == null) {
        break missingId;
      }

      id = R.id.tv_huifang;
      TextView tvHuifang = ViewBindings.findChildViewById(rootView, id);
      if (tvHuifang == null) {
        break missingId;
      }

      id = R.id.tv_map_provider;
      TextView tvMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvMapProvider == null) {
        break missingId;
      }

      id = R.id.tv_network_time;
      TextView tvNetworkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkTime == null) {
        break missingId;
      }

      id = R.id.tv_xiangqing;
      TextView tvXiangqing = ViewBindings.findChildViewById(rootView, id);
      if (tvXiangqing == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all of them returned non-null views.
      id = R.id.tv_zhiling;
      TextView tvZhiling = ViewBindings.findChildViewById(rootView, id);
      if (tvZhiling == null) {
        break missingId;
      }

      // rootView is cast only here, so a non-RelativeLayout root throws a ClassCastException, but
      // only when every child was found; the arguments are positional and must stay in the
      // constructor's parameter order.
      return new FragmentMainMenuMapBinding((RelativeLayout) rootView, ivDaohangIcon, ivDetailsHide,
          ivDianyaIcon, ivDingweishijian, ivEid, ivGenzongIcon, ivGps, ivHuifangIcon,
          ivSatelliteIcon, ivXiangqingIcon, ivXingzhi, ivXinhao, ivZhilingIcon, linearLayoutInfo1,
          linearLayoutInfo2, linearLayoutInfo3, mainLocationMapview, progress, reLayouAddress,
          reLayouFunctions, reLayouTrackInfo, reLayoutLocateCurrent, reLayoutLocationBtmInfo,
          reLayoutQueryTrack, reLayoutSatellite, relaDaohang, relaGenzong, relaHuifang,
          relaXiangqing, relaZhiling, tvCountdown, tvDaohang, tvDevAddress, tvDeviceEid,
          tvDeviceGps, tvDeviceName, tvDevicePowerType, tvDeviceRunState, tvDeviceVoltage,
          tvGenzong, tvGpsNum, tvGpsTime, tvHuifang, tvMapProvider, tvNetworkTime, tvXiangqing,
          tvZhiling);
    }
    // Reached only through a break, so id is always an id assigned in the block; getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than a binding with null fields, which keeps the
    // rule that every field of an instance is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
