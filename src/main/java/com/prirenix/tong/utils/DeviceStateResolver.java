/*
 * Maps raw device state and ACC strings to a state type from 1 to 4. It then maps that type to a
 * marker hue, a frame color resource or a Baidu icon chosen by device type. Every text comparison
 * goes through safeStateText, so null and padded strings behave alike. The icon methods return
 * BitmapUtil's shared static descriptors, so they return null until BitmapUtil.init() has run and
 * return recycled descriptors after BitmapUtil.clear().
 */
package com.prirenix.tong.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.prirenix.tong.R;

import java.util.Locale;

/**
 * 设备状态解析工具类，统一设备状态枚举与渲染规则。
 *
 * <p>状态类型：1 在线且 ACC 开，2 在线且 ACC 关，3 离线，4 未知。</p>
 */
public final class DeviceStateResolver {

    /**
     * These are matched against the trimmed text without case folding. The English aliases are
     * checked separately in lowercase.
     */
    private static final String DEVICE_TYPE_ANIMAL = "动物";
    private static final String DEVICE_TYPE_PERSON = "人";

    public static final float MARKER_HUE_GREEN = 120f;
    public static final float MARKER_HUE_RED = 0f;
    public static final float MARKER_HUE_GREY = 270f;
    public static final float MARKER_HUE_YELLOW = 30f;

    private DeviceStateResolver() {
    }

    /**
     * 统一状态枚举转换。
     */
    public static int resolveStateType(String state, String accState) {
        // The online test runs first, and ACC is only consulted for online devices. Example: state
        // " Online " with acc "ACC ON" becomes "online" and "acc on" after trimming and
        // lowercasing, giving 1. State "2" gives 3. A null state becomes "", matches nothing and
        // gives 4.
        if (isOnlineState(state)) {
            return isAccOnState(accState) ? 1 : 2;
        }
        if (isOfflineState(state)) {
            return 3;
        }
        return 4;
    }

    public static float resolveMarkerHue(String state, String accState) {
        return resolveMarkerHueByStateType(resolveStateType(state, accState));
    }

    public static int resolveTitleFrameColorRes(String state, String accState) {
        return resolveTitleFrameColorResByStateType(resolveStateType(state, accState));
    }

    public static BitmapDescriptor resolveBaiduCarIconByStateType(int stateType) {
        // Only types 1, 2 and 4 are named here. Type 3 and any value outside 1 to 4 fall through
        // to grey, whereas the hue and frame-color methods send unknown values to yellow.
        if (stateType == 1) {
            return BitmapUtil.bmCarIcon_green;
        }
        if (stateType == 2) {
            return BitmapUtil.bmCarIcon_red;
        }
        if (stateType == 4) {
            return BitmapUtil.bmCarIcon_yellow;
        }
        return BitmapUtil.bmCarIcon_grey;
    }

    public static BitmapDescriptor resolveBaiduTrackPointIconByStateType(int stateType) {
        // Track points differ from live car markers for types 1 and 4, which use
        // bmCarIcon_car_icon and bmCarIcon_common. Type 2, type 3 and out-of-range values match
        // the car method.
        if (stateType == 1) {
            return BitmapUtil.bmCarIcon_car_icon;
        }
        if (stateType == 2) {
            return BitmapUtil.bmCarIcon_red;
        }
        if (stateType == 4) {
            return BitmapUtil.bmCarIcon_common;
        }
        return BitmapUtil.bmCarIcon_grey;
    }

    public static BitmapDescriptor resolveBaiduTypedDeviceIconByStateType(int stateType, String deviceType) {
        // Animal is checked before person. Any type that matches neither, including null or empty,
        // gets the car icon.
        if (isAnimalType(deviceType)) {
            return resolveBaiduAnimalIconByStateType(stateType);
        }
        if (isPersonType(deviceType)) {
            return resolveBaiduPersonIconByStateType(stateType);
        }
        return resolveBaiduCarIconByStateType(stateType);
    }

    public static boolean isNonRotatableType(String deviceType) {
        return isAnimalType(deviceType) || isPersonType(deviceType);
    }

