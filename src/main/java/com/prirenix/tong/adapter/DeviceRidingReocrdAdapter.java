/*
 * Binds a list of riding-record days, and each row lists that day's trips with a small route map
 * per trip. onBindViewHolder fills the day header, then inflates one child view per trip and
 * creates a map provider for it. It turns each trip point into map coordinates through
 * resolveRidingPointForCurrentMap and parseValidCoordinate, then draws the route. Each created
 * provider is kept in the ViewHolder's mapProviders list and destroyed by releaseMapProviders on
 * rebind and on recycle. Tapping a trip row or its map starts RidingRecordDetails with that trip's
 * fields as extras.
 */
package com.prirenix.tong.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.RidingRecordDetails;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.map.IMapProvider;
import com.prirenix.tong.map.MapLatLng;
import com.prirenix.tong.map.MapProviderFactory;
import com.prirenix.tong.map.MapProviderType;
import com.prirenix.tong.model.LocationPointModel;
import com.prirenix.tong.model.RidingRecordDayModel;
import com.prirenix.tong.model.RidingRecordModel;
import com.prirenix.tong.utils.BitmapUtil;
import com.prirenix.tong.utils.CoordConverter;
import com.prirenix.tong.utils.MapViewType;

import java.util.ArrayList;
import java.util.List;

public class DeviceRidingReocrdAdapter extends RecyclerView.Adapter<DeviceRidingReocrdAdapter.ViewHolder> {

    private Context context;
    List<RidingRecordModel> listModels;
    /**
     * Passed through unchanged as the "eid" extra of every details intent.
     */
    String m_eid;


