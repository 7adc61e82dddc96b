/*
 * A shared helper holds a pending map, keyed by request code, that links a sent request to its
 * later answer. A request whose permissions are all held is answered at once as access; with no
 * activity in front, the missing ones go to dismiss; otherwise only those are asked for, and an
 * absent grant result counts as denied.
 */
package com.zyq.easypermission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the EasyPermission library (no registry serves it): asks Android for permissions through the current activity and reports the answer.
 * init() follows the activities of the app; a request goes to the one in front, and its
 * onRequestPermissionsResult hands the answer back here.
 */
public class EasyPermissionHelper {
    private static final EasyPermissionHelper INSTANCE = new EasyPermissionHelper();
    private final Map<Integer, EasyPermission> pending = new HashMap<>();
    private Application application;
    private Activity current;

    public static EasyPermissionHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        if (application == app) {
            return;
        }
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                current = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current == activity) {
                    current = null;
                }
            }
        });
    }

    void request(EasyPermission request) {
        Activity activity = current;
        List<String> missing = new ArrayList<>();
        for (String perm : request.perms) {
            boolean granted = activity != null ? activity.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED
                    : application != null && application.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                missing.add(perm);
            }
        }
        if (missing.isEmpty()) {
            if (request.result != null) request.result.onPermissionsAccess(request.requestCode);
        } else if (activity == null) {
            if (request.result != null) request.result.onPermissionsDismiss(request.requestCode, missing);
        } else {
            pending.put(request.requestCode, request);
            activity.requestPermissions(missing.toArray(new String[0]), request.requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
        EasyPermission request = pending.remove(requestCode);
        if (request == null || request.result == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            request.result.onPermissionsAccess(requestCode);
        } else {
            request.result.onPermissionsDismiss(requestCode, denied);
        }
    }

    /** A return from the app's settings screen: the pending requests are asked again. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EasyPermission request = pending.remove(requestCode);
        if (request != null) {
            request(request);
        }
    }
}
