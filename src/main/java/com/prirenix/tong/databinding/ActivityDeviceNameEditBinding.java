/*
 * Binds the device-name edit layout to typed view fields so callers can reach its views without
 * searching by id. Both inflate overloads build the tree from R.layout.activity_device_name_edit
 * and pass it to bind; callers that already hold the tree call bind directly. bind resolves every
 * required child, throws on the first one it cannot find, and otherwise hands all references to
 * the private constructor. After construction the fields never change.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityDeviceNameEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView defenceTitle;

  @NonNull
  public final EditText etDeviceName;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout reLayoutBtmInfo;

  /**
   * Holds the same object as rootView: bind casts the root into this field instead of searching
   * for a child, so it has no lookup of its own.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvSave;

  private ActivityDeviceNameEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView defenceTitle, @NonNull EditText etDeviceName,
      @NonNull ImageButton imgbBack, @NonNull ProgressBar progress,
      @NonNull RelativeLayout reLayoutBtmInfo, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.defenceTitle = defenceTitle;
    this.etDeviceName = etDeviceName;
    this.imgbBack = imgbBack;
    this.progress = progress;
    this.reLayoutBtmInfo = reLayoutBtmInfo;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the returned tree is detached and the caller must add it
    // to a hierarchy, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceNameEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved against it.
    // attachToRoot stays false because attaching is done by the explicit addView below. Passing
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_device_name_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceNameEditBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.defence_title;
      TextView defenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (defenceTitle == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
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

      // id is not updated here, so it still holds R.id.re_layout_btm_info. A root that is not a
      // RelativeLayout fails with ClassCastException, not with the missing-view message.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      return new ActivityDeviceNameEditBinding((RelativeLayout) rootView, defenceTitle, etDeviceName,
          imgbBack, progress, reLayoutBtmInfo, relaBigAll, rlLayoutHeadTitle, tvSave);
    }
    // Reached only through a break. getResourceName expands the last id tried into its full
    // package:type/entry name. For example, if tv_save is the one absent, its name is reported and
    // nothing else is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
