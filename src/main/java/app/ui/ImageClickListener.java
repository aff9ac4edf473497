package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.MelbeZa.pixeleffect.activities.DisplayImageActivity;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

class ImageClickListener implements View.OnClickListener {

    final AlbumAdapter owner;
    final int position, childPosition;
    final AlbumAdapter.AlbumHolder holder;

    ImageClickListener(AlbumAdapter owner, int position, int childPosition, AlbumAdapter.AlbumHolder holder) {
        this.owner = owner;
        this.position = position;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (CONSTANT.trialExpired) {
            ImageView img = holder.selectedView;
            img.setVisibility(owner.toggleSelection(position, childPosition) ? View.VISIBLE : View.GONE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
            final Intent i = new Intent(owner.activity, DisplayImageActivity.class);
            i.putExtra("DisplayImagePath", owner.albums.get(position).get(childPosition).getAbsolutePath());
            i.putExtra("display", "image");
            i.putExtra("name", owner.albums.get(position).get(childPosition).getName());
            owner.activity.startActivity(i);
        }
    }
}
