/*
 * Lists question titles and opens QuestionAnswerActivity for the tapped one. onBindViewHolder
 * stores the title and url as tags on the holder's views. The click listener, set up once in the
 * ViewHolder, reads them back and passes them as the "title" and "url" extras.
 */
package com.prirenix.tong.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.QuestionAnswerActivity;
import com.prirenix.tong.R;
import com.prirenix.tong.model.QuestionAnswerModel;

import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.ViewHolder> {

    List<QuestionAnswerModel> listModels;

    public QuestionAdapter(List<QuestionAnswerModel> listModels) {
        this.listModels = listModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_question_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        QuestionAnswerModel model = listModels.get(position);
        holder.tv_question_title.setText(model.title);
        // The tags carry the current item's title and url to the click listener, which serves
        // every item this holder is later bound to.
        holder.tv_question_title.setTag(model.title);
        holder.rela_go_anwer.setTag(model.url);
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    /**
     * Holds the title view and its clickable container; the click target is the container, not the
     * title itself.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question_title;
        RelativeLayout rela_go_anwer;
        public ViewHolder(View itemView) {
            super(itemView);

            rela_go_anwer = itemView.findViewById(R.id.rela_go_anwer);
            tv_question_title = itemView.findViewById(R.id.tv_question_title);
            rela_go_anwer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Nothing happens unless a bind has set both tags, for example on a tap before
                    // the first bind.
                    if(tv_question_title.getTag() != null && rela_go_anwer.getTag() != null)
                    {
                        String title = tv_question_title.getTag().toString();
                        String url = rela_go_anwer.getTag().toString();
                        Intent intent = new Intent(v.getContext(), QuestionAnswerActivity.class);
                        intent.putExtra("title",title);
                        intent.putExtra("url",url);
                        v.getContext().startActivity(intent);
                    }
                }
            });
        }
    }
}
