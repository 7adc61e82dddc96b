/*
 * Picks and builds the IMapProvider for the current region and the user's stored choice, and
 * starts the vendor SDKs it may need. Both create overloads first run initSdk, then pass
 * resolveProvider's answer to createByType. resolveProvider prefers the saved preference after
 * normalizeProviderForEnvironment, which turns GOOGLE into BAIDU outside overseas locales. With
 * nothing saved, it picks GOOGLE or GAODE abroad, depending on Play Services, and the configured
 * default at home. saveProvider stores the normalized enum name under the single map_provider key.
 */
package com.prirenix.tong.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;
import com.prirenix.tong.map.baidu.BaiduMapProvider;
import com.prirenix.tong.map.gaode.GaodeMapProvider;
import com.prirenix.tong.map.google.GoogleMapProvider;
import com.prirenix.tong.map.tencent.TencentMapProvider;
import com.prirenix.tong.utils.LocaleHelper;
import com.prirenix.tong.utils.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MapProviderFactory {

    private static final String TAG = "MapProviderFactory";
    private static final String KEY_PROVIDER = "map_provider";

    /**
     * Guards the four flags below so that concurrent initSdk calls start each SDK at most once;
     * the flags are read and written only inside this lock.
     */
    private static final Object SDK_INIT_LOCK = new Object();
    /**
     * Each flag is set in a finally block, so an SDK whose initialization throws is still marked
     * done and is not retried in this process.
     */
    private static volatile boolean BAIDU_SDK_INITED = false;
    private static volatile boolean GOOGLE_SDK_INITED = false;
    private static volatile boolean AMAP_SDK_INITED = false;
    private static volatile boolean TENCENT_SDK_INITED = false;

    private MapProviderFactory() {}

    /** 按需初始化各服务商SDK，区分国内/境外地区 */
    public static void initSdk(Context context) {
        // A null context skips all SDK setup, and create(null) still returns a Baidu provider
        // because resolveProvider answers BAIDU for null.
        if (context == null) return;
        Context appContext = context.getApplicationContext();
        // Falls back to the given context only when getApplicationContext returns null; otherwise
        // the SDKs get the application context.
        if (appContext == null) appContext = context;

        boolean isOverseas = LocaleHelper.isOverseasLocale(appContext);

        synchronized (SDK_INIT_LOCK) {
            if (!BAIDU_SDK_INITED) {
                try {
                    SDKInitializer.initialize(appContext);
                } catch (Throwable t) {
                    Log.w(TAG, "Baidu SDK init failed", t);
                } finally {
                    BAIDU_SDK_INITED = true;
                }
            }

            // Maps and location privacy calls sit in separate try blocks, so a failure in the maps
            // SDK still lets the location client be set; only the second block's finally marks
            // AMap done.
            if (!AMAP_SDK_INITED) {
                try {
                    com.amap.api.maps.MapsInitializer.updatePrivacyShow(appContext, true, true);
                    com.amap.api.maps.MapsInitializer.updatePrivacyAgree(appContext, true);
                } catch (Throwable t) {
                    Log.w(TAG, "AMap maps privacy init failed", t);
                }
                try {
                    com.amap.api.location.AMapLocationClient.updatePrivacyShow(appContext, true, true);
                    com.amap.api.location.AMapLocationClient.updatePrivacyAgree(appContext, true);
                } catch (Throwable t) {
                    Log.w(TAG, "AMap location privacy init failed", t);
                } finally {
                    AMAP_SDK_INITED = true;
                }
            }

            if (!TENCENT_SDK_INITED) {
                try {
                    // setAgreePrivacy runs before start; if it throws, start is skipped and the
                    // flag is still set.
                    TencentMapInitializer.setAgreePrivacy(appContext, true);
                    TencentMapInitializer.start(appContext);
                } catch (Throwable t) {
                    Log.w(TAG, "Tencent Maps privacy init failed", t);
                } finally {
                    TENCENT_SDK_INITED = true;
                }
            }

            // Unlike the other three, Google is skipped for a domestic locale and its flag stays
            // false, so a later call under an overseas locale can still start it.
            if (isOverseas && !GOOGLE_SDK_INITED) {
                try {
                    com.google.android.gms.maps.MapsInitializer.initialize(appContext);
                } catch (Throwable t) {
                    Log.w(TAG, "Google Maps SDK init failed", t);
                } finally {
                    GOOGLE_SDK_INITED = true;
                }
            }
        }
    }

    /** 创建地图实例（根据地区自动选择服务商） */
    public static IMapProvider create(Context context) {
        // SDK startup is attempted before choosing, so whichever provider is returned has had its
        // SDK initialization attempted.
        initSdk(context);
        return createByType(resolveProvider(context));
    }

    /** 创建地图实例（传入地图视图） */
    public static IMapProvider create(Context context, View mapView) {
        // The map view serves only as a source of a Context when context is null and is not handed
        // to the provider; if both are null, the result is a Baidu provider.
        Context actualContext = context;
        if (actualContext == null && mapView != null) {
            actualContext = mapView.getContext();
        }
        initSdk(actualContext);
        return createByType(resolveProvider(actualContext));
    }

    private static IMapProvider createByType(MapProviderType providerType) {
        // Each call returns a new provider instance; BAIDU and any constant not listed fall to the
        // default branch.
        switch (providerType) {
            case GOOGLE:
                return new GoogleMapProvider();
            case GAODE:
                return new GaodeMapProvider();
            case TENCENT:
                return new TencentMapProvider();
            case BAIDU:
            default:
                return new BaiduMapProvider();
        }
    }

    /** 解析当前使用的地图服务商（根据地区与用户设置） */
    public static MapProviderType resolveProvider(Context context) {
        // With no context, no locale or preference can be read, so BAIDU is returned.
        if (context == null) return MapProviderType.BAIDU;
        boolean isOverseas = LocaleHelper.isOverseasLocale(context);
        MapProviderType defaultProvider = getDefaultProviderFromConfig();
        MapProviderType saved = getSavedProvider(context);
        // A stored choice wins over locale and config. If normalization changed it, for example a
        // saved GOOGLE read under a domestic locale becoming BAIDU, the corrected name is written
        // back so later reads agree.
        if (saved != null) {
            MapProviderType normalized = normalizeProviderForEnvironment(context, saved);
            if (normalized != saved) {
                SharedPreferenceUtil.putString(context, KEY_PROVIDER, normalized.name());
            }
            return normalized;
        }

        // Overseas with nothing saved: GOOGLE when Play Services reports SUCCESS, GAODE otherwise;
        // the configured default is not consulted on this path.
        if (isOverseas) {
            // 境外地区：有GMS用Google，否则用高德
            if (isGooglePlayServicesAvailable(context)) {
                return MapProviderType.GOOGLE;
            }
            return MapProviderType.GAODE;
        }

        // 国内地区
        if (defaultProvider == MapProviderType.GAODE || defaultProvider == MapProviderType.BAIDU || defaultProvider == MapProviderType.TENCENT) {
            // Reached when the configured default is GAODE, BAIDU or TENCENT;
            // getDefaultProviderFromConfig parses the string "baidu", so a domestic first run gets
            // BAIDU.
            return defaultProvider;
        }
        // A configured GOOGLE default is not used for a domestic locale; BAIDU is returned
        // instead.
        return MapProviderType.BAIDU;
    }

    /** 保存用户选择的地图服务商 */
    public static void saveProvider(Context context, MapProviderType providerType) {
        if (context == null || providerType == null) return;
        // The choice is normalized before storing, so picking GOOGLE under a domestic locale saves
        // BAIDU; a null context or type writes nothing.
        SharedPreferenceUtil.putString(context, KEY_PROVIDER, normalizeProviderForEnvironment(context, providerType).name());
    }

    /** 获取用户保存的地图服务商 */
    public static MapProviderType getSavedProvider(Context context) {
        if (context == null) return null;
        // A missing key reads as the empty default, and both a missing and an empty value mean no
        // choice was saved.
        String value = SharedPreferenceUtil.getString(context, KEY_PROVIDER, "");
        if (TextUtils.isEmpty(value)) return null;
        try {
            // Uppercasing with Locale.ROOT lets "gaode" parse as GAODE; an unknown name yields
            // null, which makes resolveProvider fall back to its region rules.
            return MapProviderType.valueOf(value.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 判断Google Maps是否可用（境外地区且GMS可用） */
    public static boolean isGoogleProviderAvailable(Context context) {
        // Both checks must pass: an overseas locale without Play Services, or a domestic locale
        // with it, returns false.
        if (context == null) return false;
        if (!LocaleHelper.isOverseasLocale(context)) return false;
        return isGooglePlayServicesAvailable(context);
    }

    /**
     * 判断指定服务商的 API Key 是否已配置（非空）。
     */
    public static boolean isKeyAvailable(Context context, MapProviderType providerType) {
        // Reads the application's manifest meta-data and checks the entry named for each provider;
        // a key counts as available only when it is a non-empty string.
        if (context == null || providerType == null) return false;
        try {
            android.content.pm.ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
            Bundle meta = appInfo.metaData;
            // Without a meta-data bundle, no provider has a key.
            if (meta == null) return false;
            switch (providerType) {
                case GOOGLE: {
                    String key = meta.getString("com.google.android.geo.API_KEY");
                    return key != null && !key.isEmpty();
                }
                case GAODE: {
                    String key = meta.getString("com.amap.api.v2.apikey");
                    return key != null && !key.isEmpty();
                }
                case TENCENT: {
                    String key = meta.getString("TencentMapSDK");
                    return key != null && !key.isEmpty();
                }
                case BAIDU: {
                    String key = meta.getString("com.baidu.lbsapi.API_KEY");
                    return key != null && !key.isEmpty();
                }
                default:
                    return false;
            }
        } catch (Exception e) {
            Log.w(TAG, "isKeyAvailable failed for " + providerType, e);
            return false;
        }
    }

    /** 返回可选地图服务商列表 */
    public static List<MapProviderType> getSelectableProviders(Context context) {
        // Returns a fresh list of all four types in a fixed order; the context is ignored, so
        // GOOGLE is listed even where isProviderSupportedInRegion would reject it.
        List<MapProviderType> list = new ArrayList<>();
        list.add(MapProviderType.BAIDU);
        list.add(MapProviderType.TENCENT);
        list.add(MapProviderType.GAODE);
        list.add(MapProviderType.GOOGLE);
        return list;
    }

    /** 判断提供商是否在当前地区可用 */
    public static boolean isProviderSupportedInRegion(Context context, MapProviderType providerType) {
        if (context == null || providerType == null) return false;
        boolean isOverseas = LocaleHelper.isOverseasLocale(context);
        // Overseas locales accept every type, including the domestic ones.
        if (isOverseas) return true;
        // 国内地区不支持Google
        return providerType != MapProviderType.GOOGLE;
    }

    private static MapProviderType getDefaultProviderFromConfig() {
        // The string is parsed the same way as a saved preference, and an empty or unknown name
        // falls back to BAIDU.
        String defaultProvider = "baidu";
        if (TextUtils.isEmpty(defaultProvider)) return MapProviderType.BAIDU;
        try {
            return MapProviderType.valueOf(defaultProvider.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return MapProviderType.BAIDU;
        }
    }

    private static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int result = availability.isGooglePlayServicesAvailable(context);
        // Logs the raw status code; any value other than ConnectionResult.SUCCESS counts as
        // unavailable.
        Log.d(TAG, "Google Play Services status: " + result + " (0=available)");
        return result == ConnectionResult.SUCCESS;
    }

    private static MapProviderType normalizeProviderForEnvironment(Context context, MapProviderType providerType) {
        // A null type becomes BAIDU. Overseas locales keep any type unchanged; domestically only
        // GOOGLE is swapped, so BAIDU, GAODE and TENCENT pass through.
        if (providerType == null) return MapProviderType.BAIDU;
        boolean isOverseas = LocaleHelper.isOverseasLocale(context);
        if (isOverseas) return providerType;
        // 国内地区：Google切换为百度
        if (providerType == MapProviderType.GOOGLE) {
            return MapProviderType.BAIDU;
        }
        return providerType;
    }
}
