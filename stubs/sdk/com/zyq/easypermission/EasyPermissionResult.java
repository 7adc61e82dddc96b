package com.zyq.easypermission;

import java.util.List;

/** Stand-in for the EasyPermission library (no registry serves it): asks Android for permissions through the current activity and reports the answer. What becomes of a request; callers override and call super. */
public abstract class EasyPermissionResult {
    public void onPermissionsAccess(int requestCode) {
    }

    public void onPermissionsDismiss(int requestCode, List<String> permissionsDenied) {
    }
}
