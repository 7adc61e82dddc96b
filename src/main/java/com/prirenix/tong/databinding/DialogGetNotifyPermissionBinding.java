/*
 * Binds the dialog_get_notify_permission layout, with two buttons, two TextViews and two nested
 * RelativeLayouts, to typed references. inflate builds the tree and gives the root to bind, which
 * resolves six views by id in order and wraps them, with the root, in a holder of final fields.
 * Any absent view ends binding with a NullPointerException naming that id, so a caller either gets
 * a complete holder or none at all.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class DialogGetNotifyPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final RelativeLayout reLayoutDevListDialog;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvDeviceListTitle;

  /**
   * Private, so instances exist only through bind, which has already checked every argument.
   */
  private DialogGetNotifyPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull TextView forgetTitle,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvDeviceListTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.forgetTitle = forgetTitle;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvDeviceListTitle = tvDeviceListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGetNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGetNotifyPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only informs the root's layout params. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_get_notify_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGetNotifyPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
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

      // forget_title, rl_layout_head_title and re_layout_dev_list_dialog are ids that other
      // layouts bind as well. Each lookup is confined to this rootView, so the match always comes
      // from this tree.
      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.re_layout_dev_list_dialog;
      RelativeLayout reLayoutDevListDialog = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDevListDialog == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_list_title;
      TextView tvDeviceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new DialogGetNotifyPermissionBinding((RelativeLayout) rootView, btnCancel, btnSure,
          forgetTitle, reLayoutDevListDialog, rlLayoutHeadTitle, tvDeviceListTitle);
    }
    // If btn_sure is absent, id was last set to R.id.btn_sure, so the message names btn_sure's
    // full resource name and the four later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
