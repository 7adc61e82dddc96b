/*
 * Shows devices as a drop-down list of names, one row per DeviceListInfoModel, with a divider
 * under each row except the last. Tapping a row passes that device's eid, name and position to the
 * listener given to setOnItemClickListener.
 */
package com.prirenix.tong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceListInfoModel;

import java.util.List;

public class DeviceDropDownListAdapter extends RecyclerView.Adapter<DeviceDropDownListAdapter.ViewHolder > {

    /**
     * Held by reference; must not be null, since getItemCount and the last-row check call size on
     * it.
     */
    List<DeviceListInfoModel> listModels;

    private Context context;

    private DeviceDropDownListAdapter.OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(String eid, String name, int position);
    }


    public void setOnItemClickListener(DeviceDropDownListAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    public DeviceDropDownListAdapter(List<DeviceListInfoModel> listModels, Context context) {
        this.listModels = listModels;
        this.context = context;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_device_drop_down_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceListInfoModel device = listModels.get(position);
        // The position is stored as the row tag and parsed back on click, while eid and name come
        // from the device captured at bind time.
        holder.rela_name.setTag(position);
        holder.tv_device_name.setText(device.name);
        // Only the last row hides its divider: with five devices, position 4 hides it and
        // positions 0 to 3 show it. Both cases are set because rows are recycled.
        if (position == listModels.size() - 1) {
            holder.line_view.setVisibility(View.INVISIBLE);
        } else {
            holder.line_view.setVisibility(View.VISIBLE);
        }

        holder.rela_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // With no listener set or no tag on the row, the click does nothing.
                    if (holder.rela_name.getTag() != null) {
                        int tag_position = Integer.parseInt(holder.rela_name.getTag().toString());
                        Log.d("click", "");
                        mOnItemClickListener.onItemClick(device.eid, device.name, tag_position);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_device_name;

        View line_view;
        RelativeLayout rela_name;


        public ViewHolder(View itemView) {
            super(itemView);
            line_view = itemView.findViewById(R.id.line_view);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            rela_name = itemView.findViewById(R.id.rela_name);
        }
    }


}
