/*
 * Resolves which app language to use and applies it. getLanguage prefers a code saved through
 * setLanguage in SharedPreferenceUtil; otherwise it maps the device's primary locale onto one of
 * the thirteen LANG_ codes, defaulting to English. wrap turns that code into a Locale and a
 * context that carries it. getLanguageIndex and getLanguageCodeByIndex translate between codes and
 * positions 0 to 12. isOverseasLocale separately classifies the device by carrier country code, or
 * by system language until the privacy policy is agreed.
 */
package com.prirenix.tong.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public class LocaleHelper {

    /**
     * setLanguage stores the chosen code under this preference key and getLanguage reads it back,
     * so renaming it loses previously saved choices.
     */
    private static final String PREF_KEY_LANGUAGE = "app_language";

    public static final String LANG_ZH = "zh";
    public static final String LANG_EN = "en";
    public static final String LANG_ES = "es";
    public static final String LANG_DE = "de";
    public static final String LANG_FR = "fr";
    public static final String LANG_IT = "it";
    public static final String LANG_PT = "pt";
    public static final String LANG_JA = "ja";
    public static final String LANG_RU = "ru";
    public static final String LANG_KO = "ko";
    public static final String LANG_NL = "nl";
    public static final String LANG_PL = "pl";
    public static final String LANG_TR = "tr";

    private LocaleHelper() {
    }

    /**
     * A saved code is returned unchanged, even one that is not a LANG_ constant. With nothing
     * saved, the device locale decides: a pt_BR device yields "pt", returned as LANG_PT, while an
     * unlisted language or a null locale falls through to LANG_EN.
     */
    public static String getLanguage(Context context) {
        String saved = SharedPreferenceUtil.getString(context, PREF_KEY_LANGUAGE, "");
        if (saved != null && !saved.isEmpty()) {
            return saved;
        }
        Locale deviceLocale = null;
        // API 24 and later expose a locale list whose first entry is the top preference; older
        // releases only have the single deprecated locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            deviceLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            deviceLocale = context.getResources().getConfiguration().locale;
        }
        if (deviceLocale != null && deviceLocale.getLanguage() != null) {
            // Locale.ROOT keeps the lowercasing independent of the default locale, which wrap may
            // already have replaced.
            String lang = deviceLocale.getLanguage().toLowerCase(java.util.Locale.ROOT);
            if (lang.startsWith("zh")) {
                return LANG_ZH;
            }
            if (lang.startsWith("es")) {
                return LANG_ES;
            }
            if (lang.startsWith("de")) {
                return LANG_DE;
            }
            if (lang.startsWith("fr")) {
                return LANG_FR;
            }
            if (lang.startsWith("it")) {
                return LANG_IT;
            }
            if (lang.startsWith("pt")) {
                return LANG_PT;
            }
            if (lang.startsWith("ja")) {
                return LANG_JA;
            }
            if (lang.startsWith("ru")) {
                return LANG_RU;
            }
            if (lang.startsWith("ko")) {
                return LANG_KO;
            }
            if (lang.startsWith("nl")) {
                return LANG_NL;
            }
            if (lang.startsWith("pl")) {
                return LANG_PL;
            }
            if (lang.startsWith("tr")) {
                return LANG_TR;
            }
        }
        return LANG_EN;
    }

    public static void setLanguage(Context context, String language) {
        SharedPreferenceUtil.putString(context, PREF_KEY_LANGUAGE, language);
    }

    /**
     * Locale.setDefault also changes the process-wide default locale, so Locale.getDefault follows
     * the app language. The configuration is copied before setLocale, so the incoming context's
     * own configuration object is left untouched.
     */
    public static Context wrap(Context context) {
        String lang = getLanguage(context);
        Locale locale = getLocaleFromLanguage(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
    /**
     * Most codes pin a country (pt becomes pt_PT, ko becomes ko_KR), while Chinese and Japanese
     * use language-only constants. Unknown codes, including unrecognised saved strings, become
     * English.
     */
    private static Locale getLocaleFromLanguage(String language) {
        switch (language) {
            case LANG_ZH:
                return Locale.CHINESE;
            case LANG_ES:
                return new Locale("es", "ES");
            case LANG_DE:
                return new Locale("de", "DE");
            case LANG_FR:
                return new Locale("fr", "FR");
            case LANG_IT:
                return new Locale("it", "IT");
            case LANG_PT:
                return new Locale("pt", "PT");
            case LANG_JA:
                return Locale.JAPANESE;
            case LANG_RU:
                return new Locale("ru", "RU");
            case LANG_KO:
                return new Locale("ko", "KR");
            case LANG_NL:
                return new Locale("nl", "NL");
            case LANG_PL:
                return new Locale("pl", "PL");
            case LANG_TR:
                return new Locale("tr", "TR");
            case LANG_EN:
            default:
                return Locale.ENGLISH;
        }
    }

    /**
     * The order here must match getLanguageCodeByIndex so that a round trip returns the same code.
     * Unknown codes map to 0, i.e. Chinese, not English as in getLocaleFromLanguage.
     */
    public static int getLanguageIndex(String language) {
        int index = 0;
        switch (language) {
            case LANG_ZH:
                index = 0;
                break;
            case LANG_EN:
                index = 1;
                break;
            case LANG_ES:
                index = 2;
                break;
            case LANG_DE:
                index = 3;
                break;
            case LANG_FR:
                index = 4;
                break;
            case LANG_IT:
                index = 5;
                break;
            case LANG_PT:
                index = 6;
                break;
            case LANG_JA:
                index = 7;
                break;
            case LANG_RU:
                index = 8;
                break;
            case LANG_KO:
                index = 9;
                break;
            case LANG_NL:
                index = 10;
                break;
            case LANG_PL:
                index = 11;
                break;
            case LANG_TR:
                index = 12;
                break;
            default:
                index = 0;
                break;
        }
        return index;
    }

    /**
     * Returns true when the device looks to be outside mainland China. The MCC is the first three
     * digits of the network operator string, or of the SIM operator when that is empty; for
     * example "310260" gives 310, so the result is true. A null context returns false.
     */
    public static boolean isOverseasLocale(Context context) {
        if (context == null) return false;
        /* 隐私政策未同意前不做运营商网络相关的判断，直接走系统语言兜底。 */
        if (!isPrivacyPolicyAgreed(context)) {
            return isOverseasBySystemLocale(context);
        }
        // Any failure here, such as a non-numeric operator string making parseInt throw, drops to
        // the system-locale check below.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String networkOperator = tm.getNetworkOperator();
                if (TextUtils.isEmpty(networkOperator)) {
                    networkOperator = tm.getSimOperator();
                }
                if (!TextUtils.isEmpty(networkOperator) && networkOperator.length() >= 3) {
                    String mcc = networkOperator.substring(0, 3);
                    /* 460 为中国大陆的 MCC */
                    return Integer.parseInt(mcc) != 460;
                }
            }
        } catch (Exception ignored) {
            // ignore, fall back to system locale
        }
        /* 无法获取运营商 MCC 时按系统语言判断 */
        return isOverseasBySystemLocale(context);
    }

    /**
     * If the application object is not a TrackApplication the cast throws, and the policy is
     * treated as not agreed.
     */
    private static boolean isPrivacyPolicyAgreed(Context context) {
        try {
            return ((TrackApplication) context.getApplicationContext()).isPrivacyPolicyAgreed();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only the primary language counts: a language starting with zh means not overseas; any other
     * language, or a missing locale read as "", means overseas.
     */
    private static boolean isOverseasBySystemLocale(Context context) {
        java.util.Locale deviceLocale;
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            deviceLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            @SuppressWarnings("deprecation")
            java.util.Locale locale = context.getResources().getConfiguration().locale;
            deviceLocale = locale;
        }
        String lang = deviceLocale == null ? "" : deviceLocale.getLanguage();
        /* 设备语言为中文视为大陆版，其他视为海外版 */
        return !lang.toLowerCase().startsWith("zh");
    }

    /**
     * This is the inverse of getLanguageIndex; 0 and any value outside 1 to 12, negatives
     * included, return LANG_ZH.
     */
    public static String getLanguageCodeByIndex(int index) {
        switch (index) {
            case 0:
            default:
                return LANG_ZH;
            case 1:
                return LANG_EN;
            case 2:
                return LANG_ES;
            case 3:
                return LANG_DE;
            case 4:
                return LANG_FR;
            case 5:
                return LANG_IT;
            case 6:
                return LANG_PT;
            case 7:
                return LANG_JA;
            case 8:
                return LANG_RU;
            case 9:
                return LANG_KO;
            case 10:
                return LANG_NL;
            case 11:
                return LANG_PL;
            case 12:
                return LANG_TR;
        }
    }
}
