/*
 * Gives typed access to the views of the sub_user_list_item layout: an ImageView, a plain View,
 * four TextViews, and the RelativeLayout root itself. Either inflate overload inflates the layout
 * and passes its root to bind. bind finds each child by ID and builds the binding through the
 * private constructor. bind can also be called on a view already inflated from this layout.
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

public final class SubUserListItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivMark;

    /**
     * Not a looked-up child: this field holds the root itself, so it is the same object that
     * getRoot returns.
     */
    @NonNull
    public final RelativeLayout llItem;

    /**
     * Typed only as View, so bind accepts a view of any class under re_view_line.
     */
    @NonNull
    public final View reViewLine;

    @NonNull
    public final TextView tvDeviceNameTitle;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final TextView tvUserPhone;

    @NonNull
    public final TextView tvUserPhoneTitle;

    private SubUserListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMark,
            @NonNull RelativeLayout llItem, @NonNull View reViewLine,
            @NonNull TextView tvDeviceNameTitle, @NonNull TextView tvUserName,
            @NonNull TextView tvUserPhone, @NonNull TextView tvUserPhoneTitle) {
        this.rootView = rootView;
        this.ivMark = ivMark;
        this.llItem = llItem;
        this.reViewLine = reViewLine;
        this.tvDeviceNameTitle = tvDeviceNameTitle;
        this.tvUserName = tvUserName;
        this.tvUserPhone = tvUserPhone;
        this.tvUserPhoneTitle = tvUserPhoneTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubUserListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the item root and not the parent; parent
        // only supplies LayoutParams. When attachToParent is true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.sub_user_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubUserListItemBinding bind(@NonNull View rootView) {
        // Kept outside the block so the ID of the first missing child survives the break and names
        // that child in the exception.
        int id;
        missingId: {
            id = R.id.iv_mark;
            ImageView ivMark = ViewBindings.findChildViewById(rootView, id);
            if (ivMark == null) {
                break missingId;
            }

            // Taken from rootView by a cast rather than a lookup, because findChildViewById
            // searches only descendants and would never match the root. A root that is not a
            // RelativeLayout throws a ClassCastException here.
            RelativeLayout llItem = (RelativeLayout) rootView;

            id = R.id.re_view_line;
            View reViewLine = ViewBindings.findChildViewById(rootView, id);
            if (reViewLine == null) {
                break missingId;
            }

            id = R.id.tv_device_name_title;
            TextView tvDeviceNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceNameTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_user_phone;
            TextView tvUserPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPhone == null) {
                break missingId;
            }

            id = R.id.tv_user_phone_title;
            TextView tvUserPhoneTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvUserPhoneTitle == null) {
                break missingId;
            }

            return new SubUserListItemBinding((RelativeLayout) rootView, ivMark, llItem, reViewLine,
                    tvDeviceNameTitle, tvUserName, tvUserPhone, tvUserPhoneTitle);
        }
        // For example, if re_view_line is absent, the checks stop there and the message names that
        // ID; the TextViews after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
