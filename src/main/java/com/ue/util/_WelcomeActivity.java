/*
 * Runs a splash screen that fades a logo in, walks the user through an optional privacy dialog and
 * a permission step, then fades the logo out and hands off to a main screen. Subclasses configure
 * it through overridable hooks: getViewID supplies layout and view IDs, with 1 meaning not
 * configured, and the isNeed... methods choose which steps run. Control passes from onCreate to
 * the fade-in, PrivacyCheck, GoPermissionsCheck, startJumpCheck, a delayed fade-out and
 * startMainActivity. The back key, onResume, the permission dialog and a polling timer can all
 * re-enter this chain. isEndAnimationStarted lets the fade-out start only once, and the base
 * startMainActivity guards itself the same way with isMainActStarted.
 */
package com.ue.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.ue.hipermission.HiPermission;
import com.ue.hipermission.PermissionCallback;
import com.ue.hipermission.PermissionItem;
import com.ue.hipermission.R;
import com.ue.privacy.util.PrivacyPolicyUtil;
import com.ue.v4.app.ActivityCompat;
import com.um.counter.umengPack;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 欢迎页. 大部分情况下使用.
 */
public class _WelcomeActivity extends Activity {

    /**
     * Set only by the base startMainActivity; it is public so an override can keep the same
     * once-only guard.
     */
    public boolean isMainActStarted = false;
    /**
     * Guard for startEndAnimation, so repeated calls from the timer, dialog callbacks, onResume or
     * the back key schedule a single fade-out.
     */
    private boolean isEndAnimationStarted = false;
    /**
     * Set on privacy confirmation; onKeyUp reads it to decide whether back should reopen the
     * dialog.
     */
    public boolean isPrivacyConfirmed = false;

    private ImageView imgLogin;
    /**
     * Main-looper handler shared by the delayed fade-out and the permission polling task, so
     * onDestroy can cancel both with one call.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts as a no-op so the first removeCallbacks in PermissionRunCheck has an object to
     * remove; PermissionRunCheck then replaces it with the polling task.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };
    /**
     * Polling ticks run since PermissionRunCheck last started; reset to zero whenever polling
     * stops.
     */
    private int checkCount;
    /**
     * Tags the one-time system permission request so onRequestPermissionsResult records only that
     * request's results.
     */
    private int REQUEST_CODE = 112266;
    /**
     * Set before the one-time request; afterwards onResume re-enters GoPermissionsCheck, whose
     * second pass skips the request and goes on to startJumpCheck.
     */
    private boolean isPermissionsShowOnce = false;

    /**
     * Selector for startAndEndAnimation; any value other than STARTAnimation gives the fade-out.
     */
    private int STARTAnimation = 0x0001;
    private int ENDAnimation = 0x0002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 状态栏全屏 - 无边框
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // 沉倾式样式
        setImmersiveMode(this);

        //节日初始化
        HolidayCalendarUtil.init(this);

        // With the default hooks every ID is 1, so no layout is set and startMainActivity runs
        // here; startAndEndAnimation below calls it again, but the isMainActStarted guard keeps
        // the warning to one log line.
        if (getViewID("setContentView") != 1) {
            setContentView(getViewID("setContentView"));

            // The background is applied only when both the logo view ID and the background
            // drawable ID are configured.
            if (getViewID("imgLogin") != 1 && getViewID("imgBackground") != 1) {
                findViewById(getViewID("imgLogin")).setBackgroundResource(getViewID("imgBackground"));
            }
        } else {
            startMainActivity();//没有配置content时更快速的启动
        }

