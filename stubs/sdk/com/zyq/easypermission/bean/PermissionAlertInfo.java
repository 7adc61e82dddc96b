package com.zyq.easypermission.bean;

/** Stand-in for the EasyPermission library (no registry serves it): asks Android for permissions through the current activity and reports the answer. Why the app asks. */
public class PermissionAlertInfo {
    public final String title;
    public final String message;

    public PermissionAlertInfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
