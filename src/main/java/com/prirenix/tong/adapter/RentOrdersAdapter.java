/*
 * Shows rental orders, one row per order with device, cost, state, start and end times, plate, QR
 * code text and remarks. A details link is visible only for orders in one fixed state. Tapping it
 * starts RentOfflineReturnCarActivity with the order's oid. The listener installed once in the
 * ViewHolder reads the oid back from a tag set at bind time.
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

import com.prirenix.tong.R;
import com.prirenix.tong.RentOfflineReturnCarActivity;
import com.prirenix.tong.model.RentOrdersResponseDataOrdersModel;

import java.util.List;

public class RentOrdersAdapter extends RecyclerView.Adapter<RentOrdersAdapter.ViewHolder> {
    List<RentOrdersResponseDataOrdersModel> listModels;

    public RentOrdersAdapter(List<RentOrdersResponseDataOrdersModel> listModels) {
        this.listModels = listModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_rent_order_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        RentOrdersResponseDataOrdersModel model = listModels.get(position);
        holder.tv_device_name.setText(model.dev_name);
        // The cost is inserted into the rent_order_cost_format string resource of the row's
        // context, so the resource decides how the text around it reads.
        holder.tv_cost_title.setText(holder.itemView.getContext().getString(R.string.rent_order_cost_format, model.cost));
        holder.tv_order_state.setText(model.state);

        holder.tv_order_start_time.setText(model.s_time);
        holder.tv_order_end_time.setText(model.e_time);
        holder.tv_license.setText(model.license_num);
        holder.tv_qrcode.setText(model.qrcode);
        holder.tv_remarks.setText(model.remarks);

        // The oid tag is refreshed on every bind, so the link's single listener always targets the
        // order currently shown.
        holder.tv_dev_details.setTag(model.oid);

        // The link shows only when state equals this one label and is otherwise set to GONE,
        // taking no space. Both branches are set because holders are reused, and model.state must
        // not be null.
        if(model.state.equals("待支付")){
            holder.tv_dev_details.setVisibility(View.VISIBLE);
        }else{
            holder.tv_dev_details.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listModels != null ? listModels.size() : 0;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_device_name;
        TextView tv_cost_title;
        TextView tv_order_state;
        TextView tv_order_start_time;
        TextView tv_order_end_time;
        TextView tv_license;
        TextView tv_qrcode;
        TextView tv_remarks;
        TextView tv_dev_details;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_cost_title = itemView.findViewById(R.id.tv_cost_title);
            tv_order_state = itemView.findViewById(R.id.tv_order_state);
            tv_order_start_time = itemView.findViewById(R.id.tv_order_start_time);
            tv_order_end_time = itemView.findViewById(R.id.tv_order_end_time);
            tv_license = itemView.findViewById(R.id.tv_license);
            tv_qrcode = itemView.findViewById(R.id.tv_qrcode);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_dev_details = itemView.findViewById(R.id.tv_dev_details);

            tv_dev_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without an oid tag the tap does nothing.
                    if(tv_dev_details.getTag() != null){
                        String oid = tv_dev_details.getTag().toString();
                        Log.d("onClick", "tv_dev_details, oid:"+ oid);
                        Log.d("tv_dev_details", "oid:"+ oid);
                        Intent intent = new Intent(v.getContext(), RentOfflineReturnCarActivity.class);
                        // oid is the only extra, and it is sent as the tag's string form.
                        intent.putExtra("oid",oid);
                        v.getContext().startActivity(intent);
                    }


                }
            });
        }
    }

}