        // 出现框架时，启用全力启动动画。
        startAndEndAnimation(STARTAnimation, new AnimationCallBack() {
            @Override
            public void onEnd() {
                // The privacy step starts only when the 2000 ms fade-in ends; if the logo ID is
                // unset this callback never fires, so neither the privacy nor the permission step
                // runs.
                PrivacyCheck();
            }
        });

    }

    private void PrivacyCheck() {
        PrivacyPolicyUtil.setCompanyName(getCompanyName());
        if (isNeedShowPrivacy()) {
            new PrivacyPolicyUtil(_WelcomeActivity.this, new PrivacyPolicyUtil.OnResult() {
                @Override
                public void onConfirm() {
                    // The flag is set before the hooks run, so a back press during the permission
                    // step is routed to permissions instead of reopening the privacy dialog.
                    isPrivacyConfirmed = true;
                    onPrivacyConfirm();
                    GoPermissionsCheck();
                    // confirmInit is reached only through confirmation, not on the path where no
                    // privacy dialog is needed.
                    umengPack.confirmInit(_WelcomeActivity.this);
                }

                @Override
                public void onCancel() {
                    // Cancelling ends the whole process, not just this activity, so nothing
                    // continues without confirmation.
                    finish();
                    // 强制退出
                    System.exit(0);
                }
            }).check();
        } else {
            GoPermissionsCheck();
        }
    }

    /**
     * Empty hook run right after the privacy dialog is confirmed, before the permission step
     * begins.
     */
    public void onPrivacyConfirm() {
    }

    private void GoPermissionsCheck() {
        // Forced mode on Android 5.0 or later shows the in-app dialog and also starts polling, so
        // permissions granted from system settings are picked up as well. Below 5.0, forced mode
        // falls into the else branch, fails the isNeedForcePermissions test there and goes
        // straight to startJumpCheck.
        if (isNeedForcePermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            permissionsCheck();
            PermissionRunCheck();
        } else {
            // The system request is made at most once per activity instance and needs optional
            // mode, at-least-once enabled, a necessary permission missing and no earlier request.
            if (!hasNecessaryGranted(_WelcomeActivity.this) && !isNeedForcePermissions() && isNeedShowPermissionsAtLeastOnce() && !isPermissionsShowOnce) {
                isPermissionsShowOnce = true;
                String[] permissions = getRequestPermissions();
                // If every permission is over its refusal limit the array is empty, no request is
                // made and the flow continues to startJumpCheck.
                if (permissions.length > 0) {
                    // 请求权限,仅此一次
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
                    // Returning leaves the flow paused; the system dialog pauses this activity,
                    // and onResume re-enters GoPermissionsCheck to continue.
                    return;
                }
            }
            startJumpCheck();
        }
    }

    /**
     * Keeps only the permissions PermissionsData does not report as over their refusal limit; for
     * example, if only the phone permission is over it, the two storage permissions are returned.
     */
    private String[] getRequestPermissions() {
        // 检查有哪些权限还可以申请
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> requestList = new ArrayList<>();
        // 只保留未超过拒绝次数的权限
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (!PermissionsData.isOverRefuseTimes(_WelcomeActivity.this, permission)) {
                requestList.add(permission);
            }
        }
        if (requestList.size() > 0) {
            return requestList.toArray(new String[requestList.size()]);
        } else {
            return new String[]{};
        }
    }

    /**
     * @Description: 包含两种动画, 进入应用和退出应用;
     */
    private void startAndEndAnimation(int StartEnd, AnimationCallBack callBack) {

        // 首先写出动画规则
        if (getViewID("imgLogin") == 1) {
            // A missing logo ID skips the animation and the callback and jumps straight to
            // startMainActivity.
            startMainActivity();//没有配置content时更快速的启动
            return;
        } else {
            imgLogin = findViewById(getViewID("imgLogin"));
        }

        // Clearing first stops any fade still running on the logo before the new one starts.
        imgLogin.clearAnimation();

        // The fade-out is the default; only STARTAnimation gets the 0.1 to 1 fade-in, and both
        // last 2000 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);// 默认
        if (StartEnd == STARTAnimation) {
            alphaAnimation = new AlphaAnimation(0.1f, 1);
        }

        alphaAnimation.setDuration(2000);// 设置动画显示时间
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (StartEnd == ENDAnimation) {
                    // The animation does not keep its last frame, so the alpha is set to 0 to keep
                    // the logo hidden until the next screen appears.
                    imgLogin.setAlpha(0f);
                }
                callBack.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        imgLogin.startAnimation(alphaAnimation);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it and not the one that first
        // launched the activity.
        setIntent(intent);
    }


    /**
     * @Description: 跳转检查入口, 开始播放结束动画.
     */
    public void startJumpCheck() {
        startEndAnimation();
    }

    /**
     * @Description: 只播放一次结束动画, 3s后开始, 动画结束后调用 - startMainActivity() -.
     */
    public void startEndAnimation() {
        // From the first call to startMainActivity takes about 5 s: a 3000 ms wait plus the 2000
        // ms fade-out.
        if (!isEndAnimationStarted) {
            isEndAnimationStarted = true;
            // 三秒后跳主界面.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startAndEndAnimation(ENDAnimation, new AnimationCallBack() {
                        @Override
                        public void onEnd() {
                            startMainActivity();
                        }
                    });
                }
            }, 3000);
        }
    }

    interface AnimationCallBack {
        void onEnd();
    }

    /**
     * startMainActivity(); 应重写此方法以启动真正的主界面
     */
    public void startMainActivity() {
        // The default only logs; an override must start the real main screen and can check
        // isMainActStarted, because onCreate, startAndEndAnimation and the fade-out callback can
        // each reach this method.
        if (!isMainActStarted) {
            isMainActStarted = true;
            Log.w("ueLog", "Should overwrite this method to start your real MainActivity.");
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 请求权限
     */
    public void permissionsCheck() {

        // Shows the HiPermission dialog for the same three permissions used by
        // getRequestPermissions, with labels and icons from the library's resources.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone), R.drawable.permission_ic_phone));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage), R.drawable.permission_ic_storage));
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage), R.drawable.permission_ic_storage));
        HiPermission.create(_WelcomeActivity.this)
                .title(getString(R.string.permission_dear_friend)).permissions(permissionItems)
                .filterColor(getColor(getResources(), R.color.permissionColorGreen, getTheme()))
                .msg(getString(R.string.permission_content))
                .style(R.style.PermissionDefaultNormalStyle)
                .checkMutiPermission(new PermissionCallback() {

                    @Override
                    public void onClose() {
                        // Closing the dialog while a necessary permission is missing shows a toast
                        // and reopens it, so in forced mode the user cannot get past it without
                        // granting them; onFinish does the same.
                        if (!hasNecessaryGranted(_WelcomeActivity.this)) {
                            Toast.makeText(_WelcomeActivity.this, getString(R.string.permission_incomplete), Toast.LENGTH_LONG).show();
                            permissionsCheck();
                        } else {
                            // Polling may already have called startJumpCheck; the
                            // isEndAnimationStarted guard turns this second call into a no-op.
                            startJumpCheck();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!hasNecessaryGranted(_WelcomeActivity.this)) {
                            Toast.makeText(_WelcomeActivity.this, getString(R.string.permission_incomplete), Toast.LENGTH_LONG).show();
                            permissionsCheck();
                        } else {
                            startJumpCheck();
                        }
                    }

                    // Per-permission results are ignored; only the overall state checked in
                    // onClose and onFinish matters.
                    @Override
                    public void onDeny(String permission, int position) {
                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
    }

    private boolean hasNecessaryGranted(Context context) {
        // Only phone state and write storage count as necessary. Read storage is requested but not
        // required. From Android 13 write storage is never granted, so there it isn't required.
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 只针对可选的权限申请 再次回到主界面 仅需要再次校验
     */
    @Override
    public void onResume() {
        super.onResume();
        // Runs only in optional mode after the one-time request; GoPermissionsCheck then proceeds
        // to startJumpCheck whether or not anything was granted.
        if (!isNeedForcePermissions() && isNeedShowPermissionsAtLeastOnce() && isPermissionsShowOnce) {
            //如果非强制获取权限，则检查权限缺失并且是否有弹出过至少弹出过一次弹窗，满足则最后才提问
            GoPermissionsCheck();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back re-enters the pending step: the privacy dialog if still unconfirmed, otherwise the
        // permission step if necessary permissions are missing, otherwise the fade-out and jump.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNeedShowPrivacy() && !isPrivacyConfirmed) {
                PrivacyCheck();
            } else if (!hasNecessaryGranted(_WelcomeActivity.this)) {
                if (isNeedForcePermissions()) {
                    // The toast shows only in forced mode; in optional mode, once the one-time
                    // request has been made, GoPermissionsCheck goes on to the jump.
                    Toast.makeText(_WelcomeActivity.this, getString(R.string.permission_incomplete), Toast.LENGTH_LONG).show();
                }
                GoPermissionsCheck();
            } else {
                startJumpCheck();
            }

        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // interception some keyEvent
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only back key-downs reach Activity's handling; every other key-down returns false
            // without calling super.
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    // 定时器
    private void PermissionRunCheck() {
        // Restarting resets the count and removes the previous task, so two polling loops never
        // run at once.
        checkCount = 0;
        mHandler.removeCallbacks(mRunnable);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                // The first tick comes 5 s after start with the count at 1, then one every second;
                // the tick at about 125 s makes the count 121, past 120, and polling stops without
                // moving on.
                checkCount++;
                if (hasNecessaryGranted(_WelcomeActivity.this)) {
                    mHandler.removeCallbacks(this);
                    checkCount = 0;
                    startJumpCheck();
                    return;
                }
                // 超过2分钟的就直接关掉了
                if (checkCount > 120) {
                    mHandler.removeCallbacks(this);
                    checkCount = 0;
                    return;
                }
                mHandler.postDelayed(this, 1000);
            }
        };
        // 5秒后启动定时器
        mHandler.postDelayed(mRunnable, 5000);
    }

    /**
     * 销毁定时器
     */
    @Override
    protected void onDestroy() {
        // Passing null clears every pending post on this handler, including the polling task and
        // the delayed fade-out, so startMainActivity cannot fire after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Hook resolving IDs by name: "setContentView" for the layout, "imgLogin" for the logo view
     * and "imgBackground" for its drawable; returning 1 marks an ID as not configured.
     */
    public int getViewID(String c) {//可以重写这两个项目设定
        Log.w("ueLog", "Should overwrite this method to give your real viewID:" + c + ".");
        return 1;
    }

    /**
     * Forced mode by default, in which the in-app dialog keeps reopening until necessary
     * permissions are granted.
     */
    public boolean isNeedForcePermissions() {//是否需要强制获取完整权限
        return true;
    }

    /**
     * Consulted only when forced mode is off, where it enables the single system request.
     */
    public boolean isNeedShowPermissionsAtLeastOnce() {//是否需要显示至少一次权限即可
        return false;
    }

    /**
     * When true, PrivacyCheck shows the dialog and the back key reopens it until it is confirmed.
     */
    public boolean isNeedShowPrivacy() {
        return false;
    }

    /**
     * Passed to PrivacyPolicyUtil.setCompanyName each time PrivacyCheck runs.
     */
    public String getCompanyName() {
        return "";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            // Only stores the results through PermissionsData; the splash flow itself continues
            // from onResume.
            PermissionsData.savePermissionsData(_WelcomeActivity.this, permissions, grantResults);
        }
    }

    public void setImmersiveMode(Activity ac) {
        if (ac != null) {
            final View decorView = ac.getWindow().getDecorView();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                decorView.setSystemUiVisibility(8);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Better IMMERSIVE MODE
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                // Re-applies the full immersive flag set whenever visibility changes to anything
                // else, for example when a swipe brings the system bars back.
                decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility != (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN)) {
                            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                });
            }

            //异性屏兼容
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
                // On Android 9 and later, short-edges mode lets the window extend into the display
                // cutout along the short edges.
                lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                ac.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {

        return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int getColor(Resources resources, int id, Resources.Theme theme) throws Resources.NotFoundException {
        // Android 6.0 and later resolve the colour against the given theme; earlier versions
        // ignore the theme argument.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return resources.getColor(id, theme);
        }
        return resources.getColor(id);
    }
}
