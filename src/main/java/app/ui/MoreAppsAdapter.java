/*
 * RecyclerView adapter that shows AppItem entries as fixed-size cards with a name and an icon. An
 * icon comes from the cache folder CONSTANT.moreAppDir when a file with the icon's name exists
 * there. Otherwise Glide downloads CONSTANT.moreAppIcon plus that name, MoreAppsImageTarget
 * displays the bitmap, and SaveImageTask writes it to the cache so later binds read the file. A
 * tap on a card goes to MoreAppClickListener with the row's position.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.model.AppItem;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.MelbeZa.pixeleffect.R;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.AppHolder> {

    Context context;
    ArrayList<AppItem> apps;
    int thumbWidth, thumbHeight;
    private static LayoutInflater inflater = null;

    public MoreAppsAdapter(Context context, ArrayList<AppItem> apps, int itemWidth, int itemHeight) {
        this.context = context;
        this.apps = apps;
        this.thumbWidth = itemWidth;
        this.thumbHeight = itemHeight;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final AppHolder holder, int position) {

        holder.downloadView.setSelected(true);
        holder.downloadView.requestFocus();
        holder.nameView.setSelected(true);
        holder.nameView.requestFocus();

        // For an icon named a.png, the file moreAppDir/a.png is tried first; the download branch
        // runs only when that file is absent and the name is non-empty.
        File imgFile = new File(CONSTANT.moreAppDir, apps.get(position).getAppIcon());
        if (imgFile.exists())
            holder.iconView.setImageURI(Uri.parse(imgFile.getAbsolutePath()));
        else if (!apps.get(position).getAppIcon().equals("")) {
            try {

                RequestBuilder<Bitmap> request;
                request = Glide.with(context).asBitmap();
                request = request.load(CONSTANT.moreAppIcon + apps.get(position).getAppIcon());
                // RoundedCorners(80) is applied before the bitmap reaches the target, so the
                // cached PNG keeps the rounded corners too.
                request = request.apply(RequestOptions.bitmapTransform(new RoundedCorners(80)));
                request.into(new MoreAppsImageTarget(MoreAppsAdapter.this, position, holder));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        holder.nameView.setText(apps.get(position).getAppName());
        holder.card.setOnClickListener(new MoreAppClickListener(this, position));
        // The card size is overwritten on each bind with the width and height passed to the
        // constructor.
        holder.card.getLayoutParams().width = thumbWidth;
        holder.card.getLayoutParams().height = thumbHeight;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_apps_list, parent, false);
        mView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.setPadding(5, 5, 5, 0);
        return new AppHolder(mView);
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView, downloadView;
        CardView card;

        public AppHolder(View view) {
            super(view);
            card = view.findViewById(R.id.raa_CardView);
            iconView = view.findViewById(R.id.rma_ivAppIcon);
            nameView = view.findViewById(R.id.rma_tvAppName);
            downloadView = view.findViewById(R.id.tv_download);
        }
    }

    /**
     * Writes one downloaded icon to the cache off the main thread, naming the file after
     * apps.get(position).getAppIcon() so onBindViewHolder later finds it under the same name.
     */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        int position;
        Bitmap bitmap;

        public SaveImageTask(int position, Bitmap bitmap) {
            this.position = position;
            this.bitmap = bitmap;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                File cacheDir = new File(CONSTANT.moreAppDir);

                if (!cacheDir.exists()) {
                    // The result of mkdirs is not checked; a failed create shows up as an
                    // exception from the stream below.
                    cacheDir.mkdirs();
                }

                File cacheFile = new File(cacheDir, apps.get(position).getAppIcon());
                FileOutputStream out = new FileOutputStream(cacheFile);
                try {
                    // PNG is lossless, so the quality value 100 has no effect; the finally block
                    // closes the stream even if compress throws.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }

            } catch (Exception ex) {
                // Failures are logged and swallowed; if no file was written, the next bind
                // downloads the icon again.
                Log.e("saveImage", "Exception 2, Something went wrong!");
                ex.printStackTrace();
            }
            return null;
        }
    }
}
