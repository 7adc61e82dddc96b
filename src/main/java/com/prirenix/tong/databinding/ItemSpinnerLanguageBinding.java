/*
 * Binds item_spinner_language, a layout whose root is a single TextView, so the root and the
 * tvLanguageItem field are one and the same view.
 */
package com.prirenix.tong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirenix.tong.R;

public final class ItemSpinnerLanguageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvLanguageItem;

  private ItemSpinnerLanguageBinding(@NonNull TextView rootView, @NonNull TextView tvLanguageItem) {
    this.rootView = rootView;
    this.tvLanguageItem = tvLanguageItem;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpinnerLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_spinner_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpinnerLanguageBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, this explicit check is the only guard against a null
    // root. The cast below throws ClassCastException if the root is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id search happens; the root view is reused as the item field.
    TextView tvLanguageItem = (TextView) rootView;

    return new ItemSpinnerLanguageBinding((TextView) rootView, tvLanguageItem);
  }
}
