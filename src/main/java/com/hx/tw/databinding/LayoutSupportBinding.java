/*
 * Binds the support section, whose only referenced view is the tv_from TextView. inflate puts
 * layout_support's views inside the caller's container and binds that container, so the root is
 * the parent rather than a new view.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class LayoutSupportBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvFrom;

  private LayoutSupportBinding(@NonNull View rootView, @NonNull TextView tvFrom) {
    this.rootView = rootView;
    this.tvFrom = tvFrom;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSupportBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the views to parent; bind then searches the parent's subtree, so another
    // view in parent with id tv_from could be returned instead.
    inflater.inflate(R.layout.layout_support, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If tv_from cannot be found, the break skips construction and the throw reports this id.
      id = R.id.tv_from;
      TextView tvFrom = (TextView) rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      return new LayoutSupportBinding(rootView, tvFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
