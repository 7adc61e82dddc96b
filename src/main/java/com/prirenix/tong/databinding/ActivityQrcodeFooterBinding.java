/*
 * Binds the QR screen footer to final public fields: a RelativeLayout with album and flash
 * buttons, their RelativeLayout containers and a flash label. It can be inflated alone or bound to
 * a footer view already in a tree, as ActivityQrcodeCaptureLayoutBinding.bind does for its
 * include2 view. bind checks five ids in a fixed order and builds the holder only when all of them
 * are present.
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

public final class ActivityQrcodeFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnSelectAlbum;

  @NonNull
  public final ImageButton btnSelectFlash;

  @NonNull
  public final RelativeLayout relaSelectAlbum;

  @NonNull
  public final RelativeLayout relaSelectFlash;

  @NonNull
  public final TextView tvUseFlash;

  /**
   * Fields are set once here and never change, so a holder always points at views of the same
   * tree.
   */
  private ActivityQrcodeFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnSelectAlbum, @NonNull ImageButton btnSelectFlash,
      @NonNull RelativeLayout relaSelectAlbum, @NonNull RelativeLayout relaSelectFlash,
      @NonNull TextView tvUseFlash) {
    this.rootView = rootView;
    this.btnSelectAlbum = btnSelectAlbum;
    this.btnSelectFlash = btnSelectFlash;
    this.relaSelectAlbum = relaSelectAlbum;
    this.relaSelectFlash = relaSelectFlash;
    this.tvUseFlash = tvUseFlash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeFooterBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.btn_select_album;
      // findChildViewById's result is cast to the declared type at this assignment, so a view with
      // this id but another class throws ClassCastException rather than giving null.
      ImageButton btnSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAlbum == null) {
        break missingId;
      }

      // Example: if btn_select_album is found but btn_select_flash is not, id still holds
      // R.id.btn_select_flash at the break. The exception names that id, and the later three are
      // never looked up.
      id = R.id.btn_select_flash;
      ImageButton btnSelectFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectFlash == null) {
        break missingId;
      }

      id = R.id.rela_select_album;
      RelativeLayout relaSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (relaSelectAlbum == null) {
        break missingId;
      }

      id = R.id.rela_select_flash;
      RelativeLayout relaSelectFlash = ViewBindings.findChildViewById(rootView, id);
      if (relaSelectFlash == null) {
        break missingId;
      }

      id = R.id.tv_use_flash;
      TextView tvUseFlash = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFlash == null) {
        break missingId;
      }

      return new ActivityQrcodeFooterBinding((RelativeLayout) rootView, btnSelectAlbum,
          btnSelectFlash, relaSelectAlbum, relaSelectFlash, tvUseFlash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
