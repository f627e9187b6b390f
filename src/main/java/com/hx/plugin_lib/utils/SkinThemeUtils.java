/*
 * Reads status-bar and navigation-bar colour attributes from an activity's theme and applies them
 * to its window. getResId turns a list of theme attributes into resource ids, giving 0 for any
 * attribute the theme does not resolve to a resource. updateStatusBarColor calls it, passes each
 * nonzero id to ResourceManager for the colour value, and sets that colour on the window.
 */
package com.hx.plugin_lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;

public class SkinThemeUtils {
    /**
     * Fallback source for the status-bar colour, read only when the theme gives no statusBarColor
     * id.
     */
    private static int[] APPCOMPAT_COLOR_PRIMARY_DARK_ATTRS = {
            androidx.appcompat.R.attr.colorPrimaryDark
    };

    // 存放状态栏颜色属性数组
    private static int[] STATUSBAR_COLOR_ATTRS = {
            android.R.attr.statusBarColor,
            android.R.attr.navigationBarColor
    };

    /**
     * 获取 activity 中属性的 id
     */
    public static int[] getResId(Context context, int[] attrs) {
        // int[] 包括,储存 资源类型 R.color R.drawable
        int[] resIds = new int[attrs.length];

        // 通过 activity 获取到 style 中对应的属性的操作类 TypedArray
        TypedArray typedArray = context.obtainStyledAttributes(attrs);

        // Result index i matches attrs index i, so an empty attrs array yields an empty result; a
        // 0 entry means the attribute is unset or not a resource reference.
        for (int i = 0; i < attrs.length; i++) {
            // 获取每一个属性id  R.drawable R.color  一一对应
            resIds[i] = typedArray.getResourceId(i, 0);
        }

        // 回收
        typedArray.recycle();

        return resIds;
    }

    /**
     * 改变状态栏颜色
     *
     * @param activity
     */
    public static void updateStatusBarColor(Activity activity) {
        // The window colour setters used below need API 21, so on older devices the theme colours
        // are left as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        // 获取状态栏属性资源id
        int[] resIds = getResId(activity, STATUSBAR_COLOR_ATTRS);
        int statusBarColorResId = resIds[0];
        int navigationBarColorResId = resIds[1];

        // 优先使用 statusBarColor,否则取出 colorPrimaryDark 的值 设置给状态栏
        if (statusBarColorResId != 0) {
            // 取出 statusBar 颜色
            int statusBarColor = ResourceManager.getInstance().getColor(statusBarColorResId);
            activity.getWindow().setStatusBarColor(statusBarColor);
        } else {
            // 尝试从 androidx.appcompat.R 获取

            // 获取资源 id
            resIds = getResId(activity, APPCOMPAT_COLOR_PRIMARY_DARK_ATTRS);
            int colorPrimaryDarkResId = resIds[0];

            // When neither statusBarColor nor colorPrimaryDark resolves to an id, the status bar
            // colour is not touched.
            if (colorPrimaryDarkResId != 0){
                // 取出 colorPrimaryDark 颜色
                int statusBarColor = ResourceManager.getInstance().getColor(colorPrimaryDarkResId);
                activity.getWindow().setStatusBarColor(statusBarColor);
            }
        }

        // Checked apart from the status-bar branch, so a navigation colour is applied even when no
        // status colour was found.
        if (navigationBarColorResId != 0) {
            // 如果app 制定了底部的 navigationBar  就取出并设置
            int navigationBarColor = ResourceManager.getInstance().getColor(navigationBarColorResId);
            activity.getWindow().setNavigationBarColor(navigationBarColor);
        }
    }
}
