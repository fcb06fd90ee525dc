/*
 * Shows a list of Drawables as RecyclerView rows inflated from item_overlay, setting each row's
 * image to the Drawable at its position. The inflater is created once in the constructor and
 * reused for every row. The list passed in is kept as is, so the row count follows its size.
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

import java.util.ArrayList;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.ViewHolder> {
    ArrayList<Drawable> overlays = new ArrayList<>();
    Context context;
    LayoutInflater mInflater;

    public OverlayAdapter(Context context, ArrayList<Drawable> overlays) {
        this.mInflater = LayoutInflater.from(context);
        this.overlays = overlays;
        this.context = context;
    }

    public OverlayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(this.mInflater.inflate(R.layout.item_overlay, parent, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Unlike ColorAdapter, no resource lookup happens here: the Drawable objects from the list
        // are set directly, so the same instance is reused each time its row is bound.
        Drawable drawable = this.overlays.get(position);
        viewHolder.img.setImageDrawable(drawable);
    }

    public int getItemCount() {
        return this.overlays.size();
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
