/*
 * Requests the permissions passed in EXTRA_PERMISSIONS as soon as it is created, and finishes when
 * the answer comes back. It takes the callback HiPermission left in sCallback and clears the
 * field, so each stored callback gets at most one result.
 */
package com.ue.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Transparent activity that makes the system request and hands each result to the callback.
 */
public class PermissionActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";
    private static final int REQUEST_CODE = 0x100;
    static PermissionCallback sCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = sCallback;
        // The field is cleared before any callback runs, so a repeated result finds null and
        // returns without notifying anyone.
        sCallback = null;
        finish();
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // An empty result, which the platform gives when the request is interrupted, counts as not
        // granted. For example, one grant then one denial produce onGuarantee at 0, onDeny at 1,
        // then onClose.
        boolean allGranted = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                callback.onGuarantee(permissions[i], i);
            } else {
                allGranted = false;
                callback.onDeny(permissions[i], i);
            }
        }
        if (allGranted) {
            callback.onFinish();
        } else {
            callback.onClose();
        }
    }
}
