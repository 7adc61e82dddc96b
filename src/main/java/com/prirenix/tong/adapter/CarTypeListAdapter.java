/*
 * Shows a list of car type choices in a RecyclerView, one row per CarTypeSelectModel. Each bind
 * sets the row label, drawing any note in a separate color right after the type. It also shows or
 * hides a mark icon, and either dims and disables the row or makes it clickable. Clicks pass the
 * row position to the listener given to setOnItemClickListener, and updateData swaps in a new list
 * and refreshes the whole view.
 */
package com.prirenix.tong.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.CarTypeSelectModel;

import java.util.List;

public class CarTypeListAdapter extends RecyclerView.Adapter<CarTypeListAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; may be null, in which case getItemCount reports zero rows.
     */
    private List<CarTypeSelectModel> types;

    private OnItemClickListener mOnItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public CarTypeListAdapter(List<CarTypeSelectModel> typeList) {
        types = typeList;
    }

    /**
     * Replaces the list reference and rebinds the visible rows, since notifyDataSetChanged carries
     * no per-item change details.
     */
    public void updateData(List<CarTypeSelectModel> typeList) {
        types = typeList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_type_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CarTypeSelectModel model = types.get(position);
        if (TextUtils.isEmpty(model.note)) {
            holder.tv_type_name.setText(model.type);
        } else {
            // The note follows the type directly, so the colored span can start at the type's
            // length; for type "SUV" and note "(7 seats)" the text has 12 chars and indices 3 to
            // 12 are colored.
            String text = model.type + model.note;
            //创建SpannableStringBuilder对象并设置文本
            SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
            //设置要改变颜色的文字部分（备注部分）
            spannableString.setSpan(
                    new ForegroundColorSpan(ContextCompat.getColor(holder.itemView.getContext(), R.color.txt_color_lable)),
                    model.type.length(),
                    text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            //将SpannableStringBuilder设置给TextView
            holder.tv_type_name.setText(spannableString);
        }
        // INVISIBLE rather than GONE keeps the icon's space in the layout when a row is unmarked.
        if (model.mark) {
            holder.iv_mark.setVisibility(View.VISIBLE);
        } else {
            holder.iv_mark.setVisibility(View.INVISIBLE);
        }
        // Rows are recycled, so both branches set alpha, enabled state and click listener;
        // otherwise a row once disabled would stay dim and unclickable when reused for an enabled
        // item.
        if (model.disabled) {
            //禁用样式
            holder.tv_type_name.setAlpha(0.38f);
            holder.iv_mark.setAlpha(0.38f);
            holder.ll_item.setOnClickListener(null);
            holder.ll_item.setEnabled(false);
        } else {
            //恢复正常样式
            holder.tv_type_name.setAlpha(1.0f);
            holder.iv_mark.setAlpha(1.0f);
            holder.ll_item.setEnabled(true);
            holder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // position is the value captured when this row was bound.
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item;
        TextView tv_type_name;

        ImageView iv_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            iv_mark = itemView.findViewById(R.id.iv_mark);
        }
    }
}
