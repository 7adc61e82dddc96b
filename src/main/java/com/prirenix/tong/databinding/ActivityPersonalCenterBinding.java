/*
 * Inflates the personal-center layout and keeps its RelativeLayout root and eleven child views as
 * final public fields: one Button, one TextView, one ImageButton and eight RelativeLayouts. Both
 * inflate overloads end in bind. bind looks up every id in a fixed order and throws an exception
 * naming the first one missing. When all the lookups succeed, bind hands the views to the private
 * constructor, so no instance ever holds a null view.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityPersonalCenterBinding implements ViewBinding {
  /**
   * The view object given to bind, narrowed to RelativeLayout and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every other public view field is non-null in any instance, because bind refuses to
   * build one when any lookup returns null.
   */
  @NonNull
  public final Button btnLoginOut;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout3;

  @NonNull
  public final RelativeLayout relaClearCache;

  @NonNull
  public final RelativeLayout relaDeleteAccount;

  @NonNull
  public final RelativeLayout relaUpdatePhone;

  @NonNull
  public final RelativeLayout relaUpdatePwd;

  @NonNull
  public final RelativeLayout relaUpdateUserName;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * Private, so bind is the only caller; it stores the references as given, without further
   * checks.
   */
  private ActivityPersonalCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnLoginOut, @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout reLayout2, @NonNull RelativeLayout reLayout3,
      @NonNull RelativeLayout relaClearCache, @NonNull RelativeLayout relaDeleteAccount,
      @NonNull RelativeLayout relaUpdatePhone, @NonNull RelativeLayout relaUpdatePwd,
      @NonNull RelativeLayout relaUpdateUserName, @NonNull RelativeLayout rlLayoutHeadTitle) {
    this.rootView = rootView;
    this.btnLoginOut = btnLoginOut;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.reLayout2 = reLayout2;
    this.reLayout3 = reLayout3;
    this.relaClearCache = relaClearCache;
    this.relaDeleteAccount = relaDeleteAccount;
    this.relaUpdatePhone = relaUpdatePhone;
    this.relaUpdatePwd = relaUpdatePwd;
    this.relaUpdateUserName = relaUpdateUserName;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must place the returned root and
   * gets no layout parameters from a container.
   */
  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses attachToRoot false so the returned view is this layout's root, not the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_personal_center, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing a view of the expected type for each of the
   * eleven ids; anything less ends in an exception.
   */
  @NonNull
  public static ActivityPersonalCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Code after this block runs only when a lookup breaks out; the return at its end is the sole
    // success path.
    missingId: {
      id = R.id.btn_login_out;
      // A view with this id that is not a Button makes the assignment throw ClassCastException
      // instead of breaking out.
      Button btnLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOut == null) {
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

      // re_layout_2 and re_layout_3 are separate ids, and both views are required.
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

      id = R.id.rela_clear_cache;
      RelativeLayout relaClearCache = ViewBindings.findChildViewById(rootView, id);
      if (relaClearCache == null) {
        break missingId;
      }

      id = R.id.rela_delete_account;
      RelativeLayout relaDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (relaDeleteAccount == null) {
        break missingId;
      }

      id = R.id.rela_update_phone;
      RelativeLayout relaUpdatePhone = ViewBindings.findChildViewById(rootView, id);
      if (relaUpdatePhone == null) {
        break missingId;
      }

      id = R.id.rela_update_pwd;
      RelativeLayout relaUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (relaUpdatePwd == null) {
        break missingId;
      }

      // The resource id keeps its mixed case, rela_update_userName, so the R reference must match
      // it exactly, while the field is named relaUpdateUserName.
      id = R.id.rela_update_userName;
      RelativeLayout relaUpdateUserName = ViewBindings.findChildViewById(rootView, id);
      if (relaUpdateUserName == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // The cast runs only after all eleven children were found, so a missing child is reported
      // before a wrongly typed root.
      return new ActivityPersonalCenterBinding((RelativeLayout) rootView, btnLoginOut, forgetTitle,
          imgbBack, reLayout2, reLayout3, relaClearCache, relaDeleteAccount, relaUpdatePhone,
          relaUpdatePwd, relaUpdateUserName, rlLayoutHeadTitle);
    }
    // For example, if only rela_delete_account is absent, the six earlier lookups pass, the
    // seventh breaks, and the message names rela_delete_account.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
