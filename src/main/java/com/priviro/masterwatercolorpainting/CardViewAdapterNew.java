/*
 * Binds each CardObjectNew title into a topic_item row and handles no clicks itself. updateList
 * swaps the backing list and rebinds every row, so filtering works by handing in a new list.
 */
package com.priviro.masterwatercolorpainting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the topic titles; taps are handled by TopicsActivity's RecyclerItemClickListener.
 */
public class CardViewAdapterNew extends RecyclerView.Adapter<CardViewAdapterNew.MyViewHolder> {

    private Context mContext;
    private List<CardObjectNew> cardList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }

    public CardViewAdapterNew(Context mContext, List<CardObjectNew> cardList) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's, so rows take that
        // context's theme; attachToRoot is false because RecyclerView attaches rows itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.topic_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView only passes positions from 0 to getItemCount() - 1 of the current list.
        holder.title.setText(cardList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }

    /**
     * Shows the given list; TopicsActivity hands back the very list this adapter was built with.
     */
    public void updateList(List<CardObjectNew> list) {
        // Keeps the given reference, not a copy, so later changes to that list show up on the next
        // bind.
        cardList = list;
        // No per-item change is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }
}
