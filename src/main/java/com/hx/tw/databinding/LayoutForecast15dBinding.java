/*
 * Binds the 15-day forecast section: inflate places layout_forecast_15d's views directly inside
 * the caller's container, and bind finds the RecyclerView rv_forecast15 within it. The binding's
 * root is that container, so getRoot returns the caller's own view.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class LayoutForecast15dBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvForecast15;

  private LayoutForecast15dBinding(@NonNull View rootView,
      @NonNull RecyclerView rvForecast15) {
    this.rootView = rootView;
    this.rvForecast15 = rvForecast15;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForecast15dBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Inflating into the parent needs a real container, so null fails immediately with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent and its result is dropped; bind(parent) then searches the
    // parent's subtree for the list.
    inflater.inflate(R.layout.layout_forecast_15d, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutForecast15dBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rv_forecast15 is absent, the break reaches the throw, which reports this id by resource
      // name.
      id = R.id.rv_forecast15;
      RecyclerView rvForecast15 = (RecyclerView) rootView.findViewById(id);
      if (rvForecast15 == null) {
        break missingId;
      }

      return new LayoutForecast15dBinding(rootView, rvForecast15);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
