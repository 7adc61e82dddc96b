package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;


import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.zxing.app.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** Binding a device (typed or scanned), sharing one, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BindShareJobsTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void bindAScannedDeviceAndRefuseItTwice() throws Exception {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.waitFor(() -> app.items("recycleView_device") == 3);
        app.click("tv_bindDevice");
        assertTrue(app.current() instanceof BindDeviceActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click("rela_m_camera");
        assertTrue(app.current() instanceof CaptureActivity);
        // the person picks, from the album, a picture of the device's QR code
        File picture = new File(context.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            CommonHelper.encodeAsBitmap("860000000000066", 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.click("btn_select_album");
        Intent pick = shadowOf(app.current()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(app.current()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        assertTrue(app.current() instanceof BindDeviceActivity);
        assertEquals("860000000000066", app.text("etBindEIDORIMEI"));
        app.click("btn_bind").waitFor(() -> "Bound Spare tracker".equals(app.toast()));
        app.type("etBindEIDORIMEI", "860000000000066").click("btn_bind")
                .waitFor(() -> "This device is bound to an account already".equals(app.toast()));
        app.type("etBindEIDORIMEI", "999").click("btn_bind").waitFor(() -> "Unknown device: 999".equals(app.toast()));
        app.back().waitFor(() -> app.items("recycleView_device") == 4);
    }

    @Test
    public void inDeviceListModeTheOnlySubAccountIsTaken() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 3);
        app.click("tv_bindDevice").waitMs(500).type("etBindEIDORIMEI", "860000000000066").click("btn_bind")
                .waitFor(() -> "Bound Spare tracker".equals(app.toast()));
        assertEquals(1001, server.device("860000000000066").get("owner").getAsInt());
        assertEquals("2", server.device("860000000000066").get("use_type").getAsString());
    }

    @Test
    public void shareADeviceAndStopSharingIt() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.waitFor(() -> app.items("recycleView_device") == 3);
        app.click("ll_item", 0).waitFor(() -> app.text("tv_deviceName").equals("E-bike one"));
        app.click("line_layout_add_shareUser").type("et_share_user_phone", "13900000000").click("tv_save")
                .waitFor(() -> "No account has the phone number 13900000000".equals(app.toast()));
        app.type("et_share_user_phone", "13800138001").click("tv_save").waitFor(() -> "Shared with Forgetful User".equals(app.toast()));
        assertTrue(server.device("860000000000011").getAsJsonArray("sharedWith").toString().contains("13800138001"));
        while (!(app.current() instanceof Device_Details_BaseInfo_Activity)) {
            app.back();
        }
        app.click("line_layout_share_manage").waitFor(() -> app.items("recycleView_share_user_list") == 1);
        // the list is loaded again on return, and a delete then removes from the list on screen
        app.leaveAndReturn().waitFor(() -> app.items("recycleView_share_user_list") == 1).waitMs(300);
        app.click("tv_delete").waitFor(() -> app.items("recycleView_share_user_list") == 0);
        assertFalse(server.device("860000000000011").getAsJsonArray("sharedWith").toString().contains("13800138001"));
    }
}
