/*
 * Gives typed access to eight views of the activity_update_user_name layout, among them a name
 * input, an update button and a back button. The inflate overloads create the layout and hand its
 * root to bind. bind looks up seven children by id in a fixed order and reuses the root as
 * relaBigAll. It constructs the binding only if each lookup returns a view. Otherwise it throws a
 * NullPointerException that names the first id it failed to find.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityUpdateUserNameBinding implements ViewBinding {
  /**
   * Root of the inflated layout, shared with relaBigAll because bind supplies the same view for
   * both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpdate;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout liLayoutPhone;

  @NonNull
  public final ProgressBar progress;

  /**
   * This is the layout root itself, assigned from rootView in bind, not a separate child view.
   */
  @NonNull
  public final RelativeLayout relaBigAll;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Private, so bind is the only way in, and bind has already rejected any null view.
   */
  private ActivityUpdateUserNameBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUpdate, @NonNull EditText etUserName, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout liLayoutPhone,
      @NonNull ProgressBar progress, @NonNull RelativeLayout relaBigAll,
      @NonNull RelativeLayout rlLayoutHeadTitle) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.etUserName = etUserName;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.liLayoutPhone = liLayoutPhone;
    this.progress = progress;
    this.relaBigAll = relaBigAll;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateUserNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root carries no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateUserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout params but never attaches. Attaching happens only in the
    // branch below.
    View root = inflater.inflate(R.layout.activity_update_user_name, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateUserNameBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still in "id".
    int id;
    // A missing view stops the lookups at that point. If imgb_back is absent, li_layout_phone,
    // progress and the later ids are never searched.
    missingId: {
      id = R.id.btn_update;
      Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.et_userName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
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

      id = R.id.li_layout_phone;
      RelativeLayout liLayoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (liLayoutPhone == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Assigned from the root with no id lookup, so this step has no missing-view exit. A
      // non-RelativeLayout root throws ClassCastException instead.
      RelativeLayout relaBigAll = (RelativeLayout) rootView;

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // Only reached when all seven lookups succeeded, with rootView passed both as the root and
      // as relaBigAll.
      return new ActivityUpdateUserNameBinding((RelativeLayout) rootView, btnUpdate, etUserName,
          forgetTitle, imgbBack, liLayoutPhone, progress, relaBigAll, rlLayoutHeadTitle);
    }
    // The id left from the failed lookup is turned into its resource name for the message. A
    // missing et_userName gives that name at the end of the text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
