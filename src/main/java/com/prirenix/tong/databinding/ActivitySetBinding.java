/*
 * Gives typed access to the views of the activity_set layout, so callers can reach each one
 * without looking it up by id. An instance comes from inflate, which inflates
 * R.layout.activity_set and passes the root to bind, or from calling bind on a view that is
 * already inflated. bind looks up each required child by id in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names that id. Only when every
 * lookup succeeds does it pass all the views to the private constructor, which stores them in
 * final fields. The root is then available through getRoot.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * Final implementation of ViewBinding whose only constructor is private, so the static bind method
 * is the single way to create an instance, and inflate reaches it through bind as well. Each field
 * is set once in the constructor and never reassigned, so a binding keeps pointing at the same
 * view objects for as long as it lives.
 */
public final class ActivitySetBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to RelativeLayout when the binding is built. If the root is some
   * other view class, that cast throws a ClassCastException, but only after every child lookup has
   * already succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnLanguageSetSure;

  @NonNull
  public final Button btnMapProviderSetSure;

  @NonNull
  public final Button btnShakeSetSure;

  @NonNull
  public final Button btnUseTypeSetSure;

  @NonNull
  public final TextView forgetTitle;

  /**
   * Typed as ImageButton, so the lookup in bind fails with a ClassCastException if the view under
   * R.id.imgb_back is only a plain ImageView, since ImageButton is the subclass.
   */
  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ImageView ivCloseLanguageSelect;

  @NonNull
  public final ImageView ivCloseMapProviderSelect;

  @NonNull
  public final ImageView ivCloseTypeSelect;

  @NonNull
  public final ImageView ivCloseTypeSelectUseType;

  @NonNull
  public final ImageView ivLanguageMore;

  @NonNull
  public final ImageView ivMapProviderMore;

  @NonNull
  public final ImageView ivShowMyLocationMore;

  @NonNull
  public final RelativeLayout layoutLanguageSheet;

  @NonNull
  public final RelativeLayout layoutMapProviderSheet;

  @NonNull
  public final RelativeLayout layoutUseTypeSheet;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayout1;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout3;

  @NonNull
  public final RelativeLayout reLayout4;

  @NonNull
  public final RelativeLayout reLayout5;

  @NonNull
  public final RelativeLayout reLayoutLanguage;

  @NonNull
  public final RelativeLayout reLayoutMapProvider;

  @NonNull
  public final RelativeLayout reLayoutShowMyLocation;

  @NonNull
  public final RecyclerView recycleViewLanguage;

  @NonNull
  public final RecyclerView recycleViewMapProvider;

  @NonNull
  public final RecyclerView recycleViewShakeLevel;

  @NonNull
  public final RecyclerView recycleViewUseType;

  @NonNull
  public final RelativeLayout relaBtmLanguageView;

  @NonNull
  public final RelativeLayout relaBtmMapProviderView;

  @NonNull
  public final RelativeLayout relaBtmUseView;

  @NonNull
  public final RelativeLayout relaBtmView;

  @NonNull
  public final RelativeLayout relaSetAcc;

  @NonNull
  public final RelativeLayout relaSetBleSensing;

  @NonNull
  public final RelativeLayout relaSetLanguage;

  @NonNull
  public final RelativeLayout relaSetMapProvider;

  @NonNull
  public final RelativeLayout relaSetShakeLevel;

  @NonNull
  public final RelativeLayout relaSetShowMyLocation;

  @NonNull
  public final RelativeLayout relaSetUnlimitSpeed;

  @NonNull
  public final RelativeLayout relaSetUseType;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvLanguageValue;

  @NonNull
  public final TextView tvMapProviderValue;

  @NonNull
  public final TextView tvSelectTips;

  @NonNull
  public final TextView tvSelectTipsLanguage;

  @NonNull
  public final TextView tvSelectTipsMapProvider;

  @NonNull
  public final TextView tvSelectTipsUseType;

  @NonNull
  public final TextView tvShakeLevelTips;

  @NonNull
  public final TextView tvShowMyLocationValue;

  @NonNull
  public final TextView tvUseTypeTips;

  /**
   * These three are typed as plain View, so any view class placed under their ids passes the
   * lookup in bind without a cast failure; only their presence is checked.
   */
  @NonNull
  public final View viewCloseLanguageMask;

  @NonNull
  public final View viewCloseMapProviderMask;

  @NonNull
  public final View viewCloseUseTypeMask;

  private ActivitySetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnLanguageSetSure,
      @NonNull Button btnMapProviderSetSure, @NonNull Button btnShakeSetSure,
      @NonNull Button btnUseTypeSetSure, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull ImageView ivCloseLanguageSelect,
      @NonNull ImageView ivCloseMapProviderSelect, @NonNull ImageView ivCloseTypeSelect,
      @NonNull ImageView ivCloseTypeSelectUseType, @NonNull ImageView ivLanguageMore,
      @NonNull ImageView ivMapProviderMore, @NonNull ImageView ivShowMyLocationMore,
      @NonNull RelativeLayout layoutLanguageSheet, @NonNull RelativeLayout layoutMapProviderSheet,
      @NonNull RelativeLayout layoutUseTypeSheet, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout reLayout2,
      @NonNull RelativeLayout reLayout3, @NonNull RelativeLayout reLayout4,
      @NonNull RelativeLayout reLayout5, @NonNull RelativeLayout reLayoutLanguage,
      @NonNull RelativeLayout reLayoutMapProvider, @NonNull RelativeLayout reLayoutShowMyLocation,
      @NonNull RecyclerView recycleViewLanguage, @NonNull RecyclerView recycleViewMapProvider,
      @NonNull RecyclerView recycleViewShakeLevel, @NonNull RecyclerView recycleViewUseType,
      @NonNull RelativeLayout relaBtmLanguageView, @NonNull RelativeLayout relaBtmMapProviderView,
      @NonNull RelativeLayout relaBtmUseView, @NonNull RelativeLayout relaBtmView,
      @NonNull RelativeLayout relaSetAcc, @NonNull RelativeLayout relaSetBleSensing,
      @NonNull RelativeLayout relaSetLanguage, @NonNull RelativeLayout relaSetMapProvider,
      @NonNull RelativeLayout relaSetShakeLevel, @NonNull RelativeLayout relaSetShowMyLocation,
      @NonNull RelativeLayout relaSetUnlimitSpeed, @NonNull RelativeLayout relaSetUseType,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvLanguageValue,
      @NonNull TextView tvMapProviderValue, @NonNull TextView tvSelectTips,
      @NonNull TextView tvSelectTipsLanguage, @NonNull TextView tvSelectTipsMapProvider,
      @NonNull TextView tvSelectTipsUseType, @NonNull TextView tvShakeLevelTips,
      @NonNull TextView tvShowMyLocationValue, @NonNull TextView tvUseTypeTips,
      @NonNull View viewCloseLanguageMask, @NonNull View viewCloseMapProviderMask,
      @NonNull View viewCloseUseTypeMask) {
    // Each assignment copies the parameter of the same name. The parameter order here must stay in
    // step with the argument order in the constructor call at the end of bind.
    this.rootView = rootView;
    this.btnLanguageSetSure = btnLanguageSetSure;
    this.btnMapProviderSetSure = btnMapProviderSetSure;
    this.btnShakeSetSure = btnShakeSetSure;
    this.btnUseTypeSetSure = btnUseTypeSetSure;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.ivCloseLanguageSelect = ivCloseLanguageSelect;
    this.ivCloseMapProviderSelect = ivCloseMapProviderSelect;
    this.ivCloseTypeSelect = ivCloseTypeSelect;
    this.ivCloseTypeSelectUseType = ivCloseTypeSelectUseType;
    this.ivLanguageMore = ivLanguageMore;
    this.ivMapProviderMore = ivMapProviderMore;
    this.ivShowMyLocationMore = ivShowMyLocationMore;
    this.layoutLanguageSheet = layoutLanguageSheet;
    this.layoutMapProviderSheet = layoutMapProviderSheet;
    this.layoutUseTypeSheet = layoutUseTypeSheet;
    this.progress = progress;
    this.reLayout1 = reLayout1;
    this.reLayout2 = reLayout2;
    this.reLayout3 = reLayout3;
    this.reLayout4 = reLayout4;
    this.reLayout5 = reLayout5;
    this.reLayoutLanguage = reLayoutLanguage;
    this.reLayoutMapProvider = reLayoutMapProvider;
    this.reLayoutShowMyLocation = reLayoutShowMyLocation;
    this.recycleViewLanguage = recycleViewLanguage;
    this.recycleViewMapProvider = recycleViewMapProvider;
    this.recycleViewShakeLevel = recycleViewShakeLevel;
    this.recycleViewUseType = recycleViewUseType;
    this.relaBtmLanguageView = relaBtmLanguageView;
    this.relaBtmMapProviderView = relaBtmMapProviderView;
    this.relaBtmUseView = relaBtmUseView;
    this.relaBtmView = relaBtmView;
    this.relaSetAcc = relaSetAcc;
    this.relaSetBleSensing = relaSetBleSensing;
    this.relaSetLanguage = relaSetLanguage;
    this.relaSetMapProvider = relaSetMapProvider;
    this.relaSetShakeLevel = relaSetShakeLevel;
    this.relaSetShowMyLocation = relaSetShowMyLocation;
    this.relaSetUnlimitSpeed = relaSetUnlimitSpeed;
    this.relaSetUseType = relaSetUseType;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvLanguageValue = tvLanguageValue;
    this.tvMapProviderValue = tvMapProviderValue;
    this.tvSelectTips = tvSelectTips;
    this.tvSelectTipsLanguage = tvSelectTipsLanguage;
    this.tvSelectTipsMapProvider = tvSelectTipsMapProvider;
    this.tvSelectTipsUseType = tvSelectTipsUseType;
    this.tvShakeLevelTips = tvShakeLevelTips;
    this.tvShowMyLocationValue = tvShowMyLocationValue;
    this.tvUseTypeTips = tvUseTypeTips;
    this.viewCloseLanguageMask = viewCloseLanguageMask;
    this.viewCloseMapProviderMask = viewCloseMapProviderMask;
    this.viewCloseUseTypeMask = viewCloseUseTypeMask;
  }

  /**
   * Part of the ViewBinding contract; the return type is narrowed to RelativeLayout because bind
   * casts the root to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same stored root on every call. Every view held in the other fields was found
    // beneath this root by bind.
    return rootView;
  }

  /**
   * Convenience form for when there is no parent to measure against or attach to.
   */
  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout parameters from, so the root's
    // own layout attributes are not turned into LayoutParams. Passing false keeps the
    // three-argument overload from touching the null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it, attaching the result to parent only when attachToParent is
   * true.
   */
  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent, which is what bind needs. A non-null parent is still used here to
    // generate layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // Attaching is done by hand after inflation. A true flag needs a non-null parent: with parent
    // null, the addView call throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh root to bind, which checks that every required child exists before any
    // binding is returned.
    return bind(root);
  }

  /**
   * Accepts any already inflated view, not only one produced by inflate. It searches the view's
   * descendants, so the ids must sit below rootView rather than on it. On success it returns a
   * binding with every field filled; otherwise it throws.
   */
  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labelled block. Every break inside it jumps to the error path after the block, while a
    // complete run returns from inside, so the code after the block runs only when some view is
    // missing.
    missingId: {
      // The id is stored before each lookup so that, when a break happens, the variable already
      // holds the id that failed and the error message can name it.
      id = R.id.btn_language_set_sure;
      // The lookup returns null when no descendant has this id. The generic result is cast to the
      // declared type at this assignment, so a view of the wrong class under the id throws a
      // ClassCastException here instead of taking the null branch.
      Button btnLanguageSetSure = ViewBindings.findChildViewById(rootView, id);
      // A missing view ends the search at once; the views that come after it are not looked up.
      if (btnLanguageSetSure == null) {
        break missingId;
      }

      id = R.id.btn_map_provider_set_sure;
      Button btnMapProviderSetSure = ViewBindings.findChildViewById(rootView, id);
      if (btnMapProviderSetSure == null) {
        break missingId;
      }

      id = R.id.btn_shake_set_sure;
      Button btnShakeSetSure = ViewBindings.findChildViewById(rootView, id);
      if (btnShakeSetSure == null) {
        break missingId;
      }

      id = R.id.btn_use_type_set_sure;
      Button btnUseTypeSetSure = ViewBindings.findChildViewById(rootView, id);
      if (btnUseTypeSetSure == null) {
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

      id = R.id.iv_close_language_select;
      ImageView ivCloseLanguageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLanguageSelect == null) {
        break missingId;
      }

      id = R.id.iv_close_map_provider_select;
      ImageView ivCloseMapProviderSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseMapProviderSelect == null) {
        break missingId;
      }

      id = R.id.iv_close_type_select;
      ImageView ivCloseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelect == null) {
        break missingId;
      }

      id = R.id.iv_close_type_select_use_type;
      ImageView ivCloseTypeSelectUseType = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelectUseType == null) {
        break missingId;
      }

      id = R.id.iv_language_more;
      ImageView ivLanguageMore = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageMore == null) {
        break missingId;
      }

      id = R.id.iv_map_provider_more;
      ImageView ivMapProviderMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMapProviderMore == null) {
        break missingId;
      }

      id = R.id.iv_show_my_location_more;
      ImageView ivShowMyLocationMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShowMyLocationMore == null) {
        break missingId;
      }

      id = R.id.layout_language_sheet;
      RelativeLayout layoutLanguageSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguageSheet == null) {
        break missingId;
      }

      id = R.id.layout_map_provider_sheet;
      RelativeLayout layoutMapProviderSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutMapProviderSheet == null) {
        break missingId;
      }

      id = R.id.layout_use_type_sheet;
      RelativeLayout layoutUseTypeSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutUseTypeSheet == null) {
        break missingId;
      }

      // Worked case: if every earlier lookup succeeded but nothing carries R.id.progress, id
      // equals R.id.progress when this break runs. The exception then names that resource, and the
      // later views from re_layout_1 onward are never looked up.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.re_layout_1;
      RelativeLayout reLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout1 == null) {
        break missingId;
      }

      id = R.id.re_layout_2;
      RelativeLayout reLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout2 == null) {
        break missingId;
      }

      id = R.id.re_layout_3;
      RelativeLayout reLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout3 == null) {
        break missingId;
      }

      id = R.id.re_layout_4;
      RelativeLayout reLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout4 == null) {
        break missingId;
      }

      id = R.id.re_layout_5;
      RelativeLayout reLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout5 == null) {
        break missingId;
      }

      id = R.id.re_layout_language;
      RelativeLayout reLayoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutLanguage == null) {
        break missingId;
      }

      id = R.id.re_layout_map_provider;
      RelativeLayout reLayoutMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutMapProvider == null) {
        break missingId;
      }

      id = R.id.re_layout_show_my_location;
      RelativeLayout reLayoutShowMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutShowMyLocation == null) {
        break missingId;
      }

      // The variable names are derived from the id names, so this mixed-case id yields a field
      // starting with recycleView.
      id = R.id.recycleView_language;
      RecyclerView recycleViewLanguage = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewLanguage == null) {
        break missingId;
      }

      id = R.id.recycleView_map_provider;
      RecyclerView recycleViewMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewMapProvider == null) {
        break missingId;
      }

      id = R.id.recycleView_shake_level;
      RecyclerView recycleViewShakeLevel = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewShakeLevel == null) {
        break missingId;
      }

      id = R.id.recycleView_use_type;
      RecyclerView recycleViewUseType = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewUseType == null) {
        break missingId;
      }

      id = R.id.rela_btm_language_view;
      RelativeLayout relaBtmLanguageView = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmLanguageView == null) {
        break missingId;
      }

      id = R.id.rela_btm_map_provider_view;
      RelativeLayout relaBtmMapProviderView = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmMapProviderView == null) {
        break missingId;
      }

      id = R.id.rela_btm_use_view;
      RelativeLayout relaBtmUseView = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmUseView == null) {
        break missingId;
      }

      id = R.id.rela_btm_view;
      RelativeLayout relaBtmView = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmView == null) {
        break missingId;
      }

      id = R.id.rela_set_acc;
      RelativeLayout relaSetAcc = ViewBindings.findChildViewById(rootView, id);
      if (relaSetAcc == null) {
        break missingId;
      }

      id = R.id.rela_set_ble_sensing;
      RelativeLayout relaSetBleSensing = ViewBindings.findChildViewById(rootView, id);
      if (relaSetBleSensing == null) {
        break missingId;
      }

      id = R.id.rela_set_language;
      RelativeLayout relaSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (relaSetLanguage == null) {
        break missingId;
      }

      id = R.id.rela_set_map_provider;
      RelativeLayout relaSetMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (relaSetMapProvider == null) {
        break missingId;
      }

      id = R.id.rela_set_shake_level;
      RelativeLayout relaSetShakeLevel = ViewBindings.findChildViewById(rootView, id);
      if (relaSetShakeLevel == null) {
        break missingId;
      }

      id = R.id.rela_set_show_my_location;
      RelativeLayout relaSetShowMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (relaSetShowMyLocation == null) {
        break missingId;
      }

      id = R.id.rela_set_unlimit_speed;
      RelativeLayout relaSetUnlimitSpeed = ViewBindings.findChildViewById(rootView, id);
      if (relaSetUnlimitSpeed == null) {
        break missingId;
      }

      id = R.id.rela_set_use_type;
      RelativeLayout relaSetUseType = ViewBindings.findChildViewById(rootView, id);
      if (relaSetUseType == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_language_value;
      TextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tv_map_provider_value;
      TextView tvMapProviderValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMapProviderValue == null) {
        break missingId;
      }

      id = R.id.tv_select_tips;
      TextView tvSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTips == null) {
        break missingId;
      }

      id = R.id.tv_select_tips_language;
      TextView tvSelectTipsLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTipsLanguage == null) {
        break missingId;
      }

      id = R.id.tv_select_tips_map_provider;
      TextView tvSelectTipsMapProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTipsMapProvider == null) {
        break missingId;
      }

      id = R.id.tv_select_tips_use_type;
      TextView tvSelectTipsUseType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTipsUseType == null) {
        break missingId;
      }

      id = R.id.tv_shake_level_tips;
      TextView tvShakeLevelTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShakeLevelTips == null) {
        break missingId;
      }

      id = R.id.tv_show_my_location_value;
      TextView tvShowMyLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShowMyLocationValue == null) {
        break missingId;
      }

      id = R.id.tv_use_type_tips;
      TextView tvUseTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUseTypeTips == null) {
        break missingId;
      }

      id = R.id.view_close_language_mask;
      View viewCloseLanguageMask = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseLanguageMask == null) {
        break missingId;
      }

      id = R.id.view_close_map_provider_mask;
      View viewCloseMapProviderMask = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseMapProviderMask == null) {
        break missingId;
      }

      // Last required lookup. Getting past this check means every listed id was found with the
      // expected class.
      id = R.id.view_close_use_type_mask;
      View viewCloseUseTypeMask = ViewBindings.findChildViewById(rootView, id);
      if (viewCloseUseTypeMask == null) {
        break missingId;
      }

      // Root is cast here, after all the children have been checked. Arguments must follow the
      // constructor's parameter order exactly, since many neighbours share a type and a swap would
      // compile but leave two fields pointing at each other's views.
      return new ActivitySetBinding((RelativeLayout) rootView, btnLanguageSetSure,
          btnMapProviderSetSure, btnShakeSetSure, btnUseTypeSetSure, forgetTitle, imgbBack,
          ivCloseLanguageSelect, ivCloseMapProviderSelect, ivCloseTypeSelect,
          ivCloseTypeSelectUseType, ivLanguageMore, ivMapProviderMore, ivShowMyLocationMore,
          layoutLanguageSheet, layoutMapProviderSheet, layoutUseTypeSheet, progress, reLayout1,
          reLayout2, reLayout3, reLayout4, reLayout5, reLayoutLanguage, reLayoutMapProvider,
          reLayoutShowMyLocation, recycleViewLanguage, recycleViewMapProvider, recycleViewShakeLevel,
          recycleViewUseType, relaBtmLanguageView, relaBtmMapProviderView, relaBtmUseView,
          relaBtmView, relaSetAcc, relaSetBleSensing, relaSetLanguage, relaSetMapProvider,
          relaSetShakeLevel, relaSetShowMyLocation, relaSetUnlimitSpeed, relaSetUseType,
          rlLayoutHeadTitle, tvLanguageValue, tvMapProviderValue, tvSelectTips, tvSelectTipsLanguage,
          tvSelectTipsMapProvider, tvSelectTipsUseType, tvShakeLevelTips, tvShowMyLocationValue,
          tvUseTypeTips, viewCloseLanguageMask, viewCloseMapProviderMask, viewCloseUseTypeMask);
    }
    // Reached only through a break, with id holding the first lookup that failed. getResourceName
    // turns the numeric id into a readable name of the form package:type/entry, for example one
    // ending in id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object, so
    // code using the binding can read its fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
