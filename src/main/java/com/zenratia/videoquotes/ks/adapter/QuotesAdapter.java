/*
 * Shows quote strings in a RecyclerView, one per row inflated from rv_quotes, with an edit image
 * that animates when pressed. Clicking that image stores the row's quote in the static
 * AppHelper.selected_quote, which is how the selection leaves this adapter. The constructor also
 * initializes the shared ImageLoader singleton and builds display options with a loader
 * placeholder, memory and disc caching, and RGB_565 bitmaps.
 */
package com.zenratia.videoquotes.ks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenratia.videoquotes.ks.AppHelper;
import com.zenratia.videoquotes.ks.R;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.util.ArrayList;

public class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.ItemViewHolder> {

    public ArrayList<String> category_arraylist = new ArrayList<>();
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    int screenWidth;
    public QuotesAdapter(Context mContext, ArrayList<String> arraylist) {
        this.category_arraylist = arraylist;
        this.context = mContext;
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        image_loader_options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loader) // resource or drawable
                .showImageForEmptyUri(R.drawable.loader) // resource or drawable
                .showImageOnFail(R.drawable.loader) // resource or drawable
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(config);
        // A third of the display width minus 80 pixels, e.g. 1080 gives 360 - 80 = 280.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels / 3 - 80;
    }

    @Override
    public int getItemCount() {
        return category_arraylist.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_quotes, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {

        viewHolder.txt_quote.setText(category_arraylist.get(position));
        // Set up on every bind, including for recycled rows: the image shrinks over 50 ms when
        // pressed and returns over 125 ms when released, both with the library's default
        // interpolator.
        PushDownAnim.setPushDownAnimTo(viewHolder.img_edit)
                .setScale(1, 10)
                .setDurationPush(50).setDurationRelease(125)
                .setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);
        // A new listener replaces the old one on each bind, so a recycled row never keeps the
        // position it had before.
        viewHolder.img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound and reads the list at click
                // time.
                AppHelper.selected_quote = category_arraylist.get(position);
            }
        });
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_edit;
        TextView txt_quote;
        public ItemViewHolder(View itemView) {
            super(itemView);
            txt_quote = itemView.findViewById(R.id.txt_quote);
            img_edit = itemView.findViewById(R.id.img_edit);
        }
    }
}
