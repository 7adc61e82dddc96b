/*
 * Exercises CommonHelper's Bluetooth command frames, vehicle type tables, QR encoding and
 * trial-account check under Robolectric. generage_ble_cmd reads the static ShareData.mBlePwd and
 * mBleAes, so the frame tests set those fields before building frames. tearDown resets both fields
 * and UserPhone after each test, so one test's password, key or phone number cannot leak into the
 * next.
 */
package com.prirenix.tong.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prirenix.tong.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
    @After
    public void tearDown() {
        ShareData.mBlePwd = "";
        ShareData.mBleAes = "";
        ShareData.UserPhone = null;
    }

    @Test
    public void bleFramesAreDeterministicAndTellCommandsApart() {
        ShareData.mBlePwd = "123456";
        // The same command, password and arguments must give the same hex string. Changing the
        // command, the second argument (0x66 against 0x55 for verificat) or the password must
        // change it, so all three feed into the frame.
        String accOn = CommonHelper.generage_ble_cmd(BleCmd.acc_on, 0, 0);
        assertEquals(accOn, CommonHelper.generage_ble_cmd(BleCmd.acc_on, 0, 0));
        assertNotEquals(accOn, CommonHelper.generage_ble_cmd(BleCmd.acc_off, 0, 0));
        assertNotEquals(CommonHelper.generage_ble_cmd(BleCmd.verificat, 0x66, 0), CommonHelper.generage_ble_cmd(BleCmd.verificat, 0x55, 0));
        ShareData.mBlePwd = "654321";
        assertNotEquals(accOn, CommonHelper.generage_ble_cmd(BleCmd.acc_on, 0, 0));
        // The reply a module sends for acc_on is the acc_on_reply frame; its bytes read back to the same hex.
        String reply = CommonHelper.generage_ble_cmd((byte) (BleCmd.acc_on + 1), 0, 0);
        // The test relies on acc_on_reply being acc_on plus one, because the frame built from the
        // cast byte must equal the one built from the named constant.
        assertEquals(CommonHelper.generage_ble_cmd(BleCmd.acc_on_reply, 0, 0), reply);
        // The decoder must accept lower-case digits, and byteToHexStr must write digits in the
        // same case that generage_ble_cmd uses, so the string survives the round trip; the whole
        // frame must fit in 20 bytes.
        byte[] bytes = CommonHelper.hexStringToByteArray(reply.toLowerCase());
        assertTrue(bytes.length <= 20);
        assertEquals(reply, CommonHelper.byteToHexStr(bytes));
    }

    @Test
    public void bleFramesAreEncryptedWithTheAesKey() {
        ShareData.mBlePwd = "123456";
        String plain = CommonHelper.generage_ble_cmd(BleCmd.defence_on, 0, 0);
        // Thirty-two hex digits give a 16-byte key, which is the AES-128 key size.
        ShareData.mBleAes = "00112233445566778899AABBCCDDEEFF";
        String sealed = CommonHelper.generage_ble_cmd(BleCmd.defence_on, 0, 0);
        assertNotEquals(plain, sealed);
        assertEquals(sealed, CommonHelper.generage_ble_cmd(BleCmd.defence_on, 0, 0));
        // Encryption keeps the frame length unchanged. It must also give the same output on each
        // call with the same key, so no per-call randomness may enter the sealed frame.
        assertEquals(plain.length(), sealed.length());
    }

    @Test
    public void vehicleTypesMapBetweenLabelsIndicesAndIds() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> names = CommonHelper.getTypeArray(context);
        // There are 15 vehicle types, and each id is its index plus one: 电动车 is index 0 and id 1,
        // 客车 is index 3 and id 4. Labels come from string resources, yet lookup by the Chinese
        // literal and by the label give the same index. An unknown name such as 飞艇 falls to the
        // last index, 14, and null falls to the last id, 15.
        assertEquals(15, names.size());
        assertEquals(0, CommonHelper.getTypeIndexByName("电动车"));
        assertEquals(1, CommonHelper.getTypeIdByName("电动车"));
        assertEquals(3, CommonHelper.getTypeIndexByName("客车"));
        assertEquals(4, CommonHelper.getTypeIDByIndex(3));
        assertEquals(context.getString(R.string.vehicle_type_bus), names.get(3));
        assertEquals(3, CommonHelper.getTypeIndexByName(names.get(3)));
        assertEquals(14, CommonHelper.getTypeIndexByName("飞艇"));
        assertEquals(15, CommonHelper.getTypeIdByName(null));
    }

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // Round-trips the text through ZXing: the bitmap's ARGB pixels are binarized and decoded
        // by MultiFormatReader, which must give back the original text. An empty string gives null
        // instead of a bitmap.
        Bitmap qr = CommonHelper.encodeAsBitmap("EID860123456789", 300, 300);
        int[] pixels = new int[300 * 300];
        qr.getPixels(pixels, 0, 300, 0, 0, 300, 300);
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 300, pixels)))).getText();
        assertEquals("EID860123456789", text);
        assertNull(CommonHelper.encodeAsBitmap("", 300, 300));
    }

    @Test
    public void trialAccountIsRefused() {
        Context context = RuntimeEnvironment.getApplication();
        ShareData.UserPhone = "13800000000";
        // The check returns true when it refuses, that is, only when the phone matches the trial
        // account name. It then shows a toast, which Robolectric's ShadowToast reads back.
        assertFalse(CommonHelper.globalCheckTestAccount(context));
        ShareData.UserPhone = ShareData.testAccoutUserName;
        assertTrue(CommonHelper.globalCheckTestAccount(context));
        assertEquals(context.getString(R.string.trial_account_no_permission), ShadowToast.getTextOfLatestToast());
    }
}
