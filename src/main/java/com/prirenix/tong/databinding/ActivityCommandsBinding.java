/*
 * Wraps the activity_commands layout so callers get typed references to its views instead of
 * calling findViewById. The inflate methods inflate the layout without attaching it, optionally
 * add it to a parent, and then hand the root to bind. bind looks up every required child by its
 * R.id in a fixed order and passes them to the private constructor, which stores them in public
 * final fields. If any of the 48 children is absent, bind throws a NullPointerException naming the
 * first missing ID, so a binding only exists when every child was found. getRoot returns the root
 * cast to RelativeLayout.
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

import com.itheima.wheelpicker.WheelPicker;
import com.prirenix.tong.R;

/**
 * Instances come only from bind, because the constructor is private. Every field is final, so a
 * binding keeps pointing at the views it was created with; the views themselves stay mutable.
 */
public final class ActivityCommandsBinding implements ViewBinding {
   /**
    * Kept private and exposed through getRoot. bind casts the incoming root to RelativeLayout, so
    * a root of any other type cannot produce a binding.
    */
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final Button btnStandbyAlltimeSure;

   @NonNull
   public final Button btnStandbyCancelSure;

   @NonNull
   public final Button btnStandbyTimeSure;

   @NonNull
   public final Button btnTypeSure;

   /**
    * Declared as plain View, so callers get only the View API here and must cast to reach anything
    * more specific. The lookup in bind likewise accepts any view type under this ID.
    */
   @NonNull
   public final View deviceVolteLine;

   @NonNull
   public final TextView forgetTitle;

   @NonNull
   public final ImageButton imgbBack;

   @NonNull
   public final ImageView ivCloseStandby;

   @NonNull
   public final ImageView ivCloseTypeSelect;

   @NonNull
   public final RelativeLayout layoutStandbySheet;

   @NonNull
   public final LinearLayout linearAccCtrl;

   @NonNull
   public final LinearLayout linearFangdaoCtrlTitle;

   @NonNull
   public final LinearLayout linearOthersCtrlTitle;

   @NonNull
   public final LinearLayout linearPowerCtrlTitle;

   @NonNull
   public final LinearLayout linerAccOff;

   @NonNull
   public final LinearLayout linerAccOn;

   @NonNull
   public final LinearLayout linerDefenceOff;

   @NonNull
   public final LinearLayout linerDefenceOn;

   @NonNull
   public final LinearLayout linerDeviceReset;

   @NonNull
   public final LinearLayout linerDeviceVolte;

   @NonNull
   public final LinearLayout linerGetLastLocation;

   @NonNull
   public final LinearLayout linerLocateMode;

   @NonNull
   public final LinearLayout linerLock;

   @NonNull
   public final LinearLayout linerOpenSeat;

   @NonNull
   public final LinearLayout linerPowerOff;

   @NonNull
   public final LinearLayout linerStandbySet;

   @NonNull
   public final LinearLayout linerUnlock;

   /**
    * These four pickers are WheelPicker widgets from the imported com.itheima.wheelpicker library,
    * not framework widgets. The binding only locates them; it does not configure their data.
    */
   @NonNull
   public final WheelPicker npEndH;

   @NonNull
   public final WheelPicker npEndM;

   @NonNull
   public final WheelPicker npStartH;

   @NonNull
   public final WheelPicker npStartM;

   @NonNull
   public final ProgressBar progress;

   /**
    * The binding only finds this RecyclerView. Anything it displays depends on what callers attach
    * to it after binding.
    */
   @NonNull
   public final RecyclerView recycleViewTypes;

   @NonNull
   public final RelativeLayout relaBtmStandby;

   @NonNull
   public final RelativeLayout relaBtmType;

   @NonNull
   public final RelativeLayout rlLayoutHeadTitle;

   @NonNull
   public final ScrollView scrollviewDetails;

   @NonNull
   public final TextView tvAccCtrlTitle;

   @NonNull
   public final TextView tvFangdaoCtrlTitle;

   @NonNull
   public final TextView tvGetLastLocationTitle;

   @NonNull
   public final TextView tvOthersCtrlTitle;

   @NonNull
   public final TextView tvPowerCtrlTitle;

