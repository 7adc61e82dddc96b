/*
 * Drives the app's Bluetooth link to an e-bike through a BleModule attached to the StubServer. The
 * tests check the home page's link icon, the toasts, the static flags in MyBLEService and the
 * frame codes the module received. Each test logs in and waits for a verified link through
 * linked(). Module settings such as range, the authentication answer and signal strength then
 * change what the app meets during the test. The device data the server holds is edited under the
 * server's lock.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prirenix.tong.service.MyBLEService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BleModule;
import stubserver.StubServer;

/** The phone-to-vehicle BLE link of the e-car home page, with the stand-in module of the e-bike. */
@RunWith(RobolectricTestRunner.class)
public class BleJobsTest {
    /**
     * Eid of the vehicle the module answers for; the server's stored state for the vehicle is
     * looked up by the same value.
     */
    private static final String BIKE = "860000000000011";
    private StubServer server;
    private Context context;
    private BleModule module;

    /**
     * Permissions are granted and the adapter is enabled before any login, so the app can start
     * the link as soon as the home page opens.
     */
    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
        // the person allows Bluetooth and location, and Bluetooth is on
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // inRange returns the module itself, which is why the configured instance can be stored
        // straight into the field.
        module = new BleModule(server, BIKE).inRange(true);
    }

    /**
     * Logs in and waits for both the verification flag and the progress view to be gone, so
     * callers start from a settled page with a verified link.
     */
    private AppDriver linked() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog();
        return app.waitFor(() -> MyBLEService.VerificatSuccessFlag && app.view("progress").getVisibility() != View.VISIBLE);
    }

    /**
     * Reads which resource the link icon's drawable was built from, so tests can compare it with
     * R.mipmap ids rather than with drawables.
     */
    private static int icon(AppDriver app) {
        return shadowOf(((ImageView) app.view("iv_ble")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theLinkOpensClosesTimesOutAndFailsAuthentication() {
        AppDriver app = linked();
        assertEquals(R.mipmap.m_ble_connected, icon(app));
        // A click on the icon of an open link closes it; the wait reads the static flag, and the
        // icon is checked only once the flag has dropped.
        app.click("iv_ble").waitFor(() -> !MyBLEService.ble_connected);
        assertEquals(R.mipmap.m_ble, icon(app));
        app.click("iv_ble").waitFor(() -> MyBLEService.VerificatSuccessFlag && app.view("progress").getVisibility() != View.VISIBLE);
        assertEquals(context.getString(R.string.ble_connected), app.toast());
        assertEquals(R.mipmap.m_ble_connected, icon(app));

        app.click("iv_ble").waitFor(() -> !MyBLEService.ble_connected);
        // Out of range, the next click can only end in the connect timeout; the fixed wait lets
        // the attempt give up before the toast is read.
        module.inRange(false);
        app.click("iv_ble").waitMs(10_500);
        assertEquals(context.getString(R.string.ble_connect_timeout), app.toast());

        // Back in range, but the module refuses authentication: the verification flag stays false
        // and the failure toast is shown.
        module.inRange(true).confirmsAuthentication(false);
        app.click("iv_ble").waitMs(11_000);
        assertEquals(context.getString(R.string.ble_auth_failed), app.toast());
        assertFalse(MyBLEService.VerificatSuccessFlag);
    }

    @Test
    public void controlsGoAsFramesOverTheVerifiedLink() {
        AppDriver app = linked();
        // Controls are tried only once ShareData.acc_out_en reads "1"; before that the home page
        // has not yet taken in the vehicle's ACC output setting.
        app.waitFor(() -> "1".equals(com.prirenix.tong.common.ShareData.acc_out_en));
        app.click("lin_close");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("熄火", AppDriver.stored(BIKE, "acc_state"));
        assertEquals(View.VISIBLE, app.view("lin_open").getVisibility());
        app.click("iv_defence");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("on", AppDriver.stored(BIKE, "defence_state"));
        app.click("iv_search");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        app.click("iv_seat");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        // authentication (request, success), then ACC off, defence on, find car and seat, as frames
        assertEquals(java.util.List.of(0x01, 0x01, 0x05, 0x07, 0x11, 0x0F), module.received());

        // logging out closes the link: the page it reported to is gone
        app.select("btm_navi", 3).click("tv_person_center").click("btn_login_out").waitMs(1000);
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(MyBLEService.ble_connected);
    }

    @Test
    public void proximitySensingTurnsTheVehicleOnNearAndOffAway() {
        // Both properties are set before linked(), so they are already in place when the app first
        // reads the vehicle after login.
        synchronized (server) {
            server.device(BIKE).addProperty("ble_sensing", "1");
            server.device(BIKE).addProperty("acc_state", "熄火");
        }
        // A reading of -55 counts as near in this test, and the -75 used below counts as away.
        module.setRssi(-55);
        AppDriver app = linked();
        // near: the sensing frame (0x14) goes, and the vehicle turns on
        app.waitFor(() -> org.robolectric.shadows.ShadowToast.showedToast(context.getString(R.string.ble_sense_success)));
        assertTrue(module.received().contains(0x14));
        assertEquals("启动", AppDriver.stored(BIKE, "acc_state"));
        // away: four weak readings (one each 3 s) turn it off
        module.setRssi(-75);
        // With one weak reading every 3 s, four take about 12 s, so the 20 s limit leaves room
        // before the stored ACC state is read.
        app.waitFor(() -> AppDriver.stored(BIKE, "acc_state").equals("熄火"), 20_000);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(context.getString(R.string.ble_sense_fail_shutdown)));
    }
}
