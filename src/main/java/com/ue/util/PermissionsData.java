/*
 * Keeps a per-permission refusal counter in a private SharedPreferences file, raised after each
 * permission request result and reset to zero whenever the permission is found granted; callers
 * then ask whether a permission has reached the refusal limit.
 */
package com.ue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ue.v4.app.ActivityCompat;

import java.util.HashMap;

/**
 * Counts how many times each permission has been refused; once the count
 * reaches the maximum, the permission is reported as over the refuse limit.
 */
public class PermissionsData {
    private static HashMap<String, Integer> refusedPermissions;
    private static final String PERMISSION_DATA_KEY = "ue_permission_data";
    private static final String[] AD_PERMISSION_DATA_KEYS = {PERMISSION_DATA_KEY};

    /**
     * With a limit of 1, a single recorded refusal already counts as over the limit.
     */
    private static final int permissionMaxRequestTimes = 1;

    public static void savePermissionsData(Context context, String[] permissions, int[] grantResults) {
        SharedPreferences spConfigInfo = context.getSharedPreferences(PERMISSION_DATA_KEY, Context.MODE_PRIVATE);
        for (String key : permissions) {
            if (!TextUtils.isEmpty(key)) {
                // Counts one more refusal unless the permission is granted now, e.g. a stored 0
                // becomes 1 after a denial but 0 after a grant.
                int refuseTimes = spConfigInfo.getInt(key, 0) + 1;
                int permissionState = ActivityCompat.checkSelfPermission(context, key);
                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                    refuseTimes = 0;
                }
                spConfigInfo.edit().putInt(key, refuseTimes).apply();
            }
        }
    }

    public static boolean isOverRefuseTimes(Context context, String permission) {
        // An empty permission name is reported as over the limit.
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        SharedPreferences spConfigInfo = context.getSharedPreferences(PERMISSION_DATA_KEY, Context.MODE_PRIVATE);
        int refuseTimes = spConfigInfo.getInt(permission, 0);
        if (refuseTimes < permissionMaxRequestTimes) {
            return false;
        } else {
            return true;
        }
    }
}
