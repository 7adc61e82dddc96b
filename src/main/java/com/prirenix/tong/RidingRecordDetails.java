/*
 * Shows the details of one riding trip. The trip summary passed in the launching Intent is
 * displayed at once, and a worker thread fetches the trip's start and stop addresses and location
 * points for the user, vehicle (eid) and trip (aid). The worker converts each point into the
 * current map's coordinates and adds it to the shared points list. It then posts message 200 or
 * 100 to a main-looper handler, which either fills the addresses and draws the track or shows a
 * no-data toast. The map provider is created lazily from initView or onResume, and the activity
 * forwards pause, resume and destroy to it.
 */
package com.prirenix.tong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.LocationPointModel;
import com.prirenix.tong.model.RidingRecordDetailsResponseModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程记录详情
 */
public class RidingRecordDetails extends BaseActivity implements  View.OnClickListener {

    ImageButton imgb_back;

    TextView tv_day_time;
    TextView tv_time;
    TextView tv_start_address;
    TextView tv_stop_address;

    TextView tv_mileage;
    TextView tv_interval;
    TextView tv_soc;
    TextView tv_speed;
    View mapView;

    /**
     * Created in initView and null until then, so the worker thread from getDataByHttp may only
     * start after initView has run.
     */
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    /**
     * Written by the worker thread in getDataByHttp and read on the main thread by the handler for
     * the start and stop addresses.
     */
    RidingRecordDetailsResponseModel responseModel = null;
    /**
     * Copied from ShareData.UserID in onCreate and sent as the userId query parameter.
     */
    String mUserId = "";

    String m_eid;       // 车的ID
    String m_imei;      // imei编号
    String m_dayTime;   // 日期
    String m_aid;       // 行程ID

    String m_time;      // 行程时间
    String m_mileage;   // 里程
    String m_interval;  // 间隔
    String m_soc;       // 电量
    String m_speed;     // 速度

