/*
 * Package-private singleton sitting between the public SdkPack facade and the current SdkCreator.
 * init records the application and params, installs the creator and runs its store init; the other
 * calls forward unchanged to SdkCreator.getInstance(), and login also remembers an activity.
 * getContext prefers the application and falls back to that activity. getSdkParams returns null
 * until init has run.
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
import com.hx.sdk.wrapper.core.util.Log;
import com.hx.sdk.wrapper.core.weakref.WeakReferenceActivity;
import com.hx.sdk.wrapper.core.weakref.WeakReferenceApplication;

public class SdkManager {
    private static SdkManager instance;
    private static final byte[] mLock = new byte[0];
    /**
     * Set by login and read only by getContext.
     */
    private WeakReferenceActivity mActivity = null;
    private WeakReferenceApplication mApplication = null;
    private SdkParams mSdkParams;

    private SdkManager() {
    }

    static SdkManager getInstance() {
        synchronized (mLock) {
            if (instance == null) {
                instance = new SdkManager();
            }
            return instance;
        }
    }

    /**
     * Returns the application if its wrapper still yields one, else the activity kept by login,
     * else null, for example before both init and login.
     */
    Context getContext() {
        if (mApplication != null && mApplication.getRealApplication() != null) {
            return mApplication.getRealApplication();
        } else if (mActivity != null && mActivity.getRealActivity() != null) {
            return mActivity.getRealActivity();
        }
        return null;
    }

    SdkParams getSdkParams() {
        // Only logs; the caller still receives null and must handle it.
        if (mSdkParams == null) {
            Log.e("ueLog", "getSdkParams before init!");
        }
        return mSdkParams;
    }

    void init(Application application, SdkParams sdkParam, SdkCreator creator) {
        mApplication = new WeakReferenceApplication(application);
        mSdkParams = sdkParam;
        // The creator is installed before initStoreSdk runs, so that call reaches it; with a null
        // creator getInstance makes a base one, which only logs.
        SdkCreator.setInstance(creator);
        SdkCreator.getInstance().initStoreSdk(application, mSdkParams);
    }

    void login(Activity activity, int loginType, LoginCallback loginCallback, boolean isPrivacy) {
        // Keeps the first activity while it is still returned, so a later login from another
        // activity does not replace it.
        if (mActivity == null || mActivity.getRealActivity() == null) {
            mActivity = new WeakReferenceActivity(activity);
        }
        SdkCreator.getInstance().login(activity, loginType, loginCallback, isPrivacy);
    }

    void updateUserInfo(Context context, WrapperCallback<UserInfo> callback) {
        SdkCreator.getInstance().updateUserInfo(context, callback);
    }

    void logout(Activity activity) {
        SdkCreator.getInstance().logout(activity);
    }

    void cancelAccount(Activity activity) {
        SdkCreator.getInstance().cancelAccount(activity);
    }

    void storeExit(Activity activity) {
        SdkCreator.getInstance().storeExit(activity);
    }

    void permitPrivacy(Context context, boolean actionNow) {
        SdkCreator.getInstance().permitPrivacy(context, actionNow);
    }

    void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkCreator.getInstance().handleActivityResult(activity, requestCode, resultCode, data);
    }
}
