/*
 * Wraps a row from item_warning whose root is itself a TextView, so the root and itemText are the
 * same view object. Because no child is searched for, bind only checks for null and casts.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class ItemWarningBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemText;

  private ItemWarningBinding(@NonNull TextView rootView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" before the cast, rather than building a binding around
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemText is the root itself, not a child; if the root view is not a TextView, this cast
    // throws ClassCastException.
    TextView itemText = (TextView) rootView;

    return new ItemWarningBinding((TextView) rootView, itemText);
  }
}
