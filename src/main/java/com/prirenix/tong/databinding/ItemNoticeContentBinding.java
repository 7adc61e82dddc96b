/*
 * Binds the item_notice_content layout, exposing its left icon, two line text views, content
 * RelativeLayout and time and type text views as final fields so row code avoids findViewById. The
 * inflate overloads create the tree and delegate to bind. bind looks up the six children under the
 * root in declaration order and builds the binding only if each one is found. A missing child ends
 * the lookup there and raises a NullPointerException naming its resource; the root itself must be
 * a LinearLayout.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ItemNoticeContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView noticeLeftIcon;

  @NonNull
  public final TextView noticeLineDown;

  @NonNull
  public final TextView noticeLineUp;

  @NonNull
  public final RelativeLayout relaNoticeContent;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final TextView tvNoticeType;

  private ItemNoticeContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView noticeLeftIcon, @NonNull TextView noticeLineDown,
      @NonNull TextView noticeLineUp, @NonNull RelativeLayout relaNoticeContent,
      @NonNull TextView tvNoticeTime, @NonNull TextView tvNoticeType) {
    this.rootView = rootView;
    this.noticeLeftIcon = noticeLeftIcon;
    this.noticeLineDown = noticeLineDown;
    this.noticeLineUp = noticeLineUp;
    this.relaNoticeContent = relaNoticeContent;
    this.tvNoticeTime = tvNoticeTime;
    this.tvNoticeType = tvNoticeType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNoticeContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNoticeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The one-argument overload passes a null parent, so the root then gets no layout params from
    // a parent; passing a parent supplies them without attaching, since attach is always false
    // here.
    View root = inflater.inflate(R.layout.item_notice_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNoticeContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Lookups run in this fixed order. If both notice_left_icon and tv_notice_time were absent,
      // only notice_left_icon would be reported, because the first break skips the rest.
      id = R.id.notice_left_icon;
      ImageView noticeLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (noticeLeftIcon == null) {
        break missingId;
      }

      id = R.id.notice_line_down;
      TextView noticeLineDown = ViewBindings.findChildViewById(rootView, id);
      if (noticeLineDown == null) {
        break missingId;
      }

      id = R.id.notice_line_up;
      TextView noticeLineUp = ViewBindings.findChildViewById(rootView, id);
      if (noticeLineUp == null) {
        break missingId;
      }

      id = R.id.rela_notice_content;
      RelativeLayout relaNoticeContent = ViewBindings.findChildViewById(rootView, id);
      if (relaNoticeContent == null) {
        break missingId;
      }

      id = R.id.tv_notice_time;
      TextView tvNoticeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTime == null) {
        break missingId;
      }

      id = R.id.tv_notice_type;
      TextView tvNoticeType = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeType == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout's root element is of
      // another type.
      return new ItemNoticeContentBinding((LinearLayout) rootView, noticeLeftIcon, noticeLineDown,
          noticeLineUp, relaNoticeContent, tvNoticeTime, tvNoticeType);
    }
    // Resolves the numeric id of the failed lookup to its full resource name, in
    // package:type/entry form, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
