/*
 * Drives the umengClass singleton and the static umengPack helpers against the Robolectric
 * application. Each test calls initSDK through init first. initSDK stores the first-run date in
 * the Umeng_DataConfig preferences. Event IDs get a "0_" prefix only while that stored date is
 * today.
 */
package com.um.counter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UmengClassTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final umengClass umeng = umengClass.getInstance();

    private void init(String key) {
        // Only the app key varies between tests; the other arguments stay fixed.
        umeng.initSDK(app, key, "test", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    @Test
    public void initLaterThroughPackAndNewPlayerEventsArePrefixed() {
        init("5f0c9a2eb4fa6023ce1a2b3c");
        umengPack.confirmInit(app);
        // The SDK must count as initialized once confirmInit has followed initSDK.
        assertTrue(UMConfigure.getInitStatus());
        umeng.resume(app);
        umengPack.onEventByJudge(app, "login", null);
        umeng.pause(app);
        assertEquals("0_login", umeng.getEventIDByJudgeNewPlayer("login"));
    }

    @Test
    public void confirmInitWithoutAppKeyOnlyLogs() {
        init("");
        umengPack.confirmInit(app);
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ueLog")) {
            // Putting the literal first means a null message gives false instead of throwing; any
            // one matching entry is enough.
            logged |= "umeng appKey is empty.".equals(item.msg);
        }
        assertTrue(logged);
    }

    @Test
    public void playerIsNewOnlyOnTheDayOfTheFirstRun() {
        init("5f0c9a2eb4fa6023ce1a2b3c");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        assertEquals(today, app.getSharedPreferences("Umeng_DataConfig", Context.MODE_PRIVATE).getString("NewPlayer_Date", ""));
        // A second init on the same day must keep the stored date, so the player is still new.
        init("5f0c9a2eb4fa6023ce1a2b3c");
        assertEquals("0_share", umeng.getEventIDByJudgeNewPlayer("share"));

        // commit writes synchronously, so the next init reads 20000101. That date is not today, so
        // the player is no longer new and the ID comes back unprefixed.
        app.getSharedPreferences("Umeng_DataConfig", Context.MODE_PRIVATE).edit().putString("NewPlayer_Date", "20000101").commit();
        init("5f0c9a2eb4fa6023ce1a2b3c");
        assertEquals("share", umeng.getEventIDByJudgeNewPlayer("share"));
    }
}
