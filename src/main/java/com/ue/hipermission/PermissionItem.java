/*
 * One permission to check: its system permission name, the label shown in the dialog, and the
 * drawable resource used for its icon.
 */
package com.ue.hipermission;

public class PermissionItem {
    public String permission;
    public String permissionName;
    public int permissionIconRes;

    public PermissionItem(String permission, String permissionName, int permissionIconRes) {
        this.permission = permission;
        this.permissionName = permissionName;
        this.permissionIconRes = permissionIconRes;
    }
}
