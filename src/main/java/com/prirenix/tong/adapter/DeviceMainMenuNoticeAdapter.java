/*
 * Lists alarm notices for the main menu, one row per DeviceMainMenuNoticeModel, showing type,
 * device name, eid, imei, user name, address, coordinates and time. Each bind stores the whole
 * model as the item view's tag. The details link's click handler is attached once when the holder
 * is built and reads that tag to open NoticeDetailsActivity with the notice's fields. This way the
 * handler follows whatever notice the recycled holder currently shows.
 */
package com.prirenix.tong.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.NoticeDetailsActivity;
import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceMainMenuNoticeModel;

import java.util.List;

public class DeviceMainMenuNoticeAdapter extends RecyclerView.Adapter<DeviceMainMenuNoticeAdapter.ViewHolder > {

    /**
     * Held by reference; must not be null, since getItemCount calls size on it.
     */
    List<DeviceMainMenuNoticeModel> listModels;

    public DeviceMainMenuNoticeAdapter(List<DeviceMainMenuNoticeModel> listModels) {
        this.listModels = listModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_device_main_menu_notice_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceMainMenuNoticeModel model = listModels.get(position);
        // The tag must be refreshed on every bind, or the details click would open the notice this
        // holder showed before.
        holder.itemView.setTag(model);
        holder.tv_notice_type.setText(model.type);
        holder.tv_dev_name.setText(model.name);
        holder.tv_dev_eid.setText(model.eid);
        holder.tv_dev_imei.setText(model.imei);
        holder.tv_user_name.setText(model.u_name);
        holder.tv_dev_alarm_address.setText(model.address);
        // lon and lat are shown as given; lon84 and lat84 are not displayed here but are still
        // sent to the details screen.
        holder.tv_dev_alarm_lon.setText(model.lon);
        holder.tv_dev_alarm_lat.setText(model.lat);
        holder.tv_dev_alarm_time.setText(model.time);
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_notice_type;
        TextView tv_dev_name;
        TextView tv_dev_eid;
        TextView tv_dev_imei;

        TextView tv_user_name;

        TextView tv_dev_alarm_address;
        TextView tv_dev_alarm_lon;
        TextView tv_dev_alarm_lat;

        TextView tv_dev_alarm_time;


        /**
         * Gets no model data; it serves only as the tap target that opens the details screen.
         */
        TextView tv_dev_details;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_notice_type = itemView.findViewById(R.id.tv_notice_type);
            tv_dev_name = itemView.findViewById(R.id.tv_dev_name);
            tv_dev_eid = itemView.findViewById(R.id.tv_dev_eid);
            tv_dev_imei = itemView.findViewById(R.id.tv_dev_imei);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_dev_alarm_address = itemView.findViewById(R.id.tv_dev_alarm_address);
            tv_dev_alarm_lon = itemView.findViewById(R.id.tv_dev_alarm_lon);
            tv_dev_alarm_lat = itemView.findViewById(R.id.tv_dev_alarm_lat);
            tv_dev_alarm_time = itemView.findViewById(R.id.tv_dev_alarm_time);


            tv_dev_details = itemView.findViewById(R.id.tv_dev_details);

            tv_dev_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is read at click time, not at bind time.
                    Object tagObj = itemView.getTag();
                    // Covers a null tag, as before the first bind, and any other tag type; the
                    // click then does nothing.
                    if (!(tagObj instanceof DeviceMainMenuNoticeModel)){
                        return;
                    }

                    String lon = ((DeviceMainMenuNoticeModel) tagObj).lon;
                    String lat = ((DeviceMainMenuNoticeModel) tagObj).lat;
                    String lon84 = ((DeviceMainMenuNoticeModel) tagObj).lon84;
                    String lat84 = ((DeviceMainMenuNoticeModel) tagObj).lat84;
                    String imei = ((DeviceMainMenuNoticeModel) tagObj).imei;
                    String eid = ((DeviceMainMenuNoticeModel) tagObj).eid;
                    String name = ((DeviceMainMenuNoticeModel) tagObj).name;
                    String type = ((DeviceMainMenuNoticeModel) tagObj).type;
                    String alarm_time = ((DeviceMainMenuNoticeModel) tagObj).time;
                    String address = ((DeviceMainMenuNoticeModel) tagObj).address;
                    Log.d("tv_dev_details", "lon:"+lon+",lat:"+lat+",lon84:"+lon84+",lat84:"+lat84+",imei:"+imei+",eid:"+eid+",name:"+name+",type:"+type+",alarm_time:"+alarm_time+",address:"+address);

                    // All ten values go as String extras, with the model's time field sent under
                    // the key "time".
                    Intent intent = new Intent(v.getContext(), NoticeDetailsActivity.class);
                    intent.putExtra("imei", imei);
                    intent.putExtra("eid", eid);
                    intent.putExtra("lon", lon);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon84", lon84);
                    intent.putExtra("lat84", lat84);
                    intent.putExtra("name", name);
                    intent.putExtra("type", type);
                    intent.putExtra("time", alarm_time);
                    intent.putExtra("address", address);
                    v.getContext().startActivity(intent);
                }
            });

        }
    }
}
