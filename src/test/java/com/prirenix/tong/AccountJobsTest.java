/*
 * Robolectric tests that log in through AppDriver against the StubServer and drive the my tab
 * (bottom navigation index 3) and the screens it opens, checking visible text, toasts, started
 * activities and their extras, and server state. Tests that change an account first register a new
 * phone through post, so the shared demo account stays as the other tests expect; the one test
 * that renames a demo device puts its name back. canLogIn re-checks credentials directly against
 * the server after each UI flow.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.service.MyMqttService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The "my" tab and the account screens, from a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static, so the number keeps rising across test methods in one run and each newPhone call
     * gives a new phone.
     */
    private static int accounts = 0;
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * fields are key and value in turn; an odd count throws when fields[i + 1] is read. Example:
     * post(path, "phoneNumber", p, "password", w) sends a two-entry form.
     */
    private static String post(String path, String... fields) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            form.put(fields[i], fields[i + 1]);
        }
        return new HttpHelper().HttpPost(path, form);
    }

    private static boolean canLogIn(String phone, String password) {
        // Success is judged by the raw body containing "code":1, without parsing the JSON.
        return post("api/user/login", "phoneNumber", phone, "password", password).contains("\"code\":1");
    }

    /** A new account (so that changing it leaves the others alone), logged in on its my tab. */
    private AppDriver freshAccountOnMyTab(String phone) {
        // Registration must succeed, or the test fails before any UI step.
        assertTrue(post("api/user/register", "phoneNumber", phone, "password", "pass1234").contains("\"code\":1"));
        AppDriver app = AppDriver.loginAs("rela_motor", phone, "pass1234");
        // Index 3 of btm_navi is the my tab, as in every test here.
        return app.closeDialog().select("btm_navi", 3);
    }

    private static String newPhone() {
        // The first call gives 13700000001: seven fixed digits plus the counter padded to four
        // digits.
        return "1370000" + String.format("%04d", ++accounts);
    }

    @Test
    public void myTabShowsTheUserAndTheirDevices() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        // The demo account lists 3 devices; the test then waits 500 ms more before reading the
        // header fields.
        app.waitFor(() -> app.items("recycleView_device") == 3).waitMs(500);
        assertEquals("Demo User", app.text("tv_user_name"));
        assertEquals("13800138000", app.text("tv_user_phone"));
        assertEquals(View.VISIBLE, app.view("tv_rent_manage").getVisibility());
        // Renaming on the server and pulling to refresh checks that the list reloads from the
        // server.
        server.device("860000000000011").addProperty("name", "Renamed bike");
        app.pull("swipe_refresh").waitFor(() -> app.find("tv_device_name").stream()
                .anyMatch(v -> "Renamed bike".equals(((android.widget.TextView) v).getText().toString())));
        // Restores the name before continuing, so later tests see the original.
        server.device("860000000000011").addProperty("name", "E-bike one");
        // The share filter leaves 1 device, whose row opens its details with cid 5 and group name
        // share.
        app.click("tv_share_car").waitFor(() -> app.items("recycleView_device") == 1);
        app.click("ll_item");
        assertTrue(app.current() instanceof Device_Details_BaseInfo_Activity);
        assertEquals("5", app.current().getIntent().getStringExtra("cid"));
        assertEquals("share", app.current().getIntent().getStringExtra("gName"));
    }

    @Test
    public void myTabRowsOpenTheirScreens() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        // Each row pairs a clickable view id with the simple class name of the screen it must
        // open; back returns to the tab before the next row.
        String[][] rows = {{"tv_person_center", "PersonalCenterActivity"}, {"lin_about_us", "AboutUsActivity"},
                {"lin_common_question", "QuestionsActivity"}, {"lin_feedback", "Feedback_Activity"},
                {"lin_set_data", "SetActivity"}, {"tv_bindDevice", "BindDeviceActivity"}};
        for (String[] row : rows) {
            app.click(row[0]);
            assertEquals(row[1], app.current().getClass().getSimpleName());
            app.back();
        }
    }

    @Test
    public void theTrialAccountMayNotBindOrRent() {
        AppDriver trial = AppDriver.loginAs("rela_motor", ShareData.testAccoutUserName, ShareData.testAccoutPwd).closeDialog().select("btm_navi", 3);
        // For the trial account the bind row stays on MainActivity with the same no-permission
        // toast globalCheckTestAccount shows, and rent management ends up hidden.
        trial.click("tv_bindDevice");
        assertTrue(trial.current() instanceof MainActivity);
        assertEquals(context.getString(R.string.trial_account_no_permission), trial.toast());
        trial.waitFor(() -> trial.view("tv_rent_manage").getVisibility() == View.GONE);
    }

    @Test
    public void personalCentreClearsCacheLogsOutAndDeletesTheAccount() throws Exception {
        String phone = newPhone();
        // Waits for MQTT to connect first, so the later disconnect check really follows the
        // logout.
        AppDriver app = freshAccountOnMyTab(phone).waitFor(MyMqttService::mqttIsConnected);
        app.click("tv_person_center");
        // A file placed in the cache directory shows that clearing removes it.
        File junk = new File(context.getCacheDir(), "junk.txt");
        assertTrue(junk.createNewFile());
        app.click("rela_clear_cache");
        assertFalse(junk.exists());
        assertEquals(context.getString(R.string.cache_cleared), app.toast());
        app.click("btn_login_out");
        assertTrue(app.current() instanceof LoginActivity);
        // Logout must drop the stored user id from the user_info preferences and end the MQTT
        // connection.
        assertFalse(context.getSharedPreferences("user_info", Context.MODE_PRIVATE).contains("mUserID"));
        app.waitFor(() -> !MyMqttService.mqttIsConnected());

        // The same account logs in again, since logout ended the session.
        AppDriver again = app.login(phone, "pass1234").closeDialog().select("btm_navi", 3);
        // Deletion asks for confirmation; the positive button is clicked, the app returns to
        // login, and the phone can no longer log in.
        again.click("tv_person_center").click("rela_delete_account");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        again.waitFor(() -> again.current() instanceof LoginActivity);
        assertFalse(canLogIn(phone, "pass1234"));
    }

    @Test
    public void changeName() {
        AppDriver app = freshAccountOnMyTab(newPhone());
        app.click("tv_person_center").click("rela_update_userName");
        // Submitting the current name counts as no change and is refused with a toast.
        app.type("et_userName", ShareData.UserName).click("btn_update");
        assertEquals(context.getString(R.string.please_modify_username_before_submit), app.toast());
        app.type("et_userName", "New Name").click("btn_update")
                .waitFor(() -> context.getString(R.string.modify_success).equals(app.toast()));
        // Backs out of the edit screens until the main activity shows the updated name.
        while (!(app.current() instanceof MainActivity)) {
            app.back();
        }
        assertEquals("New Name", app.text("tv_user_name"));
        // The server's login response must now carry the new name.
        assertTrue(post("api/user/login", "phoneNumber", ShareData.UserPhone, "password", "pass1234").contains("New Name"));
    }

    @Test
    public void changePhone() {
        String oldPhone = newPhone(), phone = newPhone();
        AppDriver app = freshAccountOnMyTab(oldPhone);
        app.click("tv_person_center").click("rela_update_phone");
        // A verified code for the current phone is refused because the number would not change.
        app.type("et_phone", oldPhone).click("btn_send_code");
        app.waitFor(() -> server.smsCode(oldPhone) != null).waitMs(200);
        app.type("et_msg_code", server.smsCode(oldPhone)).click("btn_update");
        assertEquals(context.getString(R.string.phone_cannot_be_original), app.toast());
        app.type("et_phone", phone).click("btn_send_code");
        app.waitFor(() -> server.smsCode(phone) != null).waitMs(200);
        // A code sent to phone but submitted with another number must be refused, and that number
        // must not become a login.
        String unverified = newPhone();
        app.type("et_msg_code", server.smsCode(phone)).type("et_phone", unverified).click("btn_update");
        assertEquals(context.getString(R.string.please_get_code_again), app.toast());
        assertFalse(canLogIn(unverified, "pass1234"));
        // With the verified number the change succeeds and logs out; afterwards only the new phone
        // logs in.
        app.type("et_phone", phone).click("btn_update").waitFor(() -> app.current() instanceof LoginActivity);
        assertTrue(canLogIn(phone, "pass1234"));
        assertFalse(canLogIn(oldPhone, "pass1234"));
    }

    @Test
    public void changePassword() {
        String phone = newPhone();
        AppDriver app = freshAccountOnMyTab(phone);
        app.click("tv_person_center").click("rela_update_pwd");
        // A wrong old password is refused before anything changes; with the right one the new
        // password works and the old one stops.
        app.type("et_pwd_old", "wrong").type("et_pwd_new", "next5678").type("et_pwd_new2", "next5678").click("btn_update");
        assertEquals(context.getString(R.string.old_password_incorrect), app.toast());
        app.type("et_pwd_old", "pass1234").click("btn_update").waitFor(() -> app.current() instanceof LoginActivity);
        assertTrue(canLogIn(phone, "next5678"));
        assertFalse(canLogIn(phone, "pass1234"));
    }

    @Test
    public void aboutShowsTheServersPagesAndVersion() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        // Each page row opens a web screen with the server's page address in its url extra; the
        // version row shows the version in a toast.
        app.click("lin_about_us").waitMs(300).click("rela_user_protocol");
        assertEquals("http://api.vehicle-tracker.example/pages/user_agreement.html", app.current().getIntent().getStringExtra("url"));
        app.back().click("rela_privacy_policy");
        assertEquals("http://api.vehicle-tracker.example/pages/privacy_policy.html", app.current().getIntent().getStringExtra("url"));
        app.back().click("rela_version_update");
        assertEquals("1.0", app.toast());
    }

    @Test
    public void questionsListAndOpenTheirPages() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        app.click("lin_common_question");
        RecyclerView list = (RecyclerView) app.view("recycleView_question");
        // Starts with 2 questions; adding one on the server and refreshing gives 3, and index 2 is
        // the one just added.
        app.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        server.addProblem("How do I share a device?", "http://api.vehicle-tracker.example/pages/faq_share.html");
        app.pull("swipe_refresh").waitFor(() -> list.getAdapter().getItemCount() == 3);
        app.click("rela_go_anwer", 2);
        assertTrue(app.current() instanceof QuestionAnswerActivity);
        assertEquals("How do I share a device?", app.current().getIntent().getStringExtra("title"));
        assertEquals("http://api.vehicle-tracker.example/pages/faq_share.html", app.current().getIntent().getStringExtra("url"));
    }

    @Test
    public void feedbackIsSentOnce() {
        AppDriver app = AppDriver.loginAs("rela_motor", "13800138000", "demo1234").closeDialog().select("btm_navi", 3);
        // Empty submits are refused field by field in a fixed order: contact info, contact name,
        // then content.
        app.click("lin_feedback").click("tv_eidt_save");
        assertEquals(context.getString(R.string.please_fill_contact), app.toast());
        app.type("et_contact_info", "13800138000").click("tv_eidt_save");
        assertEquals(context.getString(R.string.please_fill_contact_name), app.toast());
        app.type("et_contact", "Demo").click("tv_eidt_save");
        assertEquals(context.getString(R.string.please_fill_feedback), app.toast());
        app.type("et_feedback_content", "The map is great").click("tv_eidt_save")
                .waitFor(() -> context.getString(R.string.submit_success).equals(app.toast()));
        // The server must hold the submitted content.
        assertTrue(server.feedback().stream().anyMatch(f -> f.get("content").getAsString().equals("The map is great")));
        // A second submit after success is refused with the no-repeat toast.
        app.click("tv_eidt_save");
        assertEquals(context.getString(R.string.no_repeated_submit), app.toast());
    }
}
