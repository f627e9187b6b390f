/*
 * Holds one process-wide creator whose store-SDK hooks (init, login, logout, account cancel,
 * privacy, exit, activity result) the wrapper forwards to. Every hook here is empty, so the base
 * instance does nothing except log on init. A concrete creator is installed through setInstance,
 * and getInstance builds a new base instance when none is set.
 */
package com.hx.sdk.wrapper.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.hx.sdk.wrapper.api.interfaces.LoginCallback;
import com.hx.sdk.wrapper.api.interfaces.WrapperCallback;
import com.hx.sdk.wrapper.api.param.SdkParams;
import com.hx.sdk.wrapper.api.param.UserInfo;
import com.hx.sdk.wrapper.core.util.Log;

public class SdkCreator {
    private static SdkCreator instance;
    /**
     * Empty array used only as the lock object guarding instance.
     */
    private static final byte[] mLock = new byte[0];
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public Handler mHandler;

    /**
     * Package-private; SdkManager.init installs the creator through it. Passing null makes the
     * next getInstance create a fresh base instance.
     */
    static void setInstance(SdkCreator creator) {
        synchronized(mLock) {
            instance = creator;
        }
    }

    public static SdkCreator getInstance() {
        synchronized(mLock) {
            if (instance == null) {
                instance = new SdkCreator();
            }

            return instance;
        }
    }

    /**
     * Protected so a subclass can be created and installed through setInstance.
     */
    protected SdkCreator() {
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The base value is always true.
     */
    public boolean isPreLoadInApplication() {
        return true;
    }

    public void initStoreSdk(Application context, SdkParams params) {
        Log.v("ueLog", "can't use this empty creator to init app.");
    }

    public void updateUserInfo(Context context, final WrapperCallback<UserInfo> callback) {
    }

    public void login(Activity activity, int loginType, LoginCallback callback, boolean isPrivacy) {
    }

    public void logout(Activity activity) {
    }

    public void cancelAccount(Activity activity) {
    }

    public void permitPrivacy(Context context, boolean actionNow) {
    }

    public void storeExit(Activity activity) {
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
