/*
 * Binds the sun-and-moon section: two SunView instances, one stored as moonView and one as
 * sunView, plus two TextViews. inflate places layout_sun_moon's views inside the caller's
 * container and binds that container, so getRoot returns the parent. bind stops at the first of
 * the four views it cannot find and throws naming it.
 */
package com.hx.tw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hx.tw.R;
import com.hx.tw.view.skyview.SunView;

public final class LayoutSunMoonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * moonView has the same type as sunView; the two differ only by the id they are found under,
   * moon_view or sun_view.
   */
  @NonNull
  public final SunView moonView;

  @NonNull
  public final SunView sunView;

  @NonNull
  public final TextView tvMoonPhrase;

  @NonNull
  public final TextView tvSunTitle;

  private LayoutSunMoonBinding(@NonNull View rootView, @NonNull SunView moonView,
      @NonNull SunView sunView, @NonNull TextView tvMoonPhrase, @NonNull TextView tvSunTitle) {
    this.rootView = rootView;
    this.moonView = moonView;
    this.sunView = sunView;
    this.tvMoonPhrase = tvMoonPhrase;
    this.tvSunTitle = tvSunTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSunMoonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_sun_moon, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSunMoonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // moon_view is looked up first, so if both SunViews are absent the error names moon_view.
      id = R.id.moon_view;
      SunView moonView = (SunView) rootView.findViewById(id);
      if (moonView == null) {
        break missingId;
      }

      id = R.id.sun_view;
      SunView sunView = (SunView) rootView.findViewById(id);
      if (sunView == null) {
        break missingId;
      }

      id = R.id.tv_moon_phrase;
      TextView tvMoonPhrase = (TextView) rootView.findViewById(id);
      if (tvMoonPhrase == null) {
        break missingId;
      }

      id = R.id.tv_sun_title;
      TextView tvSunTitle = (TextView) rootView.findViewById(id);
      if (tvSunTitle == null) {
        break missingId;
      }

      return new LayoutSunMoonBinding(rootView, moonView, sunView, tvMoonPhrase, tvSunTitle);
    }
    // For example, if only tv_sun_title is absent, the first three lookups succeed and the message
    // names tv_sun_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
