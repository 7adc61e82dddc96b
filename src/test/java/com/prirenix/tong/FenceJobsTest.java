/*
 * Drives a device's fence screens and checks the results both on screen and in the fences the stub
 * server holds for user 1001. The first test edits the one existing fence, adds a second fence for
 * two devices, and deletes both, reading the server list after each save. The second test seeds
 * forty more fences over HTTP, so the user has 41. It then checks that reaching the bottom of the
 * list loads each 20-row page once, into the same adapter.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.common.HttpHelper;


import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.List;

import stubserver.StubServer;

/** Electronic fences, from a device's details: the list, the editor, adding, and deleting. */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Taken before each test; fences(uid) gives that user's stored fences as JSON objects,
        // which the assertions index by position.
        server = AppDriver.server();
    }

    @Test
    public void fencesAreListedEditedAddedAndDeleted() {
        // Logs in with the motor tile, closes the first dialog and opens the fourth bottom tab
        // (index 3), whose device list holds three devices.
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.waitFor(() -> app.items("recycleView_device") == 3);
        // Position 1 is the second device; its details are open once the name reads Car two.
        app.click("ll_item", 1).waitFor(() -> app.text("tv_deviceName").equals("Car two"));
        // The user starts with exactly one fence.
        app.click("line_layout_ele_fence").waitFor(() -> app.items("recycleView_defencelist") == 1);
        assertEquals("Office", app.text("tv_defence_name"));

        // The right-hand part of the first row opens the editor, prefilled with that fence's name.
        app.click("re_layout_info_right").waitFor(() -> app.current() instanceof DefenceEditActivity && app.text("tv_defence_name").equals("Office"));
        // Renaming goes through a dialog: tap the name, type the new one, confirm.
        app.click("tv_defence_name").type("et_defence_name", "Office park").click("btn_sure");
        // One radius step up and a tap on the in checkbox, then save; the checks below show the
        // stored radius ends above 500 and the type changes.
        app.click("ib_add_radius_bar").click("rela_checkbox_fence_in").click("tv_defence_save");
        app.waitFor(() -> app.current() instanceof DefenceListActivity);
        JsonObject office = server.fences("1001").get(0);
        assertEquals("Office park", office.get("name").getAsString());
        assertEquals("出", office.get("type").getAsString());
        // The radius comes back as a string, hence the parse.
        assertTrue(Integer.parseInt(office.get("radius").getAsString()) > 500);

        // imgb_add opens the same editor empty, for a new fence.
        app.waitFor(() -> app.items("recycleView_defencelist") == 1).click("imgb_add");
        assertTrue(app.current() instanceof DefenceEditActivity);
        app.click("tv_defence_add_device");
        ExpandableListView devices = (ExpandableListView) app.view("ex_listview_devlist");
        // Waits for the picker's adapter and more than two rows, so that the group header and its
        // children are laid out before the tap.
        app.waitFor(() -> devices.getExpandableListAdapter() != null && devices.getCount() > 2);
        // the first device of the first group is E-bike one; a tap checks it
        devices.performItemClick(devices.getChildAt(1), 1, devices.getItemIdAtPosition(1));
        // The wait is on the server, since saving is what creates the second fence.
        app.click("iv_select_device_hide").click("tv_defence_save").waitFor(() -> server.fences("1001").size() == 2);
        List<JsonObject> fences = server.fences("1001");
        // The new fence holds the ticked E-bike one and the device whose details are open (Car
        // two), joined by a pipe.
        assertEquals("860000000000011|860000000000022", fences.get(1).get("eids").getAsString());

        app.waitFor(() -> app.current() instanceof DefenceListActivity && app.items("recycleView_defencelist") == 2);
        // Row 1 is the new fence; the non-empty name shows its editor has loaded.
        app.click("re_layout_info_right", 1).waitFor(() -> !app.text("tv_defence_name").isEmpty());
        app.click("tv_defence_delete").waitFor(() -> server.fences("1001").size() == 1);

        // the last fence deleted, the list reloads to "no more data" and shows no fence
        app.waitFor(() -> app.current() instanceof DefenceListActivity && app.items("recycleView_defencelist") == 1);
        app.click("re_layout_info_right").waitFor(() -> !app.text("tv_defence_name").isEmpty());
        app.click("tv_defence_delete").waitFor(() -> server.fences("1001").isEmpty());
        // With no fence left, the list screen answers with the no_more_data toast.
        app.waitFor(() -> app.current() instanceof DefenceListActivity && RuntimeEnvironment.getApplication().getString(R.string.no_more_data).equals(app.toast()));
        assertFalse(app.view("recycleView_defencelist").isShown());
    }

    @Test
    public void aLongFenceListLoadsEachPageOnceInPlace() throws Exception {
        // Adds Fence2 to Fence41 for device 860000000000022, forty fences, so with Office the user
        // has 41; the type is URL-encoded because it is not ASCII.
        for (int i = 2; i <= 41; i++) {
            new HttpHelper().HttpGet("api/user/addDefence?uid=1001&eids=860000000000022&name=Fence" + i + "&type=" + Uri.encode("进出") + "&radius=500&lat=31.23&lon=121.47");
        }
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.waitFor(() -> app.items("recycleView_device") == 3);
        app.click("ll_item", 1).waitFor(() -> app.text("tv_deviceName").equals("Car two"));
        app.click("line_layout_ele_fence").waitFor(() -> app.items("recycleView_defencelist") >= 20);
        RecyclerView list = (RecyclerView) app.view("recycleView_defencelist");
        // Kept to prove later that new pages are appended to this adapter rather than a new one
        // being set.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // the bottom is reported again and again before the next page is back
        Method scrolled = View.class.getDeclaredMethod("onScrollChanged", int.class, int.class, int.class, int.class);
        scrolled.setAccessible(true);
        for (int page = 2; page <= 3; page++) {
            // Scrolls far past the end so the list rests on its last row.
            list.scrollBy(0, 1_000_000);
            // Two calls in a row, with no wait between; a second fetch of the same page would show
            // up as duplicate names in the count below.
            scrolled.invoke(list, 0, 0, 0, 0);
            scrolled.invoke(list, 0, 0, 0, 0);
            // Rows expected after page p are 20 per page capped at 41: 40 after page 2, 41 after
            // page 3.
            int shownThen = Math.min(page * 20, 41);
            // The extra 500 ms gives any duplicate load time to land before the next page is asked
            // for.
            app.waitFor(() -> app.items("recycleView_defencelist") == shownThen).waitMs(500);
        }
        DefenceListActivity screen = (DefenceListActivity) app.current();
        // 41 distinct names means no page was added twice and none went missing.
        assertEquals(41, screen.listDefenceInfoModels.stream().map(f -> f.name).distinct().count());
        assertEquals("Fence41", screen.listDefenceInfoModels.get(40).name);
        assertSame(shown, list.getAdapter());
    }
}
