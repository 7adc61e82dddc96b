/*
 * Runs the e-car pages of the rela_motor login against the StubServer. These are the home page
 * with its battery, range, defence and ACC state, the device switcher, home controls over MQTT and
 * over HTTP, paged notices grouped by day, paged riding records with their Google map, riding
 * statistics and rent orders. Every test starts from home(), which logs in and waits until
 * MyMqttService is connected and the first device is shown. Device properties are changed through
 * set(). After that, a state push, a pull to refresh or a return to the page makes the app fetch
 * again. Two tests connect their own MQTT clients to the server's port to act on the broker beside
 * the app.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.DatePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.service.MyMqttService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** E-car mode: the home page and its controls, notices, riding records and statistics, rent orders. */
@RunWith(RobolectricTestRunner.class)
public class EcarJobsTest {
    /**
     * Eid of the account's first device, the one home() waits for.
     */
    private static final String BIKE = "860000000000011";
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Holds the server's lock while writing a device property, as the other tests do whenever they
     * edit the server's device data.
     */
    private void set(String eid, String key, String value) {
        synchronized (server) {
            server.device(eid).addProperty(key, value);
        }
    }

    /**
     * Waits for the MQTT connection as well as the device name, since the controls and state
     * pushes used later go over that connection.
     */
    private static AppDriver home() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog();
        return app.waitFor(() -> MyMqttService.mqttIsConnected() && app.text("tv_device_name").equals("E-bike one"));
    }

    /**
     * Returns the view's tag as a string, or null when it has none; the tests read icon states
     * from it as "1" or "0".
     */
    private static Object tag(AppDriver app, String id) {
        return app.view(id).getTag() == null ? null : app.view(id).getTag().toString();
    }

    @Test
    public void homePageShowsTheStateAndFetchesAgainOnAPushOrAPull() {
        AppDriver app = home();
        app.waitFor(() -> app.text("tv_soc").equals("76%"));
        assertEquals("45Km", app.text("tv_enduMileage"));
        assertEquals(View.VISIBLE, app.view("lin_close").getVisibility());
        app.waitFor(() -> "0".equals(tag(app, "iv_defence")));
        assertEquals("246810", context.getSharedPreferences("bInfo", Context.MODE_PRIVATE).getString("b2", ""));
        assertEquals(BIKE, context.getSharedPreferences("bInfo", Context.MODE_PRIVATE).getString("b5", ""));
        app.waitFor(() -> "1".equals(ShareData.acc_out_en));
        // A marker within 5 of the vehicle's point, by MapJobsTest.offset, must be on the home
        // page's map.
        assertTrue(MapJobsTest.markers(MapJobsTest.map(app, "hompage_location_mapview")).stream()
                .anyMatch(m -> MapJobsTest.offset(m, 39.9042, 116.4074) < 5));
        // the battery drops; the vehicle's next state push makes the page fetch again
        set(BIKE, "soc", "55");
        app.waitMs(1500).click("iv_defence");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        app.waitFor(() -> app.text("tv_soc").equals("55%"));
        set(BIKE, "soc", "40");
        // A pull to refresh fetches again with no push involved.
        app.pull("swipe_refresh").waitFor(() -> app.text("tv_soc").equals("40%"));

        // the broker drops the app's session (another client takes its id): after the reconnect the
        // pushes are heard again
        org.eclipse.paho.mqttv5.client.MqttAsyncClient before = MyMqttService.mqClient;
        try {
            // A second client connecting with the app's own client id makes the broker end the
            // app's session; it then disconnects and closes at once.
            org.eclipse.paho.mqttv5.client.MqttClient taker = new org.eclipse.paho.mqttv5.client.MqttClient(
                    "tcp://127.0.0.1:" + server.mqttPort(), before.getClientId(), new org.eclipse.paho.mqttv5.client.persist.MemoryPersistence());
            taker.connect();
            taker.disconnect();
            taker.close();
        } catch (org.eclipse.paho.mqttv5.common.MqttException e) {
            // A failing MQTT call fails the test outright rather than letting it go on.
            throw new AssertionError(e);
        }
        app.waitFor(() -> MyMqttService.mqClient != before && MyMqttService.mqttIsConnected());
        // the fetches that the earlier push started are over
        app.waitFor(() -> !MyMqttService.recvTemplateUpdateData).waitMs(3500);
        set(BIKE, "soc", "30");
        // After the reconnect, this command's push must reach the new client for 30% to show.
        app.click("iv_defence");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        app.waitFor(() -> app.text("tv_soc").equals("30%"));
    }

    @Test
    public void theSwitcherListsTheDevicesAndReloadsForThePickedOne() {
        AppDriver app = home();
        app.click("tv_device_name");
        // The switcher lists all four devices.
        app.waitFor(() -> app.items("recycleView_device_list") == 4);
        RecyclerView list = (RecyclerView) app.view("recycleView_device_list");
        // The click goes to the rela_name view inside the row at adapter position 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rela_name).performClick();
        app.waitFor(() -> app.text("tv_device_name").equals("Car two") && app.text("tv_soc").equals("80%"));
        // The pick is kept both in the cur_device preferences and in ShareData.UserEID.
        assertEquals("860000000000022", context.getSharedPreferences("cur_device", Context.MODE_PRIVATE).getString("eid", ""));
        assertEquals("860000000000022", ShareData.UserEID);
        // a device leaves the account: the list shown after a return is the new one
        set("860000000000033", "owner", "0");
        // The account now owns one device fewer, and the list shown after leaving and returning
        // has three rows.
        app.leaveAndReturn().waitFor(() -> app.items("recycleView_device_list") == 3);
    }

    @Test
    public void homeControlsGoOverMqttOrHttpAndChangeTheVehicle() {
        AppDriver app = home();
        app.waitFor(() -> "1".equals(ShareData.acc_out_en)).waitMs(1500);
        app.click("lin_close");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("熄火", AppDriver.stored(BIKE, "acc_state"));
        assertEquals(View.VISIBLE, app.view("lin_open").getVisibility());
        app.click("iv_defence");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("on", AppDriver.stored(BIKE, "defence_state"));
        // The defence icon's tag follows the command and turns to "1".
        app.waitFor(() -> "1".equals(tag(app, "iv_defence")));
        app.click("iv_lost");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("on", AppDriver.stored(BIKE, "lost_mode"));
        app.waitFor(() -> "1".equals(tag(app, "iv_lost")));
        app.click("iv_search");
        assertEquals(context.getString(R.string.execute_success), app.ended());

        // the same device answering over HTTP
        set(BIKE, "protocol", "1");
        // After the pull the app has read the new protocol into ShareData.device_protocol, so the
        // next command goes over HTTP; it turns defence off because it was turned on above.
        app.pull("swipe_refresh").waitFor(() -> "1".equals(ShareData.device_protocol));
        app.click("iv_defence");
        assertEquals(context.getString(R.string.execute_success), app.ended());
        assertEquals("off", AppDriver.stored(BIKE, "defence_state"));
        app.waitFor(() -> "0".equals(tag(app, "iv_defence")));

        // a device whose ACC output is off refuses the switch; one that is off times out
        app.click("tv_device_name");
        app.waitFor(() -> app.items("recycleView_device_list") == 4);
        ((RecyclerView) app.view("recycleView_device_list")).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rela_name).performClick();
        // Car two has acc_out_en "0", so the open switch is refused with the configure toast
        // instead of a command.
        app.waitFor(() -> app.text("tv_device_name").equals("Car two") && "0".equals(ShareData.acc_out_en));
        app.click("lin_open");
        assertEquals(context.getString(R.string.acc_output_disabled_configure), app.toast());
        // The defence command is sent, and it is still waiting when the seat echo below arrives.
        app.click("iv_defence").waitMs(1000);
        // an echo of the seat command ("49,30,12") does not answer "defence on" ("49,30,1")
        try {
            org.eclipse.paho.mqttv5.client.MqttClient other = new org.eclipse.paho.mqttv5.client.MqttClient(
                    "tcp://127.0.0.1:" + server.mqttPort(), "seat-echo", new org.eclipse.paho.mqttv5.client.persist.MemoryPersistence());
            other.connect();
            // Published with QoS 0, not retained, on the write topic of the device now shown.
            other.publish("t/860000000000022/write", "49,30,12".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0, false);
            other.disconnect();
            other.close();
        } catch (org.eclipse.paho.mqttv5.common.MqttException e) {
            throw new AssertionError(e);
        }
        // Together with the 1 s wait above, about 10.5 s pass between the click and reading the
        // timeout toast.
        app.waitMs(9_500);
        assertEquals(context.getString(R.string.execute_timeout), app.toast());
    }

    @Test
    public void noticesAreGroupedByDayAcrossPagesAndAPullRefreshes() {
        // Adds 21 notices on one day: the hour digit is i / 10 and the minutes are i % 10 times 5,
        // so i = 13 gives 01:15, and no two times are the same.
        for (int i = 0; i < 21; i++) {
            server.addNotice(BIKE, "Vibration alarm", String.format("2026-12-16 0%d:%02d:00", i / 10, i % 10 * 5));
        }
        AppDriver app = home();
        app.click("noticeImageView");
        assertTrue(app.current() instanceof NoticeMsgListActivity);
        // a list that fits on the screen asks for the next page by itself, as a scroll to its end does
        app.waitFor(() -> app.items("recycleView_notice") >= 1);
        // A scroll to the end asks for the remaining pages; all notices of the one day end up as
        // three rows.
        app.scrolledToEnd("recycleView_notice").waitFor(() -> app.items("recycleView_notice") == 3);
        assertEquals("2026-12-16", app.text("tvDate"));
        // A notice on a later day shows only after a refresh, and its day then heads the list.
        server.addNotice(BIKE, "Fence exit", "2026-12-17 08:00:00");
        // a pull during a page's request is dropped, so it waits until the requests are over
        app.waitMs(500).waitFor(() -> app.view("progress").getVisibility() != View.VISIBLE).pull("swipe_refresh")
                .waitFor(() -> app.items("recycleView_notice") >= 2 && app.text("tvDate").equals("2026-12-17"));
    }

    @Test
    public void ridingRecordsArePagedByDayAndATripOpensItsWayOnGoogleMaps() {
        // Installing a package under the Play services name makes the app choose Google Maps for
        // the riding pages.
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
        AppDriver app = home().select("btm_navi", 1);
        // ten trips a page: two pages hold the seven days, and the third is empty
        app.scrolledToEnd("recycleView_riding_record").scrolledToEnd("recycleView_riding_record").waitMs(500)
                .scrolledToEnd("recycleView_riding_record").waitFor(() -> app.items("recycleView_riding_record") == 7);
        // The row is found by walking up from its interval text until the parent is groupLayout;
        // that view is the one that takes the click.
        View trip = app.view("tv_interval");
        while (((View) trip.getParent()).getId() != R.id.groupLayout) {
            trip = (View) trip.getParent();
        }
        trip.performClick();
        app.settle();
        assertTrue(app.current() instanceof RidingRecordDetails);
        app.waitFor(() -> app.text("tv_start_address").startsWith("Road near 39.9042"));
        assertTrue(app.text("tv_stop_address").startsWith("Road near 39.9"));
        // googleMap searches down from the trip's map container to the MapView inside it.
        com.google.android.gms.maps.GoogleMap map = googleMap(app.view("trip_mapview"));
        app.waitFor(() -> map.getShapes().stream().anyMatch(s -> s instanceof com.google.android.gms.maps.model.Polyline));
        com.google.android.gms.maps.model.Polyline way = (com.google.android.gms.maps.model.Polyline) map.getShapes().stream()
                .filter(s -> s instanceof com.google.android.gms.maps.model.Polyline).findFirst().orElseThrow();
        // drawn from the WGS-84 point itself (as Google's China maps take it), not from the BD-09 one
        double[] drawn = com.prirenix.tong.utils.CoordConverter.wgs84ToGcj02(39.9042, 116.4074);
        // The first point of the drawn line must match the converter's output for the trip start
        // to within 1e-9.
        assertEquals(drawn[0], way.getPoints().get(0).latitude, 1e-9);
        assertEquals(drawn[1], way.getPoints().get(0).longitude, 1e-9);
        app.back();
        // the list's own maps are drawn from the WGS-84 points too
        com.google.android.gms.maps.GoogleMap rowMap = googleMap(app.view("recycleView_riding_record"));
        app.waitFor(() -> rowMap.getShapes().stream().anyMatch(s -> s instanceof com.google.android.gms.maps.model.Polyline
                && Math.abs(((com.google.android.gms.maps.model.Polyline) s).getPoints().get(0).latitude - drawn[0]) < 1e-9));
    }

    /**
     * Finds the first Google MapView under a view by a depth-first walk and returns its map, or
     * null when there is none.
     */
    private static com.google.android.gms.maps.GoogleMap googleMap(View view) {
        if (view instanceof com.google.android.gms.maps.MapView) {
            // A one-element array holds the map, because the lambda can only write into an
            // effectively final holder.
            com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
            ((com.google.android.gms.maps.MapView) view).getMapAsync(m -> map[0] = m);
            // Idling the main looper lets the getMapAsync callback run, so the array is filled
            // before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return map[0];
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            com.google.android.gms.maps.GoogleMap found = googleMap(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void ridingStatisticsSumTheTripsPerPeriod() {
        AppDriver app = home().select("btm_navi", 2);
        // The totals are 51.0 for mileage and 6 for riding days.
        app.waitFor(() -> app.text("tv_total_mileage").equals("51.0"));
        assertEquals("6", app.text("tv_total_day"));
        ((RecyclerView) app.view("rv_chart_day")).scrollBy(1, 0);
        app.settle();
        assertTrue(app.text("tv_timeDetail").matches("\\d{4}-\\d{2}-\\d{2}"));
        // The month chart has six entries.
        app.click("tv_type_month").waitFor(() -> app.items("rv_chart_month") == 6);
    }

    @Test
    public void rentOrdersOfADayAndAnOfflinePayment() {
        AppDriver app = home().select("btm_navi", 3);
        app.waitFor(() -> app.view("tv_rent_manage").getVisibility() == View.VISIBLE).click("tv_rent_manage");
        assertTrue(app.current() instanceof RentOrdersActivity);
        app.click("tv_order_time");
        ((DatePicker) app.view("date_picker")).updateDate(2026, 11, 15);
        // Two orders on that day, with a total income of 15.00.
        app.click("btn_sure").waitFor(() -> app.items("recycleView_rent_orders") == 2);
        assertEquals(context.getString(R.string.rent_total_income_value_format, "15.00"), app.text("tv_income_amount"));
        // The first visible tv_dev_details view is the pay link of an order that is still open.
        View pay = app.find("tv_dev_details").stream().filter(View::isShown).findFirst().orElseThrow();
        pay.performClick();
        app.settle();
        assertTrue(app.current() instanceof RentOfflineReturnCarActivity);
        app.click("btn_offline_return_car").waitFor(() -> context.getString(R.string.offline_return_car_success).equals(app.toast()));
        // After the offline return, the total rises from 15.00 to 25.00 and no order shows a pay
        // link any more.
        app.back().waitFor(() -> app.text("tv_income_amount").equals(context.getString(R.string.rent_total_income_value_format, "25.00")));
        assertTrue(app.find("tv_dev_details").stream().noneMatch(View::isShown));
    }
}
