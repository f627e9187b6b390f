/*
 * Robolectric tests of SkinThemeUtils. updateStatusBarColor must replace both bar colours with the
 * theme's values, read through ResourceManager, and getResId must map theme attributes to resource
 * ids.
 */
package com.hx.plugin_lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.hx.tw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinThemeUtilsTest {

    @Test
    public void barsTakeTheThemeColoursThroughResourceManager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // ResourceManager needs init before any colour is read through it.
        ResourceManager.init(activity);
        // Both bars start red, so the asserts show that the colours were replaced rather than left
        // as they were.
        activity.getWindow().setStatusBarColor(Color.RED);
        activity.getWindow().setNavigationBarColor(Color.RED);

        SkinThemeUtils.updateStatusBarColor(activity);
        assertEquals(activity.getColor(R.color.colorPrimaryDark), activity.getWindow().getStatusBarColor());
        // The expected navigation colour comes from the theme's own attribute, resolved by
        // getResId, rather than from a fixed resource.
        int navigation = SkinThemeUtils.getResId(activity, new int[]{android.R.attr.navigationBarColor})[0];
        assertEquals(activity.getColor(navigation), activity.getWindow().getNavigationBarColor());
    }

    @Test
    public void attributeMissingFromTheThemeGivesZero() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] ids = SkinThemeUtils.getResId(activity, new int[]{androidx.appcompat.R.attr.colorPrimaryDark,
                androidx.constraintlayout.widget.R.attr.layout_constraintGuide_percent});
        // Ids come back in the order requested, and an attribute the theme does not define gives 0
        // in its slot.
        assertArrayEquals(new int[]{R.color.colorPrimaryDark, 0}, ids);
    }
}
