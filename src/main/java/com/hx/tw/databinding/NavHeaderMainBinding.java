/*
 * Wraps the nav_header_main layout, rooted in a LinearLayout, and resolves an avatar ImageView, a
 * LinearLayout llUserHeader and a tvAccount TextView inside it. Both inflate overloads lead into
 * bind, which looks the three views up in order and throws naming the first one it cannot find.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * findViewById also checks the view it is called on, so if the root itself carries the
   * llUserHeader id, this field and rootView are the same object.
   */
  @NonNull
  public final LinearLayout llUserHeader;

  @NonNull
  public final TextView tvAccount;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar,
      @NonNull LinearLayout llUserHeader, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llUserHeader = llUserHeader;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and is added only when attachToParent is true; the
    // one-argument overload passes a null parent and returns it detached.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivAvatar is checked first, then llUserHeader and tvAccount; the first failure decides the
      // id named in the exception.
      id = R.id.ivAvatar;
      ImageView ivAvatar = (ImageView) rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llUserHeader;
      LinearLayout llUserHeader = (LinearLayout) rootView.findViewById(id);
      if (llUserHeader == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = (TextView) rootView.findViewById(id);
      if (tvAccount == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here, after the lookups have succeeded.
      return new NavHeaderMainBinding((LinearLayout) rootView, ivAvatar, llUserHeader, tvAccount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
