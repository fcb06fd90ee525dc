/*
 * Lists files given by path in a RecyclerView, each row showing a thumbnail loaded asynchronously
 * and the file's name. The constructor sets up the shared ImageLoader singleton and one
 * DisplayImageOptions reused for every row, so the loader is ready before any bind.
 * onBindViewHolder turns each path into a file URI for the loader and cuts the name out of the
 * path for the label.
 */
package com.zenratia.videoquotes.ks.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenratia.videoquotes.ks.R;

import java.util.ArrayList;

public class MyworkAdapter extends RecyclerView.Adapter<MyworkAdapter.ItemViewHolder> {

    public ArrayList<String> videoDataList = new ArrayList<>();
    Context context;
    ImageLoader imageLoader;
    DisplayImageOptions image_loader_options;
    int screenWidth;
    public MyworkAdapter(Context mContext, ArrayList<String> videoDataList) {
        this.videoDataList = videoDataList;
        this.context = mContext;
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).build();
        // The loader drawable stands in while loading, for an empty URI and on failure. Results
        // are cached in memory and on disc, and RGB_565 uses 2 bytes per pixel instead of 4, with
        // no alpha.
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
        // Half the display width in pixels, e.g. 1080 gives 540.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    @Override
    public int getItemCount() {
        return videoDataList.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_video_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int position) {

        imageLoader.displayImage("file:///" + videoDataList.get(position), viewHolder.img_video_thumbneil, image_loader_options);
        // Text after the last slash, e.g. /storage/Movies/clip.mp4 gives clip.mp4; a path with no
        // slash gives -1 + 1 = 0, so the whole string is kept.
        String fileFullname = videoDataList.get(position).substring(videoDataList.get(position).lastIndexOf("/") + 1);
        viewHolder.txt_video_name.setText(fileFullname);

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView img_video_thumbneil;
        RelativeLayout rltv_item;
        TextView txt_video_name;
        public ItemViewHolder(View itemView) {
            super(itemView);
            rltv_item = itemView.findViewById(R.id.rltv_item);
            txt_video_name = itemView.findViewById(R.id.txt_video_name);
            img_video_thumbneil = itemView.findViewById(R.id.img_video_thumbneil);
        }
    }
}
