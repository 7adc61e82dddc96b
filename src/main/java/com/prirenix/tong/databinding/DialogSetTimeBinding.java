/*
 * Binds the dialog_set_time layout to typed references: two buttons, a RadioGroup and four
 * RadioButtons, five TextViews, four RelativeLayout containers and a plain View. inflate builds
 * the tree and hands the root to bind, which resolves seventeen views by id in a fixed order and
 * wraps them, with the root, in a holder whose fields never change. The first absent id ends
 * binding with a NullPointerException naming it, so a returned holder is always complete. The
 * fields are plain references, so reading or changing them acts on the live widgets of this one
 * tree.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * One field per looked-up view, all final, plus the root, which is kept private and exposed
 * through getRoot.
 */
public final class DialogSetTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final RadioButton radioBtnLastday;

  @NonNull
  public final RadioButton radioBtnLastweek;

  @NonNull
  public final RadioButton radioBtnThisweek;

  @NonNull
  public final RadioButton radioBtnToday;

  @NonNull
  public final RadioGroup radioGroupFastQuery;

  @NonNull
  public final RelativeLayout reLayStart;

  @NonNull
  public final RelativeLayout reLayStop;

  @NonNull
  public final RelativeLayout reLayouRadioGroupFastQuery;

  @NonNull
  public final RelativeLayout reLayoutDevListDialog;

  @NonNull
  public final TextView tvSelectTrackTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeLable;

  @NonNull
  public final TextView tvStopTime;

  @NonNull
  public final TextView tvStopTimeLable;

  @NonNull
  public final View viewMyLine1;

  /**
   * Takes the root and seventeen views in the same order bind resolves them. Only bind calls it,
   * so no argument reaches here null.
   */
  private DialogSetTimeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull RadioButton radioBtnLastday,
      @NonNull RadioButton radioBtnLastweek, @NonNull RadioButton radioBtnThisweek,
      @NonNull RadioButton radioBtnToday, @NonNull RadioGroup radioGroupFastQuery,
      @NonNull RelativeLayout reLayStart, @NonNull RelativeLayout reLayStop,
      @NonNull RelativeLayout reLayouRadioGroupFastQuery,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull TextView tvSelectTrackTime,
      @NonNull TextView tvStartTime, @NonNull TextView tvStartTimeLable,
      @NonNull TextView tvStopTime, @NonNull TextView tvStopTimeLable, @NonNull View viewMyLine1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.radioBtnLastday = radioBtnLastday;
    this.radioBtnLastweek = radioBtnLastweek;
    this.radioBtnThisweek = radioBtnThisweek;
    this.radioBtnToday = radioBtnToday;
    this.radioGroupFastQuery = radioGroupFastQuery;
    this.reLayStart = reLayStart;
    this.reLayStop = reLayStop;
    this.reLayouRadioGroupFastQuery = reLayouRadioGroupFastQuery;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.tvSelectTrackTime = tvSelectTrackTime;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeLable = tvStartTimeLable;
    this.tvStopTime = tvStopTime;
    this.tvStopTimeLable = tvStopTimeLable;
    this.viewMyLine1 = viewMyLine1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent without attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root without adding it. Attaching is
    // a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_set_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The buttons come first in the fixed lookup order, so if a button and any later view are
      // both absent, the message names the button.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // The four radio buttons are searched from the root, not from radioGroupFastQuery, so they
      // are found at any depth below the root.
      id = R.id.radio_btn_lastday;
      RadioButton radioBtnLastday = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLastday == null) {
        break missingId;
      }

      id = R.id.radio_btn_lastweek;
      RadioButton radioBtnLastweek = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLastweek == null) {
        break missingId;
      }

      id = R.id.radio_btn_thisweek;
      RadioButton radioBtnThisweek = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnThisweek == null) {
        break missingId;
      }

      id = R.id.radio_btn_today;
      RadioButton radioBtnToday = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnToday == null) {
        break missingId;
      }

      // radio_group_fast_query is checked only after all four radio buttons, so a layout missing
      // both a button and the group reports the button.
      id = R.id.radio_group_fast_query;
      RadioGroup radioGroupFastQuery = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFastQuery == null) {
        break missingId;
      }

      // Four required RelativeLayout containers follow. re_layout_dev_list_dialog is an id that
      // other dialogs bind as well, but the search stays inside this rootView.
      id = R.id.re_lay_start;
      RelativeLayout reLayStart = ViewBindings.findChildViewById(rootView, id);
      if (reLayStart == null) {
        break missingId;
      }

      id = R.id.re_lay_stop;
      RelativeLayout reLayStop = ViewBindings.findChildViewById(rootView, id);
      if (reLayStop == null) {
        break missingId;
      }

      id = R.id.re_layou_radio_group_fast_query;
      RelativeLayout reLayouRadioGroupFastQuery = ViewBindings.findChildViewById(rootView, id);
      if (reLayouRadioGroupFastQuery == null) {
        break missingId;
      }

      id = R.id.re_layout_dev_list_dialog;
      RelativeLayout reLayoutDevListDialog = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDevListDialog == null) {
        break missingId;
      }

      // Five TextViews come next, and each value view and its label are separate required ids,
      // e.g. tv_start_time and tv_start_time_lable.
      id = R.id.tv_select_track_time;
      TextView tvSelectTrackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTrackTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time_lable;
      TextView tvStartTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTimeLable == null) {
        break missingId;
      }

      id = R.id.tv_stop_time;
      TextView tvStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTime == null) {
        break missingId;
      }

      id = R.id.tv_stop_time_lable;
      TextView tvStopTimeLable = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTimeLable == null) {
        break missingId;
      }

      // view_my_line_1 is a plain View and is checked last, so it is reached only once the other
      // sixteen lookups have all succeeded.
      id = R.id.view_my_line_1;
      View viewMyLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewMyLine1 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all seventeen
      // lookups have passed.
      return new DialogSetTimeBinding((RelativeLayout) rootView, btnCancel, btnSure, radioBtnLastday,
          radioBtnLastweek, radioBtnThisweek, radioBtnToday, radioGroupFastQuery, reLayStart,
          reLayStop, reLayouRadioGroupFastQuery, reLayoutDevListDialog, tvSelectTrackTime,
          tvStartTime, tvStartTimeLable, tvStopTime, tvStopTimeLable, viewMyLine1);
    }
    // Worked case: with re_lay_stop and tv_stop_time both absent, the break happens at re_lay_stop
    // and id holds R.id.re_lay_stop. The message then reads the fixed prefix followed by that id's
    // full resource name, in package:id/re_lay_stop form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
