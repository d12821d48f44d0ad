/*
 * Binds each CardObject to a card_item row, setting its name and image, and makes the whole row
 * start TopicsActivity with that name. The list is kept by reference from the constructor, so
 * getItemCount and onBindViewHolder read whatever the caller's list holds when RecyclerView asks.
 */
package com.priviro.masterwatercolorpainting;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the level cards; a tap opens TopicsActivity with the card's name in the "Master" extra.
 */
public class CardViewAdapter extends RecyclerView.Adapter<CardViewAdapter.MyViewHolder> {

    /**
     * Used both to build the Intent and to start TopicsActivity when a card is tapped.
     */
    private Context mContext;
    private List<CardObject> cardList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    public CardViewAdapter(Context mContext, List<CardObject> cardList) {
        this.mContext = mContext;
        this.cardList = cardList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Final so the click listener below can capture it; the listener is set again on every
        // bind, so a recycled row opens the card it shows now, not the one it showed before.
        final CardObject card = cardList.get(position);
        holder.name.setText(card.getName());
        holder.thumbnail.setImageResource(card.getThumbnail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TopicsActivity.class);
                // TopicsActivity reads this key; AppTest expects "Basics" here after tapping the
                // second card.
                intent.putExtra("Master", card.getName());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cardList.size();
    }
}
