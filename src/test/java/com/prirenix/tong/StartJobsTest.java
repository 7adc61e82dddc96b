/*
 * Runs the start-up flow through the app's screens. The steps are terms agreement, use-type
 * choice, login with its agreement checkbox and remembered password, trial login, the language
 * spinner, SMS registration, password reset and the main screen. toLogin accepts the terms and
 * picks a tile, and login types the credentials and taps the button; the tests chain these.
 * Results are checked in shared preferences, ShareData fields and the stub server. loginAnswer
 * posts straight to the login API to show which password the server now accepts.
 */
package com.prirenix.tong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.prirenix.tong.common.CommonHelper;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.GetNotifyPermissionDialog;
import com.prirenix.tong.service.MyMqttService;
import com.prirenix.tong.utils.LocaleHelper;
import com.prirenix.tong.utils.TrackApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

/** The jobs from the app's start to its main screen, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The demo account, whose user id after login is 1001.
     */
    private static final String DEMO_PHONE = "13800138000";
    private static final String DEMO_PASSWORD = "demo1234";
    private StubServer server;
    private Context context;

    @Before
    public void setUp() {
        // Used here to read the SMS codes the server issued.
        server = AppDriver.server();
        context = RuntimeEnvironment.getApplication();
    }

    private String string(int id) {
        return context.getString(id);
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** From a first launch to the login screen, having picked a use type. */
    private AppDriver toLogin(String tile) {
        // A fresh launch shows the terms, and btn_sure accepts them.
        AppDriver app = new AppDriver().launch();
        app.click("btn_sure").waitFor(() -> app.current() instanceof SelectUseActivity);
        app.click(tile).click("btn_next").waitFor(() -> app.current() instanceof LoginActivity);
        return app;
    }

    private void login(AppDriver app, String phone, String password) {
        app.type("etUserName", phone).type("tvUserPwd", password);
        // The short wait lets the login reply or its toast arrive before the caller checks.
        app.click("btn_login").waitMs(300);
    }

    @Test
    public void firstLaunchAsksForAgreement() {
        AppDriver app = new AppDriver().launch().waitMs(300);
        assertEquals(View.VISIBLE, app.view("rela_agreement_view").getVisibility());
        app.click("tv_read_2");
        assertTrue(app.current() instanceof UserProtocolActivity);
        // Each terms link passes its page address as the url extra.
        assertEquals("http://api.vehicle-tracker.example/pages/user_agreement.html", app.current().getIntent().getStringExtra("url"));
        app.back().click("tv_read_4");
        assertTrue(app.current() instanceof PrivacyPolicyActivity);
        assertEquals("http://api.vehicle-tracker.example/pages/privacy_policy.html", app.current().getIntent().getStringExtra("url"));
        app.back();
        // Opening the pages does not count as agreeing; only btn_sure does.
        assertFalse(((TrackApplication) context).isPrivacyPolicyAgreed());
        app.click("btn_sure").waitFor(() -> app.current() instanceof SelectUseActivity);
        assertTrue(((TrackApplication) context).isPrivacyPolicyAgreed());

        AppDriver declined = new AppDriver().launch();
        declined.click("btn_cancel");
        // Declining closes the app, leaving no current activity.
        assertEquals(null, declined.current());
    }

    @Test
    public void useTypeIsStoredAndLeadsToLogin() {
        AppDriver app = new AppDriver().launch();
        app.click("btn_sure").waitFor(() -> app.current() instanceof SelectUseActivity);
        app.click("btn_next");
        // Next with no tile chosen gives a toast and stays on the screen.
        assertEquals(string(R.string.please_select_usage), app.toast());
        app.click("rela_car").click("btn_next").waitFor(() -> app.current() instanceof LoginActivity);
        // The car tile stores use type 2 and false for show_mode_ele_car.
        assertEquals(2, prefs("yx_usetype").getInt("useType", 0));
        assertFalse(prefs("show_mode").getBoolean("show_mode_ele_car", true));
    }

    @Test
    public void loginChecksAgreementAndPasswordAndIsRemembered() {
        AppDriver app = toLogin("rela_motor").waitMs(300);
        Spanned agreement = (Spanned) ((TextView) app.view("tv_agreement_text")).getText();
        // Finds the last place the privacy link text occurs, then runs the ClickableSpan there
        // directly, as a tap on that word would.
        int privacy = agreement.toString().lastIndexOf(string(R.string.user_register_read_4));
        agreement.getSpans(privacy, privacy + 1, ClickableSpan.class)[0].onClick(app.view("tv_agreement_text"));
        app.settle();
        assertTrue(app.current() instanceof PrivacyPolicyActivity);
        app.back();
        login(app, DEMO_PHONE, DEMO_PASSWORD);
        // Without the agreement box ticked, login is refused with a toast.
        assertEquals(string(R.string.please_check_agreement), app.toast());
        app.click("rela_checkbox_agreement").click("rela_checkbox_rem_pwd");
        // A wrong password gives the login_failed toast.
        login(app, DEMO_PHONE, "wrong");
        app.waitFor(() -> string(R.string.login_failed).equals(app.toast()));
        login(app, DEMO_PHONE, DEMO_PASSWORD);
        app.waitFor(() -> app.current() instanceof MainActivity);
        assertTrue(prefs("user_info").getBoolean("remember_password", false));
        assertEquals(DEMO_PHONE, prefs("user_info").getString("phone", ""));

        // A relaunch goes straight to the main screen with the remembered user restored.
        AppDriver again = new AppDriver().launch();
        again.waitFor(() -> again.current() instanceof MainActivity);
        assertEquals("1001", ShareData.UserID);
    }

    @Test
    public void trialAccountLogsInWithItsLimits() {
        AppDriver app = toLogin("rela_motor");
        app.click("rela_checkbox_agreement").click("tv_test_login").waitFor(() -> app.current() instanceof MainActivity);
        assertEquals(ShareData.testAccoutUserName, ShareData.UserPhone);
        // The trial phone is in use, and the test-account check holds.
        assertTrue(CommonHelper.globalCheckTestAccount(app.current()));
    }

    @Test
    public void languageSpinnerSwitchesTheLocale() {
        AppDriver app = toLogin("rela_motor");
        // Index 2 of the spinner sets the matching language code, and the app stays on the login
        // screen.
        app.select("spinner_language", 2);
        assertEquals(LocaleHelper.getLanguageCodeByIndex(2), LocaleHelper.getLanguage(context));
        assertTrue(app.current() instanceof LoginActivity);
    }

    @Test
    public void registerWithSmsCode() {
        AppDriver app = toLogin("rela_motor");
        app.click("tv_register").type("et_phone", "13900000001").click("btn_send_code");
        // The send button is disabled once a code is requested.
        assertFalse(app.view("btn_send_code").isEnabled());
        app.waitFor(() -> server.smsCode("13900000001") != null).waitMs(200);
        String code = server.smsCode("13900000001");
        // Types a code sure to be wrong: 1111 if the real one is 0000, else 0000.
        app.click("rela_checkbox_rem_pwd").type("et_msg_code", code.equals("0000") ? "1111" : "0000").click("btn_reg_next");
        assertEquals(string(R.string.sms_code_error), app.toast());
        app.type("et_msg_code", code).click("btn_reg_next");
        assertTrue(app.current() instanceof RegisterSetPwdActivity);
        // Passwords that differ are refused with a toast.
        app.type("et_pwd", "pass1234").type("et_pwd2", "pass9999").click("btn_reg");
        assertEquals(string(R.string.password_mismatch), app.toast());
        app.type("et_pwd2", "pass1234").click("btn_reg").waitFor(() -> app.current() instanceof MainActivity);
        assertEquals("13900000001", ShareData.UserPhone);
        assertEquals("pass1234", ShareData.UserPwd);
        // The server now accepts the new account's password, answering code 1.
        assertTrue(loginAnswer("13900000001", "pass1234").contains("\"code\":1"));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        AppDriver app = toLogin("rela_motor");
        app.click("tv_forget").type("et_phone", "13800138001").click("btn_send_code");
        app.waitFor(() -> server.smsCode("13800138001") != null).waitMs(200);
        app.type("et_msg_code", server.smsCode("13800138001")).click("btn_forget_next");
        assertTrue(app.current() instanceof ForgetSetPwdActivity);
        // Waits for a live login screen with one login button, and for the server to accept the
        // new password.
        app.type("et_pwd", "new12345").type("et_pwd2", "new12345").click("btn_update")
                .waitFor(() -> app.current() instanceof LoginActivity && !(app.current().isFinishing()) && app.find("btn_login").size() == 1 && loginAnswer("13800138001", "new12345").contains("\"code\":1"));
        // The old password is now refused with code 0.
        assertTrue(loginAnswer("13800138001", "old12345").contains("\"code\":0"));
    }

    @Test
    public void mainScreenBarsNoticeDialogAndMqtt() {
        AppDriver app = toLogin("rela_motor");
        app.click("rela_checkbox_agreement");
        login(app, DEMO_PHONE, DEMO_PASSWORD);
        app.waitFor(() -> app.current() instanceof MainActivity);
        // The notification-permission dialog greets the user on arrival.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetNotifyPermissionDialog);
        assertEquals(View.VISIBLE, app.view("btm_navi").getVisibility());
        // Motor use shows the first bottom bar and hides the second.
        assertEquals(View.GONE, app.view("btm_navi_more").getVisibility());
        // Back closes the dialog before the tab is picked.
        app.back();
        app.select("btm_navi", 3);
        assertTrue(currentFragment(app) instanceof FragmentMainMenuMy);
        app.waitFor(MyMqttService::mqttIsConnected);
    }

    private static Object currentFragment(AppDriver app) {
        return ((MainActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * Posts the phone and password as a form to the login API and returns the raw JSON reply.
     */
    private static String loginAnswer(String phone, String password) {
        Map<String, String> form = new HashMap<>();
        form.put("phoneNumber", phone);
        form.put("password", password);
        return new HttpHelper().HttpPost("api/user/login", form);
    }
}
