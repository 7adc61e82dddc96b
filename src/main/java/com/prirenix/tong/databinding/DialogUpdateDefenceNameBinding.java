/*
 * Binds a dialog layout with an editable text field to typed references: a root RelativeLayout,
 * cancel and confirm buttons, an EditText and a title TextView. Both inflate overloads build the
 * tree from R.layout.dialog_update_defence_name and pass it to bind. bind looks up the five child
 * views in order and then calls the private constructor. If any ID is absent, bind throws
 * NullPointerException naming it, so a partly filled binding is never returned.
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

public final class DialogUpdateDefenceNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  /**
   * The binding keeps only the view; any entered text lives in the EditText itself and is read
   * from it.
   */
  @NonNull
  public final EditText etDefenceName;

  @NonNull
  public final RelativeLayout reLayoutDevListDialog;

  @NonNull
  public final TextView tvDeviceListTitle;

  private DialogUpdateDefenceNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnSure, @NonNull EditText etDefenceName,
      @NonNull RelativeLayout reLayoutDevListDialog, @NonNull TextView tvDeviceListTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.etDefenceName = etDefenceName;
    this.reLayoutDevListDialog = reLayoutDevListDialog;
    this.tvDeviceListTitle = tvDeviceListTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateDefenceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateDefenceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attachToRoot stays false so the inflater returns the layout's own
    // root; the parent, if given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_update_defence_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateDefenceNameBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup the break leaves id holding that view's ID, which the code after the
    // block turns into the exception message.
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

      id = R.id.et_defence_name;
      EditText etDefenceName = ViewBindings.findChildViewById(rootView, id);
      if (etDefenceName == null) {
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

      // Casting rootView to RelativeLayout throws ClassCastException if bind is handed a view
      // whose root is another type.
      return new DialogUpdateDefenceNameBinding((RelativeLayout) rootView, btnCancel, btnSure,
          etDefenceName, reLayoutDevListDialog, tvDeviceListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
