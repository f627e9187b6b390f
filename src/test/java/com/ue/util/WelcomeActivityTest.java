/*
 * Tests the _WelcomeActivity flow through Welcome, a subclass whose flags choose the steps: a
 * privacy dialog, then a permission dialog (forced) or a direct system request (asked at least
 * once), and finally startMainActivity exactly once. start sets the flags before setup so creation
 * already sees them, then advances two seconds of looper time. Counters on Welcome record how
 * often the privacy confirmation and the main start happened.
 */
package com.ue.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.hx.tw.ExitTrap;
import com.hx.tw.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** An app's welcome screen as the maker's apps write it. */
    public static class Welcome extends _WelcomeActivity {
        /**
         * These fields are set by start before the lifecycle runs, so the overrides below return
         * the chosen values from creation onward.
         */
        boolean privacy = true;
        boolean force = true;
        boolean once = false;
        int privacyConfirmed;
        int mainStarted;

        @Override
        public int getViewID(String c) {
            switch (c) {
                case "setContentView":
                    return R.layout.welcome;
                case "imgLogin":
                    return R.id.loginImg;
                case "imgBackground":
                    return R.drawable.logo;
                default:
                    return 1;
            }
        }

        @Override
        public boolean isNeedShowPrivacy() {
            return privacy;
        }

        @Override
        public boolean isNeedForcePermissions() {
            return force;
        }

        @Override
        public boolean isNeedShowPermissionsAtLeastOnce() {
            return once;
        }

        @Override
        public String getCompanyName() {
            return "星河网络";
        }

        @Override
        public void onPrivacyConfirm() {
            privacyConfirmed++;
        }

        @Override
        public void startMainActivity() {
            // isMainActStarted makes repeat calls no-ops, so mainStarted counts only real starts.
            if (!isMainActStarted) {
                isMainActStarted = true;
                mainStarted++;
            }
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Welcome start(ActivityController<Welcome> controller, boolean privacy, boolean force, boolean once) {
        // get returns the instance before any lifecycle call, so the flags can be set before setup
        // runs onCreate.
        Welcome welcome = controller.get();
        welcome.privacy = privacy;
        welcome.force = force;
        welcome.once = once;
        controller.setup();
        // The tests expect the first dialog or permission request to be present after these two
        // seconds.
        idle(2);
        return welcome;
    }

    private static AlertDialog privacyDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    @Test
    public void forcedFlowShowsPrivacyThenPermissionDialogThenStartsMainOnce() {
        Welcome welcome = start(Robolectric.buildActivity(Welcome.class), true, true, false);
        assertTrue(shadowOf(privacyDialog()).getMessage().toString().contains("星河网络"));
        privacyDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle(0) runs the work posted by the click without moving the clock forward.
        idle(0);
        assertEquals(1, welcome.privacyConfirmed);
        Dialog permissionDialog = ShadowDialog.getLatestDialog();
        assertTrue(permissionDialog.isShowing());
        assertEquals(welcome.getString(com.ue.hipermission.R.string.permission_dear_friend), shadowOf(permissionDialog).getTitle());

        // Five seconds without grants must not start main: the forced flow waits on the permission
        // dialog.
        idle(5);
        assertEquals(0, welcome.mainStarted);
        // From Android 13 write storage is never granted: phone state alone lets the app in.
        grant(PHONE);
        // Six seconds after the phone grant is enough for main to start.
        idle(1 + 3 + 2);
        assertEquals(1, welcome.mainStarted);
        // Ten more seconds leave the count at 1, so the main start is never repeated.
        idle(10);
        assertEquals(1, welcome.mainStarted);
    }

    @Test
    public void declinePrivacyFinishesAndExits() {
        Welcome welcome = start(Robolectric.buildActivity(Welcome.class), true, true, false);
        privacyDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The exit runs from the looper after the negative click, and the trap turns it into
        // SecurityException.
        ExitTrap.assertExits(() -> idle(0));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void optionalFlowAsksOnceAndLeavesOutPermissionsRefusedTooOften() {
        ActivityController<Welcome> controller = Robolectric.buildActivity(Welcome.class);
        Welcome welcome = start(controller, false, false, true);
        // With no privacy step and nothing forced, the activity asks the system for all three
        // permissions directly, in this order.
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{PHONE, READ, WRITE}, asked);
        grant(READ, WRITE);
        // Phone state is denied and both storage permissions granted; a single denial reaches the
        // refusal limit, as PermissionsDataTest shows.
        welcome.onRequestPermissionsResult(shadowOf(welcome).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The pause and resume let the activity move on after the request, as it would after the
        // system dialog closes.
        controller.pause().resume();
        idle(5);
        assertEquals(1, welcome.mainStarted);

        Welcome next = start(Robolectric.buildActivity(Welcome.class), false, false, true);
        // The second welcome screen leaves phone state out, because its stored refusal count is
        // already at the limit.
        assertArrayEquals(new String[]{READ, WRITE}, shadowOf(next).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void withNothingToAskTheEndFadeStartsAtOnce() {
        Welcome welcome = start(Robolectric.buildActivity(Welcome.class), false, false, false);
        // With every flag off, no permission request is made, and main starts within five seconds.
        assertEquals(null, shadowOf(welcome).getLastRequestedPermission());
        idle(5);
        assertEquals(1, welcome.mainStarted);
    }

    @Test
    public void backKeyRerunsThePendingStep() {
        Welcome welcome = start(Robolectric.buildActivity(Welcome.class), true, true, false);
        AlertDialog first = privacyDialog();
        // Back while privacy is pending shows a new privacy dialog in place of the first one.
        welcome.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(privacyDialog() != first);
        privacyDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // Without the phone grant, confirming privacy does not reach the main start.
        assertFalse(welcome.isMainActStarted);

        grant(PHONE, WRITE);
        // Back again reruns the pending permission step, which now finds the grants and goes on to
        // start main.
        welcome.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(5);
        assertEquals(1, welcome.mainStarted);
    }
}
