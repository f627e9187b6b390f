/*
 * Builds a permission check through chained setters, then checkMutiPermission reduces the list to
 * the permissions not granted yet. If none are missing it calls onFinish at once. Otherwise it
 * shows a dialog with the message and one line per missing permission, each with a tinted icon.
 * The dialog's button passes the callback to PermissionActivity through a static field and starts
 * that activity with the missing names. Cancelling the dialog calls onClose instead. The context
 * given to create is used to build the dialog, read resources and start the activity.
 */
package com.ue.hipermission;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Explains the missing permissions in a dialog, then requests them through PermissionActivity.
 */
public class HiPermission {
    private final Context mContext;
    private String mTitle;
    private String mMsg;
    /**
     * Starts empty, so a check made without calling permissions() finishes at once. permissions()
     * stores the caller's list object itself.
     */
    private List<PermissionItem> mPermissions = new ArrayList<>();
    private int mFilterColor;
    /**
     * Used as the Dialog theme; 0 leaves the context's default dialog theme.
     */
    private int mStyle;

    private HiPermission(Context context) {
        mContext = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission title(String title) {
        mTitle = title;
        return this;
    }

    public HiPermission msg(String msg) {
        mMsg = msg;
        return this;
    }

    public HiPermission permissions(List<PermissionItem> permissions) {
        mPermissions = permissions;
        return this;
    }

    public HiPermission filterColor(int color) {
        mFilterColor = color;
        return this;
    }

    public HiPermission style(int style) {
        mStyle = style;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        final List<PermissionItem> missing = new ArrayList<>();
        for (PermissionItem item : mPermissions) {
            // Keeps only the items whose permission is not granted at this moment, in list order.
            // That order later decides the position values reported to the callback.
            if (ContextCompat.checkSelfPermission(mContext, item.permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(item);
            }
        }
        if (missing.isEmpty()) {
            callback.onFinish();
            return;
        }

        final Dialog dialog = new Dialog(mContext, mStyle);
        LinearLayout content = new LinearLayout(dialog.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        // The padding is 16 dp converted to pixels here: at density 3 it is 48 px, and the cast
        // truncates any fraction.
        int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        dialog.setTitle(mTitle);
        addText(content, mMsg, null);
        for (PermissionItem item : missing) {
            // mutate gives this icon its own drawable state, so the colour filter does not tint
            // other users of the same drawable resource.
            Drawable icon = ContextCompat.getDrawable(mContext, item.permissionIconRes).mutate();
            icon.setColorFilter(mFilterColor, PorterDuff.Mode.SRC_IN);
            addText(content, item.permissionName, icon);
        }
        Button button = new Button(dialog.getContext());
        button.setText(R.string.permission_open);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so pressing the button never calls
                // onClose from here.
                dialog.dismiss();
                // The callback must be in the static field before the activity starts, because
                // PermissionActivity reads it only when the system result arrives.
                PermissionActivity.sCallback = callback;
                // The array keeps the order of missing, so index i in the result matches the i-th
                // item shown in the dialog.
                String[] permissions = new String[missing.size()];
                for (int i = 0; i < permissions.length; i++) {
                    permissions[i] = missing.get(i).permission;
                }
                // FLAG_ACTIVITY_NEW_TASK lets mContext start the activity even when it is not an
                // activity.
                mContext.startActivity(new Intent(mContext, PermissionActivity.class)
                        .putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        content.addView(button);
        dialog.setContentView(content);
        // Closing the dialog without asking ends the check.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onClose();
            }
        });
        dialog.show();
    }

    /**
     * Each line is a TextView with the icon drawn to its left; a null icon, as for the message,
     * leaves the text bare.
     */
    private void addText(LinearLayout parent, String text, Drawable icon) {
        TextView textView = new TextView(parent.getContext());
        textView.setText(text);
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        parent.addView(textView);
    }
}
