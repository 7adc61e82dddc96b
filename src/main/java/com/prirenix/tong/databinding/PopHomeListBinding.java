/*
 * Holds a typed reference to the ll_content LinearLayout inside the pop_home_list layout, whose
 * top view is also a LinearLayout. The inflate overloads create the layout and pass its top view
 * to bind, which requires ll_content before building the binding.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class PopHomeListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    private PopHomeListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent) {
        this.rootView = rootView;
        this.llContent = llContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopHomeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopHomeListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so root is the layout's own top view. When attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.pop_home_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopHomeListBinding bind(@NonNull View rootView) {
        // With a single required view, the id is used directly and the failure is raised inline,
        // naming ll_content in package:id/entry form.
        LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
        if (llContent == null) {
            String missingId = rootView.getResources().getResourceName(R.id.ll_content);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new PopHomeListBinding((LinearLayout) rootView, llContent);
    }
}
