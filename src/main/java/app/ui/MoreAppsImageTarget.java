package app.ui;

import android.graphics.Bitmap;

class MoreAppsImageTarget extends b.b.a.g.a.f<Bitmap> {
    final MoreAppsAdapter owner;
    final int position;
    final MoreAppsAdapter.AppHolder holder;

    MoreAppsImageTarget(MoreAppsAdapter owner, int position, MoreAppsAdapter.AppHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void a(final Bitmap resource, b.b.a.g.b.b_2<? super Bitmap> glideAnimation) {
        owner.new SaveImageTask(position, resource).execute();

        holder.iconView.setImageBitmap(resource);
    }
}
