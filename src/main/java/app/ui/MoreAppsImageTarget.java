/*
 * Glide target for one MoreAppsAdapter row: when the rounded icon bitmap arrives, it starts a
 * SaveImageTask that caches it under the row's position and sets it on the holder's icon view.
 */
package app.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class MoreAppsImageTarget extends SimpleTarget<Bitmap> {
    final MoreAppsAdapter owner;
    final int position;
    final MoreAppsAdapter.AppHolder holder;

    MoreAppsImageTarget(MoreAppsAdapter owner, int position, MoreAppsAdapter.AppHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        owner.new SaveImageTask(position, resource).execute();

        holder.iconView.setImageBitmap(resource);
    }
}
