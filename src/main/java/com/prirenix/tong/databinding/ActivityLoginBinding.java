/*
 * Gives typed access to the login layout's views. inflate builds R.layout.activity_login and
 * passes the root to bind, which looks up each required child by id and builds the immutable
 * binding through the private constructor. Unlike the other fields, linBigAll is not looked up: it
 * is the root view itself, so getRoot and linBigAll return the same object. A missing id stops
 * binding with a NullPointerException that names it.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Same object as linBigAll, since bind passes one rootView reference into both constructor
   * parameters.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivCheckboxAgreement;

  @NonNull
  public final ImageView ivCheckboxRemPwd;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout linBigAll;

  @NonNull
  public final RelativeLayout reLayoutLogo;

  /**
   * Typed LinearLayout, unlike the RelativeLayout fields around it, to match the type the layout
   * declares for this id.
   */
  @NonNull
  public final LinearLayout reLayoutRead;

  @NonNull
  public final RelativeLayout reLayoutRememberPwd;

  @NonNull
  public final RelativeLayout relaCheckboxAgreement;

  @NonNull
  public final RelativeLayout relaCheckboxRemPwd;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final TextView tvAgreementText;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTestLogin;

  /**
   * Declared as EditText, so EditText methods are available on it directly without a cast.
   */
  @NonNull
  public final EditText tvUserPwd;

  /**
   * Private and unchecked. bind supplies every argument, non-null, and supplies rootView twice, as
   * the root and as linBigAll.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull EditText etUserName, @NonNull ImageView ivCheckboxAgreement,
      @NonNull ImageView ivCheckboxRemPwd, @NonNull ImageView ivLogo,
      @NonNull LinearLayout linBigAll, @NonNull RelativeLayout reLayoutLogo,
      @NonNull LinearLayout reLayoutRead, @NonNull RelativeLayout reLayoutRememberPwd,
      @NonNull RelativeLayout relaCheckboxAgreement, @NonNull RelativeLayout relaCheckboxRemPwd,
      @NonNull Spinner spinnerLanguage, @NonNull TextView tvAgreementText,
      @NonNull TextView tvForget, @NonNull TextView tvRegister, @NonNull TextView tvTestLogin,
      @NonNull EditText tvUserPwd) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.etUserName = etUserName;
    this.ivCheckboxAgreement = ivCheckboxAgreement;
    this.ivCheckboxRemPwd = ivCheckboxRemPwd;
    this.ivLogo = ivLogo;
    this.linBigAll = linBigAll;
    this.reLayoutLogo = reLayoutLogo;
    this.reLayoutRead = reLayoutRead;
    this.reLayoutRememberPwd = reLayoutRememberPwd;
    this.relaCheckboxAgreement = relaCheckboxAgreement;
    this.relaCheckboxRemPwd = relaCheckboxRemPwd;
    this.spinnerLanguage = spinnerLanguage;
    this.tvAgreementText = tvAgreementText;
    this.tvForget = tvForget;
    this.tvRegister = tvRegister;
    this.tvTestLogin = tvTestLogin;
    this.tvUserPwd = tvUserPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. With false, the root is inflated against
   * parent's layout params but left unattached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told never to attach. The explicit addView below is the only attachment, and it
    // happens before bind runs.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out
    // with its id, which is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.etUserName;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_agreement;
      ImageView ivCheckboxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxAgreement == null) {
        break missingId;
      }

      id = R.id.iv_checkbox_rem_pwd;
      ImageView ivCheckboxRemPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckboxRemPwd == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly. A root that is not a LinearLayout
      // throws a ClassCastException at this point, after the first five lookups have passed. If
      // one of those five fails first, the missing-view error is reported instead.
      LinearLayout linBigAll = (LinearLayout) rootView;

      id = R.id.re_layout_logo;
      RelativeLayout reLayoutLogo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutLogo == null) {
        break missingId;
      }

      id = R.id.re_layout_read;
      LinearLayout reLayoutRead = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutRead == null) {
        break missingId;
      }

      id = R.id.re_layout_remember_pwd;
      RelativeLayout reLayoutRememberPwd = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutRememberPwd == null) {
        break missingId;
      }

      id = R.id.rela_checkbox_agreement;
      RelativeLayout relaCheckboxAgreement = ViewBindings.findChildViewById(rootView, id);
      if (relaCheckboxAgreement == null) {
        break missingId;
      }

      id = R.id.rela_checkbox_rem_pwd;
      RelativeLayout relaCheckboxRemPwd = ViewBindings.findChildViewById(rootView, id);
      if (relaCheckboxRemPwd == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.tv_agreement_text;
      TextView tvAgreementText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementText == null) {
        break missingId;
      }

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_test_login;
      TextView tvTestLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvTestLogin == null) {
        break missingId;
      }

      id = R.id.tvUserPwd;
      EditText tvUserPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPwd == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. rootView appears twice, directly and
      // through linBigAll.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, etUserName,
          ivCheckboxAgreement, ivCheckboxRemPwd, ivLogo, linBigAll, reLayoutLogo, reLayoutRead,
          reLayoutRememberPwd, relaCheckboxAgreement, relaCheckboxRemPwd, spinnerLanguage,
          tvAgreementText, tvForget, tvRegister, tvTestLogin, tvUserPwd);
    }
    // For example, if only tvUserPwd is absent, every earlier lookup passes and the message ends
    // with id/tvUserPwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
