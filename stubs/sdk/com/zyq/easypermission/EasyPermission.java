package com.zyq.easypermission;

import com.zyq.easypermission.bean.PermissionAlertInfo;

/** Stand-in for the EasyPermission library (no registry serves it): asks Android for permissions through the current activity and reports the answer. One request, built and then sent with requestPermission(). */
public class EasyPermission {
    PermissionAlertInfo alertInfo;
    int requestCode;
    String[] perms = new String[0];
    EasyPermissionResult result;

    public static EasyPermission build() {
        return new EasyPermission();
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public EasyPermission mRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public EasyPermission mPerms(String... perms) {
        this.perms = perms;
        return this;
    }

    public EasyPermission mResult(EasyPermissionResult result) {
        this.result = result;
        return this;
    }

    public void requestPermission() {
        EasyPermissionHelper.getInstance().request(this);
    }
}
