/*
 * Binds the dialog_devicelist_query layout, which has two buttons, an EditText, a nested
 * RelativeLayout and a TextView, to typed references. inflate builds the tree and hands the root
 * to bind. bind looks up the five views by id in a fixed order, returns a holder of final fields
 * on success, and otherwise throws naming the first id not found. The holder keeps only these
 * references, so reading etDevicelistQueryKey gives whatever text the widget holds at that moment.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class DialogDevicelistQueryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText etDevicelistQueryKey;

  @NonNull
  public final RelativeLayout reLayoutDevListDialog;

  @NonNull
  public final TextView tvDeviceListTitle;

  private DialogDevicelistQueryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull EditText etDevicelistQueryKey,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull TextView tvDeviceListTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.etDevicelistQueryKey = etDevicelistQueryKey;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.tvDeviceListTitle = tvDeviceListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDevicelistQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching, so the root then carries no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDevicelistQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_devicelist_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDevicelistQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // btn_cancel and btn_sure are project-wide ids that other layouts bind too. The search
      // covers only this root's descendants, so views from other trees are never picked up.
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

      id = R.id.et_devicelist_query_key;
      EditText etDevicelistQueryKey = ViewBindings.findChildViewById(rootView, id);
      if (etDevicelistQueryKey == null) {
        break missingId;
      }

      id = R.id.re_layout_dev_list_dialog;
      RelativeLayout reLayoutDevListDialog = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDevListDialog == null) {
        break missingId;
      }

      id = R.id.tv_device_list_title;
      TextView tvDeviceListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceListTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new DialogDevicelistQueryBinding((RelativeLayout) rootView, btnCancel, btnSure,
          etDevicelistQueryKey, reLayoutDevListDialog, tvDeviceListTitle);
    }
    // For example, a missing et_devicelist_query_key stops the chain there and the message reports
    // its full resource name, while re_layout_dev_list_dialog and tv_device_list_title stay
    // unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
