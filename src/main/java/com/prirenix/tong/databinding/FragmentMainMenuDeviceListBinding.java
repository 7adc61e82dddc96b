/*
 * Binds a screen layout under a RelativeLayout root that holds a search field, a filter button,
 * four radio buttons in a radio group and a FrameLayout container. inflate produces
 * R.layout.fragment_main_menu_device_list and hands it to bind. bind finds twelve children in a
 * fixed order and passes them, with the cast root, to the private constructor. The radio buttons
 * and their group are separate fields pointing into the same view tree, so a check made through a
 * button shows up in the group's state.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class FragmentMainMenuDeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etDevicelistQueryKey;

  @NonNull
  public final TextView forgetTitle;

  /**
   * Held as a plain FrameLayout reference; the binding itself places nothing in it.
   */
  @NonNull
  public final FrameLayout frameDevicelistContainer;

  @NonNull
  public final ImageButton ibSelectCondition;

  @NonNull
  public final RadioButton radioBtnAll;

  @NonNull
  public final RadioButton radioBtnNotactive;

  @NonNull
  public final RadioButton radioBtnOffline;

  @NonNull
  public final RadioButton radioBtnOnline;

  /**
   * Whether radioBtnAll and the other buttons sit inside this group is set by the layout, not
   * checked here; bind only confirms that each ID exists somewhere below the root.
   */
  @NonNull
  public final RadioGroup radioGroupDevicelistQuery;

  @NonNull
  public final RelativeLayout reLayouDevicelistBtnType;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final RelativeLayout rlLayoutSearchTitle;

  /**
   * Called only from bind after every lookup has returned non-null. The arguments map one-to-one
   * to the public fields.
   */
  private FragmentMainMenuDeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etDevicelistQueryKey, @NonNull TextView forgetTitle,
      @NonNull FrameLayout frameDevicelistContainer, @NonNull ImageButton ibSelectCondition,
      @NonNull RadioButton radioBtnAll, @NonNull RadioButton radioBtnNotactive,
      @NonNull RadioButton radioBtnOffline, @NonNull RadioButton radioBtnOnline,
      @NonNull RadioGroup radioGroupDevicelistQuery,
      @NonNull RelativeLayout reLayouDevicelistBtnType, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull RelativeLayout rlLayoutSearchTitle) {
    this.rootView = rootView;
    this.etDevicelistQueryKey = etDevicelistQueryKey;
    this.forgetTitle = forgetTitle;
    this.frameDevicelistContainer = frameDevicelistContainer;
    this.ibSelectCondition = ibSelectCondition;
    this.radioBtnAll = radioBtnAll;
    this.radioBtnNotactive = radioBtnNotactive;
    this.radioBtnOffline = radioBtnOffline;
    this.radioBtnOnline = radioBtnOnline;
    this.radioGroupDevicelistQuery = radioGroupDevicelistQuery;
    this.reLayouDevicelistBtnType = reLayouDevicelistBtnType;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.rlLayoutSearchTitle = rlLayoutSearchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMenuDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMenuDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, root is the layout's own top view, which the later cast in
    // bind relies on. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_main_menu_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMenuDeviceListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if several IDs are missing, only the first appears in
    // the error; for example, et_devicelist_query_key is reported before forget_title.
    missingId: {
      id = R.id.et_devicelist_query_key;
      EditText etDevicelistQueryKey = ViewBindings.findChildViewById(rootView, id);
      if (etDevicelistQueryKey == null) {
        break missingId;
      }

      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.frame_devicelist_container;
      FrameLayout frameDevicelistContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameDevicelistContainer == null) {
        break missingId;
      }

      id = R.id.ib_select_condition;
      // Typed as ImageButton; a view with this ID of a different class makes the assignment throw
      // ClassCastException instead of breaking out.
      ImageButton ibSelectCondition = ViewBindings.findChildViewById(rootView, id);
      if (ibSelectCondition == null) {
        break missingId;
      }

      id = R.id.radio_btn_all;
      RadioButton radioBtnAll = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnAll == null) {
        break missingId;
      }

      id = R.id.radio_btn_notactive;
      RadioButton radioBtnNotactive = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnNotactive == null) {
        break missingId;
      }

      id = R.id.radio_btn_offline;
      RadioButton radioBtnOffline = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnOffline == null) {
        break missingId;
      }

      id = R.id.radio_btn_online;
      RadioButton radioBtnOnline = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnOnline == null) {
        break missingId;
      }

      id = R.id.radio_group_devicelist_query;
      RadioGroup radioGroupDevicelistQuery = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupDevicelistQuery == null) {
        break missingId;
      }

      id = R.id.re_layou_devicelist_btn_type;
      RelativeLayout reLayouDevicelistBtnType = ViewBindings.findChildViewById(rootView, id);
      if (reLayouDevicelistBtnType == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.rl_layout_search_title;
      RelativeLayout rlLayoutSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutSearchTitle == null) {
        break missingId;
      }

      // rootView itself is not searched for an ID; it is used whole as the binding's root and must
      // be a RelativeLayout.
      return new FragmentMainMenuDeviceListBinding((RelativeLayout) rootView, etDevicelistQueryKey,
          forgetTitle, frameDevicelistContainer, ibSelectCondition, radioBtnAll, radioBtnNotactive,
          radioBtnOffline, radioBtnOnline, radioGroupDevicelistQuery, reLayouDevicelistBtnType,
          rlLayoutHeadTitle, rlLayoutSearchTitle);
    }
    // A layout without ib_select_condition, for example, gives "Missing required view with ID:
    // com.prirenix.tong:id/ib_select_condition".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
