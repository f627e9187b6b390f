/*
 * Wraps the Umeng analytics SDK in a single shared object that starts the SDK, forwards page
 * resume/pause calls and sends custom events. initSDK must run first: it saves the key settings,
 * opens the private preferences and computes the new-player flag once. Then resume or pause store
 * the context used by the context-free event methods. The eventByJudge family adds the "0_" prefix
 * to event ids while that flag is set, so first-day users are counted apart.
 */
package com.um.counter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class umengClass {

    private static final String Umeng_DataConfig = "Umeng_DataConfig";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static umengClass instance = new umengClass();

    private umengClass() {
    }

    public static umengClass getInstance() {
        return instance;
    }
    /**
     * Computed once in initSDK and never refreshed, so it keeps its value until initSDK runs
     * again.
     */
    boolean isNewPlayer = false;
    private String appKey;
    private String channel;
    private SharedPreferences sp_umeng;
    private int deviceType;
    private String pushSecret;
    /**
     * Passes initNow as false, so this overload only pre-initialises and leaves full init to
     * confirmInit.
     */
    public void initSDK(final Application context, final String appKey, final String channel,
                        final int deviceType, final String pushSecret) {

            initSDK(context, appKey, channel, deviceType, pushSecret, false);
    }

    private Context mContext;
    /**
     * 初始化友盟SDK。
     *
     * @param context    上下文
     * @param appKey
     * @param channel
     * @param deviceType
     * @param initNow 是否立即初始化（为 false 时需调用 confirmInit 手动确认初始化）
     */
    public void initSDK(final Application context, final String appKey, final String channel,
                         final int deviceType, final String pushSecret, boolean initNow) {
        this.appKey = appKey;
        this.channel = channel;
        this.deviceType = deviceType;
        this.pushSecret = pushSecret;
        UMConfigure.preInit(context,appKey,channel);

        // When false, only preInit has run and confirmInit must be called later to finish startup.
        if (initNow) {
            UMConfigure.init(context, appKey, channel, deviceType, pushSecret);

        }
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setProcessEvent(true);
        // Must be assigned before the next line, because isNewPlayer reads sp_umeng.
        sp_umeng = context.getSharedPreferences(Umeng_DataConfig, Context.MODE_PRIVATE);
        isNewPlayer = isNewPlayer();

    }

    /**
     * 手动确认初始化（用于符合首装用户不初始化友盟Sdk的规则）
     *
     * @param context 上下文
     */
    public void confirmInit(Context context) {
        // An empty appKey means initSDK was not called or was given an empty key, so init is
        // skipped and only a log line is written.
        if (TextUtils.isEmpty(appKey)) {
            Log.v("ueLog", "umeng appKey is empty.");
            return;
        }
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }

    public void resume(Context context) {
        // Saved so the event and eventByJudge overloads that take no context can use it.
        this.mContext  = context;
        MobclickAgent.onResume(context);
    }

    public void pause(Context context) {
        this.mContext  = context;
        MobclickAgent.onPause(context);
    }

    public void event(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public void event(Context context, String event, Map<String, String> map) {
        MobclickAgent.onEvent(context, event, map);
    }

    /**
     * Relies on resume or pause having run first to set mContext.
     */
    public void event(String event) {
        MobclickAgent.onEvent(mContext, event);
    }

    public void eventByJudge(String event) {
        // For example, event "level_start" is sent as "0_level_start" while the flag is true.
        if(isNewPlayer){
            MobclickAgent.onEvent(mContext, NewPlayerMark+ event);
        }else {
            MobclickAgent.onEvent(mContext, event);
        }
    }

    public void eventByJudge(String event, String label) {
        if(isNewPlayer){
            MobclickAgent.onEvent(mContext, NewPlayerMark + event, label);
        }else {
            MobclickAgent.onEvent(mContext, event, label);
        }
    }

    public void eventByJudge(Context context, String event) {
        if(isNewPlayer){
            MobclickAgent.onEvent(context, NewPlayerMark + event);
        }else {
            MobclickAgent.onEvent(context, event);
        }
    }

    public void eventByJudge(Context context, String event, String label) {
        if(isNewPlayer){
            MobclickAgent.onEvent(context, NewPlayerMark + event, label);
        }else {
            MobclickAgent.onEvent(context, event, label);
        }
    }

    public void eventByJudge(Context context, String event, Map<String, String> map) {
        if(isNewPlayer){
            MobclickAgent.onEvent(context,NewPlayerMark + event, map);
        }else {
            MobclickAgent.onEvent(context, event, map);
        }
    }
    /**
     * 返回有效判断的新水友标识
     *
     * @return true=新水友or新水友没有保存玩家日期
     */
    public boolean isNewPlayer() {
        // Needs initSDK to have run first, because sp_umeng is only assigned there.
        String nowDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        String newPlayerDate = sp_umeng.getString("NewPlayer_Date", "");
        // With no stored date, today is saved as the first-use day, so the first call always
        // returns true.
        if (TextUtils.isEmpty(newPlayerDate)) {
            //记录首次日期
            sp_umeng.edit().putString("NewPlayer_Date", nowDate).apply();
            return true;
        }
        // True only on the same calendar day as the stored first-use date, since both are yyyyMMdd
        // strings in the device's default time zone.
        return nowDate.equals(newPlayerDate);
    }
    /** 新水友事件id前缀 */
     private final String NewPlayerMark = "0_";



    /**根据新水友标识，返回事件id*/
    public String getEventIDByJudgeNewPlayer(String eventID) {

        // Uses the cached flag, not a new date check, so it agrees with the eventByJudge methods.
        return isNewPlayer? NewPlayerMark + eventID: eventID;
    }



    /**
     * 会判断新水友标识，组合后的事件数据
     */
    private void eventByJudge(Context context, String eventName, String msgDes, String count) {
        // Turns one description and count pair into the map form that umengPack.onEventByJudge
        // takes.
        HashMap<String, String> map = new HashMap<>();
        // The map holds exactly one entry, msgDes mapped to count.
        map.put(msgDes, count);
        umengPack.onEventByJudge(context, eventName, map);

    }

}
