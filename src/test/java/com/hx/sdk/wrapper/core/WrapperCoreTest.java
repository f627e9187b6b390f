/*
 * Robolectric tests for the SDK wrapper core: AlertDialog texts and buttons, Log staying silent
 * for a non-debuggable app, and PrivacyPermission consent outliving a cleared in-memory flag. Both
 * dialog tests share one callback that appends to answers, so the list's string form shows which
 * callbacks ran, in what order and how many times.
 */
package com.hx.sdk.wrapper.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.TextView;

import com.hx.sdk.wrapper.R;
import com.hx.sdk.wrapper.core.dialog.AlertDialog;
import com.hx.sdk.wrapper.core.util.Log;
import com.hx.sdk.wrapper.core.util.PrivacyPermission;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WrapperCoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> answers = new ArrayList<>();
    private final AlertDialog.AlertCallback callback = new AlertDialog.AlertCallback() {
        @Override
        public void onConfirm() {
            answers.add("confirm");
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    /**
     * A fresh, fully set-up Activity on each call gives the dialog a window to attach to.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The cast also covers the buttons, since Button extends TextView; an id whose view is not a
     * TextView throws ClassCastException.
     */
    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void alertDialogShowsTextsAndCallsBackBeforeDismissing() {
        AlertDialog dialog = new AlertDialog(activity(), "确定退出吗？", "退出", "再玩一会", callback);
        dialog.show();
        assertEquals("确定退出吗？", text(dialog, R.id.btn_alert_desc));
        assertEquals("退出", text(dialog, R.id.btn_alert_confirm));
        assertEquals("再玩一会", text(dialog, R.id.btn_alert_cancel));

        // A list holding only "confirm" proves onConfirm ran once and onCancel did not; the next
        // assertion shows the same click also dismissed the dialog.
        dialog.findViewById(R.id.btn_alert_confirm).performClick();
        assertEquals("[confirm]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertDialogKeepsLayoutTextsWhenGivenNone() {
        // With no texts passed, the layout's own strings must stay, so the expected values are
        // read from the app's string resources.
        AlertDialog dialog = new AlertDialog(activity(), callback);
        dialog.show();
        assertEquals(app.getString(com.hx.tw.R.string.alert_desc), text(dialog, R.id.btn_alert_desc));
        assertEquals(app.getString(com.hx.tw.R.string.alert_confirm), text(dialog, R.id.btn_alert_confirm));
        dialog.findViewById(R.id.btn_alert_cancel).performClick();
        assertEquals("[cancel]", answers.toString());
        assertFalse(dialog.isShowing());
    }

    /**
     * Counts only entries tagged LogTest, so other logging during the test does not change the
     * total. ShadowLog keeps entries for the whole test, so the count is cumulative.
     */
    private static int logged() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            count += "LogTest".equals(item.tag) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void logIsSilentOnlyForNonDebuggableApp() {
        // The flag is changed before each Log.init call, because the test expects init to take the
        // debuggable state at that moment.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        Log.init(app);
        Log.d("LogTest", "debuggable");
        assertEquals(1, logged());

        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        Log.init(app);
        Log.e("LogTest", "release");
        // Still 1: the error-level call after init on a non-debuggable app added no LogTest entry.
        assertEquals(1, logged());
        // isRelease is static, so it is reset for later tests in the same JVM; this line runs only
        // if both assertions pass.
        Log.isRelease = false;
    }

    @Test
    public void privacyConsentSurvivesInit() throws Exception {
        // Consent is stored through the context first; reflection then clears the static flag, so
        // isAdPermitted can be true afterwards only if init reads the stored consent back.
        PrivacyPermission.setIsPermitted(app, true);
        Field permitted = PrivacyPermission.class.getDeclaredField("isPermitted");
        permitted.setAccessible(true);
        permitted.set(null, false);
        // Runs any main-looper work left pending by the calls above before init is called.
        shadowOf(Looper.getMainLooper()).idle();

        PrivacyPermission.init(app);
        assertTrue(PrivacyPermission.isAdPermitted());
    }
}
