/*
 * Robolectric tests of SdkPack as a static front for whichever SdkCreator is current. A recording
 * creator logs each call and its arguments in calls, and each test compares that log with the
 * calls it expects. Before every test, reflection resets the SdkManager singleton and the current
 * creator, so no state carries from one test to the next. The last test checks that separate
 * SdkParams builders all write into one shared object.
 */
package com.hx.sdk.wrapper.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hx.sdk.wrapper.api.interfaces.LoginCallback;
import com.hx.sdk.wrapper.api.interfaces.WrapperCallback;
import com.hx.sdk.wrapper.api.param.SdkParams;
import com.hx.sdk.wrapper.api.param.UserInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkPackTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is the call name followed by its arguments in order, so list equality checks both
     * the call order and every value passed.
     */
    private final List<List<Object>> calls = new ArrayList<>();

    /**
     * Every override only records what it received and forwards nothing, so the log shows exactly
     * what SdkPack handed on.
     */
    private final SdkCreator creator = new SdkCreator() {
        @Override
        public void initStoreSdk(Application context, SdkParams params) {
            calls.add(Arrays.asList("init", context, params));
        }

        @Override
        public void login(Activity activity, int loginType, LoginCallback callback, boolean isPrivacy) {
            calls.add(Arrays.asList("login", activity, loginType, callback, isPrivacy));
        }

        @Override
        public void updateUserInfo(Context context, WrapperCallback<UserInfo> callback) {
            calls.add(Arrays.asList("updateUserInfo", context, callback));
        }

        @Override
        public void logout(Activity activity) {
            calls.add(Arrays.asList("logout", activity));
        }

        @Override
        public void cancelAccount(Activity activity) {
            calls.add(Arrays.asList("cancelAccount", activity));
        }

        @Override
        public void storeExit(Activity activity) {
            calls.add(Arrays.asList("storeExit", activity));
        }

        @Override
        public void permitPrivacy(Context context, boolean actionNow) {
            calls.add(Arrays.asList("permitPrivacy", context, actionNow));
        }

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            calls.add(Arrays.asList("result", activity, requestCode, resultCode, data));
        }
    };

    @Before
    public void freshManager() throws Exception {
        // Field.set with a null target works only on a static field, so this clears SdkManager's
        // static instance and the next use starts fresh.
        Field instance = SdkManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // After this reset getInstance gives a plain SdkCreator again, which the first test
        // asserts before calling init.
        SdkCreator.setInstance(null);
    }

    private Activity activity() {
        // The activity is built but never created or resumed. That is enough for it to serve as an
        // argument and as an identity for assertSame.
        return Robolectric.buildActivity(Activity.class).get();
    }

    @Test
    public void initMakesCreatorCurrentAndKeepsParamsAndApplication() {
        // Before init there are no params, and the current creator is exactly the SdkCreator class
        // rather than a subclass.
        assertNull(SdkPack.getSdkParams());
        assertEquals(SdkCreator.class, SdkCreator.getInstance().getClass());

        SdkParams params = new SdkParams.Builder().setAppId("10086").build();
        // init must call initStoreSdk with the same application and params, make the given creator
        // current, and keep both objects for getSdkParams and getContext.
        SdkPack.init(app, params, creator);
        assertEquals(Arrays.asList("init", app, params), calls.get(0));
        assertSame(params, SdkPack.getSdkParams());
        assertSame(app, SdkPack.getContext());
        assertSame(creator, SdkCreator.getInstance());
    }

    @Test
    public void nullCreatorFallsBackToTheEmptyOne() {
        SdkPack.init(app, SdkParams.getInstance(), creator);
        // A null creator does not leave the earlier one in place; the current creator goes back to
        // the plain SdkCreator class.
        SdkPack.init(app, SdkParams.getInstance(), null);
        assertEquals(SdkCreator.class, SdkCreator.getInstance().getClass());
    }

    @Test
    public void loginOverloadsReachCreatorWithDefaultsAndFirstActivityIsKept() {
        // Null application and params are accepted. init still records one call, which clear
        // removes so that only the login calls are compared.
        SdkPack.init(null, null, creator);
        calls.clear();
        Activity first = activity();
        Activity second = activity();
        // A variable with a declared LoginCallback type picks the callback overloads rather than
        // the int ones, even though its value is null.
        LoginCallback callback = null;
        SdkPack.login(first);
        SdkPack.login(second, 2);
        SdkPack.login(second, callback);
        SdkPack.login(second, 3, callback);
        SdkPack.login(second, 4, callback, false);
        // The expected rows show the overload defaults: login type 0 and privacy flag true unless
        // they are passed, and a null callback when none is given.
        assertEquals(Arrays.asList(
                Arrays.asList("login", first, 0, null, true),
                Arrays.asList("login", second, 2, null, true),
                Arrays.asList("login", second, 0, null, true),
                Arrays.asList("login", second, 3, null, true),
                Arrays.asList("login", second, 4, null, false)), calls);
        // getContext gives the first activity, not the later one and not the application, since
        // init received null for the application.
        assertSame(first, SdkPack.getContext());
    }

    @Test
    public void otherCallsReachCurrentCreator() {
        SdkPack.init(app, SdkParams.getInstance(), creator);
        calls.clear();
        Activity activity = activity();
        Intent data = new Intent();
        // Each call must reach the current creator once, with unchanged arguments and in the order
        // made.
        SdkPack.updateUserInfo(app, null);
        SdkPack.logout(activity);
        SdkPack.cancelAccount(activity);
        SdkPack.storeExit(activity);
        SdkPack.permitPrivacy(app, true);
        SdkPack.handleActivityResult(activity, 7, Activity.RESULT_OK, data);
        assertEquals(Arrays.asList(
                Arrays.asList("updateUserInfo", app, null),
                Arrays.asList("logout", activity),
                Arrays.asList("cancelAccount", activity),
                Arrays.asList("storeExit", activity),
                Arrays.asList("permitPrivacy", app, true),
                Arrays.asList("result", activity, 7, Activity.RESULT_OK, data)), calls);
    }

    @Test
    public void buildersShareOneParamsObject() {
        // Two builders are expected to return the same SdkParams object, so the second builder's
        // setAppId overwrites the first one's value.
        SdkParams first = new SdkParams.Builder().setAppType(SdkParams.AppType.APP).setAppId("a")
                .setCpId("c").setAppKey("k").setAppSecret("s").setIsDebug(true).build();
        SdkParams second = new SdkParams.Builder().setAppId("b").build();
        assertSame(first, second);
        // The app id b comes from the second builder, while the key and the type set only by the
        // first builder remain unchanged.
        assertEquals("b", first.getAppId());
        assertEquals("k", first.getAppKey());
        assertEquals(SdkParams.AppType.APP, first.getAppType());
    }
}
