/*
 * Draws a bar chart of mileage, one RecyclerView item per RidingCountDataModel, with the item's
 * time as its x label. Each bar's height is the item's mileage scaled so that mileageMax maps to
 * maxHeight, both given to the constructor. Tapping a bar's area reports its position to the
 * listener given to setOnItemClickListener.
 */
package com.prirenix.tong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.RidingCountDataModel;

import java.util.List;

public class DeviceRidingCountChartAdapter extends RecyclerView.Adapter<DeviceRidingCountChartAdapter.ViewHolder > {

    List<RidingCountDataModel> listModels;

    private Context context;

    private DeviceRidingCountChartAdapter.OnItemClickListener mOnItemClickListener = null;

    String m_eid;

    //里程最大值
    String mileageMax;

    //柱状图区域高度
    int maxHeight;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public void setOnItemClickListener(DeviceRidingCountChartAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }


    /**
     * mileageMax is a numeric string used as the divisor for scaling; maxHeight is the pixel
     * height a bar whose mileage equals mileageMax receives.
     */
    public DeviceRidingCountChartAdapter(List<RidingCountDataModel> listModels, String mileageMax, String eid, Context context, int maxHeight) {
        this.listModels = listModels;
        this.context = context;
        this.m_eid = eid;
        this.mileageMax = mileageMax;
        this.maxHeight = maxHeight;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_riding_count_chart_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RidingCountDataModel model = listModels.get(position);
        holder.tv_x_value.setText(model.time);
        // The position is tagged on the bar area and parsed back on click.
        holder.rela_tag_view.setTag(position);

        //parent点击事件 回传index
        holder.rela_tag_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    if (holder.rela_tag_view.getTag() != null) {
                        int tag_position = Integer.parseInt(holder.rela_tag_view.getTag().toString());
                        mOnItemClickListener.onItemClick(tag_position);
                    }
                }
            }
        });

        //获取child view 布局
        ViewGroup.LayoutParams params = holder.tag_view.getLayoutParams();
        // Bars are resized only when the view has layout params; otherwise its height stays as
        // laid out.
        if (params != null) {
            //按里程占最大值的比例计算柱高
            Float rate = 0F;
            int hour = 0;
            // An empty mileage keeps rate at 0, giving a zero-height bar, and mileageMax is then
            // not parsed; otherwise mileage must be a whole number. Example: maxHeight 300,
            // mileageMax "150", mileage "50" gives rate 2.0 and height round(50 × 2.0) = 100.
            if (!"".equals(model.mileage)){
                hour = Integer.parseInt(model.mileage);
                rate = maxHeight / Float.parseFloat(mileageMax);
            }
            params.height = Math.round(hour * rate);
            holder.tag_view.setLayoutParams(params);
        }

    }

    @Override
    public int getItemCount() {
        // A null list shows an empty chart.
        if (listModels != null) {
            return listModels.size();
        } else {
            return 0;
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_x_value;
        View tag_view;

        RelativeLayout rela_tag_view;


        public ViewHolder(View itemView) {
            super(itemView);
            tag_view = itemView.findViewById(R.id.tag_view);
            tv_x_value = itemView.findViewById(R.id.tv_x_value);
            rela_tag_view = itemView.findViewById(R.id.rela_tag_view);
        }
    }
}
