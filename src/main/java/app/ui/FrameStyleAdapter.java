/*
 * Supplies AdapterView rows that each show one shared preview bitmap, with a style image from
 * styleIds drawn over it by Glide. Row 0 carries no style image. getItem and getItemId both return
 * the position itself.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.MelbeZa.pixeleffect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class FrameStyleAdapter extends BaseAdapter{

    Context context;
    Bitmap previewBitmap;
    ArrayList<Integer> styleIds;

    public FrameStyleAdapter(Context context, Bitmap previewBitmap, ArrayList<Integer> styleIds) {
        this.context = context;
        this.styleIds = styleIds;
        this.previewBitmap = previewBitmap;
    }

    @Override
    public int getCount() {
        return styleIds.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {
            // Casting context to Activity requires the adapter to be built with an Activity, not
            // another Context.
            LayoutInflater inflater = ( (Activity) context).getLayoutInflater();
            view=inflater.inflate(R.layout.raw_frame_style, parent, false);
        }

        // A fresh holder is filled on every call, recycled views included, so both image views are
        // looked up each time.
        FrameHolder holder = new FrameHolder();
        holder.photoView = view.findViewById(R.id.rvs_ivPhoto);
        holder.styleView = view.findViewById(R.id.rvs_ivStyle);

        holder.photoView.setImageBitmap(previewBitmap);

        RequestBuilder request;
        // Position 0 loads a null model, which makes Glide clear the style view and leaves the
        // bare preview; other positions load styleIds.get(position) as a resource id.
        if (position == 0)
            request = Glide.with(context).load((byte[])null);
        else
            request = Glide.with(context).load(styleIds.get(position));

        request.into(holder.styleView);

        return view;
    }

    private static class FrameHolder {
        ImageView photoView;
        ImageView styleView;
    }
}
