/*
 * Keeps an ad privacy consent flag in memory and persists it to SharedPreferences. init restores
 * the flag, setIsPermitted writes it, and isAdPermitted reads only the in-memory copy.
 */
package com.hx.sdk.wrapper.core.util;

import android.content.Context;

public class PrivacyPermission {

    /**
     * 需要兼容的广告权限设置
     */
    private static final String[] AD_PERMISSION_KEYS = {"ue_privacy_permission"};
    /**
     * The same string serves as both the preferences file name and the key inside it.
     */
    private static final String AD_PERMISSION_KEY = "ue_privacy_permission";

    private static boolean isPermitted;

    public static void setIsPermitted(Context context, boolean isPermitted) {
        PrivacyPermission.isPermitted = isPermitted;
        // apply() writes asynchronously, but the static flag has already been updated, so
        // isAdPermitted reflects the change immediately.
        context
                .getSharedPreferences(AD_PERMISSION_KEY, Context.MODE_PRIVATE)
                .edit().putBoolean(AD_PERMISSION_KEY, PrivacyPermission.isPermitted).apply();
    }

    public static boolean isAdPermitted() {
        return PrivacyPermission.isPermitted;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // The first key stored as true wins. If every key is false or missing, the flag ends up
        // false. A null context returns early and keeps the previous value.
        for (String key : AD_PERMISSION_KEYS) {
            isPermitted = context.getSharedPreferences(key, Context.MODE_PRIVATE).getBoolean(key, false);
            if (isPermitted) {
                break;
            }
        }
    }
}
