/*
 * Shows a list of Model items as RecyclerView rows: each row is inflated from item_color and
 * displays the drawable whose resource id its Model holds. The constructor stores the context, the
 * caller's list and one LayoutInflater. onCreateViewHolder reuses that inflater for every row, and
 * onBindViewHolder looks up the drawable by position, so the row count follows the list's size.
 */
package com.zenratia.videoquotes.ks.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.videoquotes.ks.R;
import com.zenratia.videoquotes.ks.classes.Model;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolder> {
    ArrayList<Model> models = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public ColorAdapter(Context context, ArrayList<Model> models) {
        this.mInflater = LayoutInflater.from(context);
        // The caller's list itself is kept rather than a copy, so changes to it show once the
        // adapter is notified.
        this.models = models;
        this.context = context;
    }

    public ColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.mInflater.inflate(R.layout.item_color, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // getName returns an int that is used here as a drawable resource id; an id with no
        // matching resource makes getDrawable throw.
        Drawable drawable = this.context.getResources().getDrawable(this.models.get(position).getName());
        viewHolder.img.setImageDrawable(drawable);
    }

    public int getItemCount() {
        return this.models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_color;
        ImageView img;
        RelativeLayout rl_main;

        ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            rl_main = itemView.findViewById(R.id.rl_main);
            itemView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                }
            });
        }
    }
}
