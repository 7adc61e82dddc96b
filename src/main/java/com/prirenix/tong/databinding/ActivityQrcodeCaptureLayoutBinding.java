/*
 * Binds the QR capture screen's layout to typed fields: a FrameLayout holding a camera preview
 * SurfaceView, a ViewfinderView and two included sub-layouts. inflate creates the view tree and
 * hands it to bind. bind looks up each required child in a fixed order and either builds the
 * holder or throws, naming the first id it could not find. The included title and footer views are
 * wrapped by their own binding classes' bind, so their children are checked as well.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;
import com.prirenix.tong.zxing.view.ViewfinderView;

public final class ActivityQrcodeCaptureLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ActivityQrcodeTitleBinding include1;

  @NonNull
  public final ActivityQrcodeFooterBinding include2;

  @NonNull
  public final SurfaceView previewView;

  @NonNull
  public final ViewfinderView viewfinderView;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityQrcodeCaptureLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ActivityQrcodeTitleBinding include1, @NonNull ActivityQrcodeFooterBinding include2,
      @NonNull SurfaceView previewView, @NonNull ViewfinderView viewfinderView) {
    this.rootView = rootView;
    this.include1 = include1;
    this.include2 = include2;
    this.previewView = previewView;
    this.viewfinderView = viewfinderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeCaptureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching is done by hand below, so the returned root
    // is always the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_qrcode_capture_layout, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeCaptureLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.include1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 == null) {
        break missingId;
      }
      // Checks include1's own children right away, so a missing one there throws from
      // ActivityQrcodeTitleBinding.bind with that child's id before include2 is even looked up.
      ActivityQrcodeTitleBinding binding_include1 = ActivityQrcodeTitleBinding.bind(include1);

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      ActivityQrcodeFooterBinding binding_include2 = ActivityQrcodeFooterBinding.bind(include2);

      id = R.id.preview_view;
      SurfaceView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.viewfinder_view;
      ViewfinderView viewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewfinderView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityQrcodeCaptureLayoutBinding((FrameLayout) rootView, binding_include1,
          binding_include2, previewView, viewfinderView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
