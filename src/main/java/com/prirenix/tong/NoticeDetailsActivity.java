/*
 * Shows one alarm notice: the device and alarm fields arrive as string extras, go straight into
 * the text views, and the same values feed a single marker on a map. initMap asks
 * MapProviderFactory for a provider, picks WGS-84 or converted BD-09 coordinates by the provider's
 * type, draws the marker and centres on it at zoom 16. Tapping the address line, while it still
 * shows the check-address title, fetches an address for the BD-09 pair on a background thread and
 * writes it back on the UI thread. The provider follows the activity's resume, pause and destroy
 * calls.
 */
package com.prirenix.tong;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CheckAddressResponseModel;
import com.prirenix.tong.model.DrawPointInfoModel;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知详情：显示通知里的设备和报警信息，地图上标出报警位置；没有地址时点击可查询地址
 */
public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener {
    ImageButton imgb_back;
    TextView tv_device_name, tv_device_notice_type, tv_device_eid, tv_device_imei, tv_device_notice_time, tv_check_address;
    ProgressBar progress;
    View mMapView;
    /**
     * Null when the factory gives no provider, and again after onDestroy; initMap, onResume,
     * onPause and onDestroy all check for that.
     */
    private IMapProvider mapProvider = null;
    /**
     * Extras as received, any of which may be null: m_lon/m_lat are the backend's BD-09 pair,
     * m_lon84/m_lat84 the WGS-84 pair, all kept as text.
     */
    String m_imei, m_eid, m_lon, m_lat, m_lon84, m_lat84, m_name, m_type, m_time, m_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        m_imei = getIntent().getStringExtra("imei");
        m_eid = getIntent().getStringExtra("eid");
        m_lon = getIntent().getStringExtra("lon");
        m_lat = getIntent().getStringExtra("lat");
        m_lon84 = getIntent().getStringExtra("lon84");
        m_lat84 = getIntent().getStringExtra("lat84");
        m_name = getIntent().getStringExtra("name");
        m_type = getIntent().getStringExtra("type");
        m_time = getIntent().getStringExtra("time");
        m_address = getIntent().getStringExtra("address");

        imgb_back = findViewById(R.id.imgb_back);
        tv_device_name = findViewById(R.id.tv_device_name);
        tv_device_notice_type = findViewById(R.id.tv_device_notice_type);
        tv_device_eid = findViewById(R.id.tv_device_eid);
        tv_device_imei = findViewById(R.id.tv_device_imei);
        tv_device_notice_time = findViewById(R.id.tv_device_notice_time);
        tv_check_address = findViewById(R.id.tv_check_address);
        progress = findViewById(R.id.progress);
        mMapView = findViewById(R.id.notice_detail_location_mapview);

        tv_device_name.setText(m_name);
        tv_device_notice_type.setText(m_type);
        tv_device_eid.setText(m_eid);
        tv_device_imei.setText(m_imei);
        tv_device_notice_time.setText(m_time);
        // A missing or blank address shows the check-address title instead; onClick compares the
        // label with that same title, so only this state lets a tap start a lookup.
        if (m_address == null || m_address.trim().isEmpty()) {
            tv_check_address.setText(R.string.check_address_title);
        } else {
            tv_check_address.setText(m_address);
        }
        imgb_back.setOnClickListener(this);
        tv_check_address.setOnClickListener(this);
        // Runs after the views are found, because the provider is given mMapView.
        initMap();
    }

    private void initMap() {
        // The factory may return null; the screen then shows the text fields with no map.
        mapProvider = MapProviderFactory.create(this, mMapView);
        if (mapProvider == null) {
            return;
        }
        mapProvider.init(mMapView, this);
        // The provider takes the view type as its ordinal int.
        mapProvider.setMapViewType(MapViewType.MAP_NOTICE_DETAIL_TYPE.ordinal());
        MapLatLng point = resolvePointForCurrentMap();
        // No usable coordinates in either pair: the map is left without a marker and is not
        // centred.
        if (point == null) {
            return;
        }
        // The marker carries both coordinate pairs as the raw strings, not the point resolved
        // above.
        DrawPointInfoModel pointInfo = new DrawPointInfoModel();
        pointInfo.eid = m_eid;
        pointInfo.imei = m_imei;
        pointInfo.name = m_name;
        pointInfo.type = m_type;
        pointInfo.lat = m_lat;
        pointInfo.lon = m_lon;
        pointInfo.lat84 = m_lat84;
        pointInfo.lon84 = m_lon84;
        pointInfo.iconStyle = DrawPointInfoModel.ICON_STYLE_NOTICE_DETAIL;
        List<DrawPointInfoModel> points = new ArrayList<>();
        points.add(pointInfo);
        mapProvider.drawDevicePoints(points, this, 16f);
        mapProvider.setCenter(point, 16f);
    }

    /** Google 用 WGS-84 坐标，其他地图把后台的 BD-09 坐标转换过来；都没有时返回 null */
    private MapLatLng resolvePointForCurrentMap() {
        // Example: Google with lat84 "22.5" and lon84 "114.0" returns (22.5, 114.0); Google with
        // lat84 "0" falls through to the BD-09 conversion, as does every other provider type.
        if (mapProvider.getProviderType() == MapProviderType.GOOGLE) {
            Double lat84 = parseValidCoordinate(m_lat84), lon84 = parseValidCoordinate(m_lon84);
            if (lat84 != null && lon84 != null) {
                return new MapLatLng(lat84, lon84);
            }
        }
        return CoordConverter.backendBd09ToMapLatLng(m_lat, m_lon);
    }

    /**
     * Null, blank, "-1", "0" and non-numeric text all count as no coordinate; " 22.5 " trims to
     * 22.5.
     */
    private Double parseValidCoordinate(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if ("".equals(trimmed) || "-1".equals(trimmed) || "0".equals(trimmed)) {
            return null;
        }
        try {
            return Double.parseDouble(trimmed);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void getAddressByHttp() {
        // The lookup uses the BD-09 pair, so the WGS-84 pair plays no part here.
        if (parseValidCoordinate(m_lon) == null || parseValidCoordinate(m_lat) == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.device_not_located), Toast.LENGTH_SHORT).show();
            return;
        }
        // The visible spinner doubles as the in-flight flag: a second tap during a request returns
        // here and starts nothing.
        if (progress.getVisibility() == View.VISIBLE) {
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // Values are trimmed and appended to the query string as they stand.
        final String urlStr = "api/user/getAddress?lon=" + m_lon.trim() + "&lat=" + m_lat.trim();
        new Thread(() -> {
            CheckAddressResponseModel model = null;
            try {
                // Only JsonSyntaxException is caught; a body Gson reads as null also leaves model
                // null, and both cases end in the failure toast.
                model = new Gson().fromJson(HttpHelper.HttpGetStatic(urlStr), CheckAddressResponseModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            final CheckAddressResponseModel result = model;
            // Views may only be touched on the UI thread, so hiding the spinner and showing the
            // result are posted back there.
            runOnUiThread(() -> {
                progress.setVisibility(View.INVISIBLE);
                // code 1 with data is success; once the address replaces the title, later taps no
                // longer match in onClick and nothing is fetched again.
                if (result != null && result.code == 1 && result.data != null) {
                    tv_check_address.setText(result.data.address);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.address_fetch_failed), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.imgb_back) {
            finish();
        } else if (id == R.id.tv_check_address
                && getString(R.string.check_address_title).equals(tv_check_address.getText().toString())) {
            getAddressByHttp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapProvider != null) {
            mapProvider.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The provider pauses before the activity's own onPause, the reverse of the order in
        // onResume.
        if (mapProvider != null) {
            mapProvider.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapProvider != null) {
            // Cleared after destroy so nothing later calls into a destroyed provider.
            mapProvider.onDestroy();
            mapProvider = null;
        }
        super.onDestroy();
    }
}
