/*
 * Shows the current user's devices as an expandable list, with one group per group name, filtered
 * by a status or search key taken from the fragment arguments. The loaded lists, the per-status
 * counters and the filter they were loaded for live in static fields, so they outlive any one
 * instance of the fragment. getDataByHttp fetches on a background thread and builds fresh lists
 * and counts. It then posts a message to httpHandler on the main looper, which installs the lists
 * and calls setData2View to rebuild the adapter and restore the scroll. Comparing the cached owner
 * id and phone with ShareData drops the cache when the user changes.
 */
package com.prirenix.tong;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenix.tong.adapter.SubDeviceListAdapter;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.DeviceListChildModel;
import com.prirenix.tong.model.DeviceListGroupModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentSubDeviceList extends Fragment {
    /**
     * Copied from ShareData.UserID in onViewCreated and onResume, then sent as the userId
     * parameter of the request.
     */
    public static String mUserID = "";
    /**
     * Filter code sent as the online parameter: "3" all, "1" online, "0" offline, "2" not
     * activated, "8" search by key.
     */
    public static String mOnLine = "3"; // all device
    /**
     * Filter and key the cached lists were loaded for; set only when a successful load is
     * installed, and compared by onResume.
     */
    public static String preMOnLine = "";
    public static String preMQueryKey = "";
    /**
     * "nokey" is the placeholder used whenever there is no search key.
     */
    public static String mQueryKey = "nokey";//查询关键字
    /**
     * Recounted from every device a successful load returns; shown on the parent's radio buttons
     * only for the all-devices filter.
     */
    public static int mOnline_all_num = 0;
    public static int mOnline_online_num = 0;
    public static int mOnline_offline_num = 0;
    public static int mOnline_notactive_num = 0;
    /**
     * Owner of the cached lists, with null stored as ""; starts as "", so a null ShareData.UserID
     * counts as a different user.
     */
    static String sCachedUserId = "";
    static String sCachedUserPhone = "";
    /**
     * Parallel lists: mChildList.get(i) holds the devices of group mGroupList.get(i). Null means
     * nothing has been cached yet.
     */
    static List<DeviceListGroupModel> mGroupList = null;
    static List<List<DeviceListChildModel>> mChildList = null;
    /**
     * First visible item and visible count from the scroll listener; mPostion is the last visible
     * flat position, used to restore the scroll.
     */
    static int mScrollX = 0;
    static int mScrollY = 0;
    static int mPostion = 0;
    /**
     * Created in onViewCreated on the main looper; receives 200 for a successful load and 100 for
     * a failed or unparsable one.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * True during pull-to-refresh; it hides the progress bar and skips the scroll restore.
     * setData2View clears it.
     */
    boolean refreshingFlag = false;
    /**
     * Set before the worker thread starts and cleared by the handler on any message, so only one
     * load runs at a time.
     */
    boolean requestRunning = false;
    ExpandableListView ex_listview_devlist;
    SwipeRefreshLayout swipe_refresh;
    ProgressBar progress;

    /**
     * Returns every static field to its initial value and clears ShareData.isQueryDevice; unlike
     * the user-switch reset, this also resets the filter, key and cached owner, but leaves
     * ShareData.UserEidList alone.
     */
    public static void clearStaticData() {
        mUserID = "";
        mOnLine = "3";
        preMOnLine = "";
        preMQueryKey = "";
        mQueryKey = "nokey";
        mOnline_all_num = 0;
        mOnline_online_num = 0;
        mOnline_offline_num = 0;
        mOnline_notactive_num = 0;
        sCachedUserId = "";
        sCachedUserPhone = "";
        mGroupList = null;
        mChildList = null;
        mScrollX = 0;
        mScrollY = 0;
        mPostion = 0;

        ShareData.isQueryDevice = false;
    }

    /**
     * Null-safe equality: two nulls match, but null and "" do not.
     */
    private static boolean isSameUser(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Any difference in id or phone drops the lists, counters, preMOnLine and scroll marks, so the
     * next onResume takes the fetch branch. mOnLine and mQueryKey are kept, and the cached owner
     * is updated only when a new load is installed.
     */
    private void resetUserScopedCacheIfNeeded() {
        if (!isSameUser(sCachedUserId, ShareData.UserID) || !isSameUser(sCachedUserPhone, ShareData.UserPhone)) {
            Log.d("SubDeviceList", "Detected user switch, clear stale device list cache. oldUserId=" + sCachedUserId + ", newUserId=" + ShareData.UserID);
            mGroupList = null;
            mChildList = null;
            mOnline_all_num = 0;
            mOnline_online_num = 0;
            mOnline_offline_num = 0;
            mOnline_notactive_num = 0;
            preMOnLine = "";
            mScrollX = 0;
            mScrollY = 0;
            mPostion = 0;

            // Holds eids collected by the previous owner's all-devices load, so it is cleared with
            // the rest of the cache.
            ShareData.UserEidList.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_device_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ex_listview_devlist = view.findViewById(R.id.ex_listview_devlist);
        swipe_refresh = view.findViewById(R.id.swipe_refresh);
        progress = view.findViewById(R.id.progress);

        // Without arguments, mOnLine keeps whatever static value it already holds; "all" here only
        // affects the log.
        String type = "all";
        if (getArguments() != null) {
            type = getArguments().getString("type");
            if (type.equals("all")) {
                mOnLine = "3"; // all
            } else if (type.equals("online")) {
                mOnLine = "1"; //online
            } else if (type.equals("offline")) {
                mOnLine = "0"; //offline
            } else if (type.equals("notactive")) {
                mOnLine = "2"; //inactivated
            }

            // A search with an empty key falls back to all devices with the "nokey" placeholder.
            if (type.equals("query")) {
                mQueryKey = getArguments().getString("key");
                if (!mQueryKey.equals("")) {
                    mOnLine = "8"; // query
                    Log.d("SubDeviceList", "key != null");
                } else {
                    mOnLine = "3"; // all
                    mQueryKey = "nokey";
                    Log.d("SubDeviceList", "key = null");
                }
            }


        }
        // 从缓存中恢复数据
        if (null != savedInstanceState && savedInstanceState.getBoolean("saveFlag")) {
            // Saved state runs after the arguments, so a restored filter and key override them,
            // and the user identity is back in ShareData before mUserID is read and the owner
            // check runs.
            ShareData.UserID = savedInstanceState.getString("mUserID");
            mUserID = ShareData.UserID;
            ShareData.UserPhone = savedInstanceState.getString("UserPhone");
            ShareData.UserName = savedInstanceState.getString("UserName");
            mOnLine = savedInstanceState.getString("mOnLine");
            mQueryKey = savedInstanceState.getString("mQueryKey");
        }
        mUserID = ShareData.UserID;
        resetUserScopedCacheIfNeeded();

        Log.d("deviceType", "type:" + type + ",key:" + mQueryKey + ",userID:" + mUserID);

        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        // refreshingFlag is set before fetching, so getDataByHttp skips the progress bar and
        // setData2View skips the scroll restore.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh", "swipe_refresh");
                refreshingFlag = true;
                getDataByHttp();
            }
        });

        // A main-looper handler lets the worker thread's results touch views safely.
        httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                requestRunning = false;
                switch (msg.what) {
                    // Failure or unparsable response: with a cache, the cached lists are emptied
                    // and an empty adapter is set; without one, only the spinners are hidden.
                    case 100:
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(ProgressBar.INVISIBLE);

                        if (mGroupList != null && mChildList != null) {

                            if (getContext() != null) {
                                Toast.makeText(getContext(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                            }

                            // Cleared in place, so the static cache becomes empty lists rather
                            // than null; the next onResume shows it empty and refetches only if
                            // the filter differs.
                            mGroupList.clear();
                            mChildList.clear();

                            SubDeviceListAdapter adapter = new SubDeviceListAdapter(mGroupList, mChildList, false);
                            ex_listview_devlist.setAdapter(adapter);

                            ShareData.isQueryDevice = false;
                        }
                        break;
                    // The Runnable installs the new lists and their marks before setData2View
                    // reads them.
                    case 200:
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(ProgressBar.INVISIBLE);

                        ShareData.isQueryDevice = false;
                        ((Runnable) msg.obj).run();

                        // Exceptions while rebuilding the view are logged and not rethrown.
                        try {
                            setData2View();
                        } catch (Exception ex) {
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // The user may have changed while the fragment was paused, so ownership is checked again.
        mUserID = ShareData.UserID;
        resetUserScopedCacheIfNeeded();
        // Hides both indicators; a load still in flight keeps running and requestRunning is left
        // set.
        swipe_refresh.setRefreshing(false);
        progress.setVisibility(ProgressBar.INVISIBLE);

        // Cached lists are shown at once. A new request is made only if the cached data was loaded
        // for a different filter than the current mOnLine or search key.
        if (mChildList != null && mGroupList != null) {
            //mChildList 从静态数据加载后，仍然需要显示到listview
            setData2View();

            // Example: cache loaded with preMOnLine "3" and the online tab opened with mOnLine
            // "1"; all devices show first, then a refetch replaces them.
            if (!preMOnLine.equals(mOnLine) || !preMQueryKey.equals(mQueryKey)) {
                getDataByHttp();
            }

            Log.d("mChildList", "!=null");
        } else {
            getDataByHttp(); // get data from httpGet
            Log.d("mChildList", "=null");
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation", "onSaveInstanceState");
        outState.putBoolean("saveFlag", true);
        outState.putString("mUserID", ShareData.UserID);
        outState.putString("UserPhone", ShareData.UserPhone);
        outState.putString("UserName", ShareData.UserName);

        outState.putString("mOnLine", mOnLine);
        outState.putString("mQueryKey", mQueryKey);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation", "onViewStateRestored");

    }

    private void setData2View() {

        // Counts from a filtered load cover only the devices it returned, so only an all-devices
        // load updates the labels.
        if (mOnLine.equals("3")) {

            FragmentMainMenuDeviceList.set_radio_btn_txt(String.valueOf(mOnline_all_num), String.valueOf(mOnline_online_num), String.valueOf(mOnline_offline_num), String.valueOf(mOnline_notactive_num));
        }

        // A new adapter is built every time over the shared static lists.
        final SubDeviceListAdapter adapter = new SubDeviceListAdapter(mGroupList, mChildList, false);
        ex_listview_devlist.setAdapter(adapter);

        int groupCount = adapter.getGroupCount();
        // Every group starts expanded.
        for (int i = 0; i < groupCount; i++) {
            ex_listview_devlist.expandGroup(i);
        }

        Log.d("onScroll", "onScroll mScrollX：" + mScrollX + ",mScrollY：" + mScrollY);
        // Scroll restore: with mPostion 20, selection moves to 12, keeping the last seen item
        // about eight rows below the top; 8 or less leaves the list at the top.
        if (!refreshingFlag) {
            if (mPostion > 8) {
                mPostion -= 8;
                ex_listview_devlist.setSelection(mPostion);
            }
        }
        // Reset so the next rebuild that is not a refresh restores the scroll again.
        refreshingFlag = false;

        // Stores positions in the static fields on each scroll event, so they survive to the next
        // rebuild.
        ex_listview_devlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //显示区域的起始位置
                if (firstVisibleItem != 0 && visibleItemCount != 0) {
                    mScrollX = firstVisibleItem;
                    mScrollY = visibleItemCount;
                }

                //显示区域的最后可见item
                mPostion = ex_listview_devlist.getLastVisiblePosition();
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        ex_listview_devlist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reports the click as handled without taking any action.
                return true; // consume child clicks
            }
        });
    }

    /**
     * Loads the device tree for the current user, filter and key on a background thread, rebuilds
     * the counters, then posts 200 with the new lists or 100 to httpHandler.
     */
    private void getDataByHttp() {
        // requestRunning is the busy flag, not the progress bar: pull-to-refresh never shows the
        // bar, and onResume hides it while a load may still run.
        if (requestRunning) {
            Log.d("progress", "doing");
            return;
        }

        // Pull-to-refresh already shows its own spinner.
        if (!refreshingFlag) {
            progress.setVisibility(ProgressBar.VISIBLE);
        }
        // Set on the calling thread before the worker starts, so a second call made meanwhile
        // returns early.
        requestRunning = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Snapshots, so the marks recorded on install name the filter and key actually
                // requested.
                final String onLine = mOnLine;
                final String queryKey = mQueryKey;
                // Only the key is URL-encoded; the user id and phone are appended as they are.
                String urlStr = "api/user/getDeviceListGroup?userId=" + mUserID + "&online=" + onLine + "&key=" + Uri.encode(queryKey) + "&phone=" + ShareData.UserPhone;
                String respMsg = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    // A non-JSON body or a missing code throws JSONException, which is reported as
                    // 100.
                    JSONObject respJson = new JSONObject(respMsg);
                    Integer code = respJson.getInt("code");

                    Log.d("devicelist get json", respMsg);

                    // Only code 1 is success; any other code is reported as 100 and leaves the
                    // cache as it was.
                    if (code == 1) {
                        final List<DeviceListGroupModel> groupList = new ArrayList<>();
                        final List<List<DeviceListChildModel>> childList = new ArrayList<>();
                        // Counters are rebuilt on the worker thread; setData2View reads them after
                        // the 200 message.
                        mOnline_all_num = 0;
                        mOnline_online_num = 0;
                        mOnline_offline_num = 0;
                        mOnline_notactive_num = 0;
                        // The eid list is rebuilt only by an all-devices load.
                        if (mOnLine.equals("3")) {
                            ShareData.UserEidList.clear();
                        }

                        // 设备树状菜单列表
                        JSONArray devlistJsonArray = respJson.getJSONArray("data");

                        Log.d("data", "code:" + code + ",data:" + devlistJsonArray.length());
                        JSONObject view;

                        JSONObject vv;
                        // Each element holds groupName and a devices array; group i's devices go
                        // to index i of childList, keeping the two lists parallel.
                        for (int i = 0; i < devlistJsonArray.length(); i++) {
                            view = (JSONObject) devlistJsonArray.get(i);
                            String name = view.getString("groupName");
                            JSONArray devices_lis = view.getJSONArray("devices");

                            Log.d("groupName", name + ",devices_size:" + devices_lis.length());
                            groupList.add(new DeviceListGroupModel(name));

                            List<DeviceListChildModel> childs = new ArrayList<DeviceListChildModel>();
                            DeviceListChildModel model;
                            for (int i1 = 0; i1 < devices_lis.length(); i1++) {
                                vv = (JSONObject) devices_lis.get(i1);
                                // Every field is read with getString, so one missing field throws
                                // and aborts the whole load as 100.
                                model = new DeviceListChildModel(vv.getString("name"), vv.getString("eid"), vv.getString("imei"), vv.getString("type"), vv.getString("state"), vv.getString("acc_state"), vv.getString("online"), vv.getString("share"), vv.getString("standby_cycle_time"), true);
                                childs.add(model);

                                mOnline_all_num++;
                                String online = vv.getString("online");
                                // Example: three online, one offline and one with another value
                                // give all 5, online 3, offline 1, notactive 0.
                                if (online.equals("online")) {
                                    mOnline_online_num++;
                                } else if (online.equals("offline")) {
                                    mOnline_offline_num++;
                                } else if (online.equals("notactive")) {
                                    mOnline_notactive_num++;
                                }

                                // 获取所有设备eid
                                if (mOnLine.equals("3")) {
                                    ShareData.UserEidList.add(vv.getString("eid"));
                                }

                            }
                            childList.add(childs);
                        }

                        Log.d("devicelist", "成功");
                        // The lists stay local until the Runnable hands them over on the main
                        // thread.
                        Message msg = Message.obtain();
                        msg.what = 200;
                        // The lists and what they were loaded for are set together on the main
                        // thread, so onResume never finds the marks of lists it has not shown.
                        msg.obj = new Runnable() {
                            @Override
                            public void run() {
                                mGroupList = groupList;
                                mChildList = childList;
                                // Records which user the cache belongs to, with null stored as "".
                                sCachedUserId = (ShareData.UserID == null) ? "" : ShareData.UserID;
                                sCachedUserPhone = (ShareData.UserPhone == null) ? "" : ShareData.UserPhone;
                                preMOnLine = onLine;
                                preMQueryKey = queryKey;
                            }
                        };
                        httpHandler.sendMessage(msg);
                    }
                    else {
                        Log.d("devicelist", "失败");

                        // A failed load leaves the marks and cached owner untouched.
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors get the same handling as a failure code.
                    httpHandler.sendEmptyMessage(100);
                }

            }
        }).start();
    }
}