   @NonNull
   public final TextView tvSelectTips;

   @NonNull
   public final TextView tvStandbyCurrentState;

   @NonNull
   public final TextView tvStandbyInfo;

   @NonNull
   public final TextView tvStandbyTips;

   @NonNull
   public final TextView tvStandbyTitle1;

   /**
    * Declared as plain View, like deviceVolteLine, so bind accepts whatever view type carries this
    * ID.
    */
   @NonNull
   public final View viewCloseStandbyMask;

   /**
    * Called only from bind, with arguments already checked to be non-null. Many neighbouring
    * parameters share a type, such as the long LinearLayout run from linearAccCtrl to linerUnlock.
    * If the argument order in bind drifted from this signature, it would still compile but would
    * silently bind the wrong views.
    */
   private ActivityCommandsBinding(@NonNull RelativeLayout rootView,
       @NonNull Button btnStandbyAlltimeSure,
       @NonNull Button btnStandbyCancelSure,
       @NonNull Button btnStandbyTimeSure,
       @NonNull Button btnTypeSure,
       @NonNull View deviceVolteLine,
       @NonNull TextView forgetTitle,
       @NonNull ImageButton imgbBack,
       @NonNull ImageView ivCloseStandby,
       @NonNull ImageView ivCloseTypeSelect,
       @NonNull RelativeLayout layoutStandbySheet,
       @NonNull LinearLayout linearAccCtrl,
       @NonNull LinearLayout linearFangdaoCtrlTitle,
       @NonNull LinearLayout linearOthersCtrlTitle,
       @NonNull LinearLayout linearPowerCtrlTitle,
       @NonNull LinearLayout linerAccOff,
       @NonNull LinearLayout linerAccOn,
       @NonNull LinearLayout linerDefenceOff,
       @NonNull LinearLayout linerDefenceOn,
       @NonNull LinearLayout linerDeviceReset,
       @NonNull LinearLayout linerDeviceVolte,
       @NonNull LinearLayout linerGetLastLocation,
       @NonNull LinearLayout linerLocateMode,
       @NonNull LinearLayout linerLock,
       @NonNull LinearLayout linerOpenSeat,
       @NonNull LinearLayout linerPowerOff,
       @NonNull LinearLayout linerStandbySet,
       @NonNull LinearLayout linerUnlock,
       @NonNull WheelPicker npEndH,
       @NonNull WheelPicker npEndM,
       @NonNull WheelPicker npStartH,
       @NonNull WheelPicker npStartM,
       @NonNull ProgressBar progress,
       @NonNull RecyclerView recycleViewTypes,
       @NonNull RelativeLayout relaBtmStandby,
       @NonNull RelativeLayout relaBtmType,
       @NonNull RelativeLayout rlLayoutHeadTitle,
       @NonNull ScrollView scrollviewDetails,
       @NonNull TextView tvAccCtrlTitle,
       @NonNull TextView tvFangdaoCtrlTitle,
       @NonNull TextView tvGetLastLocationTitle,
       @NonNull TextView tvOthersCtrlTitle,
       @NonNull TextView tvPowerCtrlTitle,
       @NonNull TextView tvSelectTips,
       @NonNull TextView tvStandbyCurrentState,
       @NonNull TextView tvStandbyInfo,
       @NonNull TextView tvStandbyTips,
       @NonNull TextView tvStandbyTitle1,
       @NonNull View viewCloseStandbyMask) {
    // No null checks happen here; the @NonNull guarantees rest entirely on bind having checked
    // each lookup first.
    this.rootView = rootView;
    this.btnStandbyAlltimeSure = btnStandbyAlltimeSure;
    this.btnStandbyCancelSure = btnStandbyCancelSure;
    this.btnStandbyTimeSure = btnStandbyTimeSure;
    this.btnTypeSure = btnTypeSure;
    this.deviceVolteLine = deviceVolteLine;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.ivCloseStandby = ivCloseStandby;
    this.ivCloseTypeSelect = ivCloseTypeSelect;
    this.layoutStandbySheet = layoutStandbySheet;
    this.linearAccCtrl = linearAccCtrl;
    this.linearFangdaoCtrlTitle = linearFangdaoCtrlTitle;
    this.linearOthersCtrlTitle = linearOthersCtrlTitle;
    this.linearPowerCtrlTitle = linearPowerCtrlTitle;
    this.linerAccOff = linerAccOff;
    this.linerAccOn = linerAccOn;
    this.linerDefenceOff = linerDefenceOff;
    this.linerDefenceOn = linerDefenceOn;
    this.linerDeviceReset = linerDeviceReset;
    this.linerDeviceVolte = linerDeviceVolte;
    this.linerGetLastLocation = linerGetLastLocation;
    this.linerLocateMode = linerLocateMode;
    this.linerLock = linerLock;
    this.linerOpenSeat = linerOpenSeat;
    this.linerPowerOff = linerPowerOff;
    this.linerStandbySet = linerStandbySet;
    this.linerUnlock = linerUnlock;
    this.npEndH = npEndH;
    this.npEndM = npEndM;
    this.npStartH = npStartH;
    this.npStartM = npStartM;
    this.progress = progress;
    this.recycleViewTypes = recycleViewTypes;
    this.relaBtmStandby = relaBtmStandby;
    this.relaBtmType = relaBtmType;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.scrollviewDetails = scrollviewDetails;
    this.tvAccCtrlTitle = tvAccCtrlTitle;
    this.tvFangdaoCtrlTitle = tvFangdaoCtrlTitle;
    this.tvGetLastLocationTitle = tvGetLastLocationTitle;
    this.tvOthersCtrlTitle = tvOthersCtrlTitle;
    this.tvPowerCtrlTitle = tvPowerCtrlTitle;
    this.tvSelectTips = tvSelectTips;
    this.tvStandbyCurrentState = tvStandbyCurrentState;
    this.tvStandbyInfo = tvStandbyInfo;
    this.tvStandbyTips = tvStandbyTips;
    this.tvStandbyTitle1 = tvStandbyTitle1;
    this.viewCloseStandbyMask = viewCloseStandbyMask;
  }