    public static boolean isAnimalType(String deviceType) {
        String type = safeStateText(deviceType);
        // The Chinese name is compared to the trimmed text and the English aliases to its
        // lowercase form, so " Pet " and "ANIMAL" both count as animal.
        String lower = type.toLowerCase(Locale.ROOT);
        return DEVICE_TYPE_ANIMAL.equals(type) || "animal".equals(lower) || "pet".equals(lower);
    }

    public static boolean isPersonType(String deviceType) {
        String type = safeStateText(deviceType);
        String lower = type.toLowerCase(Locale.ROOT);
        return DEVICE_TYPE_PERSON.equals(type) || "person".equals(lower) || "human".equals(lower);
    }

    private static BitmapDescriptor resolveBaiduAnimalIconByStateType(int stateType) {
        if (stateType == 1) {
            return BitmapUtil.bmAnimalIcon_green;
        }
        if (stateType == 2) {
            return BitmapUtil.bmAnimalIcon_red;
        }
        if (stateType == 4) {
            return BitmapUtil.bmAnimalIcon_yellow;
        }
        return BitmapUtil.bmAnimalIcon_grey;
    }

    private static BitmapDescriptor resolveBaiduPersonIconByStateType(int stateType) {
        if (stateType == 1) {
            return BitmapUtil.bmPersonIcon_green;
        }
        if (stateType == 2) {
            return BitmapUtil.bmPersonIcon_red;
        }
        if (stateType == 4) {
            return BitmapUtil.bmPersonIcon_yellow;
        }
        return BitmapUtil.bmPersonIcon_grey;
    }

    public static boolean isOnlineState(String state) {
        String normalized = safeStateText(state).toLowerCase(Locale.ROOT);
        // Here "1" means online, and isAccOnState also accepts "1" as ACC on; the two methods test
        // different inputs.
        return "online".equals(normalized)
                || "1".equals(normalized)
                || "在线".equals(normalized);
    }

    public static boolean isOfflineState(String state) {
        String normalized = safeStateText(state).toLowerCase(Locale.ROOT);
        // Both "0" and "2" count as offline. A state matching neither this list nor the online one
        // resolves to type 4.
        return "offline".equals(normalized)
                || "notactive".equals(normalized)
                || "0".equals(normalized)
                || "2".equals(normalized)
                || "离线".equals(normalized)
                || "未激活".equals(normalized);
    }

    public static boolean isAccOnState(String accState) {
        String normalized = safeStateText(accState).toLowerCase(Locale.ROOT);
        // Anything not listed here, including "off", "0" and null, counts as ACC off, which gives
        // type 2 for an online device.
        return "启动".equals(normalized)
                || "acc on".equals(normalized)
                || "accon".equals(normalized)
                || "on".equals(normalized)
                || "start".equals(normalized)
                || "1".equals(normalized);
    }

    public static String safeStateText(String value) {
        // null becomes the empty string, so callers can call toLowerCase and equals without their
        // own null checks.
        return value == null ? "" : value.trim();
    }

    /**
     * 状态类型对应的标记色相。
     */
    public static float resolveMarkerHueByStateType(int stateType) {
        // Type 3 maps to grey, and every other value, whether 4 or outside 1 to 4, falls to
        // yellow.
        if (stateType == 1) {
            return MARKER_HUE_GREEN;
        }
        if (stateType == 2) {
            return MARKER_HUE_RED;
        }
        if (stateType == 3) {
            return MARKER_HUE_GREY;
        }
        return MARKER_HUE_YELLOW;
    }

    /**
     * 状态类型对应的标题框颜色资源。
     */
    public static int resolveTitleFrameColorResByStateType(int stateType) {
        if (stateType == 1) {
            return R.color.map_mark_frame_color_green;
        }
        if (stateType == 2) {
            return R.color.map_mark_frame_color_red;
        }
        if (stateType == 3) {
            return R.color.map_mark_frame_color_grey;
        }
        return R.color.map_mark_frame_color_yellow;
    }
}
