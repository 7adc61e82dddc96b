/*
 * Checks commands sent to a vehicle over MQTT, reading each outcome as the success message and the
 * value the stub server stored for the device. The commands covered are location mode, shake
 * level, the three switch screens and firmware update. App-side settings are checked too: show my
 * location, language and use type. It also checks that a shared device's switch screen is refused,
 * and that an alarm of a device that is not selected raises no notification. The tests wait for
 * the MQTT connection before sending a command.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.service.MyMqttService;
import com.prirenix.tong.utils.LocaleHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Location mode, the settings and their switch screens, firmware updates and alarms, over MQTT. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * The eid of E-bike one, the device selected after the motor login.
     */
    private static final String BIKE = "860000000000011";
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** Taps an item of one of the screen's lists. */
    static void pick(AppDriver app, String list, int position) {
        RecyclerView view = (RecyclerView) app.view(list);
        // Taps the ll_item view inside the row rather than the row itself;
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the position must
        // be on screen.
        view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
        // Lets the work started by the tap finish before the caller's next step.
        app.settle();
    }

    @Test
    public void locationModeIsReadAndSetOnTheVehicle() {
        // Starts on the command screen of BIKE, reached through CommandJobsTest's helper.
        AppDriver app = CommandJobsTest.commandsOf(39.9042, 116.4074, BIKE);
        app.click("liner_locate_mode");
        assertTrue(app.current() instanceof SetLocationModeActivity);
        // intermittent mode needs the device's support flags, which the location details read
        app.waitMs(500).click("re_layout_4");
        assertEquals(context.getString(R.string.setting_not_supported), app.toast());
        // Mode 1 stores an interval of 10 on the device.
        app.click("re_layout_1").click("btn_set_mode");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("10", AppDriver.stored(BIKE, "on_interval"));

        // Opening location details sets support_func to 1; after that, mode 4 opens its bottom
        // panel instead of the not-supported toast.
        app.back().back().click("rela_genzong").waitFor(() -> "1".equals(com.prirenix.tong.common.ShareData.support_func));
        app.back().click("rela_zhiling").click("liner_locate_mode").waitMs(500).click("re_layout_4");
        assertEquals(View.VISIBLE, app.view("rela_btm_view").getVisibility());
        // Row 1 of the interval list; the stored sleep values follow from this choice.
        pick(app, "recycleView_locate_mode", 1);
        app.click("btn_mode_select_sure").click("btn_set_mode");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("1", AppDriver.stored(BIKE, "is_sleep_interval"));
        assertFalse(AppDriver.stored(BIKE, "on_sleep_interval").isEmpty());
    }

    @Test
    public void settingsSaveTheShakeLevelLanguageAndUseType() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog();
        // Waits for MQTT and for the bike to be the current device, since settings go to the
        // current device.
        app.waitFor(() -> MyMqttService.mqttIsConnected() && app.text("tv_device_name").equals("E-bike one"));
        app.select("btm_navi", 3).click("lin_set_data");
        assertTrue(app.current() instanceof SetActivity);
        app.waitMs(500).click("rela_set_shake_level");
        // Row 4 of the shake list is stored as 4.
        pick(app, "recycleView_shake_level", 4);
        app.click("btn_shake_set_sure");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        app.waitFor(() -> AppDriver.stored(BIKE, "shake_value").equals("4"));

        // Granted first, so the my-location setting turns on without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        app.click("rela_set_show_my_location");
        assertTrue(context.getSharedPreferences("show_my_location", Context.MODE_PRIVATE).getBoolean("show_my_location", false));

        app.click("rela_set_language");
        // Row 2 of the language list sets es and returns the app to MainActivity.
        pick(app, "recycleView_language", 2);
        app.click("btn_language_set_sure");
        assertEquals("es", LocaleHelper.getLanguage(context));
        assertTrue(app.current() instanceof MainActivity);

        app.select("btm_navi", 3).click("lin_set_data").click("rela_set_use_type");
        // Row 1 of the use-type list sends the user back to login and stores false for
        // show_mode_ele_car.
        pick(app, "recycleView_use_type", 1);
        app.click("btn_use_type_set_sure");
        assertTrue(app.current() instanceof LoginActivity);
        assertFalse(context.getSharedPreferences("show_mode", Context.MODE_PRIVATE).getBoolean("show_mode_ele_car", true));
    }

    @Test
    public void switchScreensPublishThenSaveAndASharedDeviceIsRefused() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog();
        app.waitFor(() -> MyMqttService.mqttIsConnected() && app.text("tv_device_name").equals("E-bike one"));
        app.select("btm_navi", 3).click("lin_set_data").waitMs(500);
        // Each row holds the settings entry, its switch, the device field it writes, and the value
        // expected after one flip.
        String[][] screens = {{"rela_set_acc", "accSwitch", "acc_out_en", "0"}, {"rela_set_ble_sensing", "bleSwitch", "ble_sensing", "1"},
                {"rela_set_unlimit_speed", "speedSwitch", "unlimit_speed", "1"}};
        for (String[] screen : screens) {
            // a tap on a switch flips it, then the screen sends its new position
            app.click(screen[0]).click(screen[1]);
            assertEquals(context.getString(R.string.execute_success), app.ended());
            app.waitFor(() -> AppDriver.stored(BIKE, screen[2]).equals(screen[3]));
            app.back();
        }
        // the next read of the parameters shows the saved values
        app.back().click("lin_set_data").waitMs(500).click("rela_set_acc");
        assertFalse(((Switch) app.view("accSwitch")).isChecked());
        app.back().back();

        // Tab 0; the device name opens the device list, where row 3 is the shared device.
        app.select("btm_navi", 0).click("tv_device_name");
        RecyclerView devices = (RecyclerView) app.view("recycleView_device_list");
        app.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 4);
        devices.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.rela_name).performClick();
        app.waitFor(() -> app.text("tv_device_name").equals("Lent scooter"));
        app.select("btm_navi", 3).click("lin_set_data").waitMs(500).click("rela_set_acc");
        // A shared device's switch screen is refused with a toast, and the user stays on the
        // settings screen.
        assertEquals(context.getString(R.string.shared_device_no_permission), app.toast());
        assertTrue(app.current() instanceof SetActivity);
    }

    @Test
    public void firmwareUpdateGoesToTheDeviceItWasOpenedFor() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        RecyclerView devices = (RecyclerView) app.view("recycleView_device");
        app.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 3);
        app.click("ll_item", 1).waitFor(() -> app.text("tv_deviceName").equals("Car two"));
        app.click("line_layout_ota");
        // The upgrade button stays disabled for Car two.
        assertFalse(app.view("btn_upgrade").isEnabled());
        // Back twice to the device list, then E-bike one.
        app.back().back().click("ll_item", 0).waitFor(() -> app.text("tv_deviceName").equals("E-bike one"));
        app.click("line_layout_ota");
        assertTrue(app.current() instanceof Upgrade_Activity);
        app.waitFor(MyMqttService::mqttIsConnected).click("btn_upgrade");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        // The update leaves the device's stored version at 1.1.0.
        assertEquals("1.1.0", AppDriver.stored(BIKE, "cur_version"));
    }

    @Test
    public void anAlarmOfTheCurrentDeviceRaisesANotification() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog();
        app.waitFor(() -> MyMqttService.mqttIsConnected() && app.text("tv_device_name").equals("E-bike one")).waitMs(1500);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Alarms go to Car two and to the bike; only one notification is expected, so the alarm of
        // the device that is not selected is ignored.
        server.vehicles().raiseAlarm("860000000000022", 0x40);
        server.vehicles().raiseAlarm(BIKE, 0x40 | 0x400);
        app.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty()).waitMs(500);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("震动报警/倾倒报警", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Shown on the channel with this id.
        assertEquals("yxt_nofity_channel_id", shown.getChannelId());
    }
}
