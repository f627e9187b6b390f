/*
 * Checks that each generated view-binding class inflates its layout and finds all its views,
 * covering both inflate forms: attaching to a parent, and the parent-taking form whose root is the
 * parent itself. A second test checks the error text when bind is given a view that lacks a
 * required child.
 */
package com.hx.tw.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    private ViewGroup parent() {
        return new LinearLayout(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyBindingInflatesItsLayoutAndBindsEveryView() {
        // bind throws on the first view its layout lacks, so inflating proves every view is there.
        ActivitySplashBinding.inflate(inflater);
        WelcomeBinding.inflate(inflater);
        ItemSearchingBinding.inflate(inflater);
        ItemTopCityBinding.inflate(inflater);
        NavHeaderMainBinding.inflate(inflater);
        LayoutArrowRightBinding.inflate(inflater);
        // The warning item's root is itself the itemText view, so root and field are the same
        // object.
        ItemWarningBinding warning = ItemWarningBinding.inflate(inflater);
        assertSame(warning.getRoot(), warning.itemText);

        ViewGroup parent = parent();
        // With attachToParent true, the inflated root is added to the parent.
        ItemTopCityBinding attached = ItemTopCityBinding.inflate(inflater, parent, true);
        assertSame(parent, attached.getRoot().getParent());
        // The two-argument form returns the parent as its root, so the layout's views are placed
        // straight into it.
        LayoutAirQualityBinding airQuality = LayoutAirQualityBinding.inflate(inflater, parent);
        assertSame(parent, airQuality.getRoot());
        // Each of these gets its own parent, so views from different layouts do not collect in one
        // group.
        LayoutForecast15dBinding.inflate(inflater, parent());
        LayoutForecastHourlyBinding.inflate(inflater, parent());
        LayoutSunMoonBinding.inflate(inflater, parent());
        LayoutSupportBinding.inflate(inflater, parent());
        LayoutTodayBriefInfoBinding.inflate(inflater, parent());
    }

    @Test
    public void missingViewIsReportedByItsResourceName() {
        NullPointerException e = assertThrows(NullPointerException.class,
                () -> ItemTopCityBinding.bind(new RelativeLayout(RuntimeEnvironment.getApplication())));
        assertEquals("Missing required view with ID: com.hx.tw:id/tvCityName", e.getMessage());
    }
}
