/*
 * Static helpers shared across the app: the trial-account guard, mapping between vehicle type
 * names, indexes and server type IDs, QR code bitmaps, hex conversion, and the 16-byte Bluetooth
 * command frame. getTypeArray stores the localised names it returns so that getTypeIndexByName can
 * accept them later, so the result of a lookup depends on whether getTypeArray has run.
 * generage_ble_cmd builds the frame from ShareData's Bluetooth password and key, encrypts it when
 * bleAesKey yields a key, and hex-encodes it with byteToHexStr.
 */
package com.prirenix.tong.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prirenix.tong.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonHelper {

    /** 服务器使用的车辆类型名称；下标 + 1 就是服务器的类型 ID */
    private static final List<String> SERVER_TYPE_LABELS = Arrays.asList(
            "电动车", "轿车", "货车", "客车", "出租车", "摩托车", "人", "动物",
            "无人机", "警车", "警用摩托", "船", "挖掘机", "火车", "其它");
    /**
     * Same order as SERVER_TYPE_LABELS, 15 entries each, so a localised name and its server label
     * share an index.
     */
    private static final int[] TYPE_NAME_RES = {
            R.string.vehicle_type_ebike, R.string.vehicle_type_car, R.string.vehicle_type_truck,
            R.string.vehicle_type_bus, R.string.vehicle_type_taxi, R.string.vehicle_type_motorcycle,
            R.string.vehicle_type_person, R.string.vehicle_type_animal, R.string.vehicle_type_drone,
            R.string.vehicle_type_police_car, R.string.vehicle_type_police_motorcycle,
            R.string.vehicle_type_ship, R.string.vehicle_type_excavator, R.string.vehicle_type_train,
            R.string.vehicle_type_other};
    /** getTypeArray 最近一次给出的（当前语言的）类型名称，getTypeIndexByName 也认这些名称 */
    private static List<String> shownTypeNames = Collections.emptyList();

    /** 体验账号没有此权限时提示并返回 true，调用处随即停止 */
    public static boolean globalCheckTestAccount(Context context) {
        // Compares the logged-in phone with the trial account's user name.
        if (ShareData.testAccoutUserName.equals(ShareData.UserPhone)) {
            Toast.makeText(context, context.getString(R.string.trial_account_no_permission), Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    public static List<String> getTypeArray(Context context) {
        List<String> names = new ArrayList<>();
        for (int res : TYPE_NAME_RES) {
            names.add(context.getString(res));
        }
        shownTypeNames = names;
        // Returns a copy, so a caller changing its list leaves the stored names untouched.
        return new ArrayList<>(names);
    }

    /** 服务器的类型名称或 getTypeArray 里的名称 -> 下标；不认识的算作 其它 */
    public static int getTypeIndexByName(String name) {
        int index = SERVER_TYPE_LABELS.indexOf(name);
        if (index < 0) {
            // shownTypeNames is empty until getTypeArray has run, so before that only server
            // labels match.
            index = shownTypeNames.indexOf(name);
        }
        // Unknown names fall back to the last index, 14, which getTypeIDByIndex turns into ID 15;
        // the second label is index 1 and ID 2.
        return index < 0 ? SERVER_TYPE_LABELS.size() - 1 : index;
    }

    public static int getTypeIDByIndex(int index) {
        return index + 1;
    }

    public static int getTypeIdByName(String name) {
        return getTypeIDByIndex(getTypeIndexByName(name));
    }

    /** 生成内容为 text 的二维码图片；生成不了时返回 null */
    public static Bitmap encodeAsBitmap(String text, int width, int height) {
        // Null or empty text or a non-positive size returns null before ZXing is called.
        if (text == null || text.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        // Reads width × height cells of the matrix, one ARGB pixel each: black for set cells,
        // white otherwise.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** 字节 -> 十六进制（大写，无分隔符） */
    public static String byteToHexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF prints negative bytes as two digits: (byte) 0xFF becomes "FF", and
            // {0x0A, 0xFF} gives "0AFF".
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** 十六进制（大小写均可）-> 字节 */
    public static byte[] hexStringToByteArray(String hex) {
        // An odd-length string drops its last character; a non-hex pair throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * 蓝牙指令帧（十六进制大写）。发出的指令和期待的回复都用它生成，所以同样的输入总得到同样的帧。
     * 16 字节明文：
     *   [0] 0xA5 帧头  [1] cmd  [2] p1  [3] p2
     *   [4..9] 蓝牙密码 ShareData.mBlePwd 的 UTF-8 字节（多截少补 0）
     *   [10..14] 0  [15] 前 15 字节之和的低 8 位（校验）
     * ShareData.mBleAes 是 AES 密钥（16/24/32 字节的十六进制或文本）时，整帧用 AES/ECB/NoPadding 加密，
     * 否则发送明文。
     */
    public static String generage_ble_cmd(byte cmd, int p1, int p2) {
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xA5;
        frame[1] = cmd;
        frame[2] = (byte) p1;
        frame[3] = (byte) p2;
        byte[] pwd = ShareData.mBlePwd == null ? new byte[0] : ShareData.mBlePwd.getBytes(StandardCharsets.UTF_8);
        // Longer passwords are cut to 6 bytes; shorter ones leave the rest of [4..9] at 0 from the
        // new array.
        System.arraycopy(pwd, 0, frame, 4, Math.min(pwd.length, 6));
        int sum = 0;
        // Example: cmd 0x01, p1 2, p2 3, password "123456": 0xA5 + 1 + 2 + 3 = 171, plus the
        // password bytes 309, gives 480, whose low byte 0xE0 goes in [15].
        for (int i = 0; i < 15; i++) {
            sum += frame[i] & 0xFF;
        }
        frame[15] = (byte) sum;
        byte[] key = bleAesKey(ShareData.mBleAes);
        if (key != null) {
            try {
                // ECB with no padding fits because the frame is exactly one 16-byte AES block.
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                frame = cipher.doFinal(frame);
            } catch (Exception e) {
                // A cipher failure becomes an unchecked exception instead of a plaintext frame.
                throw new IllegalStateException("AES unavailable", e);
            }
        }
        return byteToHexStr(frame);
    }

    private static byte[] bleAesKey(String aes) {
        if (aes == null || aes.isEmpty()) {
            return null;
        }
        // A 32, 48 or 64-digit hex string becomes a 16, 24 or 32-byte key; hex is tried first, so
        // a 32-character hex string is never used as 32 bytes of text.
        if (aes.matches("[0-9a-fA-F]+") && (aes.length() == 32 || aes.length() == 48 || aes.length() == 64)) {
            return hexStringToByteArray(aes);
        }
        byte[] text = aes.getBytes(StandardCharsets.UTF_8);
        // Any other length gives null, and the caller then sends the frame unencrypted.
        return text.length == 16 || text.length == 24 || text.length == 32 ? text : null;
    }
}
