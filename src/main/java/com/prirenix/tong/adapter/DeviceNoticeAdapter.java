/*
 * Shows a notice timeline grouped by day. Each row is one NoticeMsgModel with a date header, plus
 * one inflated sub-row in groupLayout for each entry in its notices list, showing that entry's
 * type and time. Each sub-row has a point icon between an upper and a lower connector line, so a
 * day's entries read as one continuous line. The day at position 0 is drawn in green, and later
 * days in gray.
 */
package com.prirenix.tong.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.NoticeMsgModel;

import java.util.List;

public class DeviceNoticeAdapter extends RecyclerView.Adapter<DeviceNoticeAdapter.ViewHolder > {

    List<NoticeMsgModel> listModels;

    /**
     * Used to inflate sub-rows and load their colors; it is held for the adapter's lifetime.
     */
    private Context context;


    public DeviceNoticeAdapter(List<NoticeMsgModel> listModels, Context context) {
        this.listModels = listModels;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_device_notice_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NoticeMsgModel model = listModels.get(position);
        holder.tvDate.setText(model.time);
        Log.d("noticeDayTime", "time:" + model.time + ",position:" + position);


        //循环显示多项类型和时间，对于第0选项，作特殊处理
        holder.groupLayout.removeAllViews();
        // groupLayout has just been cleared, since a recycled holder still holds the sub-rows of
        // the day it showed before. The loop then adds exactly notices.size() rows, and an empty
        // list leaves only the date.
        for (int i = 0; i < model.notices.size(); i++) {
            //布局导入
            View view = LayoutInflater.from(context).inflate(R.layout.item_notice_content, null);
            TextView tvType = view.findViewById(R.id.tv_notice_type);
            TextView tvTime = view.findViewById(R.id.tv_notice_time);

            TextView lineUp = view.findViewById(R.id.notice_line_up);
            TextView lineDown = view.findViewById(R.id.notice_line_down);

            ImageView imgPO = view.findViewById(R.id.notice_left_icon);

            //第一组的记录点亮颜色
            if (position == 0) {
                Log.d("noticeColor", "green");
                imgPO.setImageResource(R.mipmap.m_notice_point_green);
                lineUp.setBackground(context.getDrawable(R.color.notice_line_green));
                lineDown.setBackground(context.getDrawable(R.color.notice_line_green));
                lineUp.setVisibility(View.VISIBLE);
                lineDown.setVisibility(View.VISIBLE);
            } else {
                Log.d("noticeColor", "gray");
                imgPO.setImageResource(R.mipmap.m_notice_point_gray);
                lineUp.setBackground(context.getDrawable(R.color.notice_line_grey));
                lineDown.setBackground(context.getDrawable(R.color.notice_line_grey));
                lineUp.setVisibility(View.VISIBLE);
                lineDown.setVisibility(View.VISIBLE);
            }
            //去除首项的上线和末项的下线
            Log.d("noticeIndex", "pos:" + position + ",i=" + i);
            // The line ends are trimmed per day: for three notices, i = 0 hides the upper line, i
            // = 2 hides the lower one and i = 1 keeps both; a single notice hides both.
            if (i == 0) {
                Log.d("notice", "up not show");
                lineUp.setVisibility(View.INVISIBLE);
            }
            if (i == model.notices.size() - 1) {
                Log.d("notice", "down not show");
                lineDown.setVisibility(View.INVISIBLE);
            }


            tvType.setText(model.notices.get(i).type);
            tvTime.setText(model.notices.get(i).time);


            //最后调用追加 view
            holder.groupLayout.addView(view);
        }
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout groupLayout;

        TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            groupLayout = itemView.findViewById(R.id.groupLayout);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
