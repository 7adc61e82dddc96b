/*
 * Opens a vehicle's commands screen by tapping its marker on the device-list map, then sends
 * commands and checks both the toast each command ends with and the vehicle state the StubServer
 * stored. Both tests reach the screen through commandsOf. One test uses the device's default
 * transport and ends by powering the vehicle off, so its next command runs into the timeout. The
 * other sets the device's protocol property to "1". It then goes back to the map in the same
 * session and opens a shared device whose lock is refused.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The commands screen, from the map panel, against the stand-in vehicles (MQTT and HTTP). */
@RunWith(RobolectricTestRunner.class)
public class CommandJobsTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** The map tab in device-list mode, a device's marker tapped, then its commands. */
    static AppDriver commandsOf(double lat, double lon, String eid) {
        // Logs in as rela_car, closes the login dialog and selects item 1 of btm_navi_more before
        // handing over to the overload.
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 1);
        return commandsOf(app, lat, lon, eid);
    }

    /**
     * Takes an app that is already on the map, so a test can open a second vehicle after back()
     * without logging in again.
     */
    static AppDriver commandsOf(AppDriver app, double lat, double lon, String eid) {
        // Waiting for at least four markers keeps the marker search below from running on a map
        // that is still filling.
        app.waitFor(() -> MapJobsTest.markers(MapJobsTest.map(app, "main_location_mapview")).size() >= 4);
        AMap map = MapJobsTest.map(app, "main_location_mapview");
        // Picks the first marker whose MapJobsTest.offset from the given point is under 5;
        // orElseThrow fails the test when no marker is that close.
        map.performMarkerClick(MapJobsTest.markers(map).stream().filter(m -> MapJobsTest.offset(m, lat, lon) < 5).findFirst().orElseThrow());
        // The eid text confirms the panel shows the tapped vehicle before its commands are opened.
        app.waitFor(() -> app.text("tv_device_eid").equals(eid)).click("rela_zhiling");
        assertTrue(app.current() instanceof CommandsActivity);
        return app;
    }

    @Test
    public void commandsOverMqttChangeTheVehicleAndAnOffVehicleTimesOut() {
        String eid = "860000000000011";
        AppDriver app = commandsOf(39.9042, 116.4074, eid);
        app.click("liner_acc_off");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("熄火", AppDriver.stored(eid, "acc_state"));
        app.click("liner_defence_on");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("on", AppDriver.stored(eid, "defence_state"));
        // The standby panel must be visible before its wheel pickers are set, or the positions
        // would go to views that are not shown.
        app.click("liner_standby_set").waitFor(() -> app.view("rela_btm_standby").getVisibility() == View.VISIBLE);
        ((com.itheima.wheelpicker.WheelPicker) app.view("np_start_h")).setSelectedItemPosition(8);
        ((com.itheima.wheelpicker.WheelPicker) app.view("np_start_m")).setSelectedItemPosition(30);
        ((com.itheima.wheelpicker.WheelPicker) app.view("np_end_h")).setSelectedItemPosition(17);
        ((com.itheima.wheelpicker.WheelPicker) app.view("np_end_m")).setSelectedItemPosition(45);
        app.click("btn_standby_time_sure");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        // Picker positions 8, 30, 17 and 45 come back joined as "8301745", so start and end time
        // are stored as one string.
        assertEquals("8301745", AppDriver.stored(eid, "standby_cycle_time"));
        app.click("liner_device_volte");
        // The dial intent is the last entry in app.outside, which collects the intents the app
        // sent out; its data carries the device's phone number.
        Intent dial = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getData().toString());

        app.click("liner_power_off");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // settle lets the work started by the dialog's positive button run before the result is
        // read.
        app.settle();
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("offline", AppDriver.stored(eid, "online"));
        // a vehicle that is off answers nothing: the watchdog ends the wait
        app.click("liner_acc_on").waitMs(15_500);
        assertEquals(context.getString(R.string.execute_timeout), app.toast());
        assertEquals("熄火", AppDriver.stored(eid, "acc_state"));
    }

    @Test
    public void anHttpDeviceIsConfirmedBySerialNumberAndASharedOneCantLock() {
        String eid = "860000000000011";
        synchronized (server) {
            // Set before the login, so the app meets the HTTP protocol value from its first read
            // of the device.
            server.device(eid).addProperty("protocol", "1");
        }
        AppDriver app = commandsOf(39.9042, 116.4074, eid);
        app.click("liner_defence_on");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("on", AppDriver.stored(eid, "defence_state"));
        app.back();

        // back() returned to the map, so the shared device's marker is tapped in the same session.
        AppDriver shared = commandsOf(app, 39.9100, 116.4000, "860000000000055");
        shared.waitMs(1000).click("liner_lock");
        assertEquals(context.getString(R.string.command_share_device_not_supported), shared.toast());
        // a refused lock leaves a command that is still waiting busy
        shared.click("liner_defence_on").click("liner_lock").click("liner_defence_off");
        // The busy toast answers the third click, and ended() then reports the defence command
        // that was still waiting.
        assertEquals(context.getString(R.string.sending_please_wait), shared.toast());
        assertEquals(context.getString(R.string.execute_success), shared.ended());
        // lost_mode staying empty shows that the refused lock never reached the vehicle.
        assertEquals("", AppDriver.stored("860000000000055", "lost_mode"));
    }
}
