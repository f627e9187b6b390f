/*
 * Binds the hourly forecast section: an IndexHorizontalScrollView, a HourlyForecastView and two
 * TextViews whose names mark the line's maximum and minimum temperature. inflate puts
 * layout_forecast_hourly's views directly into the caller's parent and passes that parent to bind.
 * bind searches it for the four views in a fixed order, returns the binding only if all are found,
 * and otherwise throws naming the first absent one.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;
import com.hx.tw.view.horizonview.HourlyForecastView;
import com.hx.tw.view.horizonview.IndexHorizontalScrollView;

public final class LayoutForecastHourlyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Both the scroll view and the forecast view come from the package com.hx.tw.view.horizonview;
   * their behaviour is defined there, not here.
   */
  @NonNull
  public final IndexHorizontalScrollView horizontalScrollView;

  @NonNull
  public final HourlyForecastView hourly;

  @NonNull
  public final TextView tvLineMaxTmp;

  @NonNull
  public final TextView tvLineMinTmp;

  private LayoutForecastHourlyBinding(@NonNull View rootView,
      @NonNull IndexHorizontalScrollView horizontalScrollView,
      @NonNull HourlyForecastView hourly, @NonNull TextView tvLineMaxTmp,
      @NonNull TextView tvLineMinTmp) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.hourly = hourly;
    this.tvLineMaxTmp = tvLineMaxTmp;
    this.tvLineMinTmp = tvLineMinTmp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForecastHourlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and ignores the return value; the binding's root is
    // parent itself.
    inflater.inflate(R.layout.layout_forecast_hourly, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutForecastHourlyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order fixes which id is reported when several are absent: horizontalScrollView
      // first, then hourly, tvLineMaxTmp and tv_line_min_tmp.
      id = R.id.horizontalScrollView;
      IndexHorizontalScrollView horizontalScrollView =
          (IndexHorizontalScrollView) rootView.findViewById(id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.hourly;
      HourlyForecastView hourly = (HourlyForecastView) rootView.findViewById(id);
      if (hourly == null) {
        break missingId;
      }

      id = R.id.tvLineMaxTmp;
      TextView tvLineMaxTmp = (TextView) rootView.findViewById(id);
      if (tvLineMaxTmp == null) {
        break missingId;
      }

      // The resource ids mix styles (tvLineMaxTmp above, tv_line_min_tmp here), so each lookup
      // must use the exact id as it appears in R.id.
      id = R.id.tv_line_min_tmp;
      TextView tvLineMinTmp = (TextView) rootView.findViewById(id);
      if (tvLineMinTmp == null) {
        break missingId;
      }

      return new LayoutForecastHourlyBinding(rootView, horizontalScrollView, hourly, tvLineMaxTmp,
          tvLineMinTmp);
    }
    // Uses id from the last lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
