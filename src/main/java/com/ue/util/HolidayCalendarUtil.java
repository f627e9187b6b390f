/*
 * Limits play time by what a remote holiday service reports: the first check call or init starts
 * one background fetch of today's holiday flag, allowed start/end times and server timestamp, and
 * stores them in static fields. Once the fetch succeeds, any pending check task is posted to the
 * main thread. The check then re-runs every 30 seconds while today is a holiday and the current
 * server-adjusted time lies inside the window, warns in the last two minutes, and otherwise shows
 * a toast and ends the process ten seconds later. All scheduling goes through one main-looper
 * handler.
 */
package com.ue.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 未成年防沉迷 节假日限制时间用户请求方法
 */ 

public class HolidayCalendarUtil {
    /**
     * Guards only the isInit test-and-set in init, so concurrent callers start at most one fetch
     * through it.
     */
    private static final byte[] mLock = new byte[0];
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    private static final String mExitWarnMsg = "请注意，未成年人游戏时间即将结束。";
    private static final String mExitToastMsg = "非未成年人游戏时间，游戏将在10秒内退出。";
    private static final int mExitSeconds = 10;
    private static final String mUrl = "https://api.example/day/getV2";
    /**
     * Local clock minus server timestamp at fetch time; subtracted later to turn local time into
     * server time.
     */
    private static long timeDiff;
    private static long serverTimestamp;
    private static boolean isHoliday;
    private static boolean isPlayTime;
    private static String holidays;
    /**
     * Defaults cover the whole day until a fetch replaces them.
     */
    private static String startPlayTime = "00:00:00";  
    private static String endPlayTime = "23:59:59";
    private static JSONArray holidayArray = null;
   
    private static boolean isInit = false;
    /**
     * Set only after a successful parse; a failed or empty response leaves it false so a later
     * check call refetches.
     */
    private static volatile boolean isReady = false;
    private static volatile boolean isConnecting = false;
    private static Runnable checkTask = null;
    /**
     * Starts as an empty task so the first removeCallbacks has a non-null target; each loop round
     * replaces it with the task it posts.
     */
    private static Runnable playTimeLoopCheck = new Runnable() {
        @Override
        public void run() { }
    };

    public static void init(Context context) {
        synchronized (mLock) {
            if (isInit) {
                return;
            }
            isInit = true;
            // Runs while holding mLock, but it only starts a thread, so the lock is held briefly.
            fetchHolidayData();
        }
    }

