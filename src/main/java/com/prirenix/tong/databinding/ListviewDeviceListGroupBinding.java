/*
 * Holds typed references to the views of the listview_device_list_group layout, rooted at a
 * LinearLayout, so callers skip repeated id lookups. Both inflate overloads build the layout and
 * pass its top view to bind. bind resolves five required child views in a fixed order and hands
 * them to the private constructor, and getRoot returns that top view. Instances come only from
 * inflate or bind, and each view field is final.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ListviewDeviceListGroupBinding implements ViewBinding {
    /**
     * Top view of the layout, exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout groupLayout;

    @NonNull
    public final LinearLayout linDataTime;

    @NonNull
    public final RelativeLayout reserveDateLayout;

    @NonNull
    public final TextView tvDateTime;

    @NonNull
    public final TextView tvMileage;

    private ListviewDeviceListGroupBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout groupLayout, @NonNull LinearLayout linDataTime,
            @NonNull RelativeLayout reserveDateLayout, @NonNull TextView tvDateTime,
            @NonNull TextView tvMileage) {
        this.rootView = rootView;
        this.groupLayout = groupLayout;
        this.linDataTime = linDataTime;
        this.reserveDateLayout = reserveDateLayout;
        this.tvDateTime = tvDateTime;
        this.tvMileage = tvMileage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, no container layout params are applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewDeviceListGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout's own top view, which bind needs,
        // rather than the parent. When attachToParent is true, parent must be non-null for the
        // addView call.
        View root = inflater.inflate(R.layout.listview_device_list_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewDeviceListGroupBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // A break skips the return and leaves id on the first missing view. Example: if
        // groupLayout is found but lin_data_time is absent, the message names lin_data_time in
        // package:id/entry form.
        missingId: {
            id = R.id.groupLayout;
            LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = R.id.lin_data_time;
            LinearLayout linDataTime = ViewBindings.findChildViewById(rootView, id);
            if (linDataTime == null) {
                break missingId;
            }

            id = R.id.reserveDateLayout;
            RelativeLayout reserveDateLayout = ViewBindings.findChildViewById(rootView, id);
            if (reserveDateLayout == null) {
                break missingId;
            }

            id = R.id.tv_date_time;
            TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvDateTime == null) {
                break missingId;
            }

            id = R.id.tv_mileage;
            TextView tvMileage = ViewBindings.findChildViewById(rootView, id);
            if (tvMileage == null) {
                break missingId;
            }

            // The cast expects rootView to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new ListviewDeviceListGroupBinding((LinearLayout) rootView, groupLayout,
                    linDataTime, reserveDateLayout, tvDateTime, tvMileage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
