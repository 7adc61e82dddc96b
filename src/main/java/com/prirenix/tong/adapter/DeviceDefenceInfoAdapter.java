/*
 * Lists defence entries, one RecyclerView row per DeviceDefenceInfoModel, and opens
 * DefenceEditActivity when a row's right-hand area is tapped. Binding writes the visible text and
 * also keeps raw values (radius, id, coordinates, eids, imeis) as view tags. The click handler is
 * created once per holder and reads those texts and tags back, so it sends the data of whatever
 * row the holder was last bound to instead of a captured model.
 */
package com.prirenix.tong.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.DefenceEditActivity;
import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceDefenceInfoModel;

import java.util.List;

public class DeviceDefenceInfoAdapter extends RecyclerView.Adapter<DeviceDefenceInfoAdapter.ViewHolder > {

    /**
     * Held by reference; must not be null, since getItemCount calls size on it.
     */
    List<DeviceDefenceInfoModel> listModels;


    public DeviceDefenceInfoAdapter(List<DeviceDefenceInfoModel> listModels) {
        this.listModels = listModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_device_defence_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceDefenceInfoModel model = listModels.get(position);

        holder.tv_defence_name.setText(model.name);
        // radius must be a whole-number string: it is parsed to int for the format resource, and a
        // value like "12.5" or "" makes parseInt throw.
        holder.tv_defence_radius.setText(holder.itemView.getContext().getString(R.string.defence_radius_format, Integer.parseInt(model.radius)));
        holder.tv_defence_type.setText(model.type);
        holder.tv_defence_address.setText(model.address);
        // The unformatted radius string is kept as a tag because the shown text has been through
        // the format string and is not what the edit screen receives.
        holder.tv_defence_radius.setTag(model.radius);
        holder.tv_defence_name.setTag(model.id);
        holder.tv_defence_address.setTag(model.lat);
        holder.tv_defence_type.setTag(model.lon);
        holder.re_layout_info_left.setTag(model.eids);
        holder.re_layout_info_right.setTag(model.imeis);
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout  re_layout_info_left, re_layout_info_right;

        TextView tv_defence_name, tv_defence_radius, tv_defence_address, tv_defence_type,tv_defence_update;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_defence_name = itemView.findViewById(R.id.tv_defence_name);
            tv_defence_radius = itemView.findViewById(R.id.tv_defence_radius);
            tv_defence_address = itemView.findViewById(R.id.tv_defence_address);
            tv_defence_type = itemView.findViewById(R.id.tv_defence_type);
            tv_defence_update = itemView.findViewById(R.id.tv_defence_update);
            re_layout_info_left = itemView.findViewById(R.id.re_layout_info_left);
            re_layout_info_right = itemView.findViewById(R.id.re_layout_info_right);


            // Set once here rather than in onBindViewHolder; the tags written by each bind supply
            // the data, so the listener needs no position.
            re_layout_info_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = tv_defence_name.getText().toString();
                    String address = tv_defence_address.getText().toString();
                    String type = tv_defence_type.getText().toString();
                    // Each tag read here must have been set by a bind before the click, since
                    // toString is called on it directly.
                    String radius = tv_defence_radius.getTag().toString();
                    String id = tv_defence_name.getTag().toString();
                    String lat = tv_defence_address.getTag().toString();
                    String lon = tv_defence_type.getTag().toString();
                    String eids = re_layout_info_left.getTag().toString();
                    String imeis = re_layout_info_right.getTag().toString();
                    Log.d("defence list adapter", "name:"+name+",radius:"+radius+",address:"+address+",type:"+type+",id:"+id+",eids:"+eids+",imeis:"+imeis+",lat:"+lat+",lon:"+lon);

                    // Every value goes out as a String extra under its own key; tag values are
                    // converted with toString.
                    Intent intent=new Intent(v.getContext(), DefenceEditActivity.class);
                    intent.putExtra("name",name);
                    intent.putExtra("radius",radius);
                    intent.putExtra("address",address);
                    intent.putExtra("type",type);
                    intent.putExtra("id",id);
                    intent.putExtra("lat",lat);
                    intent.putExtra("lon",lon);
                    intent.putExtra("eids",eids);
                    intent.putExtra("imeis",imeis);

                    v.getContext().startActivity(intent);
                }
            });

        }
    }
}
