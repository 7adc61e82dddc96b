/*
 * Dialog shown over an Activity to lead the user to notification permission; all its labels are
 * set in code over the layout, and both buttons end by dismissing it.
 */
package com.prirenix.tong.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prirenix.tong.R;

/**
 * Explains why the app wants to notify. Cancel only closes; allow asks for the notification
 * permission (POST_NOTIFICATIONS from API 33) or, where it is not asked at run time or is already
 * granted, opens the app's notification settings.
 */
public class GetNotifyPermissionDialog extends Dialog {
    /**
     * The owning activity receives this code in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_NOTIFY = 1002;

    /**
     * Both the permission request and the settings launch go through this activity.
     */
    private final Activity activity;

    public GetNotifyPermissionDialog(Activity activity) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_get_notify_permission);
        ((TextView) findViewById(R.id.tv_device_list_title)).setText(R.string.dialog_get_notify_per_title);
        ((TextView) findViewById(R.id.forget_title)).setText(R.string.get_notify_permission);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_sure = findViewById(R.id.btn_sure);
        btn_cancel.setText(R.string.cancel);
        btn_sure.setText(R.string.to_set_notify_permission);
        btn_cancel.setOnClickListener(v -> dismiss());
        btn_sure.setOnClickListener(v -> {
            // Below API 33 there is no run-time request, so settings is the only route; from 33
            // on, an already granted permission also leads to settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_CODE_NOTIFY);
            } else {
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            }
            // Dismisses at once in both branches; the permission answer goes to the activity, not
            // to this dialog.
            dismiss();
        });
    }
}
