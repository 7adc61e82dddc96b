/*
 * Gives typed access to the views of the activity_about_us layout. inflate builds the layout and
 * hands its root to bind. bind looks up fifteen views by id in a fixed order and either returns a
 * binding holding them all or throws a NullPointerException naming the first id it could not find.
 * The root must be a RelativeLayout, and getRoot returns that same view.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

/**
 * The constructor is private, so every instance comes from bind and holds a non-null reference in
 * each field.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is the view found under the matching id, for example forgetTitle under
   * R.id.forget_title and imgbBack under R.id.imgb_back.
   */
  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final LinearLayout linarLayoutTrackMap;

  @NonNull
  public final RelativeLayout reLayout1;

  @NonNull
  public final RelativeLayout reLayout2;

  @NonNull
  public final RelativeLayout reLayout3;

  @NonNull
  public final RelativeLayout relaLogo;

  @NonNull
  public final RelativeLayout relaPrivacyPolicy;

  @NonNull
  public final RelativeLayout relaUserProtocol;

  @NonNull
  public final RelativeLayout relaVersionUpdate;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView tvAllrightTitle;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTitle;

  /**
   * Only stores the references; bind has already checked each one for null.
   */
  private ActivityAboutUsBinding(@NonNull RelativeLayout rootView, @NonNull TextView forgetTitle,
      @NonNull ImageButton imgbBack, @NonNull LinearLayout linarLayoutTrackMap,
      @NonNull RelativeLayout reLayout1, @NonNull RelativeLayout reLayout2,
      @NonNull RelativeLayout reLayout3, @NonNull RelativeLayout relaLogo,
      @NonNull RelativeLayout relaPrivacyPolicy, @NonNull RelativeLayout relaUserProtocol,
      @NonNull RelativeLayout relaVersionUpdate, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView tvAllrightTitle, @NonNull TextView tvAppName, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTitle) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.linarLayoutTrackMap = linarLayoutTrackMap;
    this.reLayout1 = reLayout1;
    this.reLayout2 = reLayout2;
    this.reLayout3 = reLayout3;
    this.relaLogo = relaLogo;
    this.relaPrivacyPolicy = relaPrivacyPolicy;
    this.relaUserProtocol = relaUserProtocol;
    this.relaVersionUpdate = relaVersionUpdate;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.tvAllrightTitle = tvAllrightTitle;
    this.tvAppName = tvAppName;
    this.tvVersion = tvVersion;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; a given parent only supplies layout params. The
    // view is attached with addView only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the id is stored in id. The first miss breaks out of the block with id
    // still naming that view, and the lookups after it are skipped.
    missingId: {
      id = R.id.forget_title;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when rootView is not a ViewGroup.
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.linar_layout_track_map;
      LinearLayout linarLayoutTrackMap = ViewBindings.findChildViewById(rootView, id);
      if (linarLayoutTrackMap == null) {
        break missingId;
      }

      id = R.id.re_layout_1;
      RelativeLayout reLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (reLayout1 == null) {
        break missingId;
      }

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

      id = R.id.rela_logo;
      RelativeLayout relaLogo = ViewBindings.findChildViewById(rootView, id);
      if (relaLogo == null) {
        break missingId;
      }

      id = R.id.rela_privacy_policy;
      RelativeLayout relaPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (relaPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rela_user_protocol;
      RelativeLayout relaUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (relaUserProtocol == null) {
        break missingId;
      }

      id = R.id.rela_version_update;
      RelativeLayout relaVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (relaVersionUpdate == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.tv_allright_title;
      TextView tvAllrightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllrightTitle == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // None of the lookups above checks the root's type, so a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityAboutUsBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          linarLayoutTrackMap, reLayout1, reLayout2, reLayout3, relaLogo, relaPrivacyPolicy,
          relaUserProtocol, relaVersionUpdate, rlLayoutHeadTitle, tvAllrightTitle, tvAppName,
          tvVersion, tvVersionTitle);
    }
    // getResourceName turns the id into a full name such as "com.prirenix.tong:id/tv_version" for
    // the message. An id unknown to these resources makes it throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Because it throws instead of returning null, a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
