/*
 * Covers device-list mode of the rela_car login and the device pages of the rela_motor login.
 * These are the expandable device list with its status filters, search and condition dialog, the
 * notices list with its search and a notice's details and map, and a device's details with its
 * edits, rent page, copy and unbind. Each test reads what is on screen through AppDriver views and
 * compares it with the StubServer's device data. Some steps first change that data to show that a
 * reload picks the change up. Shared devices and the trial account are expected to refuse edits
 * with a toast.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirenix.tong.common.ShareData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Device-list mode: the device list, the notices and their details, and a device's details and edits. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListJobsTest {
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    /** The device names the list shows, group by group. */
    private static List<String> listed(AppDriver app) {
        // The adapter can be null before the first load; the loop then never runs and an empty
        // list comes back, so waitFor conditions may call this early.
        ExpandableListAdapter adapter = ((ExpandableListView) app.view("ex_listview_devlist")).getExpandableListAdapter();
        List<String> names = new ArrayList<>();
        for (int g = 0; adapter != null && g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                // Each child is a DeviceListChildModel, and its name field is the text the row
                // shows.
                names.add(((com.prirenix.tong.model.DeviceListChildModel) adapter.getChild(g, c)).name);
            }
        }
        return names;
    }

    /**
     * Types the key, then fires the search action on the field as the keyboard's search key would;
     * settle lets the request it starts run.
     */
    private static void search(AppDriver app, String key) {
        app.type("et_devicelist_query_key", key);
        ((EditText) app.view("et_devicelist_query_key")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.settle();
    }

    @Test
    public void deviceListFiltersSearchesAndOpensTheMap() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog();
        assertEquals(View.VISIBLE, app.view("btm_navi_more").getVisibility());
        // Four devices in all; the status buttons then carry counts of 4 in all, 2 online and 1
        // inactive.
        app.waitFor(() -> listed(app).size() == 4);
        assertEquals(context.getString(R.string.menu_devicelist_all_count, 4), app.text("radio_btn_all"));
        assertEquals(context.getString(R.string.menu_devicelist_online_count, 2), app.text("radio_btn_online"));
        assertEquals(context.getString(R.string.menu_devicelist_inactive_count, 1), app.text("radio_btn_notactive"));
        // loads of the tab still in flight are let finish: they fill the same static lists
        app.click("radio_btn_offline").waitFor(() -> listed(app).equals(List.of("Car two"))).waitMs(1000);
        search(app, "truck");
        app.waitFor(() -> listed(app).equals(List.of("Truck three")));
        search(app, "scooter");
        app.waitFor(() -> listed(app).equals(List.of("Lent scooter")));
        // The rename shows only through a new search, and that search key holds a '#' that must
        // match the new name.
        server.device("860000000000022").addProperty("name", "Car #2");
        search(app, "#2");
        app.waitFor(() -> listed(app).equals(List.of("Car #2")));
        // The condition dialog takes its own key and applies it on btn_sure; "e-bike" matches one
        // device.
        app.click("ib_select_condition").type("et_devicelist_query_key", "e-bike").click("btn_sure");
        app.waitFor(() -> listed(app).equals(List.of("E-bike one")));
        server.device("860000000000011").addProperty("name", "E-bike renamed");
        // A pull to refresh reloads from the server and shows the rename made just before.
        app.pull("swipe_refresh").waitFor(() -> listed(app).equals(List.of("E-bike renamed")));
        // Tapping a row's left part switches the bottom bar to the map item and leaves the row's
        // eid in ShareData.goDetailMapEID for the map to use.
        app.click("re_layout_dev_list_left");
        assertEquals(R.id.menu_main_more_map, ((BottomNavigationView) app.view("btm_navi_more")).getSelectedItemId());
        assertEquals("860000000000011", ShareData.goDetailMapEID);
    }

    @Test
    public void noticesListSearchAndOpenTheirDetails() {
        AppDriver app = AppDriver.loginAs("rela_car", "13800138000", "demo1234").closeDialog().select("btm_navi_more", 2);
        // Three notices; the first shown row's type text is then read.
        app.waitFor(() -> app.items("recycleView_notice") == 3);
        assertEquals("Fence exit", app.text("tv_notice_type"));
        app.type("et_notice_query_key", "power");
        ((EditText) app.view("et_notice_query_key")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> app.items("recycleView_notice") == 1 && app.text("tv_notice_type").equals("Power cut alarm"));
        // An empty key followed by the search action brings the full list of three back.
        app.type("et_notice_query_key", "");
        ((EditText) app.view("et_notice_query_key")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.waitFor(() -> app.items("recycleView_notice") == 3);
        app.click("tv_notice_tips");
        assertTrue(app.current() instanceof QuestionAnswerActivity);
        // back() returns to the list, and the index 0 picks the first row's details link.
        app.back().click("tv_dev_details", 0);
        assertTrue(app.current() instanceof NoticeDetailsActivity);
        assertEquals("E-bike one", app.text("tv_device_name"));
        assertEquals("Fence exit", app.text("tv_device_notice_type"));
        assertEquals(context.getString(R.string.check_address_title), app.text("tv_check_address"));
        // The address is fetched only on the click: the text changes from the title to an address
        // near the notice's point.
        app.click("tv_check_address").waitFor(() -> app.text("tv_check_address").startsWith("Road near 39.9"));
        // outside China without Play services the app's map is AMap's
        com.amap.api.maps.AMap map = ((com.amap.api.maps.MapView) ((android.view.ViewGroup) app.view("notice_detail_location_mapview")).getChildAt(0)).getMap();
        assertFalse(map.getShapes().isEmpty());
    }

    @Test
    public void deviceDetailsEditsAndUnbind() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        RecyclerView devices = (RecyclerView) app.view("recycleView_device");
        // This account has three devices; the adapter may still be null right after the tab opens.
        app.waitFor(() -> devices.getAdapter() != null && devices.getAdapter().getItemCount() == 3);
        app.click("ll_item", 0).waitFor(() -> app.text("tv_deviceName").equals("E-bike one"));
        // Each edit opens its own page and saves; back() returns to details, where the new value
        // must then show.
        app.click("linear_deviceName").type("et_device_name", "Blue bike").click("tv_save")
                .waitFor(() -> context.getString(R.string.modify_success).equals(app.toast()));
        app.back().waitFor(() -> app.text("tv_deviceName").equals("Blue bike"));
        app.click("linear_license_content").type("et_device_license", "Z-999").click("tv_save")
                .waitFor(() -> "Z-999".equals(server.device("860000000000011").get("license").getAsString()));
        app.back().waitFor(() -> app.text("tv_license").equals("Z-999") && app.view("progress").getVisibility() != View.VISIBLE);
        // Item index 1 of the type list is saved; the name from the first edit is still stored
        // afterwards.
        app.click("line_layout_carType").click("ll_item", 1).click("btn_type_sure")
                .waitFor(() -> "轿车".equals(server.device("860000000000011").get("type").getAsString()));
        assertEquals("Blue bike", server.device("860000000000011").get("name").getAsString());
        app.click("line_rent_manage");
        // The rent page must show a QR image backed by a bitmap.
        assertNotNull(((BitmapDrawable) ((ImageView) app.view("iv_qrcode_img")).getDrawable()).getBitmap());
        app.click("iv_copy_eid");
        // Copying puts the device's eid on the system clipboard as the first item of the primary
        // clip.
        assertEquals("860000000000011", ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        app.click("btn_unBind");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming the unbind, the app is back in MainActivity and the device list drops
        // from three to two.
        app.waitFor(() -> app.current() instanceof MainActivity).waitFor(() -> devices.getAdapter().getItemCount() == 2);
    }

    @Test
    public void sharedDevicesMayNotBeEdited() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.click("tv_share_car");
        RecyclerView devices = (RecyclerView) app.view("recycleView_device");
        // The shared tab lists exactly one device.
        app.waitFor(() -> devices.getAdapter().getItemCount() == 1);
        app.click("ll_item").waitFor(() -> app.text("tv_deviceName").equals("Lent scooter"));
        app.click("linear_deviceName");
        // The edit click leaves the details page open, and the only result is the no-permission
        // toast.
        assertTrue(app.current() instanceof Device_Details_BaseInfo_Activity);
        assertEquals(context.getString(R.string.shared_device_no_permission), app.toast());
    }

    @Test
    public void theTrialAccountMayNotEditItsDevice() {
        // Logs in with the trial credentials kept in ShareData; that account owns one device.
        AppDriver trial = AppDriver.loginAs("rela_motor", ShareData.testAccoutUserName, ShareData.testAccoutPwd).closeDialog().select("btm_navi", 3);
        RecyclerView own = (RecyclerView) trial.view("recycleView_device");
        trial.waitFor(() -> own.getAdapter() != null && own.getAdapter().getItemCount() == 1);
        trial.click("ll_item").waitFor(() -> trial.text("tv_deviceName").equals("Trial bike"));
        trial.click("linear_deviceName");
        // The edit is refused with the trial account's toast.
        assertEquals(context.getString(R.string.trial_account_no_permission), trial.toast());
    }
}
