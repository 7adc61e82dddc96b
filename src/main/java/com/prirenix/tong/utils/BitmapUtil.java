/*
 * Holds one shared set of Baidu map marker descriptors in static fields. init() decodes each
 * mipmap once and stores it, other classes read the fields directly, and clear() recycles them.
 * Calls must run as init() then clear(): the fields stay null before init() and still point at
 * recycled descriptors after clear() until init() runs again. getMark() stands apart and builds a
 * new numbered descriptor on every call, which no field keeps.
 */
package com.prirenix.tong.utils;

import android.content.Context;
import android.content.res.Resources;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.prirenix.tong.R;
import com.prirenix.tong.common.ShareData;

/**
 * 位图描述符工具类，统一创建百度地图所需的 BitmapDescriptor 图标资源。
 *
 * <p>在 {@link #init()} 中按业务场景（车/人/动物 × 运行状态）预加载全部资源，
 * 地图使用时直接取用无需重复解码。使用完毕后务必调用 {@link #clear()} 释放内存。</p>
 *
 * <p>图标按设备类型和运行状态分类：
 * <ul>
 *   <li>车辆基础：起止点标记、箭头、通用点</li>
 *   <li>车辆状态：绿色（运行）、红色（停止）、灰色（离线）、黄色（未知）</li>
 *   <li>动物状态：绿/红/灰/黄</li>
 *   <li>人员状态：绿/红/灰/黄</li>
 * </ul>
 * </p>
 */
public class BitmapUtil {

    /** 车辆标记图标 */
    public static BitmapDescriptor bmCarIcon_car_icon;
    /** 车辆运行中状态图标（绿色） */
    public static BitmapDescriptor bmCarIcon_green;
    /** 车辆停止状态图标（红色） */
    public static BitmapDescriptor bmCarIcon_red;
    /** 车辆离线状态图标（灰色） */
    public static BitmapDescriptor bmCarIcon_grey;
    /** 车辆未知/默认状态图标（黄色） */
    public static BitmapDescriptor bmCarIcon_yellow;

    /** 动物运行中状态图标（绿色） */
    public static BitmapDescriptor bmAnimalIcon_green;
    /** 动物停止状态图标（红色） */
    public static BitmapDescriptor bmAnimalIcon_red;
    /** 动物离线状态图标（灰色） */
    public static BitmapDescriptor bmAnimalIcon_grey;
    /** 动物未知/默认状态图标（黄色） */
    public static BitmapDescriptor bmAnimalIcon_yellow;

    /** 人员运行中状态图标（绿色） */
    public static BitmapDescriptor bmPersonIcon_green;
    /** 人员停止状态图标（红色） */
    public static BitmapDescriptor bmPersonIcon_red;
    /** 人员离线状态图标（灰色） */
    public static BitmapDescriptor bmPersonIcon_grey;
    /** 人员未知/默认状态图标（黄色） */
    public static BitmapDescriptor bmPersonIcon_yellow;

    /** 箭头标记图标 */
    public static BitmapDescriptor bmArrowPoint;
    /** 轨迹起点标记 */
    public static BitmapDescriptor bmStart;
    /** 轨迹终点标记 */
    public static BitmapDescriptor bmEnd;
    /** 通用车辆标记图标 */
    public static BitmapDescriptor bmCarIcon_common;

    /**
     * 初始化所有位图资源。
     *
     * <p>应在首次需要地图图标前调用，避免运行时重复解码。
     * 此方法会从 mipmap 资源中加载所有标记图标。</p>
     */
    public static void init() {
        // Fields that name the same mipmap are still loaded by separate fromResource calls:
        // bmCarIcon_car_icon and bmEnd in car mode, and bmCarIcon_green and bmArrowPoint. clear()
        // recycles each field once.
        bmCarIcon_car_icon = BitmapDescriptorFactory.fromResource(R.mipmap.m_map_end);
        bmCarIcon_green = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_jiaoche_green);
        bmCarIcon_red = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_jiaoche_red);
        bmCarIcon_grey = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_jiaoche_grey);
        bmCarIcon_yellow = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_jiaoche_yellow);

        bmAnimalIcon_green = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_animal_green);
        bmAnimalIcon_red = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_animal_red);
        bmAnimalIcon_grey = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_animal_gray);
        bmAnimalIcon_yellow = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_animal_yellow);

        bmPersonIcon_green = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_person_green);
        bmPersonIcon_red = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_person_red);
        bmPersonIcon_grey = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_person_gray);
        bmPersonIcon_yellow = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_person_yellow);

        bmArrowPoint = BitmapDescriptorFactory.fromResource(R.mipmap.map_mark_jiaoche_green);
        bmCarIcon_common = BitmapDescriptorFactory.fromResource(R.mipmap.m_map_end_128);

        // The start and end markers follow ShareData.showModeEleCar as it reads at this moment, so
        // changing the flag later has no effect until init() runs again.
        if (ShareData.showModeEleCar) {
            bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.m_map_start);
            bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.m_map_end);
        } else {
            bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.icon_start);
            bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.icon_end);
        }
    }

    /**
     * 释放所有位图资源，回收内存。
     * 应在不再需要地图图标时调用。
     */
    public static void clear() {
        // Every field is dereferenced without a null check, so calling clear() before init()
        // throws NullPointerException at the first field. The fields are not reset afterwards.
        bmCarIcon_car_icon.recycle();
        bmCarIcon_green.recycle();
        bmCarIcon_red.recycle();
        bmCarIcon_grey.recycle();
        bmCarIcon_yellow.recycle();

        bmAnimalIcon_green.recycle();
        bmAnimalIcon_red.recycle();
        bmAnimalIcon_grey.recycle();
        bmAnimalIcon_yellow.recycle();

        bmPersonIcon_green.recycle();
        bmPersonIcon_red.recycle();
        bmPersonIcon_grey.recycle();
        bmPersonIcon_yellow.recycle();

        bmArrowPoint.recycle();

        // bmStart and bmEnd are recycled whichever branch of init() filled them.
        bmStart.recycle();
        bmEnd.recycle();
        bmCarIcon_common.recycle();
    }

    /**
     * 根据序号创建数字标记图标。
     *
     * <p>当序号 ≤ 10 时使用对应的数字图标（如 icon_mark1），
     * 否则使用通用标记图标（icon_markx）。</p>
     *
     * @param context 上下文，用于确定资源包名
     * @param number  标记序号（≤10 为数字标记，>10 为通用标记）
     * @return 位图描述符
     */
    public static BitmapDescriptor getMark(Context context, int number) {
        // The mipmap is looked up by name at run time in the app's package: 3 gives "icon_mark3"
        // and 12 gives "icon_markx". Values of 10 or less, including 0 and negatives, go into the
        // name unchanged, so -2 gives "icon_mark-2".
        Resources res = context.getResources();
        int resId;
        if (number <= 10)
            resId = res.getIdentifier("icon_mark" + number, "mipmap", context.getPackageName());
        else
            // 超过 10 使用通用标记
            resId = res.getIdentifier("icon_markx", "mipmap", context.getPackageName());
        // getIdentifier returns 0 when no mipmap of that name exists, and that 0 is passed on
        // unchanged. The descriptor is not stored in any field, so clear() never recycles it and
        // the caller owns it.
        return BitmapDescriptorFactory.fromResource(resId);
    }
}
