/*
 * Gives typed access to the activity_defence_list layout's title text view, two image buttons,
 * RecyclerView and header RelativeLayout. Both inflate overloads end in bind, which checks each of
 * the five required ids in turn and builds the binding only when all are found; otherwise it
 * throws with the name of the first missing id. The root is cast to RelativeLayout and returned by
 * getRoot.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirenix.tong.R;

public final class ActivityDefenceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView forgetTitle;

  @NonNull
  public final ImageButton imgbAdd;

  @NonNull
  public final ImageButton imgbBack;

  @NonNull
  public final RecyclerView recycleViewDefencelist;

  @NonNull
  public final RelativeLayout rlLayoutHeadTitle;

  private ActivityDefenceListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView forgetTitle, @NonNull ImageButton imgbAdd, @NonNull ImageButton imgbBack,
      @NonNull RecyclerView recycleViewDefencelist, @NonNull RelativeLayout rlLayoutHeadTitle) {
    this.rootView = rootView;
    this.forgetTitle = forgetTitle;
    this.imgbAdd = imgbAdd;
    this.imgbBack = imgbBack;
    this.recycleViewDefencelist = recycleViewDefencelist;
    this.rlLayoutHeadTitle = rlLayoutHeadTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDefenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDefenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the layout's own root and not the parent reaches
    // bind; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_defence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDefenceListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup leaves the block with id set to the failed id; the return inside runs only
    // when all lookups succeed.
    missingId: {
      id = R.id.forget_title;
      TextView forgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitle == null) {
        break missingId;
      }

      id = R.id.imgb_add;
      ImageButton imgbAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgbAdd == null) {
        break missingId;
      }

      id = R.id.imgb_back;
      ImageButton imgbBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbBack == null) {
        break missingId;
      }

      // The RecyclerView is only located here; no adapter or layout manager is set on it in this
      // class.
      id = R.id.recycleView_defencelist;
      RecyclerView recycleViewDefencelist = ViewBindings.findChildViewById(rootView, id);
      if (recycleViewDefencelist == null) {
        break missingId;
      }

      id = R.id.rl_layout_head_title;
      RelativeLayout rlLayoutHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLayoutHeadTitle == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ActivityDefenceListBinding((RelativeLayout) rootView, forgetTitle, imgbAdd,
          imgbBack, recycleViewDefencelist, rlLayoutHeadTitle);
    }
    // Turns the failing id into its resource name, for example one ending in id/imgb_add, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
