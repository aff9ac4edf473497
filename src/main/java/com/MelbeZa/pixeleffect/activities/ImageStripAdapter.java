/*
 * Binds one thumbnail row per entry of the activity's fileList. Each row is loaded with Glide and
 * gets a click listener that carries its position back to the activity.
 */
package com.MelbeZa.pixeleffect.activities;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.MelbeZa.pixeleffect.R;
import com.bumptech.glide.Glide;

// The strip of saved images on the display screen; a tap shows that image.
class ImageStripAdapter extends RecyclerView.Adapter<ImageStripAdapter.ThumbHolder> {

    final DisplayImageActivity activity;

    ImageStripAdapter(DisplayImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Only tells the view that the data changed; refreshImages builds a new adapter instead of
     * calling this.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Read from the activity on each call, so the count follows whatever list fileList points
        // to.
        return activity.fileList.size();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image_strip, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        Glide.with(activity).load(activity.fileList.get(position)).into(holder.thumbnail);
        // Each bind creates a new listener holding that bind's position, so a recycled row opens
        // the image it now shows.
        holder.thumbnail.setOnClickListener(new ThumbnailClickListener(activity, position));
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;

        ThumbHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.ris_ivThumb);
        }
    }
}
