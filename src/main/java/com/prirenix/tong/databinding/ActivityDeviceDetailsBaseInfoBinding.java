/*
 * Wraps the layout activity_device_details_base_info in one object that holds a typed reference to
 * each view the layout must contain, so callers look up each view only once. inflate builds the
 * view tree from the layout resource and passes its root to bind. bind finds every required child
 * by id in a fixed order. It then either calls the private constructor with all of them, or throws
 * an exception naming the first id it could not find. getRoot hands back the top-level
 * RelativeLayout for the caller to put on screen. All fields are final and set only by the
 * constructor, so the references do not change after bind returns.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * The constructor is private, so an instance can be obtained only through bind, or through
 * inflate, which ends in bind. getRoot is the method that ViewBinding requires.
 */
public final class ActivityDeviceDetailsBaseInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is typed RelativeLayout because bind casts the
   * root to that type before constructing.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnTypeSure;

  @NonNull
  public final Button btnUnBind;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivAddEleFence;

  @NonNull
  public final ImageView ivAddShareUser;

  @NonNull
  public final ImageView ivCarType;

  @NonNull
  public final ImageView ivCloseQrcode;

  @NonNull
  public final ImageView ivCloseTypeSelect;

  @NonNull
  public final ImageView ivCopyEid;

  @NonNull
  public final ImageView ivDeviceName;

  @NonNull
  public final ImageView ivEleFence;

  @NonNull
  public final ImageView ivLicense;

  @NonNull
  public final ImageView ivQrcodeImg;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShowRentQrcode;

  @NonNull
  public final ImageView ivUpgrade;

  @NonNull
  public final LinearLayout lineEleFenceManage;

  @NonNull
  public final LinearLayout lineLayoutAddEleFence;

  @NonNull
  public final LinearLayout lineLayoutAddShareUser;

  @NonNull
  public final LinearLayout lineLayoutCarType;

  @NonNull
  public final LinearLayout lineLayoutEleFence;

  @NonNull
  public final LinearLayout lineLayoutGenerateQrcode;

  @NonNull
  public final LinearLayout lineLayoutOta;

  @NonNull
  public final LinearLayout lineLayoutShareManage;

  @NonNull
  public final LinearLayout lineRentManage;

  @NonNull
  public final LinearLayout lineShareManage;

  @NonNull
  public final LinearLayout linearDeviceName;

  @NonNull
  public final LinearLayout linearEid;

  @NonNull
  public final LinearLayout linearLicenseContent;

  @NonNull
  public final LinearLayout linearMotorNo;

  @NonNull
  public final LinearLayout linearSnNo;

  @NonNull
  public final LinearLayout linearVinNo;

  @NonNull
  public final ProgressBar progress;

  /**
   * bind only finds this view. It sets no adapter and no layout manager, so the caller must supply
   * both before the list can show items.
   */
  @NonNull
  public final RecyclerView recycleViewTypes;

  @NonNull
  public final RelativeLayout relaBtmQrcode;

  @NonNull
  public final RelativeLayout relaBtmType;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final ScrollView scrollviewDetails;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvConfigType;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEid;

  @NonNull
  public final TextView tvEleFence;

  @NonNull
  public final TextView tvEleFenceTitle;

  @NonNull
  public final TextView tvGpsTime;

  @NonNull
  public final TextView tvGsmTime;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvMotorNo;

  @NonNull
  public final TextView tvQrcodeTips;

  @NonNull
  public final TextView tvRent;

  @NonNull
  public final TextView tvRentQrcodeTitle;

  @NonNull
  public final TextView tvSelectTips;

  @NonNull
  public final TextView tvShareManage;

  @NonNull
  public final TextView tvSnNo;

  @NonNull
  public final TextView tvVinNo;

  /**
   * This field and the four after it are typed as plain View, so the binding gives them only the
   * View methods unless the caller casts.
   */
  @NonNull
  public final View viewLicenseLine;

  @NonNull
  public final View viewMotorNo;

  @NonNull
  public final View viewOtaLine;

  @NonNull
  public final View viewSnNo;

  @NonNull
  public final View viewVinNo;

  /**
   * The parameters follow the same order as the field declarations, and bind passes its locals in
   * that order. If a parameter is added or moved, the argument list in bind must be changed to
   * match, or two views of the same type could be silently swapped.
   */
  private ActivityDeviceDetailsBaseInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnTypeSure, @NonNull Button btnUnBind, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull ImageView ivAddEleFence,
      @NonNull ImageView ivAddShareUser, @NonNull ImageView ivCarType,
      @NonNull ImageView ivCloseQrcode, @NonNull ImageView ivCloseTypeSelect,
      @NonNull ImageView ivCopyEid, @NonNull ImageView ivDeviceName, @NonNull ImageView ivEleFence,
      @NonNull ImageView ivLicense, @NonNull ImageView ivQrcodeImg, @NonNull ImageView ivShare,
      @NonNull ImageView ivShowRentQrcode, @NonNull ImageView ivUpgrade,
      @NonNull LinearLayout lineEleFenceManage, @NonNull LinearLayout lineLayoutAddEleFence,
      @NonNull LinearLayout lineLayoutAddShareUser, @NonNull LinearLayout lineLayoutCarType,
      @NonNull LinearLayout lineLayoutEleFence, @NonNull LinearLayout lineLayoutGenerateQrcode,
      @NonNull LinearLayout lineLayoutOta, @NonNull LinearLayout lineLayoutShareManage,
      @NonNull LinearLayout lineRentManage, @NonNull LinearLayout lineShareManage,
      @NonNull LinearLayout linearDeviceName, @NonNull LinearLayout linearEid,
      @NonNull LinearLayout linearLicenseContent, @NonNull LinearLayout linearMotorNo,
      @NonNull LinearLayout linearSnNo, @NonNull LinearLayout linearVinNo,
      @NonNull ProgressBar progress, @NonNull RecyclerView recycleViewTypes,
      @NonNull RelativeLayout relaBtmQrcode, @NonNull RelativeLayout relaBtmType,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull ScrollView scrollviewDetails,
      @NonNull TextView tvCarType, @NonNull TextView tvConfigType, @NonNull TextView tvDeviceName,
      @NonNull TextView tvEid, @NonNull TextView tvEleFence, @NonNull TextView tvEleFenceTitle,
      @NonNull TextView tvGpsTime, @NonNull TextView tvGsmTime, @NonNull TextView tvLicense,
      @NonNull TextView tvMotorNo, @NonNull TextView tvQrcodeTips, @NonNull TextView tvRent,
      @NonNull TextView tvRentQrcodeTitle, @NonNull TextView tvSelectTips,
      @NonNull TextView tvShareManage, @NonNull TextView tvSnNo, @NonNull TextView tvVinNo,
      @NonNull View viewLicenseLine, @NonNull View viewMotorNo, @NonNull View viewOtaLine,
      @NonNull View viewSnNo, @NonNull View viewVinNo) {
    // This is the object that getRoot returns, so the binding and its caller share the same view
    // tree.
    this.rootView = rootView;
    this.btnTypeSure = btnTypeSure;
    this.btnUnBind = btnUnBind;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.ivAddEleFence = ivAddEleFence;
    this.ivAddShareUser = ivAddShareUser;
    this.ivCarType = ivCarType;
    this.ivCloseQrcode = ivCloseQrcode;
    this.ivCloseTypeSelect = ivCloseTypeSelect;
    this.ivCopyEid = ivCopyEid;
    this.ivDeviceName = ivDeviceName;
    this.ivEleFence = ivEleFence;
    this.ivLicense = ivLicense;
    this.ivQrcodeImg = ivQrcodeImg;
    this.ivShare = ivShare;
    this.ivShowRentQrcode = ivShowRentQrcode;
    this.ivUpgrade = ivUpgrade;
    this.lineEleFenceManage = lineEleFenceManage;
    this.lineLayoutAddEleFence = lineLayoutAddEleFence;
    this.lineLayoutAddShareUser = lineLayoutAddShareUser;
    this.lineLayoutCarType = lineLayoutCarType;
    this.lineLayoutEleFence = lineLayoutEleFence;
    this.lineLayoutGenerateQrcode = lineLayoutGenerateQrcode;
    this.lineLayoutOta = lineLayoutOta;
    this.lineLayoutShareManage = lineLayoutShareManage;
    this.lineRentManage = lineRentManage;
    this.lineShareManage = lineShareManage;
    this.linearDeviceName = linearDeviceName;
    this.linearEid = linearEid;
    this.linearLicenseContent = linearLicenseContent;
    this.linearMotorNo = linearMotorNo;
    this.linearSnNo = linearSnNo;
    this.linearVinNo = linearVinNo;
    this.progress = progress;
    this.recycleViewTypes = recycleViewTypes;
    this.relaBtmQrcode = relaBtmQrcode;
    this.relaBtmType = relaBtmType;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.scrollviewDetails = scrollviewDetails;
    this.tvCarType = tvCarType;
    this.tvConfigType = tvConfigType;
    this.tvDeviceName = tvDeviceName;
    this.tvEid = tvEid;
    this.tvEleFence = tvEleFence;
    this.tvEleFenceTitle = tvEleFenceTitle;
    this.tvGpsTime = tvGpsTime;
    this.tvGsmTime = tvGsmTime;
    this.tvLicense = tvLicense;
    this.tvMotorNo = tvMotorNo;
    this.tvQrcodeTips = tvQrcodeTips;
    this.tvRent = tvRent;
    this.tvRentQrcodeTitle = tvRentQrcodeTitle;
    this.tvSelectTips = tvSelectTips;
    this.tvShareManage = tvShareManage;
    this.tvSnNo = tvSnNo;
    this.tvVinNo = tvVinNo;
    this.viewLicenseLine = viewLicenseLine;
    this.viewMotorNo = viewMotorNo;
    this.viewOtaLine = viewOtaLine;
    this.viewSnNo = viewSnNo;
    this.viewVinNo = viewVinNo;
  }

  /**
   * Returns the same reference that bind received, narrowed to RelativeLayout. Calling it again
   * does not inflate the layout a second time.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The returned root is therefore attached to nothing, and the
   * caller must add it to a window or container, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static ActivityDeviceDetailsBaseInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when it is not attached, so the inflated root gets
   * layout params that suit that container type. If attachToParent is true and parent is null,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityDeviceDetailsBaseInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag here is always false. With true, LayoutInflater would return the parent
    // instead of the inflated root, and bind needs the root itself to find children and to cast it
    // to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_device_details_base_info, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation reaches the same end state as letting the inflater
      // attach. The view is added as the last child of parent.
      parent.addView(root);
    }
    // Any missing view or wrong root type surfaces from here as an exception thrown by bind.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere, for example by the system from the same layout.
   * The root must be a RelativeLayout, and every listed id must resolve to a view under it.
   * Otherwise bind throws, and no partial binding is ever returned.
   */
  @NonNull
  public static ActivityDeviceDetailsBaseInfoBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // A Java label and a local variable live in separate namespaces, so this label does not clash
    // with the String missingId declared after the block.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still names the view that
      // failed. For example, if btn_type_sure is found but btn_unBind is not, the break at the
      // btn_unBind check leaves id equal to R.id.btn_unBind.
      id = R.id.btn_type_sure;
      // findChildViewById returns null when nothing under rootView has this id. Its generic result
      // is assigned straight to Button. If the view with this id is some other class, the
      // assignment fails with a ClassCastException, not through the null path.
      Button btnTypeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeSure == null) {
        // break skips every later lookup and the return, so control goes straight to building the
        // error message.
        break missingId;
      }

      // Each later block repeats the same set-id, look-up, null-check pattern. The lookups do not
      // depend on one another, so changing their order changes only which id is reported when
      // several views are missing.
      id = R.id.btn_unBind;
      Button btnUnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnBind == null) {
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

      id = R.id.iv_add_ele_fence;
      ImageView ivAddEleFence = ViewBindings.findChildViewById(rootView, id);
      if (ivAddEleFence == null) {
        break missingId;
      }

      id = R.id.iv_add_shareUser;
      ImageView ivAddShareUser = ViewBindings.findChildViewById(rootView, id);
      if (ivAddShareUser == null) {
        break missingId;
      }

      id = R.id.iv_carType;
      ImageView ivCarType = ViewBindings.findChildViewById(rootView, id);
      if (ivCarType == null) {
        break missingId;
      }

      id = R.id.iv_close_qrcode;
      ImageView ivCloseQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseQrcode == null) {
        break missingId;
      }

      id = R.id.iv_close_type_select;
      ImageView ivCloseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelect == null) {
        break missingId;
      }

      id = R.id.iv_copy_eid;
      ImageView ivCopyEid = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyEid == null) {
        break missingId;
      }

      id = R.id.iv_deviceName;
      ImageView ivDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceName == null) {
        break missingId;
      }

      id = R.id.iv_ele_fence;
      ImageView ivEleFence = ViewBindings.findChildViewById(rootView, id);
      if (ivEleFence == null) {
        break missingId;
      }

      id = R.id.iv_license;
      ImageView ivLicense = ViewBindings.findChildViewById(rootView, id);
      if (ivLicense == null) {
        break missingId;
      }

      id = R.id.iv_qrcode_img;
      ImageView ivQrcodeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcodeImg == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_show_rent_qrcode;
      ImageView ivShowRentQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivShowRentQrcode == null) {
        break missingId;
      }

      id = R.id.iv_upgrade;
      ImageView ivUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgrade == null) {
        break missingId;
      }

      id = R.id.line_ele_fence_manage;
      LinearLayout lineEleFenceManage = ViewBindings.findChildViewById(rootView, id);
      if (lineEleFenceManage == null) {
        break missingId;
      }

      id = R.id.line_layout_add_ele_fence;
      LinearLayout lineLayoutAddEleFence = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutAddEleFence == null) {
        break missingId;
      }

      id = R.id.line_layout_add_shareUser;
      LinearLayout lineLayoutAddShareUser = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutAddShareUser == null) {
        break missingId;
      }

      id = R.id.line_layout_carType;
      LinearLayout lineLayoutCarType = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutCarType == null) {
        break missingId;
      }

      id = R.id.line_layout_ele_fence;
      LinearLayout lineLayoutEleFence = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutEleFence == null) {
        break missingId;
      }

      id = R.id.line_layout_generate_qrcode;
      LinearLayout lineLayoutGenerateQrcode = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutGenerateQrcode == null) {
        break missingId;
      }

      id = R.id.line_layout_ota;
      LinearLayout lineLayoutOta = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutOta == null) {
        break missingId;
      }

      id = R.id.line_layout_share_manage;
      LinearLayout lineLayoutShareManage = ViewBindings.findChildViewById(rootView, id);
      if (lineLayoutShareManage == null) {
        break missingId;
      }

      id = R.id.line_rent_manage;
      LinearLayout lineRentManage = ViewBindings.findChildViewById(rootView, id);
      if (lineRentManage == null) {
        break missingId;
      }

      id = R.id.line_share_manage;
      LinearLayout lineShareManage = ViewBindings.findChildViewById(rootView, id);
      if (lineShareManage == null) {
        break missingId;
      }

      id = R.id.linear_deviceName;
      LinearLayout linearDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (linearDeviceName == null) {
        break missingId;
      }

      id = R.id.linear_eid;
      LinearLayout linearEid = ViewBindings.findChildViewById(rootView, id);
      if (linearEid == null) {
        break missingId;
      }

      id = R.id.linear_license_content;
      LinearLayout linearLicenseContent = ViewBindings.findChildViewById(rootView, id);
      if (linearLicenseContent == null) {
        break missingId;
      }

      id = R.id.linear_motorNo;
      LinearLayout linearMotorNo = ViewBindings.findChildViewById(rootView, id);
      if (linearMotorNo == null) {
        break missingId;
      }

      id = R.id.linear_snNo;
      LinearLayout linearSnNo = ViewBindings.findChildViewById(rootView, id);
      if (linearSnNo == null) {
        break missingId;
      }

      id = R.id.linear_vinNo;
      LinearLayout linearVinNo = ViewBindings.findChildViewById(rootView, id);
      if (linearVinNo == null) {
        break missingId;
      }

      id = R.id.progress;
      // The view is typed ProgressBar, so a caller can show or hide it or set its progress without
      // casting.
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_types;
      // The RecyclerView class comes from the androidx library and not from android.widget, so the
      // layout must declare it with that library class for the assignment to succeed.
      RecyclerView recycleViewTypes = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewTypes == null) {
        break missingId;
      }

      id = R.id.rela_btm_qrcode;
      RelativeLayout relaBtmQrcode = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmQrcode == null) {
        break missingId;
      }

      id = R.id.rela_btm_type;
      RelativeLayout relaBtmType = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmType == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.scrollview_details;
      // A ScrollView can have only one direct child, so the detail rows listed above that sit
      // inside it are found through its descendants.
      ScrollView scrollviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDetails == null) {
        break missingId;
      }

      id = R.id.tv_carType;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_configType;
      TextView tvConfigType = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigType == null) {
        break missingId;
      }

      id = R.id.tv_deviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_eid;
      TextView tvEid = ViewBindings.findChildViewById(rootView, id);
      if (tvEid == null) {
        break missingId;
      }

      id = R.id.tv_ele_fence;
      TextView tvEleFence = ViewBindings.findChildViewById(rootView, id);
      if (tvEleFence == null) {
        break missingId;
      }

      id = R.id.tv_ele_fence_title;
      TextView tvEleFenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEleFenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_gpsTime;
      TextView tvGpsTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGpsTime == null) {
        break missingId;
      }

      id = R.id.tv_gsmTime;
      TextView tvGsmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvGsmTime == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_motorNo;
      TextView tvMotorNo = ViewBindings.findChildViewById(rootView, id);
      if (tvMotorNo == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_tips;
      TextView tvQrcodeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeTips == null) {
        break missingId;
      }

      id = R.id.tv_rent;
      TextView tvRent = ViewBindings.findChildViewById(rootView, id);
      if (tvRent == null) {
        break missingId;
      }

      id = R.id.tv_rent_qrcode_title;
      TextView tvRentQrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRentQrcodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_tips;
      TextView tvSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_share_manage;
      TextView tvShareManage = ViewBindings.findChildViewById(rootView, id);
      if (tvShareManage == null) {
        break missingId;
      }

      id = R.id.tv_snNo;
      TextView tvSnNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSnNo == null) {
        break missingId;
      }

      id = R.id.tv_vinNo;
      TextView tvVinNo = ViewBindings.findChildViewById(rootView, id);
      if (tvVinNo == null) {
        break missingId;
      }

      id = R.id.view_license_line;
      // The view is looked up as a plain View, so this check fails only if no view has the id,
      // whatever class it has in the layout.
      View viewLicenseLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLicenseLine == null) {
        break missingId;
      }

      id = R.id.view_motorNo;
      View viewMotorNo = ViewBindings.findChildViewById(rootView, id);
      if (viewMotorNo == null) {
        break missingId;
      }

      id = R.id.view_ota_line;
      View viewOtaLine = ViewBindings.findChildViewById(rootView, id);
      if (viewOtaLine == null) {
        break missingId;
      }

      id = R.id.view_snNo;
      View viewSnNo = ViewBindings.findChildViewById(rootView, id);
      if (viewSnNo == null) {
        break missingId;
      }

      id = R.id.view_vinNo;
      // This is the last lookup. When it succeeds, all required views are present and the block
      // falls through to the return.
      View viewVinNo = ViewBindings.findChildViewById(rootView, id);
      if (viewVinNo == null) {
        break missingId;
      }

      // The cast to RelativeLayout is not checked first. If the layout's root is of another class,
      // this line throws ClassCastException even though every child was found.
      return new ActivityDeviceDetailsBaseInfoBinding((RelativeLayout) rootView, btnTypeSure,
          btnUnBind, forgetTitle, imgbBack, ivAddEleFence, ivAddShareUser, ivCarType,
          ivCloseQrcode, ivCloseTypeSelect, ivCopyEid, ivDeviceName, ivEleFence, ivLicense,
          ivQrcodeImg, ivShare, ivShowRentQrcode, ivUpgrade, lineEleFenceManage,
          lineLayoutAddEleFence, lineLayoutAddShareUser, lineLayoutCarType, lineLayoutEleFence,
          lineLayoutGenerateQrcode, lineLayoutOta, lineLayoutShareManage, lineRentManage,
          lineShareManage, linearDeviceName, linearEid, linearLicenseContent, linearMotorNo,
          linearSnNo, linearVinNo, progress, recycleViewTypes, relaBtmQrcode, relaBtmType,
          rlLayoutHeadTitle, scrollviewDetails, tvCarType, tvConfigType, tvDeviceName, tvEid,
          tvEleFence, tvEleFenceTitle, tvGpsTime, tvGsmTime, tvLicense, tvMotorNo, tvQrcodeTips,
          tvRent, tvRentQrcodeTitle, tvSelectTips, tvShareManage, tvSnNo, tvVinNo, viewLicenseLine,
          viewMotorNo, viewOtaLine, viewSnNo, viewVinNo);
    }
    // Only reached through a break, so id is the first id in lookup order with no match under
    // rootView. getResourceName gives the full "package:type/entry" form. For btn_type_sure the
    // message ends in "com.prirenix.tong:id/btn_type_sure". If the id is unknown to these
    // resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name. A caller of inflate gets this
    // exception directly, because neither inflate method catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
