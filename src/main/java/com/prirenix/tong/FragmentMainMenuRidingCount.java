/*
 * Shows a rider's riding statistics by day, week or month as a horizontally scrolling bar chart,
 * with a mileage axis, totals, and the details of the bar nearest the chart centre. onViewCreated
 * records the user and the current time, then starts getDataByHttp, which fetches on a worker
 * thread, stores the result in the model for the active period and posts code 200 or 100 to a
 * main-thread handler. On 200 the handler measures the chart views, scales the bar sizes and calls
 * ChartRefresh, which fills the axis and installs an adapter plus click and scroll listeners on
 * that period's RecyclerView. Tab clicks switch queryType and fetch only periods not yet cached.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.adapter.DeviceRidingCountChartAdapter;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.RidingCountModel;
import com.prirenix.tong.model.RidingCountResponseModel;

import java.util.Date;

/**
 * 设备骑行统计
 */
public class FragmentMainMenuRidingCount extends Fragment implements View.OnClickListener {

    /**
     * Doubles as the busy flag: while it is visible, getDataByHttp and every tab click return at
     * once, so only one request runs and queryType cannot change under it.
     */
    ProgressBar progress;
    /**
     * Built on the main looper in onViewCreated, so the worker thread hands its result to the UI
     * through message codes 200 and 100.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();

    String mUserID = "";
    String mEID = "";
    String queryTimestamp = "";
    String queryType = "1";        // 1按日的统计 2按周的统计 3按月的统计
    String m_keyFlag = "all";
    String m_key = "nokey";
    int m_pageSize = 20;
    int m_pageIndex = 1;

    boolean httpIsLastPage = false;
    /**
     * True from the start of a request until the handler has handled its result; onResume uses it
     * to decide whether the spinner may be hidden.
     */
    boolean httpRunning = false;

    View view_left;
    LinearLayout lin_bar_chart;
    RecyclerView rv_chart_day,rv_chart_week,rv_chart_month;
    LinearLayout lin_time_tab;
    RelativeLayout rela_info_1;
    TextView tv_type_day,tv_type_week, tv_type_month, tv_total_mileage, tv_total_day;
    TextView tv_mileageY0,tv_mileageY1,tv_mileageY2,tv_mileageY3,tv_mileageY4,tv_mileageY5;
    TextView tv_timeDetail,tv_riding_mileage,tv_riding_time_h,tv_riding_time_m,tv_avg_speed,tv_max_speed;

    /**
     * Defaults only; the success branch of the handler replaces width and spacing with values
     * scaled from the tab bar's height. One bar step is width plus spacing.
     */
    int bar_cell_width = 21;
    int bar_cell_height = 220;
    int bar_cell_spacing = 84;
    int bar_cell_center_index = 0;
    float collectionViewWidth = 0;
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Pixels taken off half the chart width when a clicked bar is scrolled to the middle.
     */
    int margin_offset = 45;
    /**
     * Position of the bar whose tag_view currently has the selected color, per period, so the next
     * scroll can return it to the unselected color.
     */
    int pre_chart_select_index_day = 0;
    int pre_chart_select_index_week = 0;
    int pre_chart_select_index_month = 0;

    /**
     * Measured from view_left and lin_bar_chart when a request succeeds; the height is passed to
     * the adapter and the width locates the chart centre.
     */
    int mChartHeight = 0;
    int mChartWidth = 0;

    /**
     * Cached server data per period. Null means that period has not been loaded, which makes
     * changeTab fetch it instead of only redrawing the axis.
     */
    RidingCountModel mRidingCountModelDay = null;
    RidingCountModel mRidingCountModelWeek = null;
    RidingCountModel mRidingCountModelMonth = null;

    /**
     * Running sums of the dx values from onScrolled, used as each chart's current horizontal
     * scroll position in pixels.
     */
    int chartOffsetX_day = 0;
    int chartOffsetX_week = 0;
    int chartOffsetX_month = 0;

