/*
 * Holds typed references to the views of the listview_riding_count_chart_item layout, rooted at a
 * RelativeLayout. The inflate overloads create the layout and pass its top view to bind. bind
 * looks up three required children in order and builds the binding through the private
 * constructor, and getRoot returns the top view.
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

public final class ListviewRidingCountChartItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout relaTagView;

    /**
     * Typed as plain View, so the layout may use any view class for tag_view; bind only checks
     * that it exists.
     */
    @NonNull
    public final View tagView;

    @NonNull
    public final TextView tvXValue;

    private ListviewRidingCountChartItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout relaTagView, @NonNull View tagView,
            @NonNull TextView tvXValue) {
        this.rootView = rootView;
        this.relaTagView = relaTagView;
        this.tagView = tagView;
        this.tvXValue = tvXValue;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListviewRidingCountChartItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListviewRidingCountChartItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so root is this layout's top view rather than parent. The manual
        // addView needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.listview_riding_count_chart_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListviewRidingCountChartItemBinding bind(@NonNull View rootView) {
        // The id of the current lookup is kept so a missing view can be reported by name.
        int id;
        // Example: if rela_tag_view and tag_view are found but tv_x_value is missing, id is left
        // at R.id.tv_x_value, so the exception names that view.
        missingId: {
            id = R.id.rela_tag_view;
            RelativeLayout relaTagView = ViewBindings.findChildViewById(rootView, id);
            if (relaTagView == null) {
                break missingId;
            }

            id = R.id.tag_view;
            View tagView = ViewBindings.findChildViewById(rootView, id);
            if (tagView == null) {
                break missingId;
            }

            id = R.id.tv_x_value;
            TextView tvXValue = ViewBindings.findChildViewById(rootView, id);
            if (tvXValue == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout.
            return new ListviewRidingCountChartItemBinding((RelativeLayout) rootView, relaTagView,
                    tagView, tvXValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
