/*
 * Binds the car_type_list_item layout to typed references. inflate builds the tree and hands its
 * root to bind, which looks up three descendant views by id and stores them with the root. The
 * root doubles as the llItem field, so it is never looked up or checked.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class CarTypeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final View reViewLine;

  @NonNull
  public final TextView tvTypeName;

  private CarTypeListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMark,
      @NonNull RelativeLayout llItem, @NonNull View reViewLine, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivMark = ivMark;
    this.llItem = llItem;
    this.reViewLine = reViewLine;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarTypeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarTypeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView. With false, the parent only
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.car_type_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarTypeListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_mark;
      ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      // llItem is the root view itself, cast rather than found, so llItem and getRoot return the
      // same object, and a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout llItem = (RelativeLayout) rootView;

      id = R.id.re_view_line;
      View reViewLine = ViewBindings.findChildViewById(rootView, id);
      if (reViewLine == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      return new CarTypeListItemBinding((RelativeLayout) rootView, ivMark, llItem, reViewLine,
          tvTypeName);
    }
    // If iv_mark is absent, id still holds R.id.iv_mark and the message names it by its full
    // resource name. In that case re_view_line and tv_type_name are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