  /**
   * Satisfies ViewBinding with a covariant RelativeLayout return type. It is the same object that
   * was passed to bind, so activity code can pass it straight to setContentView.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root's layout_ attributes are not resolved against any
   * parent. This suits the case where the caller sets the result as an activity's content view.
   */
  @NonNull
  public static ActivityCommandsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies LayoutParams for the inflated root. attachToParent decides
   * only whether the root is also added to that parent.
   */
  @NonNull
  public static ActivityCommandsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. That way LayoutInflater returns the layout's own root
    // rather than the parent, which is what bind needs to cast to RelativeLayout; attaching
    // happens manually below instead.
    View root = inflater.inflate(R.layout.activity_commands, parent, false);
    // A precondition: with attachToParent true, parent must be non-null, or addView throws before
    // bind is ever reached. With false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding. A missing child therefore throws only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Performs no inflation. rootView must already be an inflated activity_commands root, or another
   * RelativeLayout whose descendants carry all the required IDs.
   */
  @NonNull
  public static ActivityCommandsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. That value is used to build the exception message.
    int id;
    // Each failed lookup breaks out of this block. The block's only normal exit is the return at
    // its end, so any code after it runs only for a missing view.
    missingId: {
      // Lookups run in this fixed order, and the first null stops the scan. For example, if both
      // btn_type_sure and progress are absent, the exception names btn_type_sure and progress is
      // never checked.
      id = R.id.btn_standby_alltime_sure;
      // findChildViewById searches the descendants of rootView and returns a generically typed
      // result. If a view with this ID exists but is not a Button, the assignment fails with a
      // ClassCastException, not the missing-ID exception.
      Button btnStandbyAlltimeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnStandbyAlltimeSure == null) {
        break missingId;
      }

      id = R.id.btn_standby_cancel_sure;
      Button btnStandbyCancelSure = ViewBindings.findChildViewById(rootView, id);
      if (btnStandbyCancelSure == null) {
        break missingId;
      }

