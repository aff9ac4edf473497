/*
 * RecyclerView adapter listing mask styles: every row shows the same preview bitmap with a mask
 * image from maskIds layered over it by Glide. Tapping a row sends its position, through a
 * StyleClickListener, to the StyleSelectListener given at construction.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.listener.StyleSelectListener;

import com.MelbeZa.pixeleffect.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class MaskStyleAdapter extends RecyclerView.Adapter<MaskStyleAdapter.MaskHolder> {

    Context context;
    StyleSelectListener selectionListener;
    Bitmap previewBitmap;
    ArrayList<Integer> maskIds;

    public MaskStyleAdapter(Context context, ArrayList<Integer> maskIds, Bitmap previewBitmap, StyleSelectListener selectionListener) {
        this.context = context;
        this.maskIds = maskIds;
        this.previewBitmap = previewBitmap;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return maskIds.size();
    }

    @Override
    public void onBindViewHolder(MaskHolder holder, final int position) {

        holder.photoView.setImageBitmap(previewBitmap);

        RequestBuilder request;
        // Position 0 loads a null model, so Glide clears the mask view and the row shows the plain
        // preview; other positions load maskIds.get(position) as a resource id.
        if (position == 0)
            request = Glide.with(context).load((byte[])null);
        else
            request = Glide.with(context).load(maskIds.get(position));

        request.into(holder.styleView);

        // Each bind attaches a new listener, replacing the one from the row's previous position,
        // so a tap reports the position bound most recently.
        holder.rowLayout.setOnClickListener(new StyleClickListener(this, position));
    }

    @Override
    public MaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mask_style, parent, false);
        return new MaskHolder(mView);
    }

    public class MaskHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView styleView;
        RelativeLayout rowLayout;

        /**
         * Looks up the three views once per holder; the row layout is the view that receives
         * clicks.
         */
        public MaskHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.rms_ivPhoto);
            styleView = view.findViewById(R.id.rms_ivStyle);
            rowLayout = view.findViewById(R.id.rl_maskList);
        }
    }

}
