/*
 * Holds typed references to the views of the map_device_name_info layout: an ImageView and a
 * TextView under a LinearLayout root. The inflate overloads build the layout and pass its top view
 * to bind. bind requires both children and builds the binding through the private constructor, and
 * getRoot returns the top view.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class MapDeviceNameInfoBinding implements ViewBinding {
    /**
     * Top view, exposed through getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBubbleArrow;

    @NonNull
    public final TextView tvMapDeviceName;

    private MapDeviceNameInfoBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivBubbleArrow, @NonNull TextView tvMapDeviceName) {
        this.rootView = rootView;
        this.ivBubbleArrow = ivBubbleArrow;
        this.tvMapDeviceName = tvMapDeviceName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapDeviceNameInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MapDeviceNameInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's top view rather than parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.map_device_name_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MapDeviceNameInfoBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Example: if iv_bubble_arrow is present and tv_map_device_name is absent, id ends at
        // tv_map_device_name and the exception names it.
        missingId: {
            id = R.id.iv_bubble_arrow;
            ImageView ivBubbleArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivBubbleArrow == null) {
                break missingId;
            }

            id = R.id.tv_map_device_name;
            TextView tvMapDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvMapDeviceName == null) {
                break missingId;
            }

            // The cast expects the root to be a LinearLayout.
            return new MapDeviceNameInfoBinding((LinearLayout) rootView, ivBubbleArrow,
                    tvMapDeviceName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