      id = R.id.btn_standby_time_sure;
      Button btnStandbyTimeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnStandbyTimeSure == null) {
        break missingId;
      }

      id = R.id.btn_type_sure;
      Button btnTypeSure = ViewBindings.findChildViewById(rootView, id);
      if (btnTypeSure == null) {
        break missingId;
      }

      // The target type is View, so no cast can fail here; only absence is caught.
      id = R.id.device_volte_line;
      View deviceVolteLine = ViewBindings.findChildViewById(rootView, id);
      if (deviceVolteLine == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      // Expects an ImageButton under imgb_back. A plain ImageView with that ID would fail the
      // generic cast rather than be reported as missing.
      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.iv_close_standby;
      ImageView ivCloseStandby = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseStandby == null) {
        break missingId;
      }

      id = R.id.iv_close_type_select;
      ImageView ivCloseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelect == null) {
        break missingId;
      }

      id = R.id.layout_standby_sheet;
      RelativeLayout layoutStandbySheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutStandbySheet == null) {
        break missingId;
      }

      id = R.id.linear_acc_ctrl;
      LinearLayout linearAccCtrl = ViewBindings.findChildViewById(rootView, id);
      if (linearAccCtrl == null) {
        break missingId;
      }

      id = R.id.linear_fangdao_ctrl_title;
      LinearLayout linearFangdaoCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearFangdaoCtrlTitle == null) {
        break missingId;
      }

      id = R.id.linear_others_ctrl_title;
      LinearLayout linearOthersCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearOthersCtrlTitle == null) {
        break missingId;
      }

      id = R.id.linear_power_ctrl_title;
      LinearLayout linearPowerCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (linearPowerCtrlTitle == null) {
        break missingId;
      }

      id = R.id.liner_acc_off;
      LinearLayout linerAccOff = ViewBindings.findChildViewById(rootView, id);
      if (linerAccOff == null) {
        break missingId;
      }

      id = R.id.liner_acc_on;
      LinearLayout linerAccOn = ViewBindings.findChildViewById(rootView, id);
      if (linerAccOn == null) {
        break missingId;
      }

      id = R.id.liner_defence_off;
      LinearLayout linerDefenceOff = ViewBindings.findChildViewById(rootView, id);
      if (linerDefenceOff == null) {
        break missingId;
      }

      id = R.id.liner_defence_on;
      LinearLayout linerDefenceOn = ViewBindings.findChildViewById(rootView, id);
      if (linerDefenceOn == null) {
        break missingId;
      }

      id = R.id.liner_device_reset;
      LinearLayout linerDeviceReset = ViewBindings.findChildViewById(rootView, id);
      if (linerDeviceReset == null) {
        break missingId;
      }

      id = R.id.liner_device_volte;
      LinearLayout linerDeviceVolte = ViewBindings.findChildViewById(rootView, id);
      if (linerDeviceVolte == null) {
        break missingId;
      }

      id = R.id.liner_get_last_location;
      LinearLayout linerGetLastLocation = ViewBindings.findChildViewById(rootView, id);
      if (linerGetLastLocation == null) {
        break missingId;
      }

      id = R.id.liner_locate_mode;
      LinearLayout linerLocateMode = ViewBindings.findChildViewById(rootView, id);
      if (linerLocateMode == null) {
        break missingId;
      }

      id = R.id.liner_lock;
      LinearLayout linerLock = ViewBindings.findChildViewById(rootView, id);
      if (linerLock == null) {
        break missingId;
      }

      id = R.id.liner_open_seat;
      LinearLayout linerOpenSeat = ViewBindings.findChildViewById(rootView, id);
      if (linerOpenSeat == null) {
        break missingId;
      }

      id = R.id.liner_power_off;
      LinearLayout linerPowerOff = ViewBindings.findChildViewById(rootView, id);
      if (linerPowerOff == null) {
        break missingId;
      }

      id = R.id.liner_standby_set;
      LinearLayout linerStandbySet = ViewBindings.findChildViewById(rootView, id);
      if (linerStandbySet == null) {
        break missingId;
      }

      id = R.id.liner_unlock;
      LinearLayout linerUnlock = ViewBindings.findChildViewById(rootView, id);
      if (linerUnlock == null) {
        break missingId;
      }

      // The four WheelPicker lookups, here through np_start_m, must find that exact widget class;
      // a different picker type under these IDs fails the cast.
      id = R.id.np_end_h;
      WheelPicker npEndH = ViewBindings.findChildViewById(rootView, id);
      if (npEndH == null) {
        break missingId;
      }

      id = R.id.np_end_m;
      WheelPicker npEndM = ViewBindings.findChildViewById(rootView, id);
      if (npEndM == null) {
        break missingId;
      }

      id = R.id.np_start_h;
      WheelPicker npStartH = ViewBindings.findChildViewById(rootView, id);
      if (npStartH == null) {
        break missingId;
      }

      id = R.id.np_start_m;
      WheelPicker npStartM = ViewBindings.findChildViewById(rootView, id);
      if (npStartM == null) {
        break missingId;
      }

      // Typed as ProgressBar. As with every lookup here, a null result breaks out with id already
      // set to R.id.progress.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycleView_types;
      RecyclerView recycleViewTypes = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewTypes == null) {
        break missingId;
      }

      id = R.id.rela_btm_standby;
      RelativeLayout relaBtmStandby = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmStandby == null) {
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

      // Only the ScrollView's own ID is checked here. The children inside it that are bound are
      // found by their own lookups, since the search covers all descendants.
      id = R.id.scrollview_details;
      ScrollView scrollviewDetails = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewDetails == null) {
        break missingId;
      }

      id = R.id.tv_acc_ctrl_title;
      TextView tvAccCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccCtrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_fangdao_ctrl_title;
      TextView tvFangdaoCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFangdaoCtrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_get_last_location_title;
      TextView tvGetLastLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGetLastLocationTitle == null) {
        break missingId;
      }

      id = R.id.tv_others_ctrl_title;
      TextView tvOthersCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersCtrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_power_ctrl_title;
      TextView tvPowerCtrlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerCtrlTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_tips;
      TextView tvSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_standby_current_state;
      TextView tvStandbyCurrentState = ViewBindings.findChildViewById(rootView, id);
      if (tvStandbyCurrentState == null) {
        break missingId;
      }

      id = R.id.tv_standby_info;
      TextView tvStandbyInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStandbyInfo == null) {
        break missingId;
      }

      id = R.id.tv_standby_tips;
      TextView tvStandbyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvStandbyTips == null) {
        break missingId;
      }

      id = R.id.tv_standby_title_1;
      TextView tvStandbyTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStandbyTitle1 == null) {
        break missingId;
      }

      // Last lookup. Reaching past this check means every one of the 48 required children was
      // found.
      id = R.id.view_close_standby_mask;
      View viewCloseStandbyMask = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseStandbyMask == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all children are found. A root of another
      // type that does contain every ID therefore ends in a ClassCastException here, not in the
      // missing-view exception below.
      return new ActivityCommandsBinding((RelativeLayout) rootView, btnStandbyAlltimeSure,
          btnStandbyCancelSure, btnStandbyTimeSure, btnTypeSure, deviceVolteLine, forgetTitle,
          imgbBack, ivCloseStandby, ivCloseTypeSelect, layoutStandbySheet, linearAccCtrl,
          linearFangdaoCtrlTitle, linearOthersCtrlTitle, linearPowerCtrlTitle, linerAccOff,
          linerAccOn, linerDefenceOff, linerDefenceOn, linerDeviceReset, linerDeviceVolte,
          linerGetLastLocation, linerLocateMode, linerLock, linerOpenSeat, linerPowerOff,
          linerStandbySet, linerUnlock, npEndH, npEndM, npStartH, npStartM, progress,
          recycleViewTypes, relaBtmStandby, relaBtmType, rlLayoutHeadTitle, scrollviewDetails,
          tvAccCtrlTitle, tvFangdaoCtrlTitle, tvGetLastLocationTitle, tvOthersCtrlTitle,
          tvPowerCtrlTitle, tvSelectTips, tvStandbyCurrentState, tvStandbyInfo, tvStandbyTips,
          tvStandbyTitle1, viewCloseStandbyMask);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:type/entry
    // string, so a missing progress view would be reported by a name ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException. Any caller that wants to recover from a
    // mismatched layout has to catch that exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
