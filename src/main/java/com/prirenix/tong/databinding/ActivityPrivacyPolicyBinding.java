/*
 * Inflates the privacy-policy layout and keeps its RelativeLayout root and five child views, among
 * them a WebView, as final public fields. Both inflate overloads end in bind. bind looks up the
 * five ids in a fixed order, throws an exception naming the first missing one, and otherwise
 * builds the binding through the private constructor.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout reLayoutDeviceInfo;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  /**
   * The binding only stores this WebView reference; it does nothing to configure the view or load
   * content into it.
   */
  @NonNull
  public final WebView wvPrivacyPolicy;

  /**
   * Called only from bind after all five lookups succeed, so every stored reference is non-null.
   */
  private ActivityPrivacyPolicyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbBack,
      @NonNull RelativeLayout reLayoutDeviceInfo, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull WebView wvPrivacyPolicy) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbBack = imgbBack;
    this.reLayoutDeviceInfo = reLayoutDeviceInfo;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.wvPrivacyPolicy = wvPrivacyPolicy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned; a given parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_privacy_policy, parent, false);
    // attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyPolicyBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Leaving this block through a break means a lookup failed; success always returns from inside
    // it.
    missingId: {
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

      id = R.id.re_layout_device_info;
      RelativeLayout reLayoutDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (reLayoutDeviceInfo == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.wv_privacy_policy;
      // If a view with this id exists but is not a WebView, the assignment throws
      // ClassCastException rather than breaking out.
      WebView wvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (wvPrivacyPolicy == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout, even after all five
      // children were found.
      return new ActivityPrivacyPolicyBinding((RelativeLayout) rootView, forgetTitle, imgbBack,
          reLayoutDeviceInfo, rlLayoutHeadTitle, wvPrivacyPolicy);
    }
    // For example, if only wv_privacy_policy is absent, the first four lookups pass, id holds
    // R.id.wv_privacy_policy, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
