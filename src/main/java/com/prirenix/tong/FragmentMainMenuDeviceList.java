/*
 * Shows a device list with four filter radio buttons and a search box, and puts the list itself in
 * a child FragmentSubDeviceList inside frame_devicelist_container. Each filter change or search
 * replaces that child with a new instance whose Bundle carries "type" and, for searches, "key".
 * ShareData.isQueryDevice is shared state: a search sets it true, and while it is true every
 * filter change sends the box text as a query instead of the filter type. The four buttons sit in
 * static fields so that set_radio_btn_txt can update their counts without a fragment reference.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.dialog.DeviceListQueryDialog;

public class FragmentMainMenuDeviceList extends Fragment {

    public FragmentMainMenuDeviceList() {
        // Required empty public constructor
    }

    FrameLayout frame_devicelist_container;
    RadioGroup radio_group_devicelist_query;
    EditText et_devicelist_query_key;
    /**
     * Static, so every instance shares these four fields and they point at the buttons from the
     * latest onViewCreated; set_radio_btn_txt and onDestroyView depend on that.
     */
    static RadioButton radio_btn_all;
    static RadioButton radio_btn_online;
    static RadioButton radio_btn_offline;
    static RadioButton radio_btn_notactive;

    /**
     * Last key the editor listener acted on; it starts as "", so submitting an empty box before
     * any search returns early.
     */
    String pre_search_key = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu_device_list, container, false);


        Log.d("MenuLocation","onCreateView");
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d("MenuLocation","onViewCreated");

        frame_devicelist_container = view.findViewById(R.id.frame_devicelist_container);
        radio_group_devicelist_query = view.findViewById(R.id.radio_group_devicelist_query);
        radio_btn_all = view.findViewById(R.id.radio_btn_all);
        radio_btn_online = view.findViewById(R.id.radio_btn_online);
        radio_btn_offline = view.findViewById(R.id.radio_btn_offline);
        radio_btn_notactive = view.findViewById(R.id.radio_btn_notactive);
        et_devicelist_query_key = view.findViewById(R.id.et_devicelist_query_key);

        // Counts show 0 until set_radio_btn_txt supplies real numbers.
        radio_btn_all.setText(getString(R.string.menu_devicelist_all_count, 0));
        radio_btn_online.setText(getString(R.string.menu_devicelist_online_count, 0));
        radio_btn_offline.setText(getString(R.string.menu_devicelist_offline_count, 0));
        radio_btn_notactive.setText(getString(R.string.menu_devicelist_inactive_count, 0));


        // Only on first creation: after recreation the child FragmentManager restores the earlier
        // child itself, and replacing it here would throw that restored list away.
        if (savedInstanceState==null) {
            Fragment fragmentDevicesInfo = new FragmentSubDeviceList();
            Bundle args = new Bundle();
            args.putString("type", "all");
            fragmentDevicesInfo.setArguments(args);
            Log.d("device list", "savedInstanceState==null default FragmentMainMenuLocation");

            // commitAllowingStateLoss lets the commit go through even after state is saved, at the
            // cost that this transaction may be missing after a restore.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.frame_devicelist_container, fragmentDevicesInfo)
                    .commitAllowingStateLoss();
        }


        // Each change builds a fresh FragmentSubDeviceList, so the list reloads from its arguments
        // instead of being filtered in place.
        radio_group_devicelist_query.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            String queryKey;
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Fragment fragmentDevicesInfo = new FragmentSubDeviceList();
                Bundle args = new Bundle();
                // Outside query mode the box is cleared so stale text is not taken for a search;
                // setText does not fire the editor action, so this starts no search.
                if (!ShareData.isQueryDevice) {
                    et_devicelist_query_key.setText("");
                }

                // In query mode every case yields type "query" with the current box text, so the
                // chosen filter does not reach the arguments; for example, after searching "abc",
                // tapping Online still sends type=query, key=abc. An id that matches no case
                // leaves the child with no arguments.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.radio_btn_all:
                        Log.d("device list", "menu_devicelist_all");
                        if (ShareData.isQueryDevice) // 如果是输入查询名称，则切换至全部后也按查询名称
                        {
                            queryKey = et_devicelist_query_key.getText().toString();
                            Log.d("devicelist", "queryKey:" + queryKey);
                            args.putString("type","query");
                            args.putString("key",queryKey);
                        }
                        else
                        {
                            args.putString("type","all");
                        }

                        fragmentDevicesInfo.setArguments(args);
                        break;

                    case R.id.radio_btn_online:
                        Log.d("device list", "menu_devicelist_online");
                        if (ShareData.isQueryDevice) // 如果是输入查询名称，则切换至全部后也按查询名称
                        {
                            queryKey = et_devicelist_query_key.getText().toString();
                            Log.d("devicelist", "queryKey:" + queryKey);
                            args.putString("type","query");
                            args.putString("key",queryKey);
                        }
                        else
                        {
                            args.putString("type","online");
                        }

                        fragmentDevicesInfo.setArguments(args);
                        break;

                    case R.id.radio_btn_offline:
                        Log.d("device list", "menu_devicelist_offline");

                        if (ShareData.isQueryDevice) // 如果是输入查询名称，则切换至全部后也按查询名称
                        {
                            queryKey = et_devicelist_query_key.getText().toString();
                            Log.d("devicelist", "queryKey:" + queryKey);
                            args.putString("type","query");
                            args.putString("key",queryKey);
                        }
                        else
                        {
                            args.putString("type","offline");
                        }

                        fragmentDevicesInfo.setArguments(args);
                        break;

                    case R.id.radio_btn_notactive:
                        Log.d("device list", "menu_devicelist_noactive");

                        if (ShareData.isQueryDevice) // 如果是输入查询名称，则切换至全部后也按查询名称
                        {
                            queryKey = et_devicelist_query_key.getText().toString();
                            Log.d("devicelist", "queryKey:" + queryKey);
                            args.putString("type","query");
                            args.putString("key",queryKey);
                        }
                        else
                        {
                            args.putString("type","notactive");
                        }

                        fragmentDevicesInfo.setArguments(args);
                        break;
                }
                // 查询参数通过Bundle传递给Fragment
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_devicelist_container, fragmentDevicesInfo)
                        .commitAllowingStateLoss();
            }
        });

        // Runs on the keyboard's action key or when onEditorAction is called directly; returning
        // false leaves the event unconsumed, so the default IME handling still runs.
        et_devicelist_query_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            String queryKey;
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {

                Log.d("search", "value:" + textView.getText());
                queryKey = textView.getText().toString();
                // Submitting the same text twice, such as "abc" then "abc", only queries once;
                // changing to "abd" queries again.
                if (pre_search_key.equals(queryKey)) // 避免触发多次相同的查询
                    return false;
                pre_search_key = queryKey;
                Log.d("devcelist", "txtChange afterTextChanged");
                // Must be set before checking All: if another button was checked, setChecked fires
                // onCheckedChanged, which then builds a query fragment from the box instead of
                // clearing the box.
                ShareData.isQueryDevice = true;
                Log.d("devicelist", "afterTextChanged queryKey:" + queryKey);


                // If All is already checked no change event fires; otherwise the radio listener
                // replaces the child first and the replace below replaces it again with the same
                // query, so the later one is what stays.
                radio_btn_all.setChecked(true);

                Fragment fragmentDevicesInfo = new FragmentSubDeviceList();
                Bundle args = new Bundle();
                args.putString("type","query");
                args.putString("key",queryKey);
                fragmentDevicesInfo.setArguments(args);
                Log.d("device list", "query,key:" + queryKey);

                // 查询参数通过Bundle传递给Fragment
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_devicelist_container, fragmentDevicesInfo)
                        .commitAllowingStateLoss();
                return false;
            }
        });
        // The condition button asks for a key in DeviceListQueryDialog and runs it as the search box does.
        view.findViewById(R.id.ib_select_condition).setOnClickListener(v -> new DeviceListQueryDialog(getContext(), key -> {
            // Setting the text and then calling onEditorAction routes the key through the editor
            // listener above, so the same duplicate check and query-mode switch apply.
            et_devicelist_query_key.setText(key);
            et_devicelist_query_key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }).show());
        et_devicelist_query_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        View root = getView();
        // Another instance may have overwritten the static buttons with its own; they are cleared
        // only if they still are this view's, so destroying an old view does not blank the
        // counters of a newer one.
        if (root != null && root.findViewById(R.id.radio_btn_all) == radio_btn_all) {
            radio_btn_all = null;
            radio_btn_online = null;
            radio_btn_offline = null;
            radio_btn_notactive = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Updates the four counters from decimal strings. For example, ("12","7","5","0") puts 12 into
     * the menu_devicelist_all_count text. Integer.parseInt throws NumberFormatException on null or
     * non-numeric input. Calling this while no view is created does nothing.
     */
    public static void set_radio_btn_txt(String all_count,String online_count,String offline_count,String not_active_count)
    {
        // The four fields are set and cleared together, so checking one is enough to skip the
        // update while no view exists.
        if (radio_btn_all == null) return;
        // The button's own context formats the string, so a static caller needs no fragment or
        // activity.
        radio_btn_all.setText(radio_btn_all.getContext().getString(R.string.menu_devicelist_all_count, Integer.parseInt(all_count)));
        radio_btn_online.setText(radio_btn_online.getContext().getString(R.string.menu_devicelist_online_count, Integer.parseInt(online_count)));
        radio_btn_offline.setText(radio_btn_offline.getContext().getString(R.string.menu_devicelist_offline_count, Integer.parseInt(offline_count)));
        radio_btn_notactive.setText(radio_btn_notactive.getContext().getString(R.string.menu_devicelist_inactive_count, Integer.parseInt(not_active_count)));

    }
}
