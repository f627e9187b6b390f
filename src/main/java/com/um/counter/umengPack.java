/*
 * Each static method forwards its arguments unchanged to the matching method of the umengClass
 * singleton; onEventByJudge goes to eventByJudge.
 */
package com.um.counter;

import android.content.Context;

import java.util.Map;

/**
 * Static face of umengClass.getInstance().
 */
public class umengPack {

    public static void confirmInit(Context context) {
        umengClass.getInstance().confirmInit(context);
    }

    public static void onEventByJudge(Context context, String event, Map<String, String> map) {
        umengClass.getInstance().eventByJudge(context, event, map);
    }
}
