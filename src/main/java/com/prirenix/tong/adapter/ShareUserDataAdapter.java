/*
 * Lists the users a device is shared with, showing each name and phone, and reports delete taps to
 * a listener the caller installs through setOnItemClickListener. The adapter does no deletion
 * itself. The listener receives the phone and position, and updating listModels and notifying the
 * adapter is left to it.
 */
package com.prirenix.tong.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.R;
import com.prirenix.tong.model.ShareUserDataModel;

import java.util.List;

public class ShareUserDataAdapter extends RecyclerView.Adapter<ShareUserDataAdapter.ViewHolder> {

    List<ShareUserDataModel> listModels;

    public ShareUserDataAdapter(List<ShareUserDataModel> listModels) {
        this.listModels = listModels;
    }

    public interface OnItemClickListener {
        void onItemClick(String str,int pos);
    }
    /**
     * Stays null until setOnItemClickListener is called; until then delete taps are only logged.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_manager, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {

        final ShareUserDataModel model = listModels.get(pos);
        holder.tv_device_name.setText(model.name);
        holder.tv_user_phone.setText(model.phone);

        // A new listener is attached on every bind, capturing this item's model and the position
        // it was bound at. If rows are removed without a rebind, pos still holds the old position.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("adapter","delete share user phone:" + model.phone);
                // The listener field is read at tap time, so a listener set after binding still
                // gets the call.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(model.phone,pos);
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
        TextView tv_user_phone;
        TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_user_phone = itemView.findViewById(R.id.tv_user_phone);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
