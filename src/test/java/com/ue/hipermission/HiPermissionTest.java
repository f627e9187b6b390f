/*
 * Robolectric tests of the HiPermission request flow. check builds a request for phone state
 * (index 0) and write storage (index 1) with a title, message, colour filter and style. When both
 * are granted the callback finishes at once; otherwise a dialog explains the request, and its
 * button starts PermissionActivity, whose results come back as one guarantee or deny call per item
 * followed by finish or close. Every callback is appended to events, so a test compares the whole
 * sequence as one string.
 */
package com.ue.hipermission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HiPermissionTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Each event carries the permission and its index in the list, so the order of results is
     * visible.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onFinish() {
            events.add("finish");
        }

        @Override
        public void onDeny(String permission, int position) {
            events.add("deny " + permission + " " + position);
        }

        @Override
        public void onGuarantee(String permission, int position) {
            events.add("guarantee " + permission + " " + position);
        }
    };

    /**
     * The order of the two items sets the positions reported back and the order in which
     * PermissionActivity asks for them.
     */
    private void check() {
        HiPermission.create(activity).title("亲爱的用户").msg("需要以下权限")
                .permissions(Arrays.asList(new PermissionItem(PHONE, "电话", R.drawable.permission_ic_phone),
                        new PermissionItem(WRITE, "存储", R.drawable.permission_ic_storage)))
                .filterColor(Color.GREEN).style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(callback);
    }

    /**
     * Depth-first with the parent added before its children, so findFirst on the result gives the
     * outermost matching view.
     */
    private static List<View> views(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void allGrantedFinishesAtOnce() {
        // With both permissions already granted, the only event expected is finish, and no dialog
        // is needed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PHONE, WRITE);
        check();
        assertEquals("[finish]", events.toString());
    }

    /**
     * Clicks the first Button in the dialog, builds PermissionActivity from the intent that click
     * started, checks it asked for both permissions in list order, then feeds back the given
     * results in that order.
     */
    private void answer(int... results) {
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof Button).findFirst().get().performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionActivity permissionActivity = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissionActivity).getLastRequestedPermission();
        assertEquals(Arrays.asList(PHONE, WRITE), Arrays.asList(asked.requestedPermissions));
        permissionActivity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // The activity must finish itself once the results arrive.
        assertTrue(permissionActivity.isFinishing());
    }

    @Test
    public void dialogExplainsRequestsAndReportsEachResult() {
        check();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("亲爱的用户", shadowOf(dialog).getTitle());
        TextView phone = (TextView) views(dialog.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof TextView && "电话".contentEquals(((TextView) v).getText())).findFirst().get();
        // Element 0 of the compound drawables is the left drawable; a colour filter on it shows
        // filterColor reached the item icon.
        assertNotNull(phone.getCompoundDrawables()[0].getColorFilter());
        // The item views are inflated with the dialog's own context, so they pick up the style
        // passed to the request.
        assertSame(dialog.getContext(), phone.getContext());

        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // One denial makes the flow end with close instead of finish, after one event for each
        // item in list order.
        assertEquals("[guarantee " + PHONE + " 0, deny " + WRITE + " 1, close]", events.toString());
    }

    @Test
    public void allGrantedInTheRequestFinishes() {
        check();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("[guarantee " + PHONE + " 0, guarantee " + WRITE + " 1, finish]", events.toString());
    }

    @Test
    public void closingTheDialogCloses() {
        check();
        // cancel delivers its listener call through a main-looper message, so the looper is idled
        // before the events are checked.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("[close]", events.toString());
    }
}
