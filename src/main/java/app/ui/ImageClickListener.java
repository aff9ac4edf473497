/*
 * Handles a tap on one image in AlbumAdapter's grouped list, found by group index position and
 * index childPosition within that group. CONSTANT.trialExpired decides whether the tap toggles
 * selection or opens DisplayImageActivity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.MelbeZa.pixeleffect.activities.DisplayImageActivity;
import com.MelbeZa.pixeleffect.utilities.CONSTANT;

class ImageClickListener implements View.OnClickListener {

    final AlbumAdapter owner;
    final int position, childPosition;
    final AlbumAdapter.ImageViewHolder holder;

    ImageClickListener(AlbumAdapter owner, int position, int childPosition, AlbumAdapter.ImageViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.childPosition = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (CONSTANT.trialExpired) {
            ImageView img = holder.checkMark;
            // Selection state lives in the owner; the check mark is then set from
            // owner.isSelected, so it shows whatever toggleSelection decided.
            owner.toggleSelection(position, childPosition, holder.getAdapterPosition());
            img.setVisibility(owner.isSelected(position, childPosition) ? View.VISIBLE : View.GONE);
        } else {
            // The check mark is hidden, and the activity receives the item's absolute path, the
            // display type "image" and its name.
            holder.checkMark.setVisibility(View.GONE);
            final Intent i = new Intent(owner.context, DisplayImageActivity.class);
            i.putExtra("DisplayImagePath", owner.groups.get(position).get(childPosition).getAbsolutePath());
            i.putExtra("display", "image");
            i.putExtra("name", owner.groups.get(position).get(childPosition).getName());
            owner.context.startActivity(i);
        }
    }
}
