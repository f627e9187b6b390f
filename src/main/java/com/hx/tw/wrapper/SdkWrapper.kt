/*
 * Passes the privacy consent call unchanged to SdkPack.permitPrivacy.
 */
package com.hx.tw.wrapper

import android.content.Context
import com.hx.sdk.wrapper.api.SdkPack

object SdkWrapper {
    fun permitPrivacy(context: Context, actionNow: Boolean) {
        SdkPack.permitPrivacy(context, actionNow)
    }
}
