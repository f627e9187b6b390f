/*
 * Receives per-permission results by index, then one final onFinish or onClose.
 */
package com.ue.hipermission;

public interface PermissionCallback {
    void onClose();

    void onFinish();

    void onDeny(String permission, int position);

    void onGuarantee(String permission, int position);
}
