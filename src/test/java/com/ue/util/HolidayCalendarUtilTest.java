/*
 * Tests the under-18 play-time check in HolidayCalendarUtil against a stub server: either a child
 * java process on a free loopback port, or an in-process HttpServer. The util finds the server
 * through the ue.holiday.url system property and keeps its state in static fields, so before each
 * test those fields are cleared by reflection, and after each test the property is restored and
 * the process stopped. Fetches run in the background, so tests poll the static flags or the latest
 * toast before asserting.
 */
package com.ue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hx.tw.ExitTrap;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Runs the play-time check against stubs/HolidayServer.java, started on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class HolidayCalendarUtilTest {
    private static final String WARN = "请注意，未成年人游戏时间即将结束。";
    private static final String EXIT = "非未成年人游戏时间，游戏将在10秒内退出。";
    /**
     * Today as yyyyMMdd in the device's default time zone, passed to the stub as a holiday or a
     * workday.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    /**
     * The property's value when the test starts; the failed-fetch test relies on this URL giving
     * no answer.
     */
    private final String closedPort = System.getProperty("ue.holiday.url");
    private Process server;

    @Before
    public void freshState() throws Exception {
        // Clearing the flags and checkTask makes each test begin as if the util had never run.
        for (String name : Arrays.asList("isInit", "isReady", "isConnecting")) {
            field(name).set(null, false);
        }
        field("checkTask").set(null, null);
    }

    @After
    public void stopServer() {
        System.setProperty("ue.holiday.url", closedPort);
        if (server != null) {
            server.destroy();
        }
    }

    private static Field field(String name) throws Exception {
        Field field = HolidayCalendarUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private void startServer(String... options) throws Exception {
        // Runs the stub as a single-file source program with the current JDK's java launcher; port
        // 0 lets the system choose a free port.
        String[] command = {System.getProperty("java.home") + "/bin/java", "stubs/HolidayServer.java", "--port", "0"};
        String[] all = Arrays.copyOf(command, command.length + options.length);
        System.arraycopy(options, 0, all, command.length, options.length);
        server = new ProcessBuilder(all).redirectErrorStream(true).start();
        // readLine blocks until the stub prints its first line, and that line becomes the URL the
        // util fetches.
        System.setProperty("ue.holiday.url", new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
    }

    private static String awaitToast() throws InterruptedException {
        // Up to 100 rounds of 100 ms: the sleep gives the background fetch time, and idling the
        // looper delivers any toast posted to the main thread.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void holidayInsideTheWindowWarnsNearTheEndAndRechecksEvery30s() throws Exception {
        ZoneId gmt8 = ZoneId.of("GMT+8");
        // Waiting past 23:57 keeps the two-minute window from wrapping past midnight; starting at
        // 23:58, for example, would end at 00:00, before the start.
        while (LocalTime.now(gmt8).isAfter(LocalTime.of(23, 57))) {
            Thread.sleep(1000);
        }
        // The window runs from the current minute to two minutes later, so now falls inside it and
        // close to its end, which brings the warning.
        LocalTime start = LocalTime.now(gmt8).truncatedTo(ChronoUnit.MINUTES);
        startServer("--window", start + "-" + start.plusMinutes(2), "--holidays", today);
        Activity activity = activity();
        HolidayCalendarUtil.under18PlayTimeCheck(activity);
        assertEquals(WARN, awaitToast());

        ShadowToast.reset();
        // Advancing 30 seconds of looper time runs the next check, which warns again; since play
        // is still allowed, the activity is not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(WARN, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedFetchStaysPendingAndLastActivityIsCheckedOnSchoolDay() throws Exception {
        // The first call uses the starting URL, which gives no answer; once isConnecting clears,
        // isReady stays false, so the next call fetches again.
        HolidayCalendarUtil.under18PlayTimeCheck(activity());
        while ((boolean) field("isConnecting").get(null)) {
            Thread.sleep(50);
        }
        assertFalse((boolean) field("isReady").get(null));

        startServer("--window", "00:00-23:59", "--workdays", today);
        Activity first = activity();
        Activity last = activity();
        // Of two activities, only the one passed last is expected to finish, with a full-day
        // window on a workday.
        HolidayCalendarUtil.under18PlayTimeCheck(first);
        HolidayCalendarUtil.under18PlayTimeCheck(last);
        assertEquals(EXIT, awaitToast());
        // The exit falls within 10 seconds of looper time after the toast, and the trap turns it
        // into SecurityException.
        ExitTrap.assertExits(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)));
        assertTrue(last.isFinishing());
        assertFalse(first.isFinishing());
    }

    @Test
    public void windowIsJudgedOnTheServersClockWhenTheDeviceClockDiffers() throws Exception {
        ZoneId gmt8 = ZoneId.of("GMT+8");
        ZonedDateTime now = ZonedDateTime.now(gmt8);
        // The server hour is noon unless the device is within two hours of noon, in which case
        // 18:00; device 14:30 gives 18:00, device 09:00 gives 12:00. The server's timestamp is the
        // window start, so only the server clock places now inside the 10-minute window.
        ZonedDateTime serverNow = now.withHour(Math.abs(now.getHour() - 12) > 2 ? 12 : 18).truncatedTo(ChronoUnit.HOURS);
        String window = "\"startPlayTime\":\"" + serverNow.toLocalTime() + "\",\"endPlayTime\":\""
                + serverNow.plusMinutes(10).toLocalTime() + "\"";
        HttpServer clockServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        clockServer.createContext("/day/getV2", exchange -> {
            byte[] body = ("{\"isHoliday\":1,\"isPlayTime\":1," + window + ",\"timestamp\":"
                    + serverNow.toInstant().toEpochMilli() + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        clockServer.start();
        System.setProperty("ue.holiday.url", "http://127.0.0.1:" + clockServer.getAddress().getPort() + "/day/getV2");
        Activity activity = activity();
        // The trap stays in place for the whole wait, so an exit from the check throws instead of
        // stopping the JVM.
        System.setSecurityManager(new ExitTrap());
        try {
            HolidayCalendarUtil.under18PlayTimeCheck(activity);
            while (!(boolean) field("isReady").get(null)) {
                Thread.sleep(50);
            }
            // 11 seconds covers the 10-second exit delay seen in the workday test, so a wrong
            // judgment would have finished the activity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        } finally {
            System.setSecurityManager(null);
            clockServer.stop(0);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyHourMinuteTimesAreKeptOthersFallBackToTheWholeDay() throws Exception {
        // The start time is plain hours and minutes, while the end time carries seconds.
        startServer("--window", "08:30-21:00:30");
        HolidayCalendarUtil.init(activity());
        while (!(boolean) field("isReady").get(null)) {
            Thread.sleep(50);
        }
        // The kept start time gains :00, while the end time with seconds is replaced by 23:59:59.
        assertEquals("08:30:00", field("startPlayTime").get(null));
        assertEquals("23:59:59", field("endPlayTime").get(null));
    }

    @Test
    public void formatUrlEncodesValuesAndGivesEmptyOnFailure() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("t", "20261216");
        params.put("q", "a b&c");
        // The LinkedHashMap keeps key order; the space becomes + and the & becomes %26, as in form
        // encoding.
        assertEquals("http://h/day?t=20261216&q=a+b%26c", HolidayCalendarUtil.formatUrl("http://h/day", params));
        assertEquals("http://h/day", HolidayCalendarUtil.formatUrl("http://h/day", null));
        // A null map gives the bare base URL, while a null value gives an empty string.
        assertEquals("", HolidayCalendarUtil.formatUrl("http://h/day", Collections.singletonMap("t", null)));
    }
}
