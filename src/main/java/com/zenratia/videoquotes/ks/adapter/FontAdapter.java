/*
 * Shows a list of font files as RecyclerView rows: each string is a path inside the app's assets.
 * Each bound row's TextView from item_font gets a Typeface loaded from that path, so the row keeps
 * the layout's own text and only its font changes.
 */
package com.zenratia.videoquotes.ks.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.videoquotes.ks.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ViewHolder> {
    private ArrayList<String> itemList;
    private Context mcontext;
    public FontAdapter(Context context, ArrayList<String> arrayList) {
        this.itemList = arrayList;
        mcontext = context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_font, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String text = itemList.get(position);
        // A new Typeface is loaded from assets on every bind, including rebinds of recycled rows;
        // a path not found in assets throws a RuntimeException.
        Typeface typeface = Typeface.createFromAsset(this.mcontext.getAssets(), text);
        holder.txt_font_type.setTypeface(typeface);
    }
    @Override
    public int getItemCount() {
        return itemList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_font_type;
        public ViewHolder(View itemView) {
            super(itemView);
            txt_font_type = itemView.findViewById(R.id.txt_font_type);
        }
    }
}
