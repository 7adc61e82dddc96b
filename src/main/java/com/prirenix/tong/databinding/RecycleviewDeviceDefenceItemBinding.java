/*
 * Holds typed references to the thirteen required child views of the
 * recycleview_device_defence_item layout, rooted at a RelativeLayout. The inflate overloads build
 * the layout and pass its top view to bind. bind looks each child up in declaration order, stops
 * at the first one absent, and passes the complete set to the private constructor; getRoot returns
 * the top view. The children are an ImageView, six RelativeLayout containers and six TextViews,
 * each held in a final field.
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

public final class RecycleviewDeviceDefenceItemBinding implements ViewBinding {
    /**
     * Top view of the layout, kept private and exposed through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The field types here must match the classes the layout declares. bind assigns each lookup to
     * a typed local, and an incompatible class throws ClassCastException there.
     */
    @NonNull
    public final ImageView imgGantanhao;

    @NonNull
    public final RelativeLayout reLayoutInfoLeft;

    @NonNull
    public final RelativeLayout reLayoutInfoRight;

    @NonNull
    public final RelativeLayout reLayoutInfoRightBottom;

    @NonNull
    public final RelativeLayout reLayoutInfoRightCenter;

    @NonNull
    public final RelativeLayout reLayoutInfoRightTop;

    @NonNull
    public final RelativeLayout reLayoutNoticeType;

    @NonNull
    public final TextView tvDefenceAddress;

    @NonNull
    public final TextView tvDefenceName;

    @NonNull
    public final TextView tvDefenceRadius;

    @NonNull
    public final TextView tvDefenceType;

    @NonNull
    public final TextView tvDefenceTypeLabel;

    @NonNull
    public final TextView tvDefenceUpdate;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private RecycleviewDeviceDefenceItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgGantanhao, @NonNull RelativeLayout reLayoutInfoLeft,
            @NonNull RelativeLayout reLayoutInfoRight,
            @NonNull RelativeLayout reLayoutInfoRightBottom,
            @NonNull RelativeLayout reLayoutInfoRightCenter,
            @NonNull RelativeLayout reLayoutInfoRightTop,
            @NonNull RelativeLayout reLayoutNoticeType, @NonNull TextView tvDefenceAddress,
            @NonNull TextView tvDefenceName, @NonNull TextView tvDefenceRadius,
            @NonNull TextView tvDefenceType, @NonNull TextView tvDefenceTypeLabel,
            @NonNull TextView tvDefenceUpdate) {
        this.rootView = rootView;
        this.imgGantanhao = imgGantanhao;
        this.reLayoutInfoLeft = reLayoutInfoLeft;
        this.reLayoutInfoRight = reLayoutInfoRight;
        this.reLayoutInfoRightBottom = reLayoutInfoRightBottom;
        this.reLayoutInfoRightCenter = reLayoutInfoRightCenter;
        this.reLayoutInfoRightTop = reLayoutInfoRightTop;
        this.reLayoutNoticeType = reLayoutNoticeType;
        this.tvDefenceAddress = tvDefenceAddress;
        this.tvDefenceName = tvDefenceName;
        this.tvDefenceRadius = tvDefenceRadius;
        this.tvDefenceType = tvDefenceType;
        this.tvDefenceTypeLabel = tvDefenceTypeLabel;
        this.tvDefenceUpdate = tvDefenceUpdate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecycleviewDeviceDefenceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the returned binding's root is detached and has no container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleviewDeviceDefenceItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is this layout's own top view, which bind needs, rather than
        // parent. When attachToParent is true, parent must be non-null for the following addView.
        View root = inflater.inflate(R.layout.recycleview_device_defence_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can be called on a view inflated elsewhere, but rootView must be the top view of this
     * layout, because the children are searched beneath it and the root is cast.
     */
    @NonNull
    public static RecycleviewDeviceDefenceItemBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Lookups follow field order, so only the first missing view is reported. Example: if
        // re_layout_info_right_top and tv_defence_name are both absent, the search stops at
        // re_layout_info_right_top, id keeps that value, and tv_defence_name is never looked up.
        missingId: {
            id = R.id.img_gantanhao;
            ImageView imgGantanhao = ViewBindings.findChildViewById(rootView, id);
            if (imgGantanhao == null) {
                break missingId;
            }

            id = R.id.re_layout_info_left;
            RelativeLayout reLayoutInfoLeft = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutInfoLeft == null) {
                break missingId;
            }

            id = R.id.re_layout_info_right;
            RelativeLayout reLayoutInfoRight = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutInfoRight == null) {
                break missingId;
            }

            id = R.id.re_layout_info_right_bottom;
            RelativeLayout reLayoutInfoRightBottom = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutInfoRightBottom == null) {
                break missingId;
            }

            id = R.id.re_layout_info_right_center;
            RelativeLayout reLayoutInfoRightCenter = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutInfoRightCenter == null) {
                break missingId;
            }

            id = R.id.re_layout_info_right_top;
            RelativeLayout reLayoutInfoRightTop = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutInfoRightTop == null) {
                break missingId;
            }

            id = R.id.re_layout_notice_type;
            RelativeLayout reLayoutNoticeType = ViewBindings.findChildViewById(rootView, id);
            if (reLayoutNoticeType == null) {
                break missingId;
            }

            // The six TextView lookups follow, and a miss among them is reported the same way as a
            // missing container.
            id = R.id.tv_defence_address;
            TextView tvDefenceAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceAddress == null) {
                break missingId;
            }

            id = R.id.tv_defence_name;
            TextView tvDefenceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceName == null) {
                break missingId;
            }

            id = R.id.tv_defence_radius;
            TextView tvDefenceRadius = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceRadius == null) {
                break missingId;
            }

            id = R.id.tv_defence_type;
            TextView tvDefenceType = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceType == null) {
                break missingId;
            }

            id = R.id.tv_defence_type_label;
            TextView tvDefenceTypeLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceTypeLabel == null) {
                break missingId;
            }

            id = R.id.tv_defence_update;
            TextView tvDefenceUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvDefenceUpdate == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeed. The cast requires the layout root to
            // be a RelativeLayout.
            return new RecycleviewDeviceDefenceItemBinding((RelativeLayout) rootView,
                    imgGantanhao, reLayoutInfoLeft, reLayoutInfoRight, reLayoutInfoRightBottom,
                    reLayoutInfoRightCenter, reLayoutInfoRightTop, reLayoutNoticeType,
                    tvDefenceAddress, tvDefenceName, tvDefenceRadius, tvDefenceType,
                    tvDefenceTypeLabel, tvDefenceUpdate);
        }
        // getResourceName turns the stored id into its package:type/entry name, so the message
        // identifies the failing view by resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