    /**
     * Only inflates the layout; all view lookups and loading happen in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mview = inflater.inflate(R.layout.fragment_main_menu_riding_count, container, false);
        return mview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the shared user fields are put back from the bundle written by
        // onSaveInstanceState, whose saveFlag marks that it came from there.
        if (savedInstanceState != null && savedInstanceState.getBoolean("saveFlag"))
        {
            ShareData.UserID = savedInstanceState.getString("mUserID");
            mUserID = ShareData.UserID;
            ShareData.UserPhone = savedInstanceState.getString("UserPhone");
            ShareData.UserEID = savedInstanceState.getString("UserEID");
        }

        // Read after the restore above, so a recreated fragment still knows the user and device.
        mUserID = ShareData.UserID;
        mEID = ShareData.UserEID;
        // current time in seconds
        Long nowTimestamp = System.currentTimeMillis();
        Date joinString = new Date(nowTimestamp);
        // Milliseconds divided by 1000 gives Unix seconds, sent as the request's timestamp
        // parameter.
        queryTimestamp = String.valueOf(joinString.getTime() / 1000);
        Log.d("rindingCount","userId:"+mUserID+",eid:"+mEID+",timestamp:"+queryTimestamp);
        Resources mResources = getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.d("screen","width:"+screenWidth+",height:"+screenHeight);

        progress = view.findViewById(R.id.progress);

        rv_chart_day = view.findViewById(R.id.rv_chart_day);
        rv_chart_week = view.findViewById(R.id.rv_chart_week);
        rv_chart_month = view.findViewById(R.id.rv_chart_month);

        tv_type_day = view.findViewById(R.id.tv_type_day);
        tv_type_week = view.findViewById(R.id.tv_type_week);
        tv_type_month = view.findViewById(R.id.tv_type_month);

        tv_total_mileage = view.findViewById(R.id.tv_total_mileage);
        tv_total_day = view.findViewById(R.id.tv_total_day);

        tv_mileageY0 = view.findViewById(R.id.tv_mileageY0);
        tv_mileageY1 = view.findViewById(R.id.tv_mileageY1);
        tv_mileageY2 = view.findViewById(R.id.tv_mileageY2);
        tv_mileageY3 = view.findViewById(R.id.tv_mileageY3);
        tv_mileageY4 = view.findViewById(R.id.tv_mileageY4);
        tv_mileageY5 = view.findViewById(R.id.tv_mileageY5);

        tv_riding_mileage = view.findViewById(R.id.tv_riding_mileage);
        tv_riding_time_h = view.findViewById(R.id.tv_riding_time_h);
        tv_riding_time_m = view.findViewById(R.id.tv_riding_time_m);
        tv_avg_speed = view.findViewById(R.id.tv_avg_speed);
        tv_max_speed = view.findViewById(R.id.tv_max_speed);
        tv_timeDetail = view.findViewById(R.id.tv_timeDetail);

        view_left = view.findViewById(R.id.view_left);
        lin_bar_chart = view.findViewById(R.id.lin_bar_chart);
        lin_time_tab = view.findViewById(R.id.lin_time_tab);
        rela_info_1 = view.findViewById(R.id.rela_info_1);

        // All three period tabs go to the same onClick, which tells them apart by view id.
        tv_type_day.setOnClickListener(this::onClick);
        tv_type_week.setOnClickListener(this::onClick);
        tv_type_month.setOnClickListener(this::onClick);

        // Matches the default queryType of "1", so the day chart is the one shown first.
        rv_chart_day.setVisibility(View.VISIBLE);
        rv_chart_week.setVisibility(View.INVISIBLE);
        rv_chart_month.setVisibility(View.INVISIBLE);

        //http handler
        httpHandler = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread, so views may be touched here.
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 200 means the model for the current queryType was stored; 100 means the reply
                // was empty, not code 1, or not valid JSON.
                switch (msg.what) {
                    //success
                    case 200: {
                        try {
                            // Sizes are read here, not in onViewCreated, because by the time the
                            // reply arrives the layout has been measured.
                            mChartHeight = view_left.getHeight();
                            mChartWidth = lin_bar_chart.getWidth();
                            // bar sizes scale with the tab height (designed for 40)
                            float unit = lin_time_tab.getHeight()/(float)40;
                            // Example: a tab bar 80 px high gives unit 2, bar width (int)14.28 =
                            // 14 and spacing 56, so each bar step is 70 px.
                            bar_cell_width = (int)(unit * 7.14);
                            bar_cell_spacing = (int)(unit * 28);
                            Log.d("test","mChartHeight:"+mChartHeight+",mChartWidth:"+mChartWidth
                            +",lin_time_tab-40:"+lin_time_tab.getHeight()+",rela_info_1-80:"+rela_info_1.getHeight()
                            +",bar_cell_width:"+bar_cell_width+",bar_cell_spacing:"+bar_cell_spacing);
                            ChartRefresh();
                        } catch (Exception e) {
                            // Any failure while building the chart, such as a null model or an
                            // unparsable mileage_max, is logged and shown with the same
                            // no-more-data toast as an empty reply.
                            Log.d("exex", "chart refresh failed", e);
                            Toast.makeText(view.getContext(), view.getContext().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        }
                        // Cleared in both outcomes; hiding the spinner is what unblocks the tab
                        // clicks and later fetches.
                        httpRunning = false;
                        progress.setVisibility(View.INVISIBLE);
                    }
                    break;
                    //no data
                    case 100: {
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        // Marks that the request ended without data.
                        httpIsLastPage = true;
                        httpRunning = false;
                        progress.setVisibility(View.INVISIBLE);
                    }
                    break;
                }
            }
        };
        // 加载数据
        getDataByHttp();
    }

    /**
     * Sets the total mileage and total days labels and the six Y-axis labels from the model of the
     * active period, spacing the labels evenly from zero up to mileage_max. The matching model
     * must be non-null and its mileage_max a parsable number, or this throws.
     */
    private void RefreshRightYLevel()
    {
        double mileage_avg = 0, mileage_max = 0;
        if(queryType.equals("1")){
            tv_total_mileage.setText(mRidingCountModelDay.total_mileage);
            tv_total_day.setText(mRidingCountModelDay.total_days);
            mileage_max = Double.valueOf(mRidingCountModelDay.mileage_max);
            // Five equal steps between six labels. Example: mileage_max "50" gives a step of 10
            // and labels 0, 10, 20, 30, 40, 50 Km.
            mileage_avg = mileage_max / 5;
        }else if(queryType.equals("2")){
            tv_total_mileage.setText(mRidingCountModelWeek.total_mileage);
            tv_total_day.setText(mRidingCountModelWeek.total_days);
            mileage_max = Double.valueOf(mRidingCountModelWeek.mileage_max);
            mileage_avg = mileage_max / 5;
        }else if(queryType.equals("3")){
            tv_total_mileage.setText(mRidingCountModelMonth.total_mileage);
            tv_total_day.setText(mRidingCountModelMonth.total_days);
            mileage_max = Double.valueOf(mRidingCountModelMonth.mileage_max);
            mileage_avg = mileage_max / 5;
        }
        // A maximum of zero would put every label at 0, so a step of 10 is used and the axis reads
        // 0 to 50 Km. Small maxima still round: "3" gives labels 0, 1, 1, 2, 2, 3.
        if(mileage_avg == 0)
            mileage_avg = 10;

        tv_mileageY0.setText(Math.round(mileage_avg * 0)+"Km");
        tv_mileageY1.setText(Math.round(mileage_avg * 1)+"Km");
        tv_mileageY2.setText(Math.round(mileage_avg * 2)+"Km");
        tv_mileageY3.setText(Math.round(mileage_avg * 3)+"Km");
        tv_mileageY4.setText(Math.round(mileage_avg * 4)+"Km");
        tv_mileageY5.setText(Math.round(mileage_avg * 5)+"Km");
    }

