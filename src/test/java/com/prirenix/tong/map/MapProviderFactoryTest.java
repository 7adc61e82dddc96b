/*
 * Checks MapProviderFactory's choice of provider for a Chinese locale and a US locale, each set
 * through Robolectric qualifiers. setUp stores an empty map_provider preference, so each test
 * starts with no saved choice. saveProvider writes a choice that resolveProvider then reads back,
 * but only if that provider is allowed in the region.
 */
package com.prirenix.tong.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.prirenix.tong.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Which map provider the app uses: a saved choice wins, otherwise the region decides. */
@RunWith(RobolectricTestRunner.class)
public class MapProviderFactoryTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.putString(context, "map_provider", "");
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void inChinaBaiduUnlessAnotherIsSaved() {
        assertEquals(MapProviderType.BAIDU, MapProviderFactory.resolveProvider(context));
        MapProviderFactory.saveProvider(context, MapProviderType.TENCENT);
        assertEquals(MapProviderType.TENCENT, MapProviderFactory.resolveProvider(context));
        MapProviderFactory.saveProvider(context, MapProviderType.GOOGLE);
        // Google is not honoured in China. After saving it, neither resolveProvider nor
        // getSavedProvider returns it, and both give Baidu.
        assertEquals(MapProviderType.BAIDU, MapProviderFactory.resolveProvider(context));
        assertEquals(MapProviderType.BAIDU, MapProviderFactory.getSavedProvider(context));
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void overseasGoogleWithPlayServicesElseAmap() {
        // Abroad, without the com.google.android.gms package installed, the result is GAODE.
        // Installing that package through the package manager shadow switches the result to
        // Google, while a saved Tencent still takes precedence.
        assertEquals(MapProviderType.GAODE, MapProviderFactory.resolveProvider(context));
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);
        assertEquals(MapProviderType.GOOGLE, MapProviderFactory.resolveProvider(context));
        MapProviderFactory.saveProvider(context, MapProviderType.TENCENT);
        assertEquals(MapProviderType.TENCENT, MapProviderFactory.resolveProvider(context));
    }
}
