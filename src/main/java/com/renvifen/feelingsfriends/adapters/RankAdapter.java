/*
 * Binds a list of Rank objects to rank_item_row views in a RecyclerView, showing each name, score
 * and a one-based place number. Rows are filled from the end of the list backwards, so the last
 * Rank appears first.
 */
package com.renvifen.feelingsfriends.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvifen.feelingsfriends.R;
import com.renvifen.feelingsfriends.model.Rank;

import java.util.ArrayList;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.RankViewHolder> {

    private ArrayList<Rank> ranks;
    private LayoutInflater layoutInflater;

    public RankAdapter(Context context, ArrayList<Rank> ranks) {
        this.ranks = ranks;
        // The context is used only here, to get the inflater that onCreateViewHolder uses.
        layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public RankAdapter.RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=layoutInflater.inflate(R.layout.rank_item_row,null);
        RankViewHolder rankViewHolder=new RankViewHolder(v);
        return rankViewHolder;
    }

    @Override
    public void onBindViewHolder(RankAdapter.RankViewHolder holder, int position) {
        // Reverses the order: with 5 ranks, position 0 reads index 4 and position 4 reads index 0.
        // The shown place is position + 1, so the last element is labelled 1.
        int orderLastPosition = getItemCount()-position-1;
        Rank rank= ranks.get(orderLastPosition);
        holder.setName(rank.getName());
        holder.setScore(rank.getScore());
        holder.setPosition(position+1);

    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }


    /**
     * Keeps the row view; each setter looks up its TextView by id on every call and writes the
     * value as text.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {

        View v;

        RankViewHolder(View itemView) {
            super(itemView);
            this.v=itemView;
        }

        public void setName(String name) {
            TextView textName=(TextView)v.findViewById(R.id.nameTextView);
            textName.setText(name);
        }

        void setScore(int score) {
            TextView textScore=(TextView)v.findViewById(R.id.scoreTextView);
            textScore.setText(String.valueOf(score));
        }

        void setPosition(int position) {
            TextView textPosition=(TextView)v.findViewById(R.id.textPosition);
            textPosition.setText(String.valueOf(position));
        }
    }
}
