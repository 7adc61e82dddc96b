/*
 * Binds the QR screen title bar to typed fields: a RelativeLayout with a back button, a nested
 * header RelativeLayout and a title TextView. It is used directly through inflate, or through bind
 * on a view already in a tree, as ActivityQrcodeCaptureLayoutBinding.bind does for include1.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityQrcodeTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  @NonNull
  public final TextView textviewTitle;

  /**
   * Only bind calls this, after all three lookups succeed, so no field is ever null.
   */
  private ActivityQrcodeTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgbBack, @NonNull RelativeLayout rlLayoutHeadTitle,
      @NonNull TextView textviewTitle) {
    this.rootView = rootView;
    this.imgbBack = imgbBack;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
    this.textviewTitle = textviewTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root even when attachToParent
    // is false.
    View root = inflater.inflate(R.layout.activity_qrcode_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      id = R.id.textview_title;
      TextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; an include whose root is another view type throws
      // ClassCastException here rather than the missing-view error below.
      return new ActivityQrcodeTitleBinding((RelativeLayout) rootView, imgbBack, rlLayoutHeadTitle,
          textviewTitle);
    }
    // Reached only through a break, when id holds the last id tried, which is the one found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
