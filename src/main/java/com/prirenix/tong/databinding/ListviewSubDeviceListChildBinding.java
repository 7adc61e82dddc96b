/*
 * Holds typed references to the fourteen required child views of the
 * listview_sub_device_list_child layout, rooted at a RelativeLayout. The inflate overloads build
 * the layout and pass its top view to bind. bind checks each child in a fixed order, stops at the
 * first one absent, and passes the full set to the private constructor; getRoot returns the top
 * view. The children are three RelativeLayout containers, a ConstraintLayout, a ConstraintLayout
 * Guideline, an ImageButton, an ImageView and seven TextViews, each held in a final field.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ListviewSubDeviceListChildBinding implements ViewBinding {
    /**
     * Top view of the layout, returned by getRoot with the narrower RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A Guideline is a positioning helper that draws nothing. It is still bound like any other
     * child, so removing it from the layout makes bind fail.
     */
    @NonNull
    public final Guideline guidelineLabelColumn;

    @NonNull
    public final ImageButton ibDeviceDetailsMore;

    @NonNull
    public final ImageView ivDeviceType;

    @NonNull
    public final RelativeLayout reLayoutDevList1;

    /**
     * Unlike the other reLayoutDevList fields, this one is a ConstraintLayout. If the layout
     * declares an incompatible class for re_layout_dev_list_2, the typed lookup in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ConstraintLayout reLayoutDevList2;

    @NonNull
    public final RelativeLayout reLayoutDevListLeft;

    @NonNull
    public final RelativeLayout reLayoutDevListRight;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvDeviceShare;

    @NonNull
    public final TextView tvDeviceState;

    @NonNull
    public final TextView tvEid;

    @NonNull
    public final TextView tvEidLable;

    @NonNull
    public final TextView tvImei;

    @NonNull
    public final TextView tvImeiLable;

    /**
     * Receives views that bind has already checked as non-null; being private, it is reached only
     * from there.
     */
    private ListviewSubDeviceListChildBinding(@NonNull RelativeLayout rootView,
            @NonNull Guideline guidelineLabelColumn, @NonNull ImageButton ibDeviceDetailsMore,
            @NonNull ImageView ivDeviceType, @NonNull RelativeLayout reLayoutDevList1,
            @NonNull ConstraintLayout reLayoutDevList2,
            @NonNull RelativeLayout reLayoutDevListLeft,
            @NonNull RelativeLayout reLayoutDevListRight, @NonNull TextView tvDeviceName,
            @NonNull TextView tvDeviceShare, @NonNull TextView tvDeviceState,
            @NonNull TextView tvEid, @NonNull TextView tvEidLable, @NonNull TextView tvImei,
            @NonNull TextView tvImeiLable) {
        this.rootView = rootView;
        this.guidelineLabelColumn = guidelineLabelColumn;
        this.ibDeviceDetailsMore = ibDeviceDetailsMore;
        this.ivDeviceType = ivDeviceType;
        this.reLayoutDevList1 = reLayoutDevList1;
        this.reLayoutDevList2 = reLayoutDevList2;
        this.reLayoutDevListLeft = reLayoutDevListLeft;
        this.reLayoutDevListRight = reLayoutDevListRight;
        this.tvDeviceName = tvDeviceName;
        this.tvDeviceShare = tvDeviceShare;
        this.tvDeviceState = tvDeviceState;
        this.tvEid = tvEid;
        this.tvEidLable = tvEidLable;
        this.tvImei = tvImei;
        this.tvImeiLable = tvImeiLable;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewSubDeviceListChildBinding inflate(@NonNull LayoutInflater inflater) {
        // This overload passes no parent and no attach, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewSubDeviceListChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is the layout's own top view. Here parent only supplies
        // layout params, and when attachToParent is true it must be non-null for addView.
        View root = inflater.inflate(R.layout.listview_sub_device_list_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewSubDeviceListChildBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Lookups run in declaration order, so when several views are missing only the first is
        // reported. Example: if iv_device_type and tv_eid are both absent, the search stops at
        // iv_device_type and the message names it; tv_eid is never searched.
        missingId: {
            id = R.id.guideline_label_column;
            Guideline guidelineLabelColumn = ViewBindings.findChildViewById(rootView, id);
            if (guidelineLabelColumn == null) {
                break missingId;
            }

            id = R.id.ib_device_details_more;
            ImageButton ibDeviceDetailsMore = ViewBindings.findChildViewById(rootView, id);
            if (ibDeviceDetailsMore == null) {
                break missingId;
            }

            id = R.id.iv_device_type;
            ImageView ivDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (ivDeviceType == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_list_1;
            RelativeLayout reLayoutDevList1 = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevList1 == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_list_2;
            ConstraintLayout reLayoutDevList2 = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevList2 == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_list_left;
            RelativeLayout reLayoutDevListLeft = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevListLeft == null) {
                break missingId;
            }

            id = R.id.re_layout_dev_list_right;
            RelativeLayout reLayoutDevListRight = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutDevListRight == null) {
                break missingId;
            }

            // The seven TextView lookups follow, and a miss among them aborts the bind the same
            // way as the containers above.
            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_device_share;
            TextView tvDeviceShare = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceShare == null) {
                break missingId;
            }

            id = R.id.tv_device_state;
            TextView tvDeviceState = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceState == null) {
                break missingId;
            }

            id = R.id.tv_eid;
            TextView tvEid = ViewBindings.findChildViewById(rootView, id);
            if (tvEid == null) {
                break missingId;
            }

            id = R.id.tv_eid_lable;
            TextView tvEidLable = ViewBindings.findChildViewById(rootView, id);
            if (tvEidLable == null) {
                break missingId;
            }

            id = R.id.tv_imei;
            TextView tvImei = ViewBindings.findChildViewById(rootView, id);
            if (tvImei == null) {
                break missingId;
            }

            id = R.id.tv_imei_lable;
            TextView tvImeiLable = ViewBindings.findChildViewById(rootView, id);
            if (tvImeiLable == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups succeed. The cast expects the layout root to
            // be a RelativeLayout and throws ClassCastException otherwise.
            return new ListviewSubDeviceListChildBinding((RelativeLayout) rootView,
                    guidelineLabelColumn, ibDeviceDetailsMore, ivDeviceType, reLayoutDevList1,
                    reLayoutDevList2, reLayoutDevListLeft, reLayoutDevListRight, tvDeviceName,
                    tvDeviceShare, tvDeviceState, tvEid, tvEidLable, tvImei, tvImeiLable);
        }
        // getResourceName yields the package:type/entry form, so the message carries the resource
        // name of the failed id rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
