/*
 * Holds typed references to the views of the listview_sub_device_list_group layout: an ImageView
 * and two TextViews under a RelativeLayout root. The inflate overloads build the layout and hand
 * its top view to bind. bind looks up the three required children in order and passes them to the
 * private constructor, and getRoot returns the top view.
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

public final class ListviewSubDeviceListGroupBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivListviewArrow;

    @NonNull
    public final TextView tvGroupDataCount;

    @NonNull
    public final TextView tvGroupName;

    private ListviewSubDeviceListGroupBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivListviewArrow, @NonNull TextView tvGroupDataCount,
            @NonNull TextView tvGroupName) {
        this.rootView = rootView;
        this.ivListviewArrow = ivListviewArrow;
        this.tvGroupDataCount = tvGroupDataCount;
        this.tvGroupName = tvGroupName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSubDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach, so the top view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSubDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation keeps root as this layout's top view instead of the parent.
        // Attaching afterwards with addView requires a non-null parent.
        View root = inflater.inflate(R.layout.listview_sub_device_list_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSubDeviceListGroupBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Example: if iv_listview_arrow is missing, the block breaks before tv_group_data_count or
        // tv_group_name is searched, and the message names iv_listview_arrow.
        missingId: {
            id = R.id.iv_listview_arrow;
            ImageView ivListviewArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivListviewArrow == null) {
                break missingId;
            }

            id = R.id.tv_group_data_count;
            TextView tvGroupDataCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupDataCount == null) {
                break missingId;
            }

            id = R.id.tv_group_name;
            TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout.
            return new ListviewSubDeviceListGroupBinding((RelativeLayout) rootView,
                    ivListviewArrow, tvGroupDataCount, tvGroupName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
