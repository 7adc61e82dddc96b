/*
 * Shows one device's latest reported state. A background thread fetches it over HTTP and Gson
 * parses it into a field. It then posts a message code to a main-looper Handler, which fills the
 * text views, colours the run-state badge and draws the position through a map provider. Tapping
 * the address label starts a second request whose result reaches the same Handler under other
 * codes. The progress bar's visibility acts as a busy flag: each request returns early while it is
 * visible, and the Handler or onResume hides it again. onResume starts a periodic refresh thread
 * that onStop ends.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.CheckAddressResponseModel;
import com.prirenix.tong.model.DrawPointDetailsInfoModel;
import com.prirenix.tong.model.LocationDetailsResponseModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

public class Location_Details_Activity extends BaseActivity implements View.OnClickListener{

	ImageButton imgb_back;
	TextView tv_device_name,tv_device_run_state,tv_device_speed,tv_device_gsm_signal,
	tv_device_gps_is_loca,tv_device_gps_num,tv_device_power_state,
	tv_gps_location_time,tv_network_online_time,tv_address,tv_refresh;
	ProgressBar progress;
	
	HttpHelper httpHelper = new HttpHelper();
	Thread thread_getDataByHttp = null;
	boolean thread_getDataByHttp_flag = false;
	static DrawPointDetailsInfoModel drawPointDetailsInfoModel = new DrawPointDetailsInfoModel();
	/**
	 * Replaced by each details fetch on a worker thread, then read on the main thread by the
	 * Handler and by onClick.
	 */
	LocationDetailsResponseModel responseModel = new LocationDetailsResponseModel();
	CheckAddressResponseModel responseAddressModel = new CheckAddressResponseModel();
	private IMapProvider mapProvider = null;
	View mMapView;
	String m_eid,m_imei;
    /**
     * Static, so each onCreate replaces it, and worker threads post to whichever Handler was
     * created last.
     */
    static Handler httpHandler;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ShareData.thread_location_flag = false;
		setContentView(R.layout.activity_location_details);
		
		m_eid = ShareData.UserEID;
		imgb_back = findViewById(R.id.imgb_back);
		tv_device_name = findViewById(R.id.tv_device_name);
		tv_device_run_state = findViewById(R.id.tv_device_run_state);
		tv_device_speed = findViewById(R.id.tv_device_speed);
		tv_device_gsm_signal = findViewById(R.id.tv_device_gsm_signal);
		tv_device_gps_is_loca = findViewById(R.id.tv_device_gps_is_loca);
		tv_device_gps_num = findViewById(R.id.tv_device_gps_num);
		tv_device_power_state = findViewById(R.id.tv_device_power_state);
		tv_gps_location_time = findViewById(R.id.tv_gps_location_time);
		tv_network_online_time = findViewById(R.id.tv_network_online_time);
		tv_address = findViewById(R.id.tv_address);
		tv_refresh = findViewById(R.id.tv_refresh);
		progress = findViewById(R.id.progress);
		
		mMapView = findViewById(R.id.detail_location_mapview);
		
		// Placeholders stay until the first successful response fills them.
		tv_device_name.setText("  ");
		tv_device_run_state.setText("  ");
		tv_device_speed.setText("  km/h");
		tv_device_gsm_signal.setText("  ");
		tv_device_gps_is_loca.setText("  ");
		tv_device_gps_num.setText("  ");
		tv_device_power_state.setText("  ");
		tv_gps_location_time.setText("");
		tv_network_online_time.setText("");

		// The map provider is set up after mMapView is found and before the first fetch, because
		// initMapProviderIfNeeded does nothing while mMapView is null.
		BitmapUtil.init();
		initMapProviderIfNeeded();
		
        // Bound to the main looper so that view updates run on the UI thread. Codes 100 and 200
        // are details failure and success; 300 and 400 are address failure and success.
        httpHandler = new Handler(Looper.getMainLooper()){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case 100://http数据获取失败
					progress.setVisibility(View.INVISIBLE);
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.data_fetch_failed), 
							Toast.LENGTH_SHORT).show();
					break;		
				case 200://数据获取成功
					//数据显示在地图上，并叠加在views界面上
					try{
						progress.setVisibility(View.INVISIBLE);
						if (responseModel != null && responseModel.data != null) {
							String longitude = responseModel.data.lon;//接收传来的经度
							String latitude = responseModel.data.lat;//传来的纬度
							String online = responseModel.data.online;
							String accState = responseModel.data.acc_state;
							// May be null when no usable coordinate pair came back; the map is
							// then left as it was, but the text fields are still filled.
							MapLatLng point = resolvePointForCurrentMap(
									responseModel.data.lat,
									responseModel.data.lon,
									responseModel.data.lat84,
									responseModel.data.lon84
							);
							if (point != null) {
								if (mapProvider != null) {
									mapProvider.drawPoint(
											point,
											getApplicationContext(),
											18.0f
									);
								}
							}
						
							tv_device_name.setText(responseModel.data.name);
							tv_device_run_state.setText(responseModel.data.state);
							tv_device_speed.setText(String.format("%skm/h", responseModel.data.speed));
							tv_device_gsm_signal.setText(responseModel.data.gsm_signal);
							tv_device_gps_is_loca.setText(responseModel.data.gps_is_loca);
							tv_device_gps_num.setText(responseModel.data.gps_num);
							tv_device_power_state.setText(responseModel.data.power_state);
							tv_gps_location_time.setText(responseModel.data.gps_time);
							tv_network_online_time.setText(responseModel.data.gsm_time);
							// Resets the label to the check-address title after each render;
							// onClick only starts an address lookup while the label shows exactly
							// this text.
							tv_address.setText(R.string.check_address_title);

							// Online with acc_state equal to the fixed value gives green, any
							// other online state gives red, and offline or notactive gives gray.
							// Any other online value keeps the previous background.
							if ("online".equals(online)) {
								if("\u542F\u52A8".equals(accState)){  //ACC启动
									tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_green_state_bg);
								}else{
									tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_red_state_bg);
								}					
							}else if("offline".equals(online) || "notactive".equals(online)){
								tv_device_run_state.setBackgroundResource(R.drawable.map_device_detail_info_gray_state_bg);	
							}		
							
							// support_func is only overwritten when present, so an earlier value
							// survives a response without it, whereas protocol falls back to "0".
							if (responseModel.data.support_func != null) {
								ShareData.support_func = responseModel.data.support_func;
							}
							if (responseModel.data.protocol != null) {
								ShareData.device_protocol = responseModel.data.protocol;
							} else {
								ShareData.device_protocol = "0";
							}
							// The eid from the response replaces the starting ShareData.UserEID,
							// so later refreshes query with it.
							m_eid = responseModel.data.eid;
							m_imei = responseModel.data.imei;	
						} else {
							Log.w("detail", "Skip render because responseModel data is null");
						}
						
						
					}catch(Exception e){
						Log.d("exex",String.valueOf(e.getMessage()));
					}

					
					break;
				case 300://地址获取失败
					progress.setVisibility(View.INVISIBLE);
					Toast.makeText(
							getApplicationContext(),
							getString(R.string.address_fetch_failed), 
							Toast.LENGTH_SHORT).show();
					break;
				case 400://地址获取成功						
					progress.setVisibility(View.INVISIBLE);
					if (responseAddressModel != null && responseAddressModel.data != null) {
						tv_address.setText(responseAddressModel.data.address);
					} else {
						Log.w("address", "Skip address render because responseAddressModel data is null");
					}
					break;	
				}
		}
		};				
		Log.d("details-http", "1");
		imgb_back.setOnClickListener(this);
		tv_refresh.setOnClickListener(this);
		tv_address.setOnClickListener(this);
		
		this.getDataByHttp();
		
	}

	private MapLatLng backendBd09ToMapLatLng(double lat, double lon) {
		return CoordConverter.backendBd09ToMapLatLng(lat, lon);
	}

	/**
	 * Returns null for no fix: null, blank, "-1", "0" or an unparsable string. The checks apply
	 * after trimming, so " 113.5 " gives 113.5 and "abc" gives null. "0.0" is not caught by the
	 * string checks and parses to 0.0.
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

	/**
	 * With the Google provider, the lat84/lon84 pair is used as is when both parse. Otherwise, or
	 * with any other provider, the backend pair goes through CoordConverter. The result is null if
	 * neither pair is complete, e.g. Google with lat84 "-1" and lat "0".
	 */
	private MapLatLng resolvePointForCurrentMap(
			String backendLat,
			String backendLon,
			String outChinaLat,
			String outChinaLon
	) {
		boolean googleProvider = mapProvider != null
				&& mapProvider.getProviderType() == MapProviderType.GOOGLE;
		if (googleProvider) {
			Double preferredLat = parseValidCoordinate(outChinaLat);
			Double preferredLon = parseValidCoordinate(outChinaLon);
			if (preferredLat != null && preferredLon != null) {
				return new MapLatLng(preferredLat.doubleValue(), preferredLon.doubleValue());
			}
		}
		Double fallbackLat = parseValidCoordinate(backendLat);
		Double fallbackLon = parseValidCoordinate(backendLon);
		if (fallbackLat != null && fallbackLon != null) {
			return backendBd09ToMapLatLng(fallbackLat.doubleValue(), fallbackLon.doubleValue());
		}
		return null;
	}

	/**
	 * Used only as the starting centre before any device point is drawn.
	 */
	private MapLatLng defaultCenterToMapLatLng() {
		return new MapLatLng(
				ShareData.default_latlon.getLatitude(),
				ShareData.default_latlon.getLongitude()
		);
	}

	/**
	 * Touches the progress view, so it must run on the main thread; the refresh thread goes
	 * through runOnUiThread for this reason.
	 */
	private void getDataByHttp(){
		if(progress.getVisibility()==View.VISIBLE){
			Log.d("progress","doing");
			return;
		}else{
			progress.setVisibility(View.VISIBLE);	
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urlStr = "api/user/getDeviceLastState?eid="+m_eid;
				String resultStr = HttpHelper.HttpGetStatic(urlStr);
				Log.d("urlStr",urlStr);
			
				try{
					Gson gson = new Gson();
					// Gson returns null for null or empty input, which the null check below turns
					// into code 100.
					responseModel = new LocationDetailsResponseModel();
					responseModel = gson.fromJson(resultStr,LocationDetailsResponseModel.class);
					// Success needs code 1 and a non-null data object; anything else posts the
					// failure code.
					if(responseModel!=null&&responseModel.code==1 && responseModel.data != null){
						Log.d("detail", "\u6210\u529f");
						Message message = Message.obtain();
						message.what = 200;
						httpHandler.sendMessage(message);					
					}else{
						Log.d("detail","\u5931\u8d25");
						Message message = Message.obtain();
						message.what = 100;
						httpHandler.sendMessage(message);						
					}
				}catch(JsonSyntaxException e){
					Log.d("detail","\u5931\u8d25");
					
					Message message = Message.obtain();
					message.what = 100;
					httpHandler.sendMessage(message);					
					
					e.printStackTrace();
				}
				
			}
		}).start();	
	}
	
	/**
	 * Applies the same emptiness, "-1" and "0" checks as the click handler. They run before the
	 * busy check, so invalid input never shows the progress bar.
	 */
	private void getAddressByHttp(String lon,String lat){
		if (lon == null || lat == null) {
			Log.w("address", "Skip address query because lon/lat is null");
			return;
		}
		final String requestLon = lon.trim();
		final String requestLat = lat.trim();
		if ("".equals(requestLon) || "".equals(requestLat)
				|| "-1".equals(requestLon) || "-1".equals(requestLat)
				|| "0".equals(requestLon) || "0".equals(requestLat)) {
			Log.w("address", "Skip address query because lon/lat is invalid");
			return;
		}
		if(progress.getVisibility()==View.VISIBLE){
			Log.d("progress","doing");
			return;
		}else{
			progress.setVisibility(View.VISIBLE);	
		}
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urlStr = "api/user/getAddress?lon=" + requestLon + "&lat=" + requestLat;
				String resultStr = HttpHelper.HttpGetStatic(urlStr);
				Log.d("urlStr",urlStr);
			
				try{
					Gson gson = new Gson();
					responseAddressModel = new CheckAddressResponseModel();
					responseAddressModel = gson.fromJson(resultStr,CheckAddressResponseModel.class);
					
					// Only code 1 is checked here; the Handler itself skips rendering when data is
					// null.
					if(responseAddressModel!=null&&responseAddressModel.code==1){
						Log.d("address", "\u6210\u529f");
						Message message = Message.obtain();
						message.what = 400;
						httpHandler.sendMessage(message);					
					}else{
						Log.d("address","\u5931\u8d25");
						Message message = Message.obtain();
						message.what = 300;
						httpHandler.sendMessage(message);						
					}
				}catch(JsonSyntaxException e){
					Log.d("address","\u5931\u8d25");
					
					Message message = Message.obtain();
					message.what = 300;
					httpHandler.sendMessage(message);					
					
					e.printStackTrace();
				}
				
			}
		}).start();
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Creates the provider if onCreate could not.
		initMapProviderIfNeeded();
		if (mapProvider != null) {
			mapProvider.onResume();
		}
		// Opens the login screen when no user id is stored; this screen still goes on to fetch
		// below.
		if(ShareData.UserID == null || "".equals(ShareData.UserID)){
			Log.d("Location_Details", "go login");
			Intent intent = new Intent(Location_Details_Activity.this,LoginActivity.class);
			startActivity(intent);
		}
		

		
		Log.d("details", "2,flag="+thread_getDataByHttp_flag);
		
		// Hidden first so the busy check in getDataByHttp does not turn this resume-time fetch
		// into a no-op while the onCreate request is still in flight.
		progress.setVisibility(View.INVISIBLE);			
		this.getDataByHttp();		
		startRefreshThread();
	}

	/** Refreshes the device's state every 10 s while the screen is shown; onStop ends it. */
	private void startRefreshThread() {
		// A non-null thread means the loop is already running. onStop nulls it, so the next
		// onResume starts a fresh one.
		if (thread_getDataByHttp != null) {
			return;
		}
		thread_getDataByHttp_flag = true;
		thread_getDataByHttp = new Thread(new Runnable() {
			@Override
			public void run() {
				while (thread_getDataByHttp_flag) {
					try {
						// The first refresh comes 10 s after start; an interrupt during the sleep
						// ends the thread.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						return;
					}
					// Checked again after waking, so a stop that cleared the flag without
					// interrupting the sleep posts no further fetch.
					if (thread_getDataByHttp_flag) {
						runOnUiThread(Location_Details_Activity.this::getDataByHttp);
					}
				}
			}
		});
		thread_getDataByHttp.start();
	}

	
	@Override
	protected void onStop() {
		Log.d("details", "onStop");
		// The flag is cleared before the interrupt, so the loop exits whether it is sleeping or
		// about to post.
		thread_getDataByHttp_flag = false;
		if (thread_getDataByHttp != null) {
			thread_getDataByHttp.interrupt();
		}
		thread_getDataByHttp = null;
		super.onStop();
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
		if (httpHandler != null) {
			// Drops queued messages so none of them update views after destruction.
			httpHandler.removeCallbacksAndMessages(null);
		}
		if (mapProvider != null) {
			mapProvider.onDestroy();
			mapProvider = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imgb_back) {
			finish();
		} else if (id == R.id.tv_refresh) {
			this.getDataByHttp();
		} else if (id == R.id.tv_address) {
			// Any other label text, such as an address already shown, makes the tap do nothing
			// until the next details render resets the title.
			if (!getString(R.string.check_address_title).equals(tv_address.getText().toString())) {
				Log.d("details", "\u67e5\u770b\u5730\u5740click nodo");
				return;
			} else {
				if (responseModel == null || responseModel.data == null) {
					Log.w("details", "Skip address query because responseModel data is null");
					return;
				}
			}
			// A missing coordinate is reported as not located rather than sent to the address
			// service.
			if (responseModel.data.lon == null || responseModel.data.lat == null) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.device_not_located), 
						Toast.LENGTH_SHORT).show();
				return;
			}
			String lon = responseModel.data.lon.trim();
			String lat = responseModel.data.lat.trim();
			if ("".equals(lon) || "".equals(lat)
					|| "-1".equals(lon) || "-1".equals(lat)
					|| "0".equals(lon) || "0".equals(lat)) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.device_not_located), 
						Toast.LENGTH_SHORT).show();
				return;
			}
			Log.d("details", "\u67e5\u770b\u5730\u5740click");
			getAddressByHttp(lon,lat);
		}
	}

	private void initMapProviderIfNeeded() {
		// Creates the provider at most once and skips when no map view exists. A null from the
		// factory leaves mapProvider null, and every map call elsewhere is then skipped.
		if (mapProvider != null || mMapView == null) {
			return;
		}
		mapProvider = MapProviderFactory.create(this, mMapView);
		if (mapProvider == null) {
			return;
		}
		mapProvider.init(mMapView, this);
		// Centres on the shared default position at level 16 until a device point is drawn.
		mapProvider.setCenter(defaultCenterToMapLatLng(), 16f);
		mapProvider.setMapViewType(MapViewType.MAP_MAIN_TYPE.ordinal());
	}
	
}
