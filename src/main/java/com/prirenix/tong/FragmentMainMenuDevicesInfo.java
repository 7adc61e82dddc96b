/*
 * Hosts a bottom navigation bar that swaps the child in frame_container_show_type between a
 * FragmentMainMenuDeviceList and a FragmentMainMenuMap, creating a new one on each selection. The
 * bar is kept in a static field while the view exists, so goDetailMap can switch to the map from
 * outside after storing the device eid in ShareData.goDetailMapEID for the map to read.
 * onCreateView sets the static fields and onDestroyView clears them.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.prirenix.tong.common.ShareData;

public class FragmentMainMenuDevicesInfo extends Fragment {

    FrameLayout frame_container_show_type;
    /**
     * Static so goDetailMap can reach it; null outside the span from onCreateView to
     * onDestroyView.
     */
    static BottomNavigationView btm_navi_devices;
    public FragmentMainMenuDevicesInfo() {
        // Required empty public constructor
    }


    /**
     * Holds the FragmentManager this fragment is attached to, for static access; cleared together
     * with btm_navi_devices.
     */
    static FragmentManager getSupFragManager;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_devices_info, container, false);

        frame_container_show_type = view.findViewById(R.id.frame_container_show_type);
        btm_navi_devices = view.findViewById(R.id.btm_navi_devices);

        getSupFragManager=getFragmentManager();

        // The list is added only on first creation; after recreation the child FragmentManager
        // restores whichever child was shown.
        if (savedInstanceState==null) {
            Log.d("MainActivity", "savedInstanceState==null default FragmentMainMenuDevicesInfo");

            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_container_show_type, new FragmentMainMenuDeviceList())
                    .commitAllowingStateLoss();
        }


        // No reselect listener is set, so choosing the item already shown also comes here and
        // rebuilds that fragment; goDetailMap relies on this to reload the map.
        btm_navi_devices.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment=null;

                switch (item.getItemId())
                {
                    case R.id.menu_devices_list:
                        Log.d("MainActivity", "click menu_main_location");
                        fragment = new FragmentMainMenuDeviceList();

                        break;

                    case R.id.menu_devices_map:
                        Log.d("MainActivity", "click menu_main_dev_list");
                        fragment = new FragmentMainMenuMap();

                        break;
                }

                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container_show_type, fragment)
                        .commitAllowingStateLoss();

                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
        Log.d("MenuLocation","onCreateView");

        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("MenuLocation","onViewCreated");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clearing the statics makes goDetailMap stop after storing the eid instead of driving a
        // bar from a destroyed view.
        btm_navi_devices = null;
        getSupFragManager = null;
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Opens the map page for device eid. This needs the view from onCreateView to exist, or
     * btm_navi_devices is null and only the eid is stored.
     */
    public static void goDetailMap(String eid,String addr)
    {
        // The eid is stored before the null check so it is set even when no bar exists, and the
        // map reads it when it next loads.
        ShareData.goDetailMapEID =eid;
        if (btm_navi_devices == null) {
            return;
        }
        // setSelectedItemId runs the selection listener, which replaces the child with a new
        // FragmentMainMenuMap even when the map is already showing.
        btm_navi_devices.setSelectedItemId(R.id.menu_devices_map); // 调用完该代码后FragmentMainMenuMap 会重新加载，即添加标注物使用的是最新的ShareData.goDetailMapEID
        Log.d("goDetailMap()", "-------go. goDetailMapEID:"+ShareData.goDetailMapEID);
    }
}
