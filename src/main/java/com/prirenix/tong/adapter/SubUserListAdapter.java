/*
 * Shows sub-users in a RecyclerView, each row with a name, a phone and a mark icon that is visible
 * only when the model's mark flag is set. onCreateViewHolder inflates a row and ViewHolder looks
 * up its views once. onBindViewHolder fills those views and wires the row tap to the listener
 * registered through setOnItemClickListener, passing the row position.
 */
package com.prirenix.tong.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.SubUserSelectModel;

import java.util.List;

public class SubUserListAdapter extends RecyclerView.Adapter<SubUserListAdapter.ViewHolder> {

    private List<SubUserSelectModel> subUsers;
    /**
     * Optional; taps are ignored until a listener is set.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public SubUserListAdapter(List<SubUserSelectModel> subUsers) {
        this.subUsers = subUsers;
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public SubUserListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_user_list_item,parent,false);
        // 创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final SubUserListAdapter.ViewHolder holder, final int pos) {
        SubUserSelectModel data = subUsers.get(pos);
        holder.tv_user_name.setText(data.name);
        holder.tv_user_phone.setText(data.phone);
        if(data.mark)
        {
            holder.iv_mark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.iv_mark.setVisibility(View.INVISIBLE);
        }
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the position captured when the row was bound, which the caller can
                    // use to index its own subUsers list.
                    mOnItemClickListener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never asked to read it.
        if(subUsers == null) return 0;
        return subUsers.size();
    }

    /**
     * Holds the four views found once per inflated row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView tv_user_name;
        TextView tv_user_phone;
        ImageView iv_mark;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);
            tv_user_phone = itemView.findViewById(R.id.tv_user_phone);
            iv_mark = itemView.findViewById(R.id.iv_mark);

        }
    }

    /**
     * Callback for row taps; position is the adapter index at bind time.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
