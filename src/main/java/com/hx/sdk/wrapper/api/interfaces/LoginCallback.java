/*
 * Receives the outcome of a login started through SdkPack; success carries the user, the other
 * three outcomes a code and message.
 */
package com.hx.sdk.wrapper.api.interfaces;

import com.hx.sdk.wrapper.api.param.UserInfo;

public interface LoginCallback {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginOut(int code, String message);

    void onLoginCancel(int code, String message);

    void onLoginFail(int code, String message);

}
