/*
 * Checks that PrivacyPolicyUtil shows its dialog, with the set company name in the message, until
 * the user agrees once; after that, check calls onConfirm without any dialog. Each result is
 * appended to results, so the final list shows every callback in order.
 */
package com.ue.privacy.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyUtilTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> results = new ArrayList<>();
    private final PrivacyPolicyUtil.OnResult onResult = new PrivacyPolicyUtil.OnResult() {
        @Override
        public void onConfirm() {
            results.add("confirm");
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    /**
     * The reset means getLatestDialog sees only a dialog shown by this check, and null means none
     * was shown. The chosen button is pressed and the looper idled so the callback runs before
     * returning.
     */
    private AlertDialog check(int button) {
        ShadowDialog.reset();
        new PrivacyPolicyUtil(activity, onResult).check();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return dialog;
    }

    @Test
    public void dialogNamesCompanyUntilAgreedOnce() {
        // The name is set before the first check so the dialog message can include it.
        PrivacyPolicyUtil.setCompanyName("星河网络");
        AlertDialog dialog = check(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("星河网络"));
        check(AlertDialog.BUTTON_POSITIVE);
        // After the earlier agreement, the third check shows no dialog yet still reports confirm,
        // which gives the third list entry.
        assertNull(check(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("[cancel, confirm, confirm]", results.toString());
    }
}
