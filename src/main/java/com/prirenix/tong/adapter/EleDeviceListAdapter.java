/*
 * Shows a list of devices, each with its name, EID and an icon picked from its type, and opens the
 * device details screen on tap. At bind time the item's cid and the adapter's group name are
 * stored as tags on the row's text views. The click listener is attached once when the ViewHolder
 * is built and reads those tags back, so a recycled holder always launches the device it currently
 * shows.
 */
package com.prirenix.tong.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.Device_Details_BaseInfo_Activity;
import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceMsgDataModel;

import java.util.List;

public class EleDeviceListAdapter extends RecyclerView.Adapter<EleDeviceListAdapter.ViewHolder>  {

    private List<DeviceMsgDataModel> devices;
    /**
     * The same group name applies to every row, and it is sent as the "gName" extra of each
     * details intent.
     */
    public String mGroupName;

    public EleDeviceListAdapter(List<DeviceMsgDataModel> devices,String groupName) {
        this.devices = devices;
        this.mGroupName = groupName;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_device_list_item_car, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        DeviceMsgDataModel model = devices.get(position);
        holder.tv_device_name.setText(model.name);
        // The label is a fixed prefix followed by the device's eid.
        holder.tv_device_license.setText("EID 号：" + model.eid);
        // The tags hold the values the click listener needs: cid on the name view and the group
        // name on the license view.
        holder.tv_device_name.setTag(model.cid);
        holder.tv_device_license.setTag(mGroupName);

        // model.type is compared in order against fixed type labels, each mapped to one mipmap
        // icon. model.type must not be null here, since equals is called on it.
        if(model.type.equals("电动车")){
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_diandongche));
        }else if(model.type.equals("轿车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_jiaoche));
        }else if(model.type.equals("货车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_xiaohuoche));
        }else if(model.type.equals("客车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_keche));
        }else if(model.type.equals("出租车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_chuzhuche));
        }else if(model.type.equals("摩托车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_muotuoche));
        }else if(model.type.equals("人")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_ren));
        }else if(model.type.equals("动物")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_dongwu));
        }else if(model.type.equals("无人机")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_wurenji));
        }else if(model.type.equals("警车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_jingche));
        }else if(model.type.equals("警用摩托")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_jingyongmotuo));
        }else if(model.type.equals("船")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_chuan));
        }else if(model.type.equals("挖掘机")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_wajueji));
        }else if(model.type.equals("火车")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_dahuoche));
        }else if(model.type.equals("其它")) {
            holder.iv_car_type.setBackground(holder.itemView.getContext().getResources().getDrawable(R.mipmap.m_qita));
        }else {
            // Any other type clears the background, so a recycled holder doesn't keep the previous
            // device's icon.
            holder.iv_car_type.setBackground(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return devices == null ? 0 : devices.size();
    }

    /**
     * Caches the row's views so that binding doesn't search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;
        TextView tv_device_name;
        TextView tv_device_license;
        ImageView iv_car_type;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_device_license = itemView.findViewById(R.id.tv_device_license);
            iv_car_type = itemView.findViewById(R.id.iv_car_type);
            // The listener is set once per holder rather than per bind. Both tags must be present,
            // so a click before the first bind does nothing.
            ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(tv_device_name.getTag() != null && tv_device_license.getTag() != null)
                    {
                        String cid = tv_device_name.getTag().toString();
                        String gName = tv_device_license.getTag().toString();
                        // The extras are keyed "gName" and "cid", and the details screen is
                        // started from the clicked view's context.
                        Intent intent = new Intent(v.getContext(),Device_Details_BaseInfo_Activity.class);
                        intent.putExtra("gName",gName);
                        intent.putExtra("cid",cid);
                        Log.d("devilist click","gName:" + gName + ",cid:" + cid);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }

    }
}
