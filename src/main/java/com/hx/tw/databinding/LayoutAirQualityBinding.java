/*
 * Gathers the air-quality section's views: a custom AirConditionView, two ConstraintLayouts, two
 * Guidelines and twelve TextViews, six named for a pollutant and six with "today" in their names.
 * inflate adds layout_air_quality's views straight into the caller's container and binds that
 * container, so the root is the parent and no new view is created. bind looks up all seventeen
 * views in a fixed order and throws on the first one it cannot find.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;
import com.hx.tw.view.AirConditionView;

public final class LayoutAirQualityBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; when created through inflate this is the caller's parent
   * container. It is typed as View because bind applies no cast to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AirConditionView airConditionView;

  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView tvCo;

  @NonNull
  public final TextView tvNo2;

  @NonNull
  public final TextView tvO3;

  @NonNull
  public final TextView tvPm10;

  @NonNull
  public final TextView tvPm25;

  @NonNull
  public final TextView tvSo2;

  @NonNull
  public final TextView tvTodayCo;

  @NonNull
  public final TextView tvTodayNo2;

  @NonNull
  public final TextView tvTodayO3;

  @NonNull
  public final TextView tvTodayPm10;

  @NonNull
  public final TextView tvTodayPm25;

  @NonNull
  public final TextView tvTodaySo2;

  /**
   * Private, so instances exist only once bind has found all seventeen views.
   */
  private LayoutAirQualityBinding(@NonNull View rootView, @NonNull AirConditionView airConditionView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull TextView tvCo, @NonNull TextView tvNo2,
      @NonNull TextView tvO3, @NonNull TextView tvPm10, @NonNull TextView tvPm25,
      @NonNull TextView tvSo2, @NonNull TextView tvTodayCo, @NonNull TextView tvTodayNo2,
      @NonNull TextView tvTodayO3, @NonNull TextView tvTodayPm10, @NonNull TextView tvTodayPm25,
      @NonNull TextView tvTodaySo2) {
    this.rootView = rootView;
    this.airConditionView = airConditionView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.tvCo = tvCo;
    this.tvNo2 = tvNo2;
    this.tvO3 = tvO3;
    this.tvPm10 = tvPm10;
    this.tvPm25 = tvPm25;
    this.tvSo2 = tvSo2;
    this.tvTodayCo = tvTodayCo;
    this.tvTodayNo2 = tvTodayNo2;
    this.tvTodayO3 = tvTodayO3;
    this.tvTodayPm10 = tvTodayPm10;
    this.tvTodayPm25 = tvTodayPm25;
    this.tvTodaySo2 = tvTodaySo2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAirQualityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into the parent, so it must exist; a null parent fails here with the
    // message "parent" before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument LayoutInflater call attaches the inflated views to
    // parent. Its return value is ignored because bind(parent) searches the parent's whole
    // subtree. If the container already holds other views with these ids, the search may return
    // one of those instead.
    inflater.inflate(R.layout.layout_air_quality, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutAirQualityBinding bind(@NonNull View rootView) {
    int id;
    // Any break inside this block jumps past the return to the throw, with id still set to the
    // view that failed.
    missingId: {
      id = R.id.airConditionView;
      // Each cast assumes the id belongs to a view of that class; a view of another type under the
      // same id throws ClassCastException here.
      AirConditionView airConditionView = (AirConditionView) rootView.findViewById(id);
      if (airConditionView == null) {
        break missingId;
      }

      id = R.id.cl1;
      ConstraintLayout cl1 = (ConstraintLayout) rootView.findViewById(id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl2;
      ConstraintLayout cl2 = (ConstraintLayout) rootView.findViewById(id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.tv_co;
      TextView tvCo = (TextView) rootView.findViewById(id);
      if (tvCo == null) {
        break missingId;
      }

      id = R.id.tv_no2;
      TextView tvNo2 = (TextView) rootView.findViewById(id);
      if (tvNo2 == null) {
        break missingId;
      }

      id = R.id.tv_o3;
      TextView tvO3 = (TextView) rootView.findViewById(id);
      if (tvO3 == null) {
        break missingId;
      }

      id = R.id.tv_pm10;
      TextView tvPm10 = (TextView) rootView.findViewById(id);
      if (tvPm10 == null) {
        break missingId;
      }

      id = R.id.tv_pm25;
      TextView tvPm25 = (TextView) rootView.findViewById(id);
      if (tvPm25 == null) {
        break missingId;
      }

      id = R.id.tv_so2;
      TextView tvSo2 = (TextView) rootView.findViewById(id);
      if (tvSo2 == null) {
        break missingId;
      }

      id = R.id.tv_today_co;
      TextView tvTodayCo = (TextView) rootView.findViewById(id);
      if (tvTodayCo == null) {
        break missingId;
      }

      id = R.id.tv_today_no2;
      TextView tvTodayNo2 = (TextView) rootView.findViewById(id);
      if (tvTodayNo2 == null) {
        break missingId;
      }

      id = R.id.tv_today_o3;
      TextView tvTodayO3 = (TextView) rootView.findViewById(id);
      if (tvTodayO3 == null) {
        break missingId;
      }

      id = R.id.tv_today_pm10;
      TextView tvTodayPm10 = (TextView) rootView.findViewById(id);
      if (tvTodayPm10 == null) {
        break missingId;
      }

      id = R.id.tv_today_pm25;
      TextView tvTodayPm25 = (TextView) rootView.findViewById(id);
      if (tvTodayPm25 == null) {
        break missingId;
      }

      id = R.id.tv_today_so2;
      TextView tvTodaySo2 = (TextView) rootView.findViewById(id);
      if (tvTodaySo2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new LayoutAirQualityBinding(rootView, airConditionView, cl1, cl2, guideline1,
          guideline2, tvCo, tvNo2, tvO3, tvPm10, tvPm25, tvSo2, tvTodayCo, tvTodayNo2, tvTodayO3,
          tvTodayPm10, tvTodayPm25, tvTodaySo2);
    }
    // For example, if cl1 is found but cl2 is not, id still holds R.id.cl2, and the message ends
    // with that id's full resource name, in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
