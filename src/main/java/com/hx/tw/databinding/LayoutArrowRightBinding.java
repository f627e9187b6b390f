/*
 * Wraps the layout_arrow_right layout, whose root is a FrameLayout and which exposes no child
 * views. Both inflate overloads lead into bind, which only guards against null and casts the root.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class LayoutArrowRightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutArrowRightBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutArrowRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutArrowRightBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, and addView attaches it only when attachToParent is
    // true; the one-argument overload passes a null parent and returns it detached.
    View root = inflater.inflate(R.layout.layout_arrow_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutArrowRightBinding bind(@NonNull View rootView) {
    // This null check stands in for child lookups, since none are needed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given root is not a FrameLayout.
    return new LayoutArrowRightBinding((FrameLayout) rootView);
  }
}