    Context thisContext = null;
    IMapProvider mapProvider = null;
    /**
     * Track points already converted to map coordinates. The worker thread appends to this list,
     * and it is drawn either by the handler or by initMapProviderIfNeeded when the provider is
     * created after the data arrived.
     */
    List<MapLatLng> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riding_record_details);

        thisContext = this.getApplicationContext();
        mUserId = ShareData.UserID;
        // 接收传递来的参数
        Intent intent = getIntent();
        m_eid = intent.getStringExtra("eid");
        m_imei = intent.getStringExtra("imei");
        m_dayTime = intent.getStringExtra("dayTime");
        m_aid = intent.getStringExtra("aid");
        m_time = intent.getStringExtra("time");
        m_mileage = intent.getStringExtra("mileage");
        m_interval = intent.getStringExtra("interval");
        m_soc = intent.getStringExtra("soc");
        m_speed = intent.getStringExtra("speed");

        Log.d("ridingRecordParams", "eid:" + m_eid + ",imei:" + m_imei + ",dayTime:" + m_dayTime + ",aid:" + m_aid
                + ",time:" + m_time + ",mileage:" + m_mileage + ",interval:" + m_interval + ",soc:" + m_soc + ",speed:" + m_speed + ",userId:" + mUserId);

        // initView must come first because it builds httpHandler, and the worker thread started by
        // getDataByHttp posts its result there.
        initView();
        getDataByHttp();
    }

    private void initView() {
        imgb_back = findViewById(R.id.imgb_back);
        tv_day_time = findViewById(R.id.tv_day_time);
        tv_time = findViewById(R.id.tv_time);
        tv_start_address = findViewById(R.id.tv_start_address);
        tv_stop_address = findViewById(R.id.tv_stop_address);

        tv_mileage = findViewById(R.id.tv_mileage);
        tv_interval = findViewById(R.id.tv_interval);
        tv_soc = findViewById(R.id.tv_soc);
        tv_speed = findViewById(R.id.tv_speed);

        mapView = findViewById(R.id.trip_mapview);

        BitmapUtil.init();
        // The provider can stay null here if there is no map view or the factory returns none;
        // onResume tries again.
        initMapProviderIfNeeded();

        imgb_back.setOnClickListener(this::onClick);


        // The summary values from the Intent appear immediately; only the addresses and the track
        // wait for the request.
        tv_day_time.setText(m_dayTime);
        tv_time.setText(m_time);
        tv_mileage.setText(m_mileage + "Km");
        tv_interval.setText(m_interval);
        tv_soc.setText(m_soc + "%");
        tv_speed.setText(m_speed + "Km/h");

        // The addresses stay blank unless a successful response arrives.
        tv_start_address.setText("");
        tv_stop_address.setText("");

        // 显示起止地址并绘制轨迹
        httpHandler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case 200:
                        try{
                            if (responseModel != null && responseModel.data != null) {
                                tv_start_address.setText(responseModel.data.s_address);
                                tv_stop_address.setText(responseModel.data.e_address);
                            }
                            // A line needs at least two points; with zero or one valid point, only
                            // the addresses are updated.
                            if(points != null && points.size() > 1 && mapProvider != null){
                                mapProvider.drawPolyline(points,0.8f);
                            }
                        }
                        catch (Exception e){
                            Log.d("exex", String.valueOf(e.getMessage()));
                        }
                        break;
                    case 100:
                        Toast.makeText(getApplicationContext(), getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        initMapProviderIfNeeded();
        if (mapProvider != null) {
            mapProvider.onResume();
        }
        // Each resume checks the session again; a null or empty user ID opens LoginActivity on top
        // of this screen without finishing it.
        if (ShareData.UserID == null || "".equals(ShareData.UserID)) {
            Log.d("RidingRecordDetails", "go login");
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void onPause() {
        if (mapProvider != null) {
            mapProvider.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapProvider != null) {
            mapProvider.onDestroy();
            // Clearing the reference means a later initMapProviderIfNeeded call would build a new
            // provider instead of reusing the destroyed one.
            mapProvider = null;
        }
        super.onDestroy();
    }

    private MapLatLng defaultCenterToMapLatLng() {
        return new MapLatLng(ShareData.default_latlon.getLatitude(), ShareData.default_latlon.getLongitude());
    }

    private MapLatLng backendBd09ToMapLatLng(double bdLat, double bdLng) {
        return CoordConverter.backendBd09ToMapLatLng(bdLat, bdLng);
    }

    /**
     * Returns null for null, blank text, the literal strings "-1" and "0", or text Double cannot
     * parse. For example, " 31.23 " gives 31.23 and "0" gives null, while "0.0" is not matched
     * literally and so parses to 0.0.
     */
    private Double parseValidCoordinate(String value) {
        if (value == null) return null;
        String trimmed = value.trim();
        if ("".equals(trimmed) || "-1".equals(trimmed) || "0".equals(trimmed)) {
            return null;
        }
        try {
            return Double.parseDouble(trimmed);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private MapLatLng resolveRidingPointForCurrentMap(LocationPointModel point) {
        if (point == null) {
            return null;
        }
        // Only a Google provider uses the lat84/lon84 pair, and only when both values parse.
        // Otherwise, and for any other provider, the lat/lon pair goes through
        // CoordConverter.backendBd09ToMapLatLng. A point where neither pair is valid yields null,
        // and the caller drops it.
        boolean isGoogleMap = mapProvider != null
                && mapProvider.getProviderType() == MapProviderType.GOOGLE;
        if (isGoogleMap) {
            Double lat84 = parseValidCoordinate(point.lat84);
            Double lng84 = parseValidCoordinate(point.lon84);
            if (lat84 != null && lng84 != null) {
                return new MapLatLng(lat84, lng84);
            }
        }
        Double bdLat = parseValidCoordinate(point.lat);
        Double bdLng = parseValidCoordinate(point.lon);
        if (bdLat != null && bdLng != null) {
            return backendBd09ToMapLatLng(bdLat, bdLng);
        }
        return null;
    }

    private void initMapProviderIfNeeded() {
        // Both initView and onResume call this. The early return keeps a single provider, and a
        // missing map view or a null factory result leaves mapProvider null so a later call can
        // try again.
        if (mapProvider != null || mapView == null) {
            return;
        }
        mapProvider = MapProviderFactory.create(this, mapView);
        if (mapProvider == null) {
            return;
        }

        mapProvider.init(mapView, this);
        mapProvider.setMapViewType(MapViewType.MAP_DETAIL_TYPE.ordinal());

        MapLatLng defaultCenter = defaultCenterToMapLatLng();
        mapProvider.setCenter(defaultCenter, 0.0f);
        // Covers a track that was loaded before the provider existed, so the line is still drawn
        // once the map appears.
        if (points != null && points.size() > 1) {
            mapProvider.drawPolyline(points, 0.8f);
        }
    }

    /**
     * 通过http获取行程详情数据
     */
    void getDataByHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on its own thread and reports back only through httpHandler messages, never
                // touching views directly.
                String urlStr = "api/EleCar/getRidingRecordDetails?userId=" + mUserId + "&eid=" + m_eid + "&aid=" + m_aid;
                String result = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);
                try {
                    Gson gson = new Gson();
                    responseModel = new RidingRecordDetailsResponseModel();
                    responseModel = gson.fromJson(result, RidingRecordDetailsResponseModel.class);
                    // 遍历获取到的数据
                    if (responseModel != null && responseModel.code == 1 && responseModel.data != null && responseModel.data.points != null) {
                        for (int i = 0; i < responseModel.data.points.size(); i++) {
                            LocationPointModel p = responseModel.data.points.get(i);
                            MapLatLng point = resolveRidingPointForCurrentMap(p);
                            if (point != null) {
                                points.add(point);
                            }
                        }
                        Log.d("mapshow", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        httpHandler.sendMessage(msg);
                    } else {
                        Log.d("mapshow", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Log.d("mapshow", "失败");
                    Message msg = Message.obtain();
                    msg.what = 100;
                    httpHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgb_back) {
            this.finish();
        }
    }
}
