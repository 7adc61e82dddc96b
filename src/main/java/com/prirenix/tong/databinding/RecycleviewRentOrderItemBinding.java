/*
 * Gives typed access to the views of the recycleview_rent_order_item layout: ten RelativeLayout
 * containers and nineteen TextViews under a RelativeLayout root. Control flows one way: either
 * inflate overload inflates the layout and hands the resulting root to bind. bind looks up each
 * child by resource ID and passes all of them to the private constructor. Code that already holds
 * a view inflated from this layout can call bind directly. The binding only stores references and
 * keeps no other state; it sets no text or visibility, so filling the row is left to the caller.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class RecycleviewRentOrderItemBinding implements ViewBinding {
    /**
     * Root of the inflated row, held privately and returned through getRoot to meet the
     * ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Container views of the row, each found by its re_layout_* ID in bind. None is null on a
     * constructed binding, because bind throws before reaching the constructor if any of them is
     * absent.
     */
    @NonNull
    public final RelativeLayout reLayoutDetails;

    @NonNull
    public final RelativeLayout reLayoutDevAlarmAddress;

    @NonNull
    public final RelativeLayout reLayoutDevAlarmLon;

    @NonNull
    public final RelativeLayout reLayoutDevEid;

    @NonNull
    public final RelativeLayout reLayoutDevImei;

    @NonNull
    public final RelativeLayout reLayoutDevName;

    @NonNull
    public final RelativeLayout reLayoutNoticeType;

    @NonNull
    public final RelativeLayout reLayoutQrcode;

    @NonNull
    public final RelativeLayout reLayoutRemarks;

    @NonNull
    public final RelativeLayout reLayoutUserName;

    /**
     * Text views of the row, found by their tv_* IDs in bind. Like the containers, all are
     * non-null once a binding exists.
     */
    @NonNull
    public final TextView tvCostTitle;

    @NonNull
    public final TextView tvDevAlarmAddress;

    @NonNull
    public final TextView tvDevAlarmAddressLabel;

    @NonNull
    public final TextView tvDevAlarmLat;

    @NonNull
    public final TextView tvDevAlarmLon;

    @NonNull
    public final TextView tvDevDetails;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvEndTimeLabel;

    @NonNull
    public final TextView tvLicense;

    @NonNull
    public final TextView tvLicenseLabel;

    @NonNull
    public final TextView tvOrderEndTime;

    @NonNull
    public final TextView tvOrderStartTime;

    @NonNull
    public final TextView tvOrderStartTimeLabel;

    @NonNull
    public final TextView tvOrderState;

    @NonNull
    public final TextView tvOrderStateLabel;

    @NonNull
    public final TextView tvQrcode;

    @NonNull
    public final TextView tvQrcodeLabel;

    @NonNull
    public final TextView tvRemarks;

    @NonNull
    public final TextView tvRemarksLabel;

    /**
     * Private, so instances come only from bind, which has already checked every argument. It
     * copies references and does no lookups itself.
     */
    private RecycleviewRentOrderItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout reLayoutDetails, @NonNull RelativeLayout reLayoutDevAlarmAddress,
            @NonNull RelativeLayout reLayoutDevAlarmLon, @NonNull RelativeLayout reLayoutDevEid,
            @NonNull RelativeLayout reLayoutDevImei, @NonNull RelativeLayout reLayoutDevName,
            @NonNull RelativeLayout reLayoutNoticeType, @NonNull RelativeLayout reLayoutQrcode,
            @NonNull RelativeLayout reLayoutRemarks, @NonNull RelativeLayout reLayoutUserName,
            @NonNull TextView tvCostTitle, @NonNull TextView tvDevAlarmAddress,
            @NonNull TextView tvDevAlarmAddressLabel, @NonNull TextView tvDevAlarmLat,
            @NonNull TextView tvDevAlarmLon, @NonNull TextView tvDevDetails,
            @NonNull TextView tvDeviceName, @NonNull TextView tvEndTimeLabel,
            @NonNull TextView tvLicense, @NonNull TextView tvLicenseLabel,
            @NonNull TextView tvOrderEndTime, @NonNull TextView tvOrderStartTime,
            @NonNull TextView tvOrderStartTimeLabel, @NonNull TextView tvOrderState,
            @NonNull TextView tvOrderStateLabel, @NonNull TextView tvQrcode,
            @NonNull TextView tvQrcodeLabel, @NonNull TextView tvRemarks,
            @NonNull TextView tvRemarksLabel) {
        this.rootView = rootView;
        this.reLayoutDetails = reLayoutDetails;
        this.reLayoutDevAlarmAddress = reLayoutDevAlarmAddress;
        this.reLayoutDevAlarmLon = reLayoutDevAlarmLon;
        this.reLayoutDevEid = reLayoutDevEid;
        this.reLayoutDevImei = reLayoutDevImei;
        this.reLayoutDevName = reLayoutDevName;
        this.reLayoutNoticeType = reLayoutNoticeType;
        this.reLayoutQrcode = reLayoutQrcode;
        this.reLayoutRemarks = reLayoutRemarks;
        this.reLayoutUserName = reLayoutUserName;
        this.tvCostTitle = tvCostTitle;
        this.tvDevAlarmAddress = tvDevAlarmAddress;
        this.tvDevAlarmAddressLabel = tvDevAlarmAddressLabel;
        this.tvDevAlarmLat = tvDevAlarmLat;
        this.tvDevAlarmLon = tvDevAlarmLon;
        this.tvDevDetails = tvDevDetails;
        this.tvDeviceName = tvDeviceName;
        this.tvEndTimeLabel = tvEndTimeLabel;
        this.tvLicense = tvLicense;
        this.tvLicenseLabel = tvLicenseLabel;
        this.tvOrderEndTime = tvOrderEndTime;
        this.tvOrderStartTime = tvOrderStartTime;
        this.tvOrderStartTimeLabel = tvOrderStartTimeLabel;
        this.tvOrderState = tvOrderState;
        this.tvOrderStateLabel = tvOrderStateLabel;
        this.tvQrcode = tvQrcode;
        this.tvQrcodeLabel = tvQrcodeLabel;
        this.tvRemarks = tvRemarks;
        this.tvRemarksLabel = tvRemarksLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that bind received, so the caller can place or attach
        // the whole row through it.
        return rootView;
    }

    @NonNull
    public static RecycleviewRentOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's own layout_* attributes get no container to
        // produce LayoutParams from; the caller must supply them when adding the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleviewRentOrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false as attachToRoot, so parent only supplies LayoutParams for the root.
        // Attaching with attachToRoot true would make LayoutInflater return the parent instead of
        // the row root, and bind would then search the wrong view.
        View root = inflater.inflate(R.layout.recycleview_rent_order_item, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, since addView is
        // called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks every required child in a fixed order and stops at the first one that is missing, so
     * at most one missing view is reported per call.
     */
    @NonNull
    public static RecycleviewRentOrderItemBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after a break it still holds the ID of the
        // view that was not found, for use in the error message.
        int id;
        // Any break leaves this block and falls through to the exception below. Only the path
        // where every lookup succeeds reaches the return inside it.
        missingId: {
            // Each step first records the ID, then searches the descendants of rootView (not
            // rootView itself) with findChildViewById, which returns null when nothing matches.
            id = R.id.re_layout_details;
            RelativeLayout reLayoutDetails = ViewBindings.findChildViewById(rootView, id);
            // If this view is absent, id still equals R.id.re_layout_details when the block is
            // left, so the message names this view and the later lookups are skipped.
            if (reLayoutDetails == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_alarm_address;
            RelativeLayout reLayoutDevAlarmAddress = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevAlarmAddress == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_alarm_lon;
            RelativeLayout reLayoutDevAlarmLon = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevAlarmLon == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_eid;
            RelativeLayout reLayoutDevEid = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevEid == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_imei;
            RelativeLayout reLayoutDevImei = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevImei == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_name;
            RelativeLayout reLayoutDevName = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevName == null) {
                break missingId;
            }

            id = R.id.re_layout_notice_type;
            RelativeLayout reLayoutNoticeType = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutNoticeType == null) {
                break missingId;
            }

            id = R.id.re_layout_qrcode;
            RelativeLayout reLayoutQrcode = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutQrcode == null) {
                break missingId;
            }

            id = R.id.re_layout_remarks;
            RelativeLayout reLayoutRemarks = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutRemarks == null) {
                break missingId;
            }

            id = R.id.re_layout_user_name;
            RelativeLayout reLayoutUserName = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutUserName == null) {
                break missingId;
            }

            // From here on the lookups target TextViews. findChildViewById is generic, so its
            // result is assigned without an explicit cast. A view of another class under one of
            // these IDs fails at the assignment with a ClassCastException instead of returning
            // null.
            id = R.id.tv_cost_title;
            TextView tvCostTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCostTitle == null) {
                break missingId;
            }

            id = R.id.tv_dev_alarm_address;
            TextView tvDevAlarmAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDevAlarmAddress == null) {
                break missingId;
            }

            id = R.id.tv_dev_alarm_address_label;
            TextView tvDevAlarmAddressLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDevAlarmAddressLabel == null) {
                break missingId;
            }

            id = R.id.tv_dev_alarm_lat;
            TextView tvDevAlarmLat = ViewBindings.findChildViewById(rootView, id);
            if (tvDevAlarmLat == null) {
                break missingId;
            }

            id = R.id.tv_dev_alarm_lon;
            TextView tvDevAlarmLon = ViewBindings.findChildViewById(rootView, id);
            if (tvDevAlarmLon == null) {
                break missingId;
            }

            id = R.id.tv_dev_details;
            TextView tvDevDetails = ViewBindings.findChildViewById(rootView, id);
            if (tvDevDetails == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_end_time_label;
            TextView tvEndTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvEndTimeLabel == null) {
                break missingId;
            }

            id = R.id.tv_license;
            TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
            if (tvLicense == null) {
                break missingId;
            }

            id = R.id.tv_license_label;
            TextView tvLicenseLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLicenseLabel == null) {
                break missingId;
            }

            id = R.id.tv_order_end_time;
            TextView tvOrderEndTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderEndTime == null) {
                break missingId;
            }

            id = R.id.tv_order_start_time;
            TextView tvOrderStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStartTime == null) {
                break missingId;
            }

            id = R.id.tv_order_start_time_label;
            TextView tvOrderStartTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStartTimeLabel == null) {
                break missingId;
            }

            id = R.id.tv_order_state;
            TextView tvOrderState = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderState == null) {
                break missingId;
            }

            id = R.id.tv_order_state_label;
            TextView tvOrderStateLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvOrderStateLabel == null) {
                break missingId;
            }

            id = R.id.tv_qrcode;
            TextView tvQrcode = ViewBindings.findChildViewById(rootView, id);
            if (tvQrcode == null) {
                break missingId;
            }

            id = R.id.tv_qrcode_label;
            TextView tvQrcodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvQrcodeLabel == null) {
                break missingId;
            }

            id = R.id.tv_remarks;
            TextView tvRemarks = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarks == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means all twenty-nine children were found.
            id = R.id.tv_remarks_label;
            TextView tvRemarksLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRemarksLabel == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a view whose root is another type fails here
            // with a ClassCastException even when every child exists.
            return new RecycleviewRentOrderItemBinding((RelativeLayout) rootView, reLayoutDetails,
                    reLayoutDevAlarmAddress, reLayoutDevAlarmLon, reLayoutDevEid, reLayoutDevImei,
                    reLayoutDevName, reLayoutNoticeType, reLayoutQrcode, reLayoutRemarks,
                    reLayoutUserName, tvCostTitle, tvDevAlarmAddress, tvDevAlarmAddressLabel,
                    tvDevAlarmLat, tvDevAlarmLon, tvDevDetails, tvDeviceName, tvEndTimeLabel,
                    tvLicense, tvLicenseLabel, tvOrderEndTime, tvOrderStartTime,
                    tvOrderStartTimeLabel, tvOrderState, tvOrderStateLabel, tvQrcode,
                    tvQrcodeLabel, tvRemarks, tvRemarksLabel);
        }
        // Turns the last recorded ID into its full resource name in package:type/entry form. For
        // example, if tv_qrcode is absent, id is R.id.tv_qrcode and the message ends with that
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is reported as a NullPointerException carrying the view name, so no partly
        // filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
