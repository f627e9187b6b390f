/*
 * Public static entry point of the wrapper: every method hands its arguments to the SdkManager
 * singleton, which forwards them to the installed SdkCreator. init must come first with the
 * application, params and creator; until then getSdkParams returns null and the other calls reach
 * an empty base creator. The shorter login overloads fill omitted arguments with defaults.
 */
package com.hx.sdk.wrapper.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hx.sdk.wrapper.api.interfaces.LoginCallback;
import com.hx.sdk.wrapper.api.interfaces.WrapperCallback;
import com.hx.sdk.wrapper.api.param.SdkParams;
import com.hx.sdk.wrapper.api.param.UserInfo;

public class SdkPack {
    /**
     * May return null when neither init nor login has supplied a context.
     */
    public static Context getContext() {
        return SdkManager.getInstance().getContext();
    }

    public static SdkParams getSdkParams() {
        return SdkManager.getInstance().getSdkParams();
    }

    /**
     * The creator passed here replaces any earlier one for all later calls.
     */
    public static void init(Application application, SdkParams sdkParam, SdkCreator creator) {
        SdkManager.getInstance().init(application, sdkParam, creator);
    }

    /**
     * Defaults used by the short overloads: login type 0, no callback, isPrivacy true.
     */
    public static void login(Activity activity) {
        SdkManager.getInstance().login(activity, 0, null, true);
    }

    public static void login(Activity activity, int loginType) {
        SdkManager.getInstance().login(activity, loginType, null, true);
    }

    public static void login(Activity activity, LoginCallback loginCallback) {
        SdkManager.getInstance().login(activity, 0, loginCallback, true);
    }

    public static void login(Activity activity, int loginType, LoginCallback loginCallback) {
        SdkManager.getInstance().login(activity, loginType, loginCallback, true);
    }

    /**
     * Only overload through which a caller can pass isPrivacy as false.
     */
    public static void login(Activity activity, int loginType, LoginCallback loginCallback, boolean isPrivacy) {
        SdkManager.getInstance().login(activity, loginType, loginCallback, isPrivacy);
    }

    public static void updateUserInfo(Context context, WrapperCallback<UserInfo> callback) {
        SdkManager.getInstance().updateUserInfo(context, callback);
    }

    public static void logout(Activity activity) {
        SdkManager.getInstance().logout(activity);
    }

    public static void cancelAccount(Activity activity) {
        SdkManager.getInstance().cancelAccount(activity);
    }

    public static void storeExit(Activity activity) {
        SdkManager.getInstance().storeExit(activity);
    }

    public static void permitPrivacy(Context context, boolean actionNow) {
        SdkManager.getInstance().permitPrivacy(context, actionNow);
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkManager.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
    }
}
