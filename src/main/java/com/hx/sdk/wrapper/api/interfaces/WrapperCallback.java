/*
 * Generic result callback: success gives a code, message and value; failure gives only a code and
 * message.
 */
package com.hx.sdk.wrapper.api.interfaces;

public interface WrapperCallback<T> {
    void onSuccess(int code, String message, T t);

    void onFail(int code, String message);
}