    public DeviceRidingReocrdAdapter(List<RidingRecordModel> listModels, String eid,Context context) {
        this.listModels = listModels;
        this.context = context;
        this.m_eid = eid;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_device_list_group, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int section) {

        RidingRecordModel model = listModels.get(section);
        holder.tv_date_time.setText(model.time);
        holder.tv_mileage.setText(model.mileage + "Km");
        // Destroys the maps created for whatever day this holder showed before, before
        // removeAllViews drops their child views; otherwise those providers would stay alive with
        // no view attached.
        holder.releaseMapProviders();
        holder.groupLayout.removeAllViews();
        BitmapUtil.init();
        for (int row = 0;row < model.trips.size();row++) {
            final RidingRecordDayModel dayModel = model.trips.get(row);
            final View itemView = LayoutInflater.from(context).inflate(R.layout.listview_device_list_child, null);

            TextView tv_use_time = itemView.findViewById(R.id.tv_use_time);
            TextView tv_mileage_km = itemView.findViewById(R.id.tv_mileage_km);
            TextView tv_interval = itemView.findViewById(R.id.tv_interval);
            TextView tv_soc = itemView.findViewById(R.id.tv_soc);
            TextView tv_speed = itemView.findViewById(R.id.tv_speed);

            View locationMapView = itemView.findViewById(R.id.location_mapview);
            // The factory may return null. The child then still shows its text fields, but has no
            // map, route or map tap.
            IMapProvider mapProvider = MapProviderFactory.create(context, locationMapView);
            if (mapProvider != null) {
                mapProvider.init(locationMapView, context);
                mapProvider.onResume();
                mapProvider.setMapViewType(MapViewType.MAP_TRIP_TYPE.ordinal());
                // The map starts on the shared default location at zoom 0 with the route drawn on
                // top, and with scroll gestures off it can't be panned.
                mapProvider.setCenter(defaultCenterToMapLatLng(), 0f);
                mapProvider.setScrollGesturesEnabled(false);
                holder.mapProviders.add(mapProvider);
            }
            List<MapLatLng> tripPath = new ArrayList<>();
            // Points that resolve to null are skipped, so the path can be shorter than
            // dayModel.points. These are missing, zero, -1 or unparsable coordinates.
            for (int point = 0; point < dayModel.points.size(); point++) {
                LocationPointModel pt = dayModel.points.get(point);
                MapLatLng latLng = resolveRidingPointForCurrentMap(mapProvider, pt);
                if (latLng == null) {
                    continue;
                }
                tripPath.add(latLng);
            }

            // A polyline needs at least two points; with zero or one valid point the map only
            // shows the default center.
            if (mapProvider != null && tripPath.size() > 1) {
                mapProvider.drawPolyline(tripPath, 0.8f);
            }
            if (mapProvider != null){
                // Forwards a map tap to the child's own click listener below, so tapping the map
                // opens the same details screen as tapping the text.
                mapProvider.setOnMapTapListener(new IMapProvider.OnMapTapListener() {
                    @Override
                    public void onMapTap() {
                        Log.d("click","onMapTap click...");
                        itemView.performClick();
                    }
                });
            }
            tv_use_time.setText(dayModel.time);
            tv_mileage_km.setText(dayModel.mileage + "Km");
            tv_interval.setText(dayModel.interval);
            tv_soc.setText(dayModel.soc + "%");
            tv_speed.setText(dayModel.speed + "Km/h");
            // The trip row index is stored as a string tag on tv_speed and the day section index
            // on tv_soc, and the click listener parses them back. For example, section 2 and row 0
            // become tags "2" and "0", then listModels.get(2).trips.get(0).
            tv_speed.setTag(String.valueOf(row));
            tv_soc.setTag(String.valueOf(section));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tv_soc.getTag() != null && tv_speed.getTag() != null)
                    {
                        int s = Integer.parseInt(tv_soc.getTag().toString());
                        int r = Integer.parseInt(tv_speed.getTag().toString());
                        Log.d("recordClick","section: " + s + ",row: " + r);

                        // The trip is looked up in listModels at click time rather than captured
                        // at bind time, so it reflects whatever entry now sits at those indices.
                        RidingRecordDayModel recordDayModel = listModels.get(s).trips.get(r);

                        Intent intent = new Intent(v.getContext(),RidingRecordDetails.class);

                        intent.putExtra("eid",m_eid);
                        intent.putExtra("imei","");
                        intent.putExtra("dayTime",listModels.get(s).time);
                        intent.putExtra("aid",recordDayModel.aid);
                        intent.putExtra("time",recordDayModel.time);
                        intent.putExtra("mileage",recordDayModel.mileage);
                        intent.putExtra("interval",recordDayModel.interval);
                        intent.putExtra("soc",recordDayModel.soc);
                        intent.putExtra("speed",recordDayModel.speed);
                        v.getContext().startActivity(intent);
                    }
                }
            });
            holder.groupLayout.addView(itemView);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Recycling a holder frees its maps, so a view in the recycled pool holds no live map
        // providers.
        holder.releaseMapProviders();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date_time;
        TextView tv_mileage;
        LinearLayout groupLayout;
        /**
         * Holds one entry per child map created in the last bind, in trip order; only
         * releaseMapProviders empties it.
         */
        List<IMapProvider> mapProviders = new ArrayList<>();

        public ViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.groupLayout);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_mileage = itemView.findViewById(R.id.tv_mileage);
        }

        /**
         * Calls onDestroy on each stored provider and then clears the list, so a second call in a
         * row does nothing.
         */
        void releaseMapProviders() {
            for (IMapProvider provider : mapProviders) {
                if (provider != null) {
                    provider.onDestroy();
                }
            }
            mapProviders.clear();
        }
    }

    private MapLatLng backendBd09ToMapLatLng(double lat, double lon) {
        return CoordConverter.backendBd09ToMapLatLng(lat, lon);
    }

    /**
     * Returns null for null, blank, "-1" or "0" input and for text that Double.parseDouble
     * rejects. The checks compare the trimmed text exactly, so " 0 " gives null but "0.0" parses
     * to 0.0 and is kept.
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
     * Picks the coordinate pair for the provider in use. A Google provider takes lat84/lon84
     * directly when both parse. Every other case falls back to lat/lon converted by
     * CoordConverter.backendBd09ToMapLatLng, including a null provider or a Google provider
     * missing either field. Returns null when no usable pair is found.
     */
    private MapLatLng resolveRidingPointForCurrentMap(IMapProvider mapProvider, LocationPointModel point) {
        if (point == null) {
            return null;
        }
        boolean useGoogle = mapProvider != null && mapProvider.getProviderType() == MapProviderType.GOOGLE;
        if (useGoogle) {
            Double lat84 = parseValidCoordinate(point.lat84);
            Double lon84 = parseValidCoordinate(point.lon84);
            if (lat84 != null && lon84 != null) {
                return new MapLatLng(lat84, lon84);
            }
        }
        Double lat = parseValidCoordinate(point.lat);
        Double lon = parseValidCoordinate(point.lon);
        if (lat == null || lon == null) {
            return null;
        }
        return backendBd09ToMapLatLng(lat, lon);
    }

    /**
     * Builds a new MapLatLng from ShareData.default_latlon on each call; it is used only as the
     * initial map center.
     */
    private MapLatLng defaultCenterToMapLatLng() {
        return new MapLatLng(ShareData.default_latlon.getLatitude(), ShareData.default_latlon.getLongitude());
    }
}
