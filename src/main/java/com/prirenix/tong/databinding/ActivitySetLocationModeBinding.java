/*
 * Gives typed access to the views of the activity_set_location_mode layout through thirty-seven
 * public final fields plus the private root. The inflate methods inflate that layout and hand its
 * root to bind. bind looks up every required child by id in a fixed order, stops at the first one
 * missing and throws with that id's resource name, and otherwise passes all found views to the
 * private constructor. The class only stores references, so listeners, adapters, text and
 * visibility are all left to the code that holds the binding.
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
 * Every field is final and set once, and the private constructor leaves bind as the only source of
 * instances, so a binding is never partly filled.
 */
public final class ActivitySetLocationModeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view the caller passed to bind, cast
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Neither Button gets click handling from this class; the code using the binding has to attach
   * any listeners.
   */
  @NonNull
  public final Button btnModeSelectSure;

  @NonNull
  public final Button btnSetMode;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final ImageButton imgbBack;

  /**
   * The four ivCheckboxMode fields are ImageViews, not CompoundButtons, so they keep no checked
   * state of their own; any selected look has to be set by callers, for example through the image
   * or visibility.
   */
  @NonNull
  public final ImageView ivCheckboxMode1;

  @NonNull
  public final ImageView ivCheckboxMode2;

  @NonNull
  public final ImageView ivCheckboxMode3;

  @NonNull
  public final ImageView ivCheckboxMode4;

  @NonNull
  public final ImageView ivCloseTypeSelect;

  /**
   * Sixteen fields here share the RelativeLayout type, so mixing two of them up compiles without
   * error; the distinct names are the only guard.
   */
  @NonNull
  public final RelativeLayout layoutModeSheet;

  /**
   * Id names such as progress, imgb_back, re_layout_1 and rl_layout_head_title also appear in the
   * other bindings and share their R.id values. Each lookup is limited to this root's tree, so the
   * shared ids never pick up a view from another layout.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayout1;

  /**
   * Each Tips layout is looked up from the root on its own, not through its numbered partner. The
   * search covers the whole tree below the root, so how deeply a view is nested in the XML does
   * not change how it is bound.
   */
  @NonNull
  public final RelativeLayout reLayout1Tips;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout2Tips;

  @NonNull
  public final RelativeLayout reLayout3;

  @NonNull
  public final RelativeLayout reLayout3Tips;

  @NonNull
  public final RelativeLayout reLayout4;

  @NonNull
  public final RelativeLayout reLayout4Tips;

  @NonNull
  public final RelativeLayout reLayout5;

  /**
   * A RecyclerView shows nothing until a caller sets a layout manager and an adapter; this binding
   * sets neither.
   */
  @NonNull
  public final RecyclerView recycleViewLocateMode;

  @NonNull
  public final RelativeLayout relaBtmView;

  @NonNull
  public final RelativeLayout relaCbMode1;

  @NonNull
  public final RelativeLayout relaCbMode2;

  @NonNull
  public final RelativeLayout relaCbMode3;

  @NonNull
  public final RelativeLayout relaCbMode4;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * The tv fields are plain TextViews that keep their XML text until callers change it; this class
   * writes no text.
   */
  @NonNull
  public final TextView tvCurrentVersion;

  @NonNull
  public final TextView tvCurrentVersionTitle;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNameTitle;

  @NonNull
  public final TextView tvIntermittentModeDesc;

  @NonNull
  public final TextView tvIntermittentModeTitle;

  @NonNull
  public final TextView tvLastVersion;

  @NonNull
  public final TextView tvLastVersionTitle;

  @NonNull
  public final TextView tvModeRecommendTips;

  @NonNull
  public final TextView tvSelectTips;

  /**
   * Takes thirty-eight arguments in field order. Sixteen are RelativeLayouts and eleven are
   * TextViews, so swapping two of the same type would compile and bind the wrong view; the call in
   * bind must keep this exact order.
   */
  private ActivitySetLocationModeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnModeSelectSure, @NonNull Button btnSetMode, @NonNull TextView defenceTitle,
      @NonNull ImageButton imgbBack, @NonNull ImageView ivCheckboxMode1,
      @NonNull ImageView ivCheckboxMode2, @NonNull ImageView ivCheckboxMode3,
      @NonNull ImageView ivCheckboxMode4, @NonNull ImageView ivCloseTypeSelect,
      @NonNull RelativeLayout layoutModeSheet, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout reLayout1Tips,
      @NonNull RelativeLayout reLayout2, @NonNull RelativeLayout reLayout2Tips,
      @NonNull RelativeLayout reLayout3, @NonNull RelativeLayout reLayout3Tips,
      @NonNull RelativeLayout reLayout4, @NonNull RelativeLayout reLayout4Tips,
      @NonNull RelativeLayout reLayout5, @NonNull RecyclerView recycleViewLocateMode,
      @NonNull RelativeLayout relaBtmView, @NonNull RelativeLayout relaCbMode1,
      @NonNull RelativeLayout relaCbMode2, @NonNull RelativeLayout relaCbMode3,
      @NonNull RelativeLayout relaCbMode4, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvCurrentVersion, @NonNull TextView tvCurrentVersionTitle,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNameTitle,
      @NonNull TextView tvIntermittentModeDesc, @NonNull TextView tvIntermittentModeTitle,
      @NonNull TextView tvLastVersion, @NonNull TextView tvLastVersionTitle,
      @NonNull TextView tvModeRecommendTips, @NonNull TextView tvSelectTips) {
    // Only references are stored; the views stay owned by their tree, so any later change to a
    // view shows through the binding.
    this.rootView = rootView;
    this.btnModeSelectSure = btnModeSelectSure;
    this.btnSetMode = btnSetMode;
    this.defenceTitle = defenceTitle;
    this.imgbBack = imgbBack;
    this.ivCheckboxMode1 = ivCheckboxMode1;
    this.ivCheckboxMode2 = ivCheckboxMode2;
    this.ivCheckboxMode3 = ivCheckboxMode3;
    this.ivCheckboxMode4 = ivCheckboxMode4;
    this.ivCloseTypeSelect = ivCloseTypeSelect;
    this.layoutModeSheet = layoutModeSheet;
    this.progress = progress;
    this.reLayout1 = reLayout1;
    this.reLayout1Tips = reLayout1Tips;
    this.reLayout2 = reLayout2;
    this.reLayout2Tips = reLayout2Tips;
    this.reLayout3 = reLayout3;
    this.reLayout3Tips = reLayout3Tips;
    this.reLayout4 = reLayout4;
    this.reLayout4Tips = reLayout4Tips;
    this.reLayout5 = reLayout5;
    this.recycleViewLocateMode = recycleViewLocateMode;
    this.relaBtmView = relaBtmView;
    this.relaCbMode1 = relaCbMode1;
    this.relaCbMode2 = relaCbMode2;
    this.relaCbMode3 = relaCbMode3;
    this.relaCbMode4 = relaCbMode4;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvCurrentVersion = tvCurrentVersion;
    this.tvCurrentVersionTitle = tvCurrentVersionTitle;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNameTitle = tvDeviceNameTitle;
    this.tvIntermittentModeDesc = tvIntermittentModeDesc;
    this.tvIntermittentModeTitle = tvIntermittentModeTitle;
    this.tvLastVersion = tvLastVersion;
    this.tvLastVersionTitle = tvLastVersionTitle;
    this.tvModeRecommendTips = tvModeRecommendTips;
    this.tvSelectTips = tvSelectTips;
  }

  /**
   * The return type is RelativeLayout, narrower than ViewBinding's View, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetLocationModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetLocationModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, because with true the inflater returns the parent, not the layout
    // root, and bind would search the wrong view. A given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_set_location_mode, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetLocationModeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id is reported below.
    int id;
    // The labeled block lets each of the thirty-seven failed lookups jump straight to the error
    // path with id still set, with no nested ifs.
    missingId: {
      // Lookups run in alphabetical order of the id names, and only the first missing view is
      // reported. For example, if re_layout_5 and tv_select_tips are both absent, the break at
      // re_layout_5 fires first and tv_select_tips is never checked.
      id = R.id.btn_mode_select_sure;
      // findChildViewById is generic, so a view with this id but of another class throws
      // ClassCastException on the assignment rather than reaching the null check.
      Button btnModeSelectSure = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSelectSure == null) {
        break missingId;
      }

      id = R.id.btn_set_mode;
      Button btnSetMode = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMode == null) {
        break missingId;
      }

      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      // The four checkbox lookups are all required, even if callers use only some of them; a null
      // at any one aborts the whole bind.
      id = R.id.iv_checkbox_mode1;
      ImageView ivCheckboxMode1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxMode1 == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_mode2;
      ImageView ivCheckboxMode2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxMode2 == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_mode3;
      ImageView ivCheckboxMode3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxMode3 == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_mode4;
      ImageView ivCheckboxMode4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxMode4 == null) {
        break missingId;
      }

      id = R.id.iv_close_type_select;
      ImageView ivCloseTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTypeSelect == null) {
        break missingId;
      }

      id = R.id.layout_mode_sheet;
      RelativeLayout layoutModeSheet = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeSheet == null) {
        break missingId;
      }

      // bind has no optional branch, so a layout variant lacking any single view, this progress
      // bar included, fails the whole bind.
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

      id = R.id.re_layout_1_tips;
      RelativeLayout reLayout1Tips = ViewBindings.findChildViewById(rootView, id);
      if (reLayout1Tips == null) {
        break missingId;
      }

      id = R.id.re_layout_2;
      RelativeLayout reLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout2 == null) {
        break missingId;
      }

      id = R.id.re_layout_2_tips;
      RelativeLayout reLayout2Tips = ViewBindings.findChildViewById(rootView, id);
      if (reLayout2Tips == null) {
        break missingId;
      }

      id = R.id.re_layout_3;
      RelativeLayout reLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout3 == null) {
        break missingId;
      }

      id = R.id.re_layout_3_tips;
      RelativeLayout reLayout3Tips = ViewBindings.findChildViewById(rootView, id);
      if (reLayout3Tips == null) {
        break missingId;
      }

      id = R.id.re_layout_4;
      RelativeLayout reLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout4 == null) {
        break missingId;
      }

      id = R.id.re_layout_4_tips;
      RelativeLayout reLayout4Tips = ViewBindings.findChildViewById(rootView, id);
      if (reLayout4Tips == null) {
        break missingId;
      }

      id = R.id.re_layout_5;
      RelativeLayout reLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout5 == null) {
        break missingId;
      }

      // The variable name must stay in step with the constructor argument of the same type;
      // RecyclerView is the only one of its type here, so a mix-up with it would not compile.
      id = R.id.recycleView_locate_mode;
      RecyclerView recycleViewLocateMode = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewLocateMode == null) {
        break missingId;
      }

      id = R.id.rela_btm_view;
      RelativeLayout relaBtmView = ViewBindings.findChildViewById(rootView, id);
      if (relaBtmView == null) {
        break missingId;
      }

      id = R.id.rela_cb_mode1;
      RelativeLayout relaCbMode1 = ViewBindings.findChildViewById(rootView, id);
      if (relaCbMode1 == null) {
        break missingId;
      }

      id = R.id.rela_cb_mode2;
      RelativeLayout relaCbMode2 = ViewBindings.findChildViewById(rootView, id);
      if (relaCbMode2 == null) {
        break missingId;
      }

      id = R.id.rela_cb_mode3;
      RelativeLayout relaCbMode3 = ViewBindings.findChildViewById(rootView, id);
      if (relaCbMode3 == null) {
        break missingId;
      }

      id = R.id.rela_cb_mode4;
      RelativeLayout relaCbMode4 = ViewBindings.findChildViewById(rootView, id);
      if (relaCbMode4 == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_current_version;
      TextView tvCurrentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersion == null) {
        break missingId;
      }

      id = R.id.tv_current_version_title;
      TextView tvCurrentVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_name_title;
      TextView tvDeviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_intermittent_mode_desc;
      TextView tvIntermittentModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvIntermittentModeDesc == null) {
        break missingId;
      }

      id = R.id.tv_intermittent_mode_title;
      TextView tvIntermittentModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntermittentModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_version;
      TextView tvLastVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVersion == null) {
        break missingId;
      }

      id = R.id.tv_last_version_title;
      TextView tvLastVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLastVersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_mode_recommend_tips;
      TextView tvModeRecommendTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModeRecommendTips == null) {
        break missingId;
      }

      id = R.id.tv_select_tips;
      TextView tvSelectTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTips == null) {
        break missingId;
      }

      // This is reached only after all thirty-seven lookups succeeded, so every argument is
      // non-null, matching the @NonNull fields. The cast needs the layout's root element to be a
      // RelativeLayout.
      return new ActivitySetLocationModeBinding((RelativeLayout) rootView, btnModeSelectSure,
          btnSetMode, defenceTitle, imgbBack, ivCheckboxMode1, ivCheckboxMode2, ivCheckboxMode3,
          ivCheckboxMode4, ivCloseTypeSelect, layoutModeSheet, progress, reLayout1, reLayout1Tips,
          reLayout2, reLayout2Tips, reLayout3, reLayout3Tips, reLayout4, reLayout4Tips, reLayout5,
          recycleViewLocateMode, relaBtmView, relaCbMode1, relaCbMode2, relaCbMode3, relaCbMode4,
          rlLayoutHeadTitle, tvCurrentVersion, tvCurrentVersionTitle, tvDeviceName,
          tvDeviceNameTitle, tvIntermittentModeDesc, tvIntermittentModeTitle, tvLastVersion,
          tvLastVersionTitle, tvModeRecommendTips, tvSelectTips);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // package:type/entry name, so the message names, for example, id/tv_select_tips rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
