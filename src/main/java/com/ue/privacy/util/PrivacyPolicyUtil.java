/*
 * Gates use of the app on consent. check either confirms at once from a stored flag or shows a
 * dialog that cannot be dismissed without a choice. Agreeing stores the flag before calling
 * onConfirm. Declining calls onCancel and stores nothing, so the dialog appears again on the next
 * check. The dialog text is fixed, with companyName placed into the message.
 */
package com.ue.privacy.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Asks once for agreement to the user agreement and privacy policy; the answer "agree" is
 * remembered, so later checks confirm at once.
 */
public class PrivacyPolicyUtil {
    /**
     * Serves as both the preferences file name and the boolean key inside that file.
     */
    private static final String PRIVACY_KEY = "ue_privacy_policy";
    private static final String mTitle = "用户协议和隐私政策";
    /**
     * The single %s receives companyName when the dialog is built, so setCompanyName must run
     * before check for the name to appear.
     */
    private static final String mMessage = "欢迎使用！%s非常重视您的个人信息和隐私保护。请您在使用前仔细阅读《用户协议》和《隐私政策》，点击“同意”即表示您已阅读并同意上述条款。";
    private static final String mAgree = "同意";
    private static final String mDecline = "不同意";

    /**
     * Static, so one value is shared by every instance. It can be set directly or through
     * setCompanyName.
     */
    public static String companyName = "";

    private final Activity mActivity;
    private final OnResult mOnResult;

    public PrivacyPolicyUtil(Activity activity, OnResult onResult) {
        mActivity = activity;
        mOnResult = onResult;
    }

    public static void setCompanyName(String name) {
        companyName = name;
    }

    public void check() {
        final SharedPreferences sp = mActivity.getSharedPreferences(PRIVACY_KEY, Context.MODE_PRIVATE);
        if (sp.getBoolean(PRIVACY_KEY, false)) {
            mOnResult.onConfirm();
            return;
        }
        // setCancelable(false) blocks back and outside-touch dismissal, so the user must press one
        // of the two buttons and exactly one of onConfirm or onCancel follows.
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(String.format(mMessage, companyName))
                .setCancelable(false)
                .setPositiveButton(mAgree, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply writes to disk in the background but updates the in-memory value
                        // at once, so a check made right after this already sees the consent.
                        sp.edit().putBoolean(PRIVACY_KEY, true).apply();
                        mOnResult.onConfirm();
                    }
                })
                .setNegativeButton(mDecline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mOnResult.onCancel();
                    }
                })
                .show();
    }

    public interface OnResult {
        void onConfirm();

        void onCancel();
    }
}