    /**
     * Rebuilds the chart for the current queryType: redraws the axis, gives that period's
     * RecyclerView a new horizontal layout manager and an adapter over the details list, then
     * wires bar clicks and scroll tracking. Each call adds one more scroll listener to that
     * RecyclerView.
     */
    private void ChartRefresh() {
        RefreshRightYLevel();
        // A fresh manager is made per call because a layout manager can belong to only one
        // RecyclerView.
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(getContext());
        mlayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        DeviceRidingCountChartAdapter mAdapter = null;
        if(queryType.equals("1")){
            mAdapter = new DeviceRidingCountChartAdapter(mRidingCountModelDay.details,
                    mRidingCountModelDay.mileage_max,mEID,getContext(),mChartHeight);
            rv_chart_day.setLayoutManager(mlayoutManager);
            rv_chart_day.setAdapter(mAdapter);
        } else if(queryType.equals("2")){
            mAdapter = new DeviceRidingCountChartAdapter(mRidingCountModelWeek.details,
                    mRidingCountModelWeek.mileage_max,mEID,getContext(),mChartHeight);
            rv_chart_week.setLayoutManager(mlayoutManager);
            rv_chart_week.setAdapter(mAdapter);
        } else if(queryType.equals("3")){
            mAdapter = new DeviceRidingCountChartAdapter(mRidingCountModelMonth.details,
                    mRidingCountModelMonth.mileage_max,mEID,getContext(),mChartHeight);
            rv_chart_month.setLayoutManager(mlayoutManager);
            rv_chart_month.setAdapter(mAdapter);
        }
        // Only reached when queryType is none of "1", "2" or "3".
        if(mAdapter==null)
            return;
        // A bar click scrolls its chart so that bar lands near the middle; the scroll listener
        // below then selects it and shows its details.
        mAdapter.setOnItemClickListener(new DeviceRidingCountChartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // scroll so that the clicked bar lands in the middle of the chart
                int point = (bar_cell_width + bar_cell_spacing) * position + (bar_cell_width + bar_cell_spacing) / 2;
                // Example: step 70, position 3 and chart width 600 give point 3*70+35 = 245 and
                // centre 300-45 = 255, so the target offset is -10.
                int center = mChartWidth / 2 - margin_offset;
                int offset = point - center;
                Log.d("onItemClick","position:"+position+",point:"+point+",center:"+center+",offset:"+offset);
                // scrollBy takes a relative distance, so the accumulated offset is subtracted to
                // move from where the chart is now to the absolute target offset.
                if(queryType.equals("1"))
                    rv_chart_day.scrollBy(offset - chartOffsetX_day, 0);
                else if(queryType.equals("2"))
                    rv_chart_week.scrollBy(offset - chartOffsetX_week, 0);
                else if(queryType.equals("3"))
                    rv_chart_month.scrollBy(offset - chartOffsetX_month, 0);
            }
        });
        // The listener is attached only to the chart of the period just refreshed, and each one
        // updates only that period's offset, selection and models.
        if(queryType.equals("1")) {
            rv_chart_day.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.d("onScrollStateChanged", "newState: " + newState);
                }
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dx is the distance of this scroll step; summing it tracks the absolute
                    // offset since the adapter was set.
                    chartOffsetX_day += dx;
                    int center = mChartWidth / 2;
                    Log.d("onScrolled", "offset:" + chartOffsetX_day+",center:"+center);
                    // Finds the bar under the chart centre by integer division. Example: offset
                    // 100, chart width 600 and step 70 give (100+300-35)/70 = 365/70 = 5.
                    int indexf = (chartOffsetX_day + center - ((bar_cell_width + bar_cell_spacing)/ 2)) / (bar_cell_width + bar_cell_spacing);
                    int index = Math.round(indexf);
                    Log.d("onScrolled", "did scroll index: " + index + ", indexf:" + indexf);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_chart_day.getLayoutManager();
                    // findViewByPosition returns null for bars scrolled off screen, hence the null
                    // checks before recoloring.
                    View pre_view = layoutManager.findViewByPosition(pre_chart_select_index_day);
                    if (pre_view != null) {
                        View tag_view = pre_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_unselect);
                    }
                    View curr_view = layoutManager.findViewByPosition(index);
                    if (curr_view != null) {
                        View tag_view = curr_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_select);
                    }
                    // load detail
                    if (mRidingCountModelDay != null && mRidingCountModelDay.details != null && mRidingCountModelDay.details.size() > index) {
                        tv_timeDetail.setText(mRidingCountModelDay.details.get(index).time_detail);
                        tv_riding_mileage.setText(mRidingCountModelDay.details.get(index).mileage);
                        tv_avg_speed.setText(mRidingCountModelDay.details.get(index).avg_speed);
                        tv_max_speed.setText(mRidingCountModelDay.details.get(index).max_speed);
                        // minutes must be an integer string or parseInt throws. Example: "135"
                        // shows 2 hours and 15 minutes.
                        int minutes = Integer.parseInt(mRidingCountModelDay.details.get(index).minutes);

                        tv_riding_time_h.setText(String.valueOf(Math.round(minutes / 60)));
                        tv_riding_time_m.setText(String.valueOf(Math.round(minutes % 60)));
                    }
                    // Stored even when the detail block was skipped, so the next scroll clears the
                    // color of this position.
                    pre_chart_select_index_day = index;
                }
            });
        }
        else if(queryType.equals("2")) {
            rv_chart_week.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.d("onScrollStateChanged", "newState: " + newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    chartOffsetX_week += dx;
                    Log.d("onScrolled", "offset:" + chartOffsetX_week);
                    // Week and month charts take their centre from the screen width less 30 px,
                    // while the day chart uses the measured chart width.
                    int center = screenWidth / 2 - 30;
                    int indexf = (chartOffsetX_week + center - ((bar_cell_width + bar_cell_spacing) / 2)) / (bar_cell_width + bar_cell_spacing);
                    int index = Math.round(indexf);
                    Log.d("onScrolled", "did scroll index: " + index + ", indexf:" + indexf);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_chart_week.getLayoutManager();
                    View pre_view = layoutManager.findViewByPosition(pre_chart_select_index_week);
                    if (pre_view != null) {
                        View tag_view = pre_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_unselect);
                    }
                    View curr_view = layoutManager.findViewByPosition(index);
                    if (curr_view != null) {
                        View tag_view = curr_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_select);
                    }
                    // load detail
                    if (mRidingCountModelWeek != null && mRidingCountModelWeek.details != null && mRidingCountModelWeek.details.size() > index) {
                        tv_timeDetail.setText(mRidingCountModelWeek.details.get(index).time_detail);
                        tv_riding_mileage.setText(mRidingCountModelWeek.details.get(index).mileage);
                        tv_avg_speed.setText(mRidingCountModelWeek.details.get(index).avg_speed);
                        tv_max_speed.setText(mRidingCountModelWeek.details.get(index).max_speed);
                        // Same hours and minutes split as in the day chart.
                        int minutes = Integer.parseInt(mRidingCountModelWeek.details.get(index).minutes);

                        tv_riding_time_h.setText(String.valueOf(Math.round(minutes / 60)));
                        tv_riding_time_m.setText(String.valueOf(Math.round(minutes % 60)));
                    }
                    pre_chart_select_index_week = index;
                }
            });
        }
        else if(queryType.equals("3")) {
            rv_chart_month.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Log.d("onScrollStateChanged", "newState: " + newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    chartOffsetX_month += dx;
                    Log.d("onScrolled", "offset:" + chartOffsetX_month);
                    // Same centre rule as the week chart: half the screen width less 30 px.
                    int center = screenWidth / 2 - 30;
                    int indexf = (chartOffsetX_month + center - ((bar_cell_width + bar_cell_spacing) / 2)) / (bar_cell_width + bar_cell_spacing);
                    int index = Math.round(indexf);
                    Log.d("onScrolled", "did scroll index: " + index + ", indexf:" + indexf);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rv_chart_month.getLayoutManager();
                    View pre_view = layoutManager.findViewByPosition(pre_chart_select_index_month);
                    if (pre_view != null) {
                        View tag_view = pre_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_unselect);
                    }
                    View curr_view = layoutManager.findViewByPosition(index);
                    if (curr_view != null) {
                        View tag_view = curr_view.findViewById(R.id.tag_view);
                        tag_view.setBackgroundResource(R.color.bar_chart_select);
                    }
                    // load detail
                    if (mRidingCountModelMonth != null && mRidingCountModelMonth.details != null && mRidingCountModelMonth.details.size() > index) {
                        tv_timeDetail.setText(mRidingCountModelMonth.details.get(index).time_detail);
                        tv_riding_mileage.setText(mRidingCountModelMonth.details.get(index).mileage);
                        tv_avg_speed.setText(mRidingCountModelMonth.details.get(index).avg_speed);
                        tv_max_speed.setText(mRidingCountModelMonth.details.get(index).max_speed);
                        // Same hours and minutes split as in the day chart.
                        int minutes = Integer.parseInt(mRidingCountModelMonth.details.get(index).minutes);

                        tv_riding_time_h.setText(String.valueOf(Math.round(minutes / 60)));
                        tv_riding_time_m.setText(String.valueOf(Math.round(minutes % 60)));
                    }
                    pre_chart_select_index_month = index;
                }
            });
        }
    }

    /**
     * Sends the user to login whenever no user id is held, and hides the spinner when no request
     * is running.
     */
    public void onResume() {
        // The login check runs on every resume, not just the first.
        super.onResume();
        if(ShareData.UserID==null || ShareData.UserID.equals("")) {
            Log.d("ridingCount","go login");
            Intent intentLoad = new Intent(getContext(), LoginActivity.class);
            startActivity(intentLoad);
        }
        if(!httpRunning)
            progress.setVisibility(View.INVISIBLE);
    }

    /**
     * Writes the shared user id, phone and device id with saveFlag set, so onViewCreated can
     * restore them when the fragment is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation","onSaveInstanceState");
        outState.putBoolean("saveFlag", true);
        outState.putString("mUserID", ShareData.UserID);
        outState.putString("UserPhone",ShareData.UserPhone);
        outState.putString("UserEID",ShareData.UserEID);
    }

    /**
     * Only logs; the actual restore happens in onViewCreated.
     */
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation","onViewStateRestored");
    }


    /**
     * Starts one background request for the statistics of the current queryType. It shows the
     * spinner and sets httpRunning before the thread starts, and the handler undoes both when the
     * result message arrives.
     */
    private void getDataByHttp() {
        // A visible spinner means a request is already running, so a second one is not started.
        if(progress.getVisibility()==View.VISIBLE){
            Log.d("progress", "doing");
            return ;
        }
        progress.setVisibility(View.VISIBLE);
        httpRunning = true;
        // The network call runs off the main thread; results reach the UI only through
        // httpHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String requestUrl = "api/EleCar/getRidingCountList?userId=" + mUserID + "&eid=" + mEID
                        + "&timestamp=" + queryTimestamp + "&type=" + queryType ;
                String urlStr = requestUrl;
                // The path is relative; HttpHelper is left to build the full address.
                String s = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    RidingCountResponseModel mRidingCountResponseModel = new RidingCountResponseModel();
                    // A null reply gives null from fromJson and falls to the failure branch;
                    // malformed JSON throws and is caught below.
                    mRidingCountResponseModel = gson.fromJson(s, RidingCountResponseModel.class);
                    if (mRidingCountResponseModel != null && mRidingCountResponseModel.code == 1) {

                        // queryType is read when the reply arrives; the tab clicks are blocked
                        // while the spinner shows, so it still names the period that was
                        // requested.
                        if(queryType.equals("1")){
                            mRidingCountModelDay = mRidingCountResponseModel.data;
                        }else if(queryType.equals("2")){
                            mRidingCountModelWeek = mRidingCountResponseModel.data;
                        }else if(queryType.equals("3")){
                            mRidingCountModelMonth = mRidingCountResponseModel.data;
                        }
                        Log.d("loca", "成功");
                        Message message = Message.obtain();
                        message.what = 200;
                        // Code 200 makes the handler measure the views and build the chart from
                        // the model stored just above.
                        httpHandler.sendMessage(message);
                    } else {
                        Log.d("loca", "失败");
                        Message message = Message.obtain();
                        message.what = 100;
                        httpHandler.sendMessage(message);
                    }
                } catch (JsonSyntaxException e) {
                    // Bad JSON ends the same way as a reply without data.
                    Log.d("loca", "失败");
                    Message message = Message.obtain();
                    message.what = 100;
                    httpHandler.sendMessage(message);
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Index 0, 1 or 2 picks day, week or month; any other value is treated as month. Sets
     * queryType, highlights that tab, and fetches the period if it is not cached, otherwise
     * redraws only the axis labels and totals because the cached adapter is still set on that
     * chart.
     */
    private void changeTab(int index) {
        // Resource 0 clears the background, so only the chosen tab keeps the highlight.
        tv_type_day.setBackgroundResource(0);
        tv_type_week.setBackgroundResource(0);
        tv_type_month.setBackgroundResource(0);
        if (index == 0) {
            queryType = "1";
            tv_type_day.setBackgroundResource(R.drawable.shape_bg_white_5radius);
            if (mRidingCountModelDay == null) {
                getDataByHttp();
            } else {
                RefreshRightYLevel();
            }
            Log.d("queryType", "day");
        } else if (index == 1) {
            queryType = "2";
            tv_type_week.setBackgroundResource(R.drawable.shape_bg_white_5radius);
            if (mRidingCountModelWeek == null) {
                getDataByHttp();
            } else {
                RefreshRightYLevel();
            }
            Log.d("queryType", "week");
        } else {
            queryType = "3";
            tv_type_month.setBackgroundResource(R.drawable.shape_bg_white_5radius);
            if (mRidingCountModelMonth == null) {
                getDataByHttp();
            } else {
                RefreshRightYLevel();
            }
            Log.d("queryType", "month");
        }
    }

    /**
     * Each tab is ignored while a request is running; otherwise it switches queryType via
     * changeTab and shows only that period's chart.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_type_day:
                if(progress.getVisibility()==View.VISIBLE){
                    Log.d("progress", "doing");
                    return ;
                }
                Log.d("rv_chart_day", "chart width:"+rv_chart_day.getWidth());
                changeTab(0);
                // INVISIBLE rather than GONE keeps the hidden charts laid out, and a cached chart
                // is shown again without being rebuilt.
                rv_chart_day.setVisibility(View.VISIBLE);
                rv_chart_week.setVisibility(View.INVISIBLE);
                rv_chart_month.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_type_week:
                if(progress.getVisibility()==View.VISIBLE){
                    Log.d("progress", "doing");
                    return ;
                }
                changeTab(1);
                rv_chart_day.setVisibility(View.INVISIBLE);
                rv_chart_week.setVisibility(View.VISIBLE);
                rv_chart_month.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_type_month:
                if(progress.getVisibility()==View.VISIBLE){
                    Log.d("progress", "doing");
                    return ;
                }
                changeTab(2);
                rv_chart_day.setVisibility(View.INVISIBLE);
                rv_chart_week.setVisibility(View.INVISIBLE);
                rv_chart_month.setVisibility(View.VISIBLE);
                break;
            default:

                break;

        }
    }
}
