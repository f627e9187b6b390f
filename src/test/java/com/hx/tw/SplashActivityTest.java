/*
 * Robolectric tests of the splash flow. A first launch shows a privacy AlertDialog; agreeing tells
 * the SdkCreator, starts WidgetService and opens AddCity, while declining finishes and exits. A
 * later launch with stored consent and a saved city goes straight to Home. The helpers launch
 * through a launcher intent, find the dialog only while it is showing, and poll for the next
 * started activity because the splash does its work off the main thread. The remaining tests check
 * the screen-height helpers and that WidgetService runs in the foreground.
 */
package com.hx.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;


import com.hx.commonlib.utils.DisplayUtil;
import com.hx.sdk.wrapper.api.SdkCreator;
import com.hx.sdk.wrapper.api.SdkPack;
import com.hx.sdk.wrapper.api.param.SdkParams;
import com.hx.tw.db.AppRepo;
import com.hx.tw.service.WidgetService;
import com.hx.tw.ui.activity.AddCityActivity;
import com.hx.tw.ui.activity.HomeActivity;
import com.hx.tw.ui.activity.SplashActivity;
import com.hx.tw.utils.ContentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SplashActivity> launch() {
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER makes the activity start as if from the
        // home screen.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SplashActivity.class.getName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    private static AlertDialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when there is no dialog or it is no longer showing, because ShadowDialog
        // keeps the latest dialog even after dismissal; a test can therefore assert that no dialog
        // appeared.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The splash reads cities and waits 1.2 s off the main thread before it opens the next screen. */
    private Intent nextScreen() throws InterruptedException {
        // Up to 100 rounds of 100 ms, about 10 s in all. Each round idles the main looper first,
        // so results posted back from the background thread are delivered before the check.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no screen opened");
    }

    private Intent agree() throws InterruptedException {
        // Presses the positive button of the showing dialog; with no dialog showing, privacyDialog
        // returns null and this throws NullPointerException.
        privacyDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nextScreen();
    }

    @Test
    public void firstLaunchAgreeStartsWidgetServiceAndOpensAddCity() throws Exception {
        // A one-element array lets the anonymous SdkCreator write back the actionNow it receives.
        final boolean[] permitted = {false};
        // SdkPack is set up before launch so agreeing reaches this creator.
        SdkPack.init(app, new SdkParams.Builder().build(), new SdkCreator() {
            @Override
            public void permitPrivacy(Context context, boolean actionNow) {
                permitted[0] = actionNow;
            }
        });
        ActivityController<SplashActivity> splash = launch();
        assertTrue(privacyDialog().isShowing());

        Intent next = agree();
        assertTrue(permitted[0]);
        // The service must already be started when the next screen opens.
        assertEquals(WidgetService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(AddCityActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFirst", false));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void laterLaunchWithSavedCitiesSkipsDialogAndOpensHome() throws Exception {
        launch();
        // The first launch and agreement store consent and create weather.db; no cities are saved
        // yet.
        agree();
        assertEquals(0, AppRepo.Companion.getInstance().getCities().size());
        // Writes one row straight into the city table, bypassing AppRepo, so the next launch finds
        // a saved city.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("weather.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO city (name) VALUES (?)", new Object[]{"北京"});
        db.close();

        // The reset stops privacyDialog from returning the first launch's dialog.
        ShadowDialog.reset();
        launch();
        assertEquals(null, privacyDialog());
        assertEquals(HomeActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void declineFinishesAndExits() {
        ActivityController<SplashActivity> splash = launch();
        privacyDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative click posts the exit to the main looper, so it happens only when the looper
        // idles, and the trap turns it into SecurityException.
        ExitTrap.assertExits(() -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void visibleHeightLeavesOutShownNavigationBarStatusBarAndFooter() throws Exception {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // A real height of 2400 against an app height of 2274 leaves a 126 px gap, which
        // DisplayUtil reads as a shown navigation bar.
        display.setRealHeight(2400);
        display.setHeight(2274);
        launch();
        agree();

        Resources res = app.getResources();
        int nav = res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
        int status = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // The footer is 45 dp at the system density; at density 2.0 that is 90 px.
        int footer = Math.round(45 * Resources.getSystem().getDisplayMetrics().density);
        assertTrue(nav > 0 && status > 0);
        assertEquals(2400, ContentUtil.INSTANCE.getScreenHeight());
        // The screen height is the full real height of 2400, while the visible height also takes
        // off the navigation bar, the status bar and the footer.
        assertEquals(2400 - nav - status - footer, ContentUtil.INSTANCE.getVisibleHeight());
    }

    @Test
    public void navigationBarCountsOnlyWhileShown() {
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setRealHeight(2400);
        // Equal real and app heights mean no navigation bar is counted; the 2274 height below
        // brings back the gap.
        display.setHeight(2400);
        assertFalse(DisplayUtil.INSTANCE.isNavigationBarShowing(app));
        display.setHeight(2274);
        assertTrue(DisplayUtil.INSTANCE.isNavigationBarShowing(app));
    }

    @Test
    public void widgetServiceRunsInForeground() {
        WidgetService service = Robolectric.buildService(WidgetService.class).create().get();
        // Creating the service alone must call startForeground with a notification on CHANNEL_ID.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(WidgetService.CHANNEL_ID, shadowOf(service).getLastForegroundNotification().getChannelId());
    }
}
