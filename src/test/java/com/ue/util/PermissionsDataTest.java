/*
 * Checks PermissionsData's stored refusal count for one permission: a single saved denial reaches
 * the limit, a saved grant clears it, and an empty permission name always counts as over the
 * limit.
 */
package com.ue.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsDataTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String[] PHONE = {Manifest.permission.READ_PHONE_STATE};

    @Test
    public void refusalReachesTheLimitAndGrantResetsIt() {
        // With nothing saved yet, the permission is under the limit.
        assertFalse(PermissionsData.isOverRefuseTimes(app, PHONE[0]));
        PermissionsData.savePermissionsData(app, PHONE, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(PermissionsData.isOverRefuseTimes(app, PHONE[0]));

        // The grant is made in the shadow package manager as well as in the saved results, so both
        // agree that the permission is held.
        shadowOf(app).grantPermissions(PHONE);
        PermissionsData.savePermissionsData(app, PHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(PermissionsData.isOverRefuseTimes(app, PHONE[0]));
    }

    @Test
    public void emptyNameCountsAsOverTheLimit() {
        assertTrue(PermissionsData.isOverRefuseTimes(app, ""));
    }
}
