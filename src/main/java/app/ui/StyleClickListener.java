/*
 * Click listener bound to one mask row; it forwards its stored position to the owning
 * MaskStyleAdapter's selectionListener.
 */
package app.ui;

import android.view.View;

class StyleClickListener implements View.OnClickListener {
    final MaskStyleAdapter owner;
    final int position;

    StyleClickListener(MaskStyleAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override public void onClick(View v) {
        owner.selectionListener.onStyleSelected(position);
    }
}
