/*
 * Wraps the welcome layout, whose FrameLayout root holds the loginImg ImageView. Both inflate
 * overloads lead into bind, which resolves that image once and throws if it is absent.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView loginImg;

  private WelcomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView loginImg) {
    this.rootView = rootView;
    this.loginImg = loginImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches here; addView attaches only on request, and the one-argument
    // overload, with a null parent, returns a detached view.
    View root = inflater.inflate(R.layout.welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The labeled block sends a failed lookup to the throw below, where this id is turned into
      // its resource name.
      id = R.id.loginImg;
      ImageView loginImg = (ImageView) rootView.findViewById(id);
      if (loginImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a FrameLayout.
      return new WelcomeBinding((FrameLayout) rootView, loginImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