    private static void fetchHolidayData() {
        // Set before the thread starts so a check call arriving meanwhile does not start a second
        // fetch.
        isConnecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis()));
                HashMap<String, String> params = new HashMap<>();
                params.put("t", currentDate);
                params.put("requestId", generateRequestId());
                // The ue.holiday.url setting points runs and tests at a server on this machine.
                String strResult = HttpRequest.getSend(formatUrl(System.getProperty("ue.holiday.url", mUrl), params));
                if (!TextUtils.isEmpty(strResult)) {
                    try {
                        JSONObject jsonObj = new JSONObject(strResult);
                        isHoliday = jsonObj.optInt("isHoliday",0) == 1;
                        isPlayTime = jsonObj.optInt("isPlayTime",0) == 1;                   
                        startPlayTime = jsonObj.optString("startPlayTime","00:00:00");
                        endPlayTime = jsonObj.optString("endPlayTime","23:59:59");
                        serverTimestamp = jsonObj.optLong("timestamp",System.currentTimeMillis());
                        holidayArray = jsonObj.optJSONArray("holiday");
                        timeDiff = System.currentTimeMillis() - serverTimestamp;
                        //把默认值设置上
                        if (TextUtils.isEmpty(startPlayTime) || (!startPlayTime.contains(":")) || (startPlayTime.length() != 5)) { 
                           startPlayTime = "00:00:00";
                        }else{
                            startPlayTime += ":00";
                        }
                        if (TextUtils.isEmpty(endPlayTime) || (!endPlayTime.contains(":"))|| (endPlayTime.length() != 5)) { 
                           endPlayTime = "23:59:59";
                        }else{
                            endPlayTime += ":00";
                        }
                        if (holidayArray == null) {
                            holidays = "";
                        }else {
                            holidays = holidayArray.toString();
                        }
                        isReady = true;
                        // Posted to the main thread, and only after every field above is set.
                        // checkTask is read there, so one set by a check call meanwhile still runs.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (checkTask != null) checkTask.run();
                            }
                        });
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                // Cleared whether or not the fetch succeeded, allowing under18PlayTimeCheck to
                // retry.
                isConnecting = false;
            }
        }).start();
    }

    //生成请求的requestId yyyyMMddHHmmssSSS + 3位随机数
    private static String generateRequestId() {
        // The remainder lies in -999..999, so its absolute value is 0..999; %03d pads it, e.g. 7
        // becomes "007", giving 17 timestamp digits plus 3.
        int randomNum = Math.abs(new SecureRandom().nextInt() % 1000);
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String randomTimeNoSeparatorStr = dateFormat.format(new Date());
        return String.format(Locale.CHINA, "%s%03d", randomTimeNoSeparatorStr, randomNum);
    }

    /**
     * Builds "url?k1=v1&k2=v2" with URL-encoded values; any failure while building yields "".
     */
    public static String formatUrl(String url, Map<String, String> param) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url).append("?");
            if (param != null) {
                for (String key : param.keySet()) {
                    sb.append(key).append("=").append(URLEncoder.encode(param.get(key), "UTF-8")).append("&");
                }
            }
            // Drops the last character: the trailing "&" after the final pair, or the lone "?"
            // when there are no parameters.
            return sb.substring(0, sb.length() - 1);
        } catch (Throwable ignore) { }
        return "";
    }

    // 是否是节假日
    private static boolean isHoliday() {
        return isHoliday;
    }

    // 是否在游戏允许时间内
    private static boolean isPlayTime(Context context) {
         try {
            // Start and end are parsed against today's date in GMT+8, so the window never crosses
            // midnight.
            // The server's clock now: the local clock less how far it runs ahead of the server.
            long realTimeMillis = System.currentTimeMillis() - timeDiff;
            Date nowDate = new Date(realTimeMillis);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            String nowDateStr = sdf.format(nowDate);
            sdf =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            // A window like "09:00:00" to "21:00:00" becomes today 09:00 to 21:00 in GMT+8; an end
            // earlier than the start yields a range nothing falls inside.
            Date startDate = sdf.parse(nowDateStr + " " + startPlayTime);
            Date endDate = sdf.parse(nowDateStr + " " + endPlayTime);
            if (endDate != null) {
                // With end 21:00:00 the warning toast fires for any check from 20:58:00 through
                // 21:00:00 inclusive.
                if (isInTimeRange(nowDate, new Date(endDate.getTime() - 2 * 60 * 1000), endDate)) { //退出前2分钟
                    showToast(context, mExitWarnMsg);
                }
            }
            //是否在范围内
            return isInTimeRange(nowDate, startDate, endDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable times count as inside the window, so play is not cut off on bad data.
            return true;
        }
    }

    /**
     * 判断时间是否在时间段内
     *
     * @param nowtime
     * @param starttime
     * @param endtime
     * @return
     */
    private static boolean isInTimeRange(Date nowtime, Date starttime, Date endtime) {
        // Both bounds are inclusive: exact equality with either end returns true before the strict
        // after/before test.
        if (starttime == null || endtime == null)
            return false;
        if (nowtime.getTime() == starttime.getTime()
                || nowtime.getTime() == endtime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowtime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(starttime);

        Calendar end = Calendar.getInstance();
        end.setTime(endtime);

        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    // 未成年人是否可以当前时间游戏（节假日 且 游戏时间）
    private static boolean isUnder18PlayTime(Context context) {
        // Both conditions are required, so a non-holiday ends the game regardless of the time
        // window; the warning toast only fires on holidays.
        return isHoliday() && isPlayTime(context);
    }

    // 定期检查是否可以当前时间游戏 30秒1次
    private static void under18PlayTimeLoopCheck(Activity activity) {
        // Cancels any pending round first so repeated calls never leave two loops running.
        mHandler.removeCallbacks(playTimeLoopCheck);
        if (isUnder18PlayTime(activity)) {
            // 当前时间是游戏时间 则 30秒后继续检查
            mHandler.postDelayed(playTimeLoopCheck = new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            }, 30000);
        } else {
            // 当前时间非游戏时间 则 10秒后关闭游戏
            endGame(activity);
        }
    }

    // 结束游戏
    private static void endGame(Activity activity) {
        // 提示
        showToast(activity, mExitToastMsg);
        // 10秒延时
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断activity对象是否有效，如果有效则关闭activity
                if (activity != null && !activity.isFinishing()) {
                    // The activity is finished first, then the whole process exits; a null or
                    // finishing activity skips straight to killing the process.
                    activity.finish();
                    // 有activity时用System.exit(0);强杀进程
                    System.exit(0);
                } else {
                    // 无activity时用 Process.killProcess(Process.myPid());强杀进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }, mExitSeconds * 1000);
    }

    // Toast提示
    private static void showToast(final Context context, final String msg) {
        // Posted to the main looper so callers on the fetch thread or elsewhere can show toasts.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
                toast.show();
            }
        });
    }

    /**
     * 是否在游戏允许时间内
     */
    public static void under18PlayTimeCheck(final Activity activity) {
        // Three states: never initialized (store the task and start the first fetch), initialized
        // but no successful data yet (store the task and refetch unless one is running), or ready
        // (check now). A stored task replaces any earlier one, so only the latest activity is
        // checked.
        if (!isInit) {
            checkTask = new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            };
            init(activity);
        } else if (!isReady) {
            checkTask = new Runnable() {
                @Override
                public void run() {
                    under18PlayTimeLoopCheck(activity);
                }
            };
            if (!isConnecting) fetchHolidayData();
        } else {
            under18PlayTimeLoopCheck(activity);
        }
    }
}
