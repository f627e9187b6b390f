/*
 * Shows a fullscreen dialog with a confirm button and a cancel button, plus an optional message
 * and optional button labels. The constructors only store the message, the labels and an
 * AlertCallback. onCreate inflates the layout, applies any non-empty text and hides the system
 * bars. A single click listener reports which button was pressed to the callback and then
 * dismisses the dialog.
 */
package com.hx.sdk.wrapper.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.hx.sdk.wrapper.R;

public class AlertDialog extends Dialog {

    /**
     * Both buttons share this listener. The callback runs before dismiss(). A null callback only
     * dismisses, and clicks on any other view id are ignored.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_alert_confirm) {
                if (mAlertCallback != null) {
                    mAlertCallback.onConfirm();
                }
                dismiss();
            } else if (id == R.id.btn_alert_cancel) {
                if (mAlertCallback != null) {
                    mAlertCallback.onCancel();
                }
                dismiss();
            }
        }
    };

    private Context mContext;

    /**
     * May be null, for example when the protected constructor is used; the listener checks for
     * this before every call.
     */
    private AlertCallback mAlertCallback;

    /**
     * A null or empty value leaves the text defined in the layout unchanged; the same holds for
     * confirmText and cancelText.
     */
    private String msgText;

    private String confirmText;

    private String cancelText;

    /**
     * Every public constructor chains here, so each dialog gets the fullscreen no-title theme; the
     * context and callback are assigned after the private theme constructor returns.
     */
    public AlertDialog(Context context, AlertCallback callback) {
        this(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        mAlertCallback = callback;
    }

    public AlertDialog(Context context, String msg, AlertCallback callback) {
        this(context, callback);
        this.msgText = msg;
    }

    public AlertDialog(Context context, String msg, String confirm, String cancel, AlertCallback callback) {
        this(context, callback);
        this.msgText = msg;
        this.confirmText = confirm;
        this.cancelText = cancel;
    }

    /**
     * Leaves the callback and all texts null, so either button only dismisses the dialog and the
     * layout's default texts are shown.
     */
    protected AlertDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            // A transparent window background means only the inflated layout is drawn over the
            // screen behind it.
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            setImmersiveMode();
        }

        // Must run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.dialog_alert_confirm);

        findViewById(R.id.btn_alert_confirm).setOnClickListener(mClickListener);
        findViewById(R.id.btn_alert_cancel).setOnClickListener(mClickListener);

        if (!TextUtils.isEmpty(msgText)) {
            TextView alertText = findViewById(R.id.btn_alert_desc);
            // ScrollingMovementMethod lets a message longer than the view's height scroll inside
            // the TextView.
            alertText.setMovementMethod(ScrollingMovementMethod.getInstance());
            alertText.setText(msgText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // The layout must declare the button ids as TextView subclasses; otherwise the
            // assignment throws ClassCastException.
            TextView btnConfirm = findViewById(R.id.btn_alert_confirm);
            btnConfirm.setText(confirmText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            TextView btnCancel = findViewById(R.id.btn_alert_cancel);
            btnCancel.setText(cancelText);
        }
    }

    private void setImmersiveMode() {
        if (getWindow() == null) {
            return;
        }

        // Below KitKat, SYSTEM_UI_FLAG_IMMERSIVE does not exist, so the bars are hidden only until
        // the user touches the screen.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            // IMMERSIVE keeps the bars hidden until the user swipes from an edge, and the LAYOUT_*
            // flags lay out the content as if the bars were absent, so it does not shift when they
            // reappear.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_FULLSCREEN
            );
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On P and later, SHORT_EDGES lets the window extend into a display cutout; the
            // changed params only take effect once they are written back with setAttributes.
            lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Each button click delivers exactly one of these two calls, always before the dialog is
     * dismissed.
     */
    public interface AlertCallback {

        void onConfirm();

        void onCancel();
    }
}
