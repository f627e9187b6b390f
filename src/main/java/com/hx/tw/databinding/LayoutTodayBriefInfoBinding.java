/*
 * Binds today's brief-info section: four TextViews for feels-like temperature, humidity, pressure
 * and wind scale. inflate adds layout_today_brief_info's views into the caller's parent and hands
 * the parent to bind. bind looks the views up in that order, builds the binding only when all four
 * are found, and otherwise throws naming the first absent id.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;

public final class LayoutTodayBriefInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvFeelTemp;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvPressure;

  @NonNull
  public final TextView tvWindScale;

  private LayoutTodayBriefInfoBinding(@NonNull View rootView, @NonNull TextView tvFeelTemp,
      @NonNull TextView tvHumidity, @NonNull TextView tvPressure, @NonNull TextView tvWindScale) {
    this.rootView = rootView;
    this.tvFeelTemp = tvFeelTemp;
    this.tvHumidity = tvHumidity;
    this.tvPressure = tvPressure;
    this.tvWindScale = tvWindScale;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayBriefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent; the returned view is not needed because the binding's root is parent
    // itself.
    inflater.inflate(R.layout.layout_today_brief_info, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTodayBriefInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The fixed order decides which id is reported: tv_feel_temp, then tv_humidity, tv_pressure
      // and tv_wind_scale.
      id = R.id.tv_feel_temp;
      TextView tvFeelTemp = (TextView) rootView.findViewById(id);
      if (tvFeelTemp == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = (TextView) rootView.findViewById(id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_pressure;
      TextView tvPressure = (TextView) rootView.findViewById(id);
      if (tvPressure == null) {
        break missingId;
      }

      id = R.id.tv_wind_scale;
      TextView tvWindScale = (TextView) rootView.findViewById(id);
      if (tvWindScale == null) {
        break missingId;
      }

      // Reached only when none of the four lookups returned null.
      return new LayoutTodayBriefInfoBinding(rootView, tvFeelTemp, tvHumidity, tvPressure,
          tvWindScale);
    }
    // id still holds the failed lookup; for example, if tv_pressure is absent, the message names
    // tv_pressure even when tv_wind_scale is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
